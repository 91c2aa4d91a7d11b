package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client search (as client or dispatcher) and the city search. */
@RunWith(RobolectricTestRunner.class)
public class AClientesTest {

    @Before
    public void viagem() {
        pub.viagem = 1;
        pub.clientesel = 0;
        pub.edespacho = false;
    }

    @Test
    public void clientePorParteDoNomePorIdEPorCpfCnpj() {
        AVolumes volumes = abrir(AVolumes.class);
        procurarCliente(volumes, R.id.bVolsCliente, "ana sou", "Ana Souza");
        assertEquals("101", texto(volumes, R.id.tVolsCliente));
        assertEquals("Ana Souza", texto(volumes, R.id.tVolsNomeCli));

        procurarCliente(volumes, R.id.bVolsCliente, "103", "Carla Dias");
        assertEquals("103", texto(volumes, R.id.tVolsCliente));

        procurarCliente(volumes, R.id.bVolsCliente, "12345678000190", "Despachos Expresso Ltda");
        assertEquals(105, pub.clientesel);
    }

    @Test
    public void despachanteEscolhidoEDepoisONovoClienteVaiParaOCliente() {
        AVolumes volumes = abrir(AVolumes.class);
        procurarCliente(volumes, R.id.bVolsCliente, "Ana", "Ana Souza");
        AIncVolume inclusao = clicarEAbrir(volumes, R.id.bVolsVolumes, AIncVolume.class);
        procurarCliente(inclusao, R.id.bIVolsDespacho, "despachos", "Despachos Expresso Ltda");
        assertEquals("105", texto(inclusao, R.id.tIVolsDespacho));
        assertEquals("Despachos Expresso Ltda", texto(inclusao, R.id.eIVolsDespachante));
        assertEquals(101, pub.clientesel);
        inclusao.finish();
        voltar(volumes, inclusao);

        // after a dispatcher was picked, AVolumes' Cliente button still picks the client
        procurarCliente(volumes, R.id.bVolsCliente, "Bruno", "Bruno Lima");
        assertEquals("102", texto(volumes, R.id.tVolsCliente));
        assertEquals("Bruno Lima", texto(volumes, R.id.tVolsNomeCli));
    }

    @Test
    public void cidadeDeEntregaPorParteDoNomeOuPeloCodigo() {
        AVolumes volumes = abrir(AVolumes.class);
        for (String[] busca : new String[][]{{"campi", "3509502", "Campinas", "SP"}, {"3106200", "3106200", "Belo Horizonte", "MG"}}) {
            ACidades cidades = clicarEAbrir(volumes, R.id.bVolsEntrega, ACidades.class);
            escrever(cidades, R.id.eCidadeFiltro, busca[0]);
            clicar(cidades, R.id.bCidadeProcurar);
            ListView lista = lista(cidades, R.id.lCidadesLista);
            assertEquals(1, lista.getAdapter().getCount());
            assertEquals(busca[3], texto(lista.getAdapter().getView(0, null, lista), R.id.tRCidadeUF));
            escolher(cidades, R.id.lCidadesLista, 0);
            voltar(volumes, cidades);
            assertEquals(busca[1], texto(volumes, R.id.tVolsEntrega));
            assertEquals(busca[2], texto(volumes, R.id.tVolsNomeCid));
        }
    }
}
