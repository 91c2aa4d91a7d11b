package br.com.midalix.jviagensapp.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.midalix.jviagensapp.Funcoes;
import br.com.midalix.jviagensapp.bd;

import java.util.ArrayList;
import java.util.Date;

/**
 * One entry of the "movimento" table. valor is a boxed Double, so it can be null.
 */
public class movimento {

    public int id, carteira, cliente;
    public Date datahora;
    public Double valor;
    public String operacao;

    public boolean incluir(Context contexto) {

        // open the database for writing
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        values.put("id", id);
        // Only minutes are kept, so seconds are dropped. listar parses with the same pattern, so
        // both must change together.
        values.put("datahora", Funcoes.FormataData(datahora, "yyyy-MM-dd HH:mm"));
        values.put("valor", valor);
        values.put("operacao", operacao);
        values.put("carteira", carteira);
        values.put("cliente", cliente);

        // insert
        long linha = sqlDB.insert("movimento", null, values);
        sqlDB.close();

        return (linha != -1);
    }

    public boolean alterar(Context contexto) {

        // open the database for writing
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("datahora", Funcoes.FormataData(datahora, "yyyy-MM-dd HH:mm"));
        values.put("valor", valor);
        values.put("operacao", operacao);
        values.put("carteira", carteira);
        values.put("cliente", cliente);

        // alterar
        long linha = sqlDB.update("movimento", values, "id=?", new String[]{String.valueOf(id)});
        sqlDB.close();

        return (linha > 0);
    }

    /**
     * Returns every entry in no specified order, or null when the table is empty. The empty
     * selection with no arguments applies no filter. A NULL valor in the table reads back as 0.
     */
    public ArrayList<movimento> listar(Context contexto){

        // open the database for reading
        SQLiteDatabase sqlDB = new bd(contexto).getReadableDatabase();

        Cursor cursor = sqlDB.query(
                "movimento",          // Nome da tabela
                new String[]{"id", "datahora", "valor", "operacao", "carteira", "cliente"},     // Campos que você quer selecionar
                "",    // Cláusula WHERE (deixe vazio para buscar tudo)
                new String[]{},   // Argumentos para a cláusula WHERE
                null,   // GROUP BY (pode ser null)
                null,     // HAVING (pode ser null)
                null // ORDER BY (pode ser null)
        );

        if (cursor.getCount() < 1) { // SE NÃO ENCONTROU REGISTROS
            cursor.close();
            sqlDB.close();
            return null;
        }

        ArrayList<movimento> listmov = new ArrayList<movimento>();

        while (cursor.moveToNext()) {
            movimento item = new movimento();
            item.id = cursor.getInt(0);
            item.datahora = Funcoes.TextoData(cursor.getString(1), "yyyy-MM-dd HH:mm");
            item.valor = cursor.getDouble(2);
            item.operacao = cursor.getString(3);
            item.carteira = cursor.getInt(4);
            item.cliente = cursor.getInt(5);
            listmov.add(item);
        }

        cursor.close();
        sqlDB.close();
        return listmov;
    }


}
