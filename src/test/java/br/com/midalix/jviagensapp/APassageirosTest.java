package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trip's seats, then those of one boarding city chosen from the route. */
@RunWith(RobolectricTestRunner.class)
public class APassageirosTest {

    private static String poltronas(APassageiros tela) {
        ListView lista = lista(tela, R.id.lPassLugares);
        ListAdapter adaptador = lista.getAdapter();
        StringBuilder texto = new StringBuilder();
        for (int i = 0; adaptador != null && i < adaptador.getCount(); i++) {
            View linha = adaptador.getView(i, null, lista);
            texto.append(texto(linha, R.id.tPoltNumero)).append(' ');
        }
        return texto.toString().trim();
    }

    private static int cor(APassageiros tela, int posicao) {
        ListView lista = lista(tela, R.id.lPassLugares);
        View linha = lista.getAdapter().getView(posicao, null, lista);
        return ((ColorDrawable) linha.findViewById(R.id.lPoltBase).getBackground()).getColor();
    }

    private static void filtrar(APassageiros passageiros, int posicao, String cidade) {
        ASelRoteiro roteiro = clicarEAbrir(passageiros, R.id.bPassCidade, ASelRoteiro.class);
        ListView cidades = lista(roteiro, R.id.lSelRoteiro);
        View linha = cidades.getAdapter().getView(posicao, null, cidades);
        assertEquals(cidade, texto(linha, R.id.tRCidadeNome));
        escolher(roteiro, R.id.lSelRoteiro, posicao);
        voltar(passageiros, roteiro);
    }

    @Test
    public void mostraAsPoltronasEFiltraPelaCidadeDeEmbarque() {
        baixarViagem(abrir(AConfigurar.class), 0);
        pub.cidadesel = 0;
        APassageiros passageiros = abrir(APassageiros.class);

        assertEquals("1 2 3 4", poltronas(passageiros));
        ListView lista = lista(passageiros, R.id.lPassLugares);
        View linha = lista.getAdapter().getView(1, null, lista);
        assertEquals("Bruno Lima", texto(linha, R.id.tPoltCliente));
        assertEquals("(19) 91234-0002", texto(linha, R.id.tPoltFone));
        assertEquals("Campinas", texto(linha, R.id.tPoltEmbarque));
        assertEquals("Rodoviária Campinas", texto(linha, R.id.tPoltLocal));
        assertEquals(Color.parseColor("#AADDFF"), cor(passageiros, 0));
        assertEquals(Color.parseColor("#AAFFAA"), cor(passageiros, 1));
        assertEquals(Color.parseColor("#FFAAAA"), cor(passageiros, 2));
        assertEquals(Color.parseColor("#FFFFBB"), cor(passageiros, 3));

        filtrar(passageiros, 1, "Campinas");
        assertEquals("2", poltronas(passageiros));

        // Nobody boards in Uberlândia: the list must empty, not keep Campinas' seat
        filtrar(passageiros, 2, "Uberlândia");
        assertEquals("", poltronas(passageiros));
    }
}
