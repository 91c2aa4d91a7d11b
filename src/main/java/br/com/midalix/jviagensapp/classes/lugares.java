/*
 * Maps seats of a trip in the "lugares" table, each identified by viagem, poltrona and tipo
 * together. incluir and alterar write all seventeen fields, with booleans stored by ContentValues
 * as 1 or 0 and dataHora turned into text by Funcoes.FormataData with the pattern "yyyy-MM-dd
 * HH:mm:ss". ler and listar read the columns back by position, turning integers into booleans and
 * the text back into a Date with Funcoes.TextoData and the same pattern. Each call opens and
 * closes its own database through bd.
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

public class lugares {
    /**
     * viagem, poltrona and tipo form the seat key; ler sets viagem to -1 when no row matches.
     */
    public int viagem, poltrona, cliente, embarque, operador, bagagemVol;
    public double valor, bagagemKg;
    public String local, tipo;
    public Date dataHora;
    /**
     * Flags are kept in the table as integers and read back as true by comparison with 1 in ler.
     */
    public boolean reservada, confirmada, faturado, cortesia, bagagem, embarcou;


    // Construtor
    public lugares() {
        this.tipo = "DP";
        this.reservada = false;
        this.confirmada = false;
        this.cliente = 0;
        this.faturado = false;
        this.cortesia = false;
        this.bagagem = false;
        this.bagagemKg = 0;
        this.bagagemVol = 0;
        this.embarque = 0;
        this.operador = 0;
        this.embarcou = false;
        this.valor = 0.0;
    }

    // Incluir
    public boolean incluir(Context contexto) {
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("viagem", viagem);
        values.put("poltrona", poltrona);
        values.put("tipo", tipo);
        values.put("reservada", reservada);
        values.put("confirmada", confirmada);
        values.put("cliente", cliente);
        values.put("faturado", faturado);
        values.put("cortesia", cortesia);
        values.put("bagagem", bagagem);
        values.put("bagagemKg", bagagemKg);
        values.put("bagagemVol", bagagemVol);
        values.put("embarque", embarque);
        values.put("local", local);
        values.put("operador", operador);
        // The pattern must match the one ler and listar pass to Funcoes.TextoData, or the stored
        // text would not parse back into a Date.
        values.put("dataHora", Funcoes.FormataData(dataHora, "yyyy-MM-dd HH:mm:ss"));
        values.put("embarcou", embarcou);
        values.put("valor", valor);

        long linha = sqlDB.insert("lugares", null, values);
        sqlDB.close();

        return (linha != -1);
    }

    // Alterar
    public boolean alterar(Context contexto) {
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("viagem", viagem);
        values.put("poltrona", poltrona);
        values.put("tipo", tipo);
        values.put("reservada", reservada);
        values.put("confirmada", confirmada);
        values.put("cliente", cliente);
        values.put("faturado", faturado);
        values.put("cortesia", cortesia);
        values.put("bagagem", bagagem);
        values.put("bagagemKg", bagagemKg);
        values.put("bagagemVol", bagagemVol);
        values.put("embarque", embarque);
        values.put("local", local);
        values.put("operador", operador);
        values.put("dataHora", Funcoes.FormataData(dataHora, "yyyy-MM-dd HH:mm:ss"));
        values.put("embarcou", embarcou);
        values.put("valor", valor);

        // The three key fields are both written and used in the WHERE clause, so this only changes
        // the row that already has that key and cannot move a seat to another one; true when at
        // least one row changed.
        long linha = sqlDB.update("lugares", values, "viagem=? and poltrona=? and tipo=?", new String[]{String.valueOf(viagem), String.valueOf(poltrona), tipo});
        sqlDB.close();

        return (linha > 0);
    }

    /* carrega do banco os dados do lugar (viagem, poltrona e tipo) */
    public boolean ler(Context contexto) {
        bd bd = new bd(contexto);
        SQLiteDatabase sqlDB = bd.getReadableDatabase();

        String[] campos = {"viagem", "poltrona", "tipo", "reservada", "confirmada", "cliente", "faturado", "cortesia", "bagagem", "bagagemKg", "bagagemVol", "embarque", "local", "operador", "dataHora", "embarcou", "valor"};

        Cursor cursor = sqlDB.query(
                "lugares",          // Nome da tabela
                campos,     // Campos que você quer selecionar
                "viagem=? and poltrona=? and tipo=?",    // Cláusula WHERE (deixe vazio para buscar tudo)
                new String[]{String.valueOf(viagem), String.valueOf(poltrona), tipo},   // Argumentos para a cláusula WHERE
                null,   // GROUP BY (pode ser null)
                null,     // HAVING (pode ser null)
                null // ORDER BY (pode ser null)
        );

        if (cursor.moveToFirst()) {
            // Indices follow the campos order, from 0 viagem to 16 valor.
            viagem = cursor.getInt(0);
            poltrona = cursor.getInt(1);
            tipo = cursor.getString(2);
            // Only a stored 1 gives true; 0 or any other integer gives false.
            reservada = (cursor.getInt(3) == 1);
            confirmada = (cursor.getInt(4) == 1);
            cliente = cursor.getInt(5);
            faturado = (cursor.getInt(6) == 1);
            cortesia = (cursor.getInt(7) == 1);
            bagagem = (cursor.getInt(8) == 1);
            bagagemKg = cursor.getDouble(9);
            bagagemVol = cursor.getInt(10);
            embarque = cursor.getInt(11);
            local = cursor.getString(12);
            operador = cursor.getInt(13);
            dataHora = Funcoes.TextoData(cursor.getString(14), "yyyy-MM-dd HH:mm:ss");
            embarcou = (cursor.getInt(15) == 1);
            valor = cursor.getDouble(16);
            cursor.close();
            sqlDB.close();
            return true;

        } else {
            cursor.close();
            sqlDB.close();

            // viagem -1 marks the miss; all other fields keep their previous values.
            viagem = -1;
            return false;
        }


    }
    /**
     * Returns every row of the table, of all trips, ordered by poltrona then tipo, or null when
     * the table is empty.
     */
    public ArrayList<lugares> listar(Context contexto, String filtro) {
        SQLiteDatabase sqlDB = new bd(contexto).getReadableDatabase();

        // For example, seats (2, "DP"), (1, "X") and (1, "DP") come out as (1, "DP"), (1, "X"),
        // (2, "DP").
        String query = "SELECT * FROM lugares l ORDER BY l.poltrona, l.tipo;";
        Cursor cursor = sqlDB.rawQuery(query, null);

        if (cursor.getCount() < 1) { // SE NÃO ENCONTROU REGISTROS
            cursor.close();
            sqlDB.close();
            return null;
        }

        ArrayList<lugares> listSit = new ArrayList<lugares>();

        while (cursor.moveToNext()) {
            lugares sit = new lugares();
            // SELECT * is read by position, so the table's columns must be in the same order as
            // campos in ler.
            sit.viagem = cursor.getInt(0);
            sit.poltrona = cursor.getInt(1);
            sit.tipo = cursor.getString(2);
            sit.reservada = (cursor.getInt(3)==1);
            sit.confirmada = (cursor.getInt(4)==1);
            sit.cliente = cursor.getInt(5);
            sit.faturado = (cursor.getInt(6)==1);
            sit.cortesia = (cursor.getInt(7)==1);
            sit.bagagem = (cursor.getInt(8)==1);
            sit.bagagemKg = cursor.getDouble(9);
            sit.bagagemVol = cursor.getInt(10);
            sit.embarque = cursor.getInt(11);
            sit.local = cursor.getString(12);
            sit.operador = cursor.getInt(13);
            sit.dataHora = Funcoes.TextoData(cursor.getString(14),"yyyy-MM-dd HH:mm:ss");
            // Here embarcou is true for any non-zero value, while ler accepts only 1.
            sit.embarcou = (cursor.getInt(15)!=0);
            sit.valor = cursor.getDouble(16);
            listSit.add(sit);
        }

        cursor.close();
        sqlDB.close();
        return listSit;
    }
}
