/*
 * Plain holder pairing a poltrona number with cliente details, cidade, local and an embarcou flag,
 * all given default values.
 */
package br.com.midalix.jviagensapp.classes;

public class poltrona {
    public int poltrona = 0;
    public int cliente = 0;
    public String nome = "";
    public String telefone = "";
    public String tipo = "";
    public int cidade = 0;
    public String cidadeNome = "";
    public String local = "";
    public Boolean embarcou = false;
}
