/*
 * Lists the seats for the current trip direction from the local SQLite database, joining lugares
 * with client names and boarding-city names. The tipo column is filtered by the suffix in
 * pub.idavolta, and boarding is filtered by pub.cidadesel when it is nonzero. The city button
 * opens ASelRoteiro, which sets pub.cidadesel, and the list is rebuilt on return. The header shows
 * the direction.
 */
package br.com.midalix.jviagensapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.adapters.adpoltronas;
import br.com.midalix.jviagensapp.classes.poltrona;

import java.util.ArrayList;

public class APassageiros extends AppCompatActivity {

    private Button bcidade;
    private ListView lpassageiros;
    private TextView tdirecao;
    private String q = "";
    private ArrayList<poltrona> lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lpassageiros);

        bcidade = findViewById(R.id.bPassCidade);
        bcidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(APassageiros.this, ASelRoteiro.class);
                startActivityForResult(i, 9);
            }
        });

        lpassageiros = findViewById(R.id.lPassLugares);
        tdirecao = findViewById(R.id.tPassDirecao);
        String s = "I D A";
        // Only "V" switches the header to the return trip; any other value shows the outbound one.
        if (pub.idavolta == "V") s="V O L T A";
        tdirecao.setText(s);

        MontarLista();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            // The list is rebuilt whatever the resultCode. ASelRoteiro sets cidadesel to 0 on
            // open, so backing out without a pick shows every boarding city.
            MontarLista();
        }
    }

    private void MontarLista() {
        try {
            // The LEFT JOIN keeps seats with no client, whose nome and telefone1 come back null.
            // The INNER JOIN drops seats whose embarque matches no city. LIKE '%X' matches any
            // tipo ending in the direction code.
            q = "SELECT l.poltrona, l.cliente, c.nome, c.telefone1, l.tipo, l.embarcou, l.embarque, l.local, m.nome as cidade FROM lugares l " +
                    "LEFT JOIN clientes c ON l.cliente = c.cliente " +
                    "INNER  JOIN cidades m ON l.embarque = m.cidade " +
                    "WHERE ((l.tipo LIKE '%" + pub.idavolta + "')";
            // A cidadesel of 0 means no boarding-city filter.
            if (pub.cidadesel != 0)
                q += " AND (l.embarque = " + String.valueOf(pub.cidadesel) + ")";
            // For example, with idavolta "I" and cidadesel 5 the query is WHERE ((l.tipo LIKE
            // '%I') AND (l.embarque = 5)) ORDER BY l.poltrona;
            q += ") ORDER BY l.poltrona;";

            bd c = new bd(this);
            SQLiteDatabase db = c.getWritableDatabase();
            Cursor cursor = db.rawQuery(q, null);

            lista = new ArrayList<>();
            while (cursor.moveToNext()) {
                poltrona p1 = new poltrona();
                p1.poltrona = cursor.getInt(cursor.getColumnIndexOrThrow("poltrona"));
                p1.cliente = cursor.getInt(cursor.getColumnIndexOrThrow("cliente"));
                p1.nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
                p1.telefone = cursor.getString(cursor.getColumnIndexOrThrow("telefone1"));
                p1.tipo = cursor.getString(cursor.getColumnIndexOrThrow("tipo"));
                // embarcou is stored as an integer, and any nonzero value counts as boarded.
                p1.embarcou = (cursor.getInt(cursor.getColumnIndexOrThrow("embarcou")) != 0);
                p1.cidade = cursor.getInt(cursor.getColumnIndexOrThrow("embarque"));
                p1.cidadeNome = cursor.getString(cursor.getColumnIndexOrThrow("cidade"));
                p1.local = cursor.getString(cursor.getColumnIndexOrThrow("local"));
                lista.add(p1);
            }
            // The cursor and database are closed before binding, because the adapter works from
            // the copied poltrona objects.
            cursor.close();
            db.close();
            adpoltronas adc = new adpoltronas(this, R.layout.lpoltronas, lista);
            lpassageiros.setAdapter(adc);
        } catch (Exception ex) {
            // On any failure the message is shown and the previous adapter, if any, stays in
            // place.
            pub.Aviso(this, ex.getMessage());
        }
    }
}
