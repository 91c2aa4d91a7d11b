/*
 * Two Robolectric tests of the launcher and of AClientes. The first saves a configuration, opens
 * APrincipal and checks that it loaded the operator, name and trip into pub, then checks that five
 * buttons each start their screen. The second checks that Incluir starts AIncluirCliente for a
 * result with request code 1, and that coming back from it shows no notice.
 */
package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import br.com.midalix.jviagensapp.classes.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher, the screens it opens, and AClientes' Incluir. */
@RunWith(RobolectricTestRunner.class)
public class APrincipalTest {

    @Test
    public void carregaAConfiguracaoEAbreCadaTela() {
        config cfg = new config();
        cfg.operador = 1;
        cfg.nome = "João Motorista";
        cfg.viagem = 2;
        cfg.incluir(RuntimeEnvironment.getApplication());
        // pub is zeroed after saving, so the values asserted below can only come from APrincipal
        // reading the saved configuration.
        pub.operador = 0;
        pub.nomeoperador = "";
        pub.viagem = 0;

        APrincipal principal = abrir(APrincipal.class);
        assertEquals(1, pub.operador);
        assertEquals("João Motorista", pub.nomeoperador);
        assertEquals(2, pub.viagem);

        clicarEAbrir(principal, R.id.bPrincConfigurar, AConfigurar.class);
        clicarEAbrir(principal, R.id.bPrincPassageiros, APassageiros.class);
        clicarEAbrir(principal, R.id.bPrincVolumes, AVolumes.class);
        clicarEAbrir(principal, R.id.bPrincCarteiras, ACarteiras.class);
        clicarEAbrir(principal, R.id.bPrincPagamentos, APagamentos.class);
    }

    @Test
    public void incluirClienteAbreOFormularioENaVoltaChecaOServidor() {
        AClientes clientes = abrir(AClientes.class);
        clicar(clientes, R.id.bClienteIncluir);
        // The peek leaves the started intent in the queue.
        assertEquals(1, shadowOf(clientes).peekNextStartedActivityForResult().requestCode);
        AIncluirCliente incluir = clicarEAbrir(clientes, R.id.bClienteIncluir, AIncluirCliente.class);
        incluir.finish();
        // Cleared before the return, so anything found in it afterwards was set while the return
        // was handled.
        Api.merro = "";
        voltar(clientes, incluir);
        assertNull(aviso());
        assertEquals("", Api.merro);
    }
}
