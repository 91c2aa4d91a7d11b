/*
 * A city picker. It reads every row of cidades from the local SQLite database in ordem order and
 * lists them. On a tap it stores the city id, name and order in pub and finishes. pub.cidadesel is
 * cleared on open, so leaving without a tap returns 0 to the caller.
 */
package br.com.midalix.jviagensapp;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.adapters.adcidade;
import br.com.midalix.jviagensapp.classes.cidades;

import java.util.ArrayList;

public class ASelRoteiro extends AppCompatActivity {

    private ListView lcidades;
    private ArrayList<cidades> lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lselroteiro);

        pub.cidadesel=0;
        lcidades = findViewById(R.id.lSelRoteiro);
        lista = new ArrayList<>();
        bd c = new bd(this);
        SQLiteDatabase db = c.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * from cidades ORDER BY ordem;",null);

        // With an empty table the screen stays blank with no adapter or click listener, and
        // cidadesel remains 0.
        if (cursor.getCount()<1) {
            cursor.close();
            db.close();
            return;
        }
        // moveToNext starts before the first row, so the loop visits every row once.
        while (cursor.moveToNext())
        {
            cidades c1 = new cidades();
            c1.cidade = cursor.getInt(cursor.getColumnIndexOrThrow("cidade"));
            c1.nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
            c1.uf = cursor.getString(cursor.getColumnIndexOrThrow("uf"));
            c1.ordem = cursor.getInt(cursor.getColumnIndexOrThrow("ordem"));
            lista.add(c1);
        }
        cursor.close();
        db.close();
        adcidade adc = new adcidade(this,R.layout.cidade_row,lista);
        lcidades.setAdapter(adc);
        lcidades.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lv, View view, int position, long id) {
                // The position indexes lista directly, because the adapter was built over this
                // same list in the same order.
                pub.cidadesel = lista.get(position).cidade;
                pub.cidadenome = lista.get(position).nome;
                pub.cidadeordem = lista.get(position).ordem;
                finish();
            }
        });
    }
}
