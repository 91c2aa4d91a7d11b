/*
 * Maps rows of the "pendencias" table onto the object's public fields, which serve as the row
 * being written or filled. incluir inserts the fields as a new row and alterar rewrites the row
 * whose id matches, while ler loads one row by id and listar builds a new object for every row.
 * pagto is written through Funcoes.FormataData with the pattern yyyy-MM-dd HH:mm:ss and read back
 * through Funcoes.TextoData with the same pattern. Each method opens its own database from the
 * given Context and closes it before returning.
 */
package br.com.midalix.jviagensapp.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.midalix.jviagensapp.Funcoes;
import br.com.midalix.jviagensapp.bd;

import java.util.ArrayList;
import java.util.Date;

public class pendencias {
    public int id;
    public int cliente;
    public int carteira;
    public int entrega;
    public String local;
    public int qtde;
    public double peso;
    public double valor;
    public double pagar;
    public Date pagto;
    public double pago;

    /**
     * Returns false only when insert reports -1; the id field is written as given, so the caller
     * must supply it.
     */
    public boolean incluir (Context contexto) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("id", id);
        registro.put("cliente",cliente);
        registro.put("qtde", qtde);
        registro.put("peso", peso);
        registro.put("valor", valor);
        registro.put("pagar", pagar);
        registro.put("pago", pago);
        registro.put("pagto", Funcoes.FormataData(pagto, "yyyy-MM-dd HH:mm:ss"));
        registro.put("carteira", carteira);
        registro.put("entrega", entrega);
        registro.put("local", local);
        long resultado = bd.insert("pendencias", null, registro);
        bd.close();
        return resultado != -1;
    }
    public boolean alterar (Context contexto) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("id", id);
        registro.put("cliente",cliente);
        registro.put("qtde", qtde);
        registro.put("peso", peso);
        registro.put("valor", valor);
        registro.put("pagar", pagar);
        registro.put("pago", pago);
        registro.put("pagto", Funcoes.FormataData(pagto, "yyyy-MM-dd HH:mm:ss"));
        registro.put("carteira", carteira);
        registro.put("entrega", entrega);
        registro.put("local", local);
        // The row is located by the current id field, and id itself is also written back with its
        // own value.
        long resultado = bd.update("pendencias", registro, "id=?", new String[]{String.valueOf(id)});
        bd.close();
        return resultado != -1;
    }
    /**
     * id must be set before the call because it is the lookup key.
     */
    public boolean ler (Context contexto) {
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getReadableDatabase();
        Cursor cursor = bd.query("pendencias", new String[]{"id","cliente", "qtde","peso","valor","pagar", "pago","pagto","carteira","entrega","local"},
                "id=?",new String[]{String.valueOf(id)},null,null,null);
        if(cursor.moveToFirst())
        {
            // Indices follow the projection above, e.g. index 7 is pagto and 8 is carteira, so the
            // column list and these reads must change together.
            id = cursor.getInt(0);
            cliente = cursor.getInt(1);
            qtde = cursor.getInt(2);
            peso = cursor.getDouble(3);
            valor = cursor.getDouble(4);
            pagar = cursor.getDouble(5);
            pago = cursor.getDouble(6);
            pagto = Funcoes.TextoData(cursor.getString(7),"yyyy-MM-dd HH:mm:ss");
            carteira = cursor.getInt(8);
            entrega = cursor.getInt(9);
            local = cursor.getString(10);
            cursor.close();
            bd.close();
            return true;
        } else {
            cursor.close();
            bd.close();
            // On no match id becomes -1 as a not-found marker, and every other field keeps
            // whatever value it held before the call.
            id = -1;
            return false;
        }
    }

    /**
     * Reads no field of this object; each row becomes a fresh pendencias instance.
     */
    public ArrayList<pendencias> listar (Context contexto){
        bd banco = new bd(contexto);
        SQLiteDatabase bd = banco.getReadableDatabase();
        Cursor cursor = bd.query("pendencias",
                new String[]{"id", "cliente","qtde","peso","valor","pagar","pago","pagto","carteira","entrega","local"},
                "", new String[]{},null,null,null);
        // The empty selection returns every row; when there are none the method returns null
        // rather than an empty list, so callers must check for null.
        if (cursor.getCount() < 1) {
            cursor.close();
            bd.close();
            return null;
        }
        ArrayList<pendencias> dados = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits each row exactly once.
        while (cursor.moveToNext()){
            pendencias reg = new pendencias();
            reg.id = cursor.getInt(0);
            reg.cliente = cursor.getInt(1);
            reg.qtde = cursor.getInt(2);
            reg.peso = cursor.getDouble(3);
            reg.valor = cursor.getDouble(4);
            reg.pagar = cursor.getDouble(5);
            reg.pago = cursor.getDouble(6);
            reg.pagto = Funcoes.TextoData(cursor.getString(7),"yyyy-MM-dd HH:mm:ss");
            reg.carteira = cursor.getInt(8);
            reg.entrega = cursor.getInt(9);
            reg.local = cursor.getString(10);
            dados.add(reg);
        }
        cursor.close();
        bd.close();
        return dados;
    }
}
