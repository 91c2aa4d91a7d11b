package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Volumes added in AIncVolume and marked or unmarked for printing. */
@RunWith(RobolectricTestRunner.class)
public class AIncVolumeTest {

    /** The row's colour, drawn in a new view or in the one given back for reuse. */
    private static int fundo(AIncVolume tela, int posicao, View reusada) {
        ListView lista = lista(tela, R.id.lIVolsLista);
        return ((ColorDrawable) lista.getAdapter().getView(posicao, reusada, lista).findViewById(R.id.lRVolumes).getBackground()).getColor();
    }

    private static int fundo(AIncVolume tela, int posicao) {
        return fundo(tela, posicao, null);
    }

    @Test
    public void incluiVolumesMarcaEDesmarcaParaImprimir() {
        pub.clientesel = 104;
        pub.lvols = null;
        AIncVolume tela = abrir(AIncVolume.class);
        incluirVolume(tela, "NF-4001", "2");
        incluirVolume(tela, "NF-4002", "1");
        assertNull(aviso());
        assertEquals(2, lista(tela, R.id.lIVolsLista).getAdapter().getCount());
        assertEquals("NF-4002", pub.lvols.get(1).docto);
        assertEquals(104, pub.lvols.get(1).cliente);
        assertEquals(2.5, pub.lvols.get(1).peso, 0.0001);
        assertTrue(pub.lvols.get(0).imprimir && pub.lvols.get(0).novo);
        assertEquals("", texto(tela, R.id.eIVolsDoc));
        assertEquals("0", texto(tela, R.id.eIVolsQtde));
        assertEquals(Color.BLACK, fundo(tela, 0));

        escolher(tela, R.id.lIVolsLista, 0);
        assertFalse(pub.lvols.get(0).imprimir);
        assertTrue(fundo(tela, 0) != Color.BLACK);
        // a marked row's view, reused by the list for the unmarked one, loses its black
        ListView lista = lista(tela, R.id.lIVolsLista);
        View marcada = lista.getAdapter().getView(1, null, lista);
        assertEquals(fundo(tela, 0), fundo(tela, 0, marcada));
        escolher(tela, R.id.lIVolsLista, 0);
        assertTrue(pub.lvols.get(0).imprimir);
        assertEquals(Color.BLACK, fundo(tela, 0));

        incluirVolume(tela, "NF-4003", "");
        assertNotNull(aviso());
        assertEquals(2, pub.lvols.size());
    }
}
