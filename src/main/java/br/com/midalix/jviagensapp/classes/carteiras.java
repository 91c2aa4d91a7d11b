/*
 * Maps the "carteiras" table to objects. incluir writes the current fields as a new row, ler fills
 * them from the row whose carteira column equals a code, and listar returns a new object for every
 * row ordered by carteira. Each method opens its own database through bd and closes it on its
 * normal path, so calls share no connection and may come in any order.
 */
package br.com.midalix.jviagensapp.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.midalix.jviagensapp.bd;
import br.com.midalix.jviagensapp.pub;

import java.util.ArrayList;

/**
 * One row of the "carteiras" table; each public field maps to the column of the same name.
 */
public class carteiras {

    /**
     * Key column of the row; ler sets it to -1 when no row matches, so callers can tell a miss
     * from a found record.
     */
    public long carteira;
    public String descricao, sigla;

    /**
     * Returns nothing, and the row id from insert is not read, so the caller gets no signal
     * whether the row was written.
     */
    public void incluir(Context context){
        // open the database for writing
        SQLiteDatabase sqlDB = new bd(context).getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        values.put("carteira", carteira);
        values.put("descricao", descricao);
        values.put("sigla", sigla);

        // insert
        sqlDB.insert("carteiras", null, values);
        sqlDB.close();

    }

    public boolean ler(Context context, long codigo){
        try {
            SQLiteDatabase sqlDB = new bd(context).getWritableDatabase();

            Cursor cursor;

            // The code is joined into the SQL as text, so a codigo of 12 gives "SELECT * FROM
            // carteiras WHERE carteira = 12;".
            cursor = sqlDB.rawQuery("SELECT * FROM carteiras WHERE carteira = " + String.valueOf(codigo) + ";", null);

            if (cursor.getCount() < 1) {
                cursor.close();
                sqlDB.close();
                carteira = -1;
                return false;
            } else {
                // Only the first matching row is read; moveToNext moves the cursor from before the
                // first row onto it.
                cursor.moveToNext();

                carteira = cursor.getLong(cursor.getColumnIndexOrThrow("carteira"));
                descricao = cursor.getString(cursor.getColumnIndexOrThrow("descricao"));
                sigla = cursor.getString(cursor.getColumnIndexOrThrow("sigla"));

                cursor.close();
                sqlDB.close();

                return true;
            }

        } catch (Exception e) {
            // Any exception, such as a missing column from getColumnIndexOrThrow, leaves its
            // message in pub.gerro and returns false; fields set before the failure keep their new
            // values.
            pub.gerro = e.getMessage();
            return false;
        }
    }

    public ArrayList<carteiras> listar(Context context) {
        // open the database for writing
        SQLiteDatabase sqlDB = new bd(context).getWritableDatabase();

        Cursor cursor;
        cursor = sqlDB.rawQuery("SELECT * FROM carteiras ORDER BY carteira;", null);

        // An empty table gives null rather than an empty list, so callers must check for null.
        if (cursor.getCount() < 1) { // SE NÃO ENCONTROU REGISTROS
            cursor.close();
            sqlDB.close();
            return null;
        }

        // The list variable shares the class name; in type positions such as new carteiras(), Java
        // still resolves the name to the class.
        ArrayList<carteiras> carteiras = new ArrayList<carteiras>();

        while (cursor.moveToNext()) {
            // Each row gets its own object, so the list entries never share fields.
            carteiras carteira = new carteiras();

            carteira.carteira = cursor.getLong(cursor.getColumnIndexOrThrow("carteira"));
            carteira.descricao = cursor.getString(cursor.getColumnIndexOrThrow("descricao"));
            carteira.sigla = cursor.getString(cursor.getColumnIndexOrThrow("sigla"));

            carteiras.add(carteira);
        }

        cursor.close();
        sqlDB.close();
        return carteiras;
    }


}
