/*
 * Plain holder of a Date, a long id and a destino text.
 */
package br.com.midalix.jviagensapp.classes;

import java.util.Date;

public class selviagem {
    public Date data;
    public long id;
    public String destino;
}
