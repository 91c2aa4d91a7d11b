/*
 * Plain holder of an integer codigo and three text fields left null.
 */
package br.com.midalix.jviagensapp.classes;

public class selecao {
    public int codigo;
    public String campo1;
    public String campo2;
    public String campo3;
}
