/*
 * Maps records of the "volumes" table onto the object's public fields. incluir inserts the fields
 * as a new row, alterar rewrites the row with the same id, ler fills the fields from the row whose
 * id equals its codigo argument, and listar returns new objects for every row of one cliente.
 * imprimir and novo are stored as 1 or 0 integers and read back by comparing with 1. Each method
 * opens its own database from the given Context and closes it before returning.
 */
package br.com.midalix.jviagensapp.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.midalix.jviagensapp.bd;

import java.util.ArrayList;

public class volumes {
    public int id;
    public int cliente;
    public String docto;
    public int qtde;
    public double valor;
    public double peso;
    public int despachante;
    public String nomedespachante;
    public boolean imprimir = false;
    public boolean novo;
    public int codigolocal;
    public String localatual;
    /**
     * Returns false only when insert reports -1; id comes from the field, so the caller must set
     * it.
     */
    public boolean incluir (Context contexto) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("id", id);
        registro.put("cliente",cliente);
        registro.put("docto", docto);
        registro.put("qtde", qtde);
        registro.put("valor", valor);
        registro.put("peso", peso);
        registro.put("despachante", despachante);
        registro.put("nomedespachante", nomedespachante);
        registro.put("imprimir", imprimir);
        registro.put("novo", novo);
        registro.put("codigolocal", codigolocal);
        registro.put("localatual", localatual);
        long resultado = bd.insert("volumes", null, registro);
        bd.close();
        return resultado != -1;
    }
    public boolean alterar (Context contexto) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("id", id);
        registro.put("cliente",cliente);
        registro.put("docto", docto);
        registro.put("qtde", qtde);
        registro.put("valor", valor);
        registro.put("peso", peso);
        registro.put("despachante", despachante);
        registro.put("nomedespachante", nomedespachante);
        registro.put("imprimir", imprimir);
        registro.put("novo", novo);
        registro.put("codigolocal", codigolocal);
        registro.put("localatual", localatual);
        // The id field both selects the row and is rewritten with its own value.
        long resultado = bd.update("volumes", registro, "id=?", new String[]{String.valueOf(id)});
        bd.close();
        return resultado != -1;
    }
    /**
     * Looks up by the codigo argument rather than the id field; on success id takes the stored
     * value, so the two end up equal.
     */
    public boolean ler (Context contexto, int codigo) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getReadableDatabase();
        // column order matches the table order read by listar
        Cursor cursor = bd.query("volumes", new String[]{"id","cliente", "docto","qtde","valor","peso","despachante",
                "imprimir","novo","nomedespachante","codigolocal","localatual"},
                "id=?",new String[]{String.valueOf(codigo)},null,null,null);
        if(cursor.moveToFirst())
        {
            id = cursor.getInt(0);
            cliente = cursor.getInt(1);
            docto = cursor.getString(2);
            qtde = cursor.getInt(3);
            valor = cursor.getDouble(4);
            peso = cursor.getDouble(5);
            despachante = cursor.getInt(6);
            // nomedespachante is index 9 because it follows despachante, imprimir and novo in the
            // projection, even though it is assigned before them here.
            nomedespachante = cursor.getString(9);
            imprimir = cursor.getInt(7) == 1;
            novo = cursor.getInt(8) == 1;
            codigolocal = cursor.getInt(10);
            localatual = cursor.getString(11);
            cursor.close();
            bd.close();
            return true;
        } else {
            cursor.close();
            bd.close();
            // On no match id becomes -1 and every other field keeps its previous value.
            id = -1;
            return false;
        }
    }

    /**
     * Reads no field of this object, and returns null rather than an empty list when the cliente
     * has no rows, so callers must check for null.
     */
    public ArrayList<volumes> listar (Context contexto, int codcliente){
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getReadableDatabase();
        // codcliente is an int, so the concatenated text holds only digits and an optional minus
        // sign.
        final String sql = "SELECT * FROM volumes WHERE cliente = "+String.valueOf(codcliente);
        // The third rawQuery argument is the cancellation signal, passed as null here.
        Cursor cursor = bd.rawQuery(sql, null, null);
        if (cursor.getCount() < 1) {
            cursor.close();
            bd.close();
            return null;
        }
        ArrayList<volumes> dados = new ArrayList<>();
        while (cursor.moveToNext()){
            volumes reg = new volumes();
            // SELECT * is read by fixed index, so the table's columns must be declared in the
            // order id, cliente, docto, qtde, valor, peso, despachante, imprimir, novo,
            // nomedespachante, codigolocal, localatual; a reordered table would shift values into
            // the wrong fields without any error.
            reg.id = cursor.getInt(0);
            reg.cliente = cursor.getInt(1);
            reg.docto = cursor.getString(2);
            reg.qtde = cursor.getInt(3);
            reg.valor = cursor.getDouble(4);
            reg.peso = cursor.getDouble(5);
            reg.despachante = cursor.getInt(6);
            reg.nomedespachante = cursor.getString(9);
            reg.imprimir = cursor.getInt(7)==1;
            reg.novo = cursor.getInt(8)==1;
            reg.codigolocal = cursor.getInt(10);
            reg.localatual = cursor.getString(11);
            dados.add(reg);
        }
        cursor.close();
        bd.close();
        return dados;
    }
}
