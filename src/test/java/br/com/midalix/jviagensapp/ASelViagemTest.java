/*
 * Uses AConfigurar's Viagem button, through baixarViagem, to download the first open trip. It then
 * checks the rows of the trip list, pub.viagem, the trip's rows in the local SQLite tables, and
 * the trip that AConfigurar shows once the selection screen returns. Queries are flattened by
 * linhas, so a whole table can be compared as one string.
 */
package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open trips from the server, and the chosen one copied into the local database. */
@RunWith(RobolectricTestRunner.class)
public class ASelViagemTest {

    @Test
    public void listaAsViagensAbertasEBaixaAEscolhida() {
        AConfigurar configurar = abrir(AConfigurar.class);
        ASelViagem selecao = baixarViagem(configurar, 0);

        ListView viagens = lista(selecao, R.id.lSelViagem);
        assertEquals(2, viagens.getAdapter().getCount());
        View linha = viagens.getAdapter().getView(0, null, viagens);
        assertEquals("1", texto(linha, R.id.tRViagemId));
        assertEquals("Belo Horizonte/MG", texto(linha, R.id.tRViagemDestino));
        assertEquals("20/12/2026", texto(linha, R.id.tRViagemData));

        assertNull(aviso());
        assertEquals(1, pub.viagem);
        SQLiteDatabase db = new bd(RuntimeEnvironment.getApplication()).getReadableDatabase();
        assertEquals("1|3550308|3106200", linhas(db, "SELECT viagem, origem, destino FROM viagem"));
        // The city at ordem 0 and the city at ordem 999 match the viagem row's origem and destino,
        // with the stops ordered between them.
        assertEquals("3550308|0, 3509502|1, 3170206|2, 3106200|999", linhas(db, "SELECT cidade, ordem FROM cidades ORDER BY ordem"));
        assertEquals("1|DP|101|3550308|250, 2|CP|102|3509502|220, 3|RP|103|3550308|250, 4|FP|104|3550308|0",
                linhas(db, "SELECT poltrona, tipo, cliente, embarque, valor FROM lugares ORDER BY poltrona"));
        assertEquals("101|Ana Souza, 102|Bruno Lima, 103|Carla Dias, 104|Daniel Rocha",
                linhas(db, "SELECT cliente, nome FROM clientes ORDER BY cliente"));

        // voltar requires ASelViagem to have finished itself after the confirmation.
        voltar(configurar, selecao);
        assertEquals("1", texto(configurar, R.id.tCfgViagem));
        assertEquals("Belo Horizonte/MG", texto(configurar, R.id.tCfgDestino));
    }

    /**
     * Rows are joined by ", " and columns by "|": rows (1, DP) and (2, CP) give "1|DP, 2|CP", and
     * no rows give an empty string.
     */
    private static String linhas(SQLiteDatabase db, String sql) {
        StringBuilder texto = new StringBuilder();
        // try-with-resources closes the cursor even when reading it throws.
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                if (texto.length() > 0) texto.append(", ");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    texto.append(i > 0 ? "|" : "").append(c.getString(i));
                }
            }
        }
        return texto.toString();
    }
}
