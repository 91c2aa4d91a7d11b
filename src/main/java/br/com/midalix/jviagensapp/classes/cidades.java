/*
 * Maps rows of "cidades" to objects keyed by the cidade column. incluir and alterar write all four
 * fields, ler refills the object from the row matching its current cidade, and listar returns the
 * cities ordered by ordem, leaving out rows whose ordem is -1 or 99. Each call opens and then
 * closes its own database through bd.
 */
package br.com.midalix.jviagensapp.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.midalix.jviagensapp.bd;

import java.util.ArrayList;

public class cidades {
    public int cidade, ordem;
    public String nome, uf;

    /**
     * Starts with zero codes and empty strings, so an object written before being filled stores
     * those values.
     */
    public cidades() {
        this.cidade = 0;
        this.nome = "";
        this.uf = "";
        this.ordem = 0;
    }

    // incluir
    public boolean incluir(Context contexto) {
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("cidade", cidade);
        values.put("nome", nome);
        values.put("uf", uf);
        values.put("ordem", ordem);

        long linha = sqlDB.insert("cidades", null, values);
        sqlDB.close();

        // insert returns -1 on failure, so true means a row was added.
        return (linha != -1);
    }

    // alterar
    public boolean alterar(Context contexto) {
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("cidade", cidade);
        values.put("nome", nome);
        values.put("uf", uf);
        values.put("ordem", ordem);

        // cidade is both written and used as the WHERE key, so this rewrites the row with the same
        // code; true when at least one row changed.
        long linha = sqlDB.update("cidades", values, "cidade=?", new String[]{String.valueOf(cidade)});
        sqlDB.close();

        return (linha > 0);
    }

    /**
     * Precondition: cidade holds the code to look up. On a miss it becomes -1 and the other fields
     * keep their values.
     */
    public boolean ler(Context contexto) {
        bd bd = new bd(contexto);
        SQLiteDatabase sqlDB = bd.getReadableDatabase();

        String[] campos = {"cidade", "nome", "uf", "ordem"};

        Cursor cursor = sqlDB.query(
                "cidades",          // Nome da tabela
                campos,     // Campos que você quer selecionar
                "cidade=?",    // Cláusula WHERE (deixe vazio para buscar tudo)
                new String[]{String.valueOf(cidade)},   // Argumentos para a cláusula WHERE
                null,   // GROUP BY (pode ser null)
                null,     // HAVING (pode ser null)
                null // ORDER BY (pode ser null)
        );

        if (cursor.moveToFirst()) {
            // Positions follow the campos array: 0 cidade, 1 nome, 2 uf, 3 ordem.
            cidade = cursor.getInt(0);
            nome = cursor.getString(1);
            uf = cursor.getString(2);
            ordem = cursor.getInt(3);
            cursor.close();
            sqlDB.close();

            return true;

        } else {
            cidade = -1;
            cursor.close();
            sqlDB.close();
            return false;
        }
    }

    // listar todos os Itens
    public ArrayList<cidades> listar(Context contexto) {
        SQLiteDatabase sqlDB = new bd(contexto).getReadableDatabase();
        // Rows with ordem -1 or 99 are skipped; for example, ordem values 3, -1, 1 and 99 give a
        // list of two cities in the order 1, 3.
        String query = "SELECT * FROM cidades WHERE (ordem <> -1) and (ordem <> 99) ORDER BY ordem;";
        Cursor cursor = sqlDB.rawQuery(query, null);
        ArrayList<cidades> sts = new ArrayList<cidades>();

        // No matching rows gives null, not the empty list made above.
        if (cursor.getCount() < 1) {
            cursor.close();
            sqlDB.close();
            return null;
        }

        // preencher a lista com todas as cidades cadastradas
        while (cursor.moveToNext()) {
            cidades st = new cidades();

            // SELECT * is read by position, so this relies on the table's columns being in the
            // order cidade, nome, uf, ordem.
            st.cidade = cursor.getInt(0);
            st.nome = cursor.getString(1);
            st.uf = cursor.getString(2);
            st.ordem = cursor.getInt(3);
            sts.add(st);
        }

        cursor.close();
        sqlDB.close();
        return sts;
    }
}
