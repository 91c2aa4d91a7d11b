package br.com.midalix.jviagensapp.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import br.com.midalix.jviagensapp.bd;
import br.com.midalix.jviagensapp.pub;

import java.util.ArrayList;

/**
 * One client record of the "clientes" table; each field maps to the column of the same name.
 */
public class clientes {
    public long cliente, cep;
    public String nome, cpf, email, telefone1, telefone2,endereco, numero, complemento, bairro, cidade, estado;

    /**
     * insertOrThrow turns constraint errors into SQLiteException. Its message goes to pub.gerro
     * and false is returned. Other exception types are not caught here.
     */
    public boolean incluir(Context contexto){
        try {
            // open the database for writing
            SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("cliente", cliente);
            values.put("nome", nome);
            values.put("cpf", cpf);
            values.put("email", email);
            values.put("telefone1", telefone1);
            values.put("telefone2", telefone2);
            values.put("cep", cep);
            values.put("endereco", endereco);
            values.put("numero", numero);
            values.put("complemento", complemento);
            values.put("bairro", bairro);
            values.put("cidade", cidade);
            values.put("estado", estado);

            sqlDB.insertOrThrow("clientes", null, values);
            sqlDB.close();

            return true;
        }catch (SQLiteException e) {
            pub.gerro = e.getMessage();
            return false;
        }
    }

    /**
     * Reads the "clientes" row with this id. When there is no match, cliente becomes -1. Any
     * exception stores its message in pub.gerro.
     */
    public boolean ler(Context contexto, long id){
        try {
            SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

            Cursor cursor;
            cursor = sqlDB.rawQuery("SELECT * FROM clientes WHERE cliente = " + String.valueOf(id) + ";", null);

            if (cursor.getCount() < 1) {
                cursor.close();
                sqlDB.close();
                cliente = -1;
                return false;
            } else {
                cursor.moveToFirst();

                cliente = cursor.getLong(cursor.getColumnIndexOrThrow("cliente"));
                nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
                cpf = cursor.getString(cursor.getColumnIndexOrThrow("cpf"));
                email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                telefone1 = cursor.getString(cursor.getColumnIndexOrThrow("telefone1"));
                telefone2 = cursor.getString(cursor.getColumnIndexOrThrow("telefone2"));
                cep = cursor.getLong(cursor.getColumnIndexOrThrow("cep"));
                endereco = cursor.getString(cursor.getColumnIndexOrThrow("endereco"));
                numero = cursor.getString(cursor.getColumnIndexOrThrow("numero"));
                complemento = cursor.getString(cursor.getColumnIndexOrThrow("complemento"));
                bairro = cursor.getString(cursor.getColumnIndexOrThrow("bairro"));
                cidade = cursor.getString(cursor.getColumnIndexOrThrow("cidade"));
                estado = cursor.getString(cursor.getColumnIndexOrThrow("estado"));

                cursor.close();
                sqlDB.close();

                return true;
            }

        } catch (Exception e) {
            pub.gerro = e.getMessage();
            return false;
        }
    }

    /**
     * Updates the row whose key equals cliente. The key is not among the values, so it never
     * changes. Returns true only when at least one row was changed, so an unknown code gives
     * false.
     */
    public boolean atualizar(Context contexto){
        try {
            // open the database for writing
            int linha = 0;
            SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            values.put("nome", nome);
            values.put("cpf", cpf);
            values.put("email", email);
            values.put("telefone1", telefone1);
            values.put("telefone2", telefone2);
            values.put("cep", cep);
            values.put("endereco", endereco);
            values.put("numero", numero);
            values.put("complemento", complemento);
            values.put("bairro", bairro);
            values.put("cidade", cidade);
            values.put("estado", estado);

            // cliente is a long, so only digits and a sign can reach the WHERE text.
            linha = sqlDB.update("clientes", values, "cliente = " + String.valueOf(cliente), null);
            sqlDB.close();

            return (linha > 0);
        }catch (Exception e) {
            pub.gerro = e.getMessage();
            return false;
        }
    }

