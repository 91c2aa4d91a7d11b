package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A client's volumes of the trip, loaded from the server and the new ones sent to it. */
@RunWith(RobolectricTestRunner.class)
public class AVolumesTest {

    private static String documentos() {
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < pub.lvols.size(); i++) {
            texto.append(i > 0 ? " " : "").append(pub.lvols.get(i).docto);
        }
        return texto.toString();
    }

    @Test
    public void carregaOsVolumesDoClienteEGravaOsNovos() throws Exception {
        pub.viagem = 1;
        pub.edespacho = false;
        AVolumes volumes = abrir(AVolumes.class);
        procurarCliente(volumes, R.id.bVolsCliente, "Ana Souza", "Ana Souza");
        assertEquals("NF-1001 NF-1002", documentos());
        assertEquals("3", texto(volumes, R.id.tVolsQtde));
        assertEquals("7.750", texto(volumes, R.id.tVolsPeso));
        assertEquals("Origem", texto(volumes, R.id.eVolsLocalAtual));

        escrever(volumes, R.id.eVolsLocal, "Galpão 2\\Doca B");
        AIncVolume inclusao = clicarEAbrir(volumes, R.id.bVolsVolumes, AIncVolume.class);
        assertEquals(2, lista(inclusao, R.id.lIVolsLista).getAdapter().getCount());
        escrever(inclusao, R.id.eIVolsDoc, "NF-2001");
        escrever(inclusao, R.id.eIVolsQtde, "4");
        escrever(inclusao, R.id.eIVolsPeso, "1.25");
        escrever(inclusao, R.id.eIVolsValor, "30");
        clicar(inclusao, R.id.bIVolsGravar);
        inclusao.finish();
        voltar(volumes, inclusao);

        // sent by Gravar on the return, then read back from the server
        assertEquals("NF-1001 NF-1002 NF-2001", documentos());
        assertEquals(false, pub.lvols.get(2).novo);
        assertEquals(4, pub.lvols.get(2).qtde);
        assertEquals(1.25, pub.lvols.get(2).peso, 0.0001);
        assertEquals("7", texto(volumes, R.id.tVolsQtde));
        assertEquals("9.000", texto(volumes, R.id.tVolsPeso));
        String local = Api.APILer("SELECT Local FROM dmcteos.viagens_volumes WHERE ChaveNFe = 'NF-2001';");
        assertEquals("Galpão 2\\Doca B", new JSONArray(local).getJSONObject(0).getString("Local"));

        // a client with no volumes on the server: the last client's volumes and totals are gone
        procurarCliente(volumes, R.id.bVolsCliente, "Carla", "Carla Dias");
        assertEquals("", documentos());
        assertEquals("0", texto(volumes, R.id.tVolsQtde));
        assertEquals("0.000", texto(volumes, R.id.tVolsPeso));
        inclusao = clicarEAbrir(volumes, R.id.bVolsVolumes, AIncVolume.class);
        ListView lista = lista(inclusao, R.id.lIVolsLista);
        assertEquals(0, lista.getAdapter().getCount());

        // the server refuses the second volume (45 characters where its column takes 44): both
        // stay on the list, and only the refused one is still to be sent
        incluirVolume(inclusao, "NF-5001", "1");
        incluirVolume(inclusao, "352612123456780001905500100001234510000123456", "1");
        inclusao.finish();
        voltar(volumes, inclusao);
        assertTrue(aviso().startsWith("Data too long"));
        assertEquals(2, pub.lvols.size());
        assertFalse(pub.lvols.get(0).novo);
        assertTrue(pub.lvols.get(1).novo);
    }
}
