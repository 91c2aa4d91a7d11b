package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.midalix.jviagensapp.classes.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AConfigurarTest {

    @Test
    public void gravarGuardaOperadorEViagemEUmaNovaTelaOsMostra() {
        pub.operador = 1;
        pub.nomeoperador = "João Motorista";
        pub.viagem = 2;
        AConfigurar tela = abrir(AConfigurar.class);
        clicar(tela, R.id.bCfgGravar);
        assertTrue(tela.isFinishing());

        pub.operador = 0;
        pub.nomeoperador = "";
        pub.viagem = 0;
        AConfigurar nova = abrir(AConfigurar.class);
        assertEquals("1", texto(nova, R.id.tCfgMotorista));
        assertEquals("João Motorista", texto(nova, R.id.tCfgNome));
        assertEquals("2", texto(nova, R.id.tCfgViagem));
        assertEquals(2, pub.viagem);
    }

    @Test
    public void gravarSemViagemNaoGuardaNada() {
        pub.operador = 1;
        pub.nomeoperador = "João Motorista";
        pub.viagem = 0;
        AConfigurar tela = abrir(AConfigurar.class);
        clicar(tela, R.id.bCfgGravar);
        assertFalse(tela.isFinishing());
        assertFalse(new config().ler(RuntimeEnvironment.getApplication()));
    }
}