    /**
     * SQL is placed right after "SELECT * FROM clientes", so it must be a clause such as a WHERE,
     * without ORDER BY, because ORDER BY nome is always appended. A blank string lists every
     * client, and a null one throws on trim. Returns null when nothing matches.
     */
    public ArrayList<clientes> listar(Context contexto, String SQL){
        // open the database for writing
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        Cursor cursor;
        if (!SQL.trim().isEmpty()) // SE A INSTRUÇÃO SQL NÃO VEIO VAZIA
            SQL = "SELECT * FROM clientes " + SQL;
        else
            SQL = "SELECT * FROM clientes ";
        // For example, "WHERE estado = 'SP'" becomes "SELECT * FROM clientes WHERE estado = 'SP'
        // ORDER BY nome;".
        SQL = SQL + " ORDER BY nome;";
        cursor = sqlDB.rawQuery(SQL, null);

        if (cursor.getCount() < 1) { // SE NÃO ENCONTROU REGISTROS
            cursor.close();
            sqlDB.close();
            return null;
        }

        ArrayList<clientes> listitens = new ArrayList<clientes>();

        while (cursor.moveToNext()) {
            clientes itens = new clientes();

            itens.cliente = cursor.getLong(cursor.getColumnIndexOrThrow("cliente"));
            itens.nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
            itens.cpf = cursor.getString(cursor.getColumnIndexOrThrow("cpf"));
            itens.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
            itens.telefone1 = cursor.getString(cursor.getColumnIndexOrThrow("telefone1"));
            itens.telefone2 = cursor.getString(cursor.getColumnIndexOrThrow("telefone2"));
            itens.cep = cursor.getLong(cursor.getColumnIndexOrThrow("cep"));
            itens.endereco = cursor.getString(cursor.getColumnIndexOrThrow("endereco"));
            itens.numero = cursor.getString(cursor.getColumnIndexOrThrow("numero"));
            itens.complemento = cursor.getString(cursor.getColumnIndexOrThrow("complemento"));
            itens.bairro = cursor.getString(cursor.getColumnIndexOrThrow("bairro"));
            itens.cidade = cursor.getString(cursor.getColumnIndexOrThrow("cidade"));
            itens.estado = cursor.getString(cursor.getColumnIndexOrThrow("estado"));

            listitens.add(itens);
        }

        cursor.close();
        sqlDB.close();
        return listitens;
    }

    /**
     * Returns all client codes in ascending order, or null when the table is empty.
     */
    public ArrayList<Long> CodigosCadastrados(Context contexto){
        // open the database for writing
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        Cursor cursor;
        String SQL;
        SQL = "SELECT cliente FROM clientes ORDER BY cliente";
        cursor = sqlDB.rawQuery(SQL, null);

        if (cursor.getCount() < 1) { // SE NÃO ENCONTROU REGISTROS
            cursor.close();
            sqlDB.close();
            return null;
        }

        ArrayList<Long> listitens = new ArrayList<Long>();

        while (cursor.moveToNext())
            listitens.add(cursor.getLong(cursor.getColumnIndexOrThrow("cliente")));

        cursor.close();
        sqlDB.close();
        return listitens;

    }

    /**
     * Hands out codes from the range 99000000 to 99999999. The result is the highest code already
     * in that range plus one, so 99000042 gives 99000043.
     */
    public long ProximoCodigo(Context contexto){
        SQLiteDatabase sqlDB = new bd(contexto).getWritableDatabase();

        long codigo = 0;
        Cursor cursor;
        String SQL;

        SQL = "SELECT MAX(cliente) FROM clientes " +
                "WHERE cliente BETWEEN 99000000 AND 99999999;";


        cursor = sqlDB.rawQuery(SQL, null);
        if (cursor.getCount() < 1) { // SE NÃO ENCONTROU REGISTROS
            cursor.close();
            return 99000001;
        }

        cursor.moveToFirst();
        // The column is literally named "MAX(cliente)" because the query gives it no alias.
        // Changing the SELECT text means changing this name too.
        codigo = cursor.getLong(cursor.getColumnIndexOrThrow("MAX(cliente)"));

        // With no code in the range, MAX yields NULL, which getLong reads as 0. Starting from
        // 99000000 makes the first code 99000001. Once 99999999 is taken, the result becomes
        // 100000000.
        if (codigo == 0)
            codigo = 99000000;

        cursor.close();
        sqlDB.close();
        return (codigo + 1);

    }

}
