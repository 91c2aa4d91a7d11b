/*
 * Plain holder for one payment: a carteira code, its description and an amount.
 */
package br.com.midalix.jviagensapp.classes;

public class pagtos {
    public int carteira = 0;
    public String desccart = "";
    public double valor = 0.0;
}
