/*
 * Maps one record of the "viagem" table onto the object's public fields. incluir inserts the
 * fields as a new row, alterar rewrites the row whose viagem column equals the field, and ler
 * loads that row back into the fields. Dates are written through Funcoes.FormataData with the
 * pattern yyyy-MM-dd and parsed back through Funcoes.TextoData with the same pattern. Each method
 * opens its own database from the given Context and closes it before returning, so the viagem
 * field must be set before alterar or ler.
 */
package br.com.midalix.jviagensapp.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.midalix.jviagensapp.Funcoes;
import br.com.midalix.jviagensapp.bd;

import java.util.Date;

public class viagem {
    public int viagem = 0;
    public Date datasaida;
    public Date dataretorno;
    public boolean saida = false;
    public boolean retorno = false;
    public int origem = 0;
    public int destino = 0;

    /**
     * saida and retorno go in as Booleans, which SQLite stores as 1 or 0; false from this method
     * means insert returned -1.
     */
    public boolean incluir (Context contexto) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("viagem", viagem);
        registro.put("datasaida", Funcoes.FormataData(datasaida, "yyyy-MM-dd"));
        registro.put("dataretorno", Funcoes.FormataData(dataretorno, "yyyy-MM-dd"));
        registro.put("saida", saida);
        registro.put("retorno", retorno);
        registro.put("origem", origem);
        registro.put("destino", destino);
        long resultado = bd.insert("viagem", null, registro);
        bd.close();
        return resultado != -1;
    }
    public boolean alterar (Context contexto) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("viagem", viagem);
        registro.put("datasaida", Funcoes.FormataData(datasaida, "yyyy-MM-dd"));
        registro.put("dataretorno", Funcoes.FormataData(dataretorno, "yyyy-MM-dd"));
        registro.put("saida", saida);
        registro.put("retorno", retorno);
        registro.put("origem", origem);
        registro.put("destino", destino);
        // The row is found by the current viagem value, which is also written back unchanged.
        long resultado = bd.update("viagem", registro, "viagem=?", new String[]{String.valueOf(viagem)});
        bd.close();
        return resultado != -1;
    }
    public boolean ler (Context contexto) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getReadableDatabase();
        Cursor cursor = bd.query("viagem", new String[]{"viagem","datasaida", "dataretorno","saida","retorno","origem","destino"},
                "viagem=?",new String[]{String.valueOf(viagem)},null,null,null);
        if(cursor.moveToFirst())
        {
            viagem = cursor.getInt(0);
            datasaida = Funcoes.TextoData(cursor.getString(1),"yyyy-MM-dd");
            dataretorno = Funcoes.TextoData(cursor.getString(2),"yyyy-MM-dd");
            // Any stored value other than 1, including 0, reads as false.
            saida = cursor.getInt(3) == 1;
            retorno = cursor.getInt(4) == 1;
            origem = cursor.getInt(5);
            destino = cursor.getInt(6);
            cursor.close();
            bd.close();
            return true;
        } else {
            cursor.close();
            bd.close();
            // On no match viagem becomes -1 and every other field keeps its earlier value.
            viagem = -1;
            return false;
        }
    }
}
