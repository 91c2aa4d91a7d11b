/*
 * Declares an empty final class with no fields or methods.
 */
package br.com.midalix.jviagensapp;

public final class ASelViagem$$ExternalSyntheticBackport0 {
}
