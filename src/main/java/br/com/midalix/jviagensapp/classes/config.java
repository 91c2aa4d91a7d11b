/*
 * Holds the app settings kept in the "config" table. ler loads the first row into operador, nome
 * and viagem, incluir adds a row, and alterar rewrites every row with the current fields.
 */
package br.com.midalix.jviagensapp.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.midalix.jviagensapp.bd;

public class config {
    public int operador;
    public String nome;
    public long viagem;

    /**
     * Zero and empty values until ler or the caller fills them.
     */
    public config() {
        this.operador = 0;
        this.nome = "";
        this.viagem = 0;
    }

    // incluir
    public boolean incluir(Context contexto) {
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("operador", operador);
        values.put("nome", nome);
        values.put("viagem", viagem);

        long linha = sqlDB.insert("config", null, values);
        sqlDB.close();

        return (linha != -1);
    }

    // alterar
    public boolean alterar(Context contexto) {
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("operador", operador);
        values.put("nome", nome);
        values.put("viagem", viagem);

        // No WHERE clause, so every row of config is overwritten and the table acts as one
        // settings row; true if any row changed.
        long linha = sqlDB.update("config", values, null, null);
        sqlDB.close();

        return (linha > 0);
    }

    public boolean ler(Context contexto) {
        bd bd = new bd(contexto);
        SQLiteDatabase sqlDB = bd.getReadableDatabase();

        Cursor cursor = sqlDB.rawQuery("SELECT * FROM config;", null);

        // Only the first row is read, by position: 0 operador, 1 nome, 2 viagem.
        if (cursor.moveToFirst()) {
            operador = cursor.getInt(0);
            nome = cursor.getString(1);
            viagem = cursor.getLong(2);
            cursor.close();
            sqlDB.close();

            return true;

        } else {
            // An empty table marks the miss with operador -1; nome and viagem keep their values.
            operador = -1;
            cursor.close();
            sqlDB.close();
            return false;
        }
    }

}
