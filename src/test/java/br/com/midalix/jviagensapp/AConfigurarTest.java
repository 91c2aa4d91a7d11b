package br.com.midalix.jviagensapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import br.com.midalix.jviagensapp.classes.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AConfigurarTest {

    @Test
    public void gravarGuardaOperadorEViagemEUmaNovaTelaOsMostra() {
        pub.operador = 1;
        pub.nomeoperador = "João Motorista";
        pub.viagem = 2;
        AConfigurar tela = Robolectric.buildActivity(AConfigurar.class).setup().get();
        tela.findViewById(R.id.bCfgGravar).performClick();
        assertTrue(tela.isFinishing());

        pub.operador = 0;
        pub.nomeoperador = "";
        pub.viagem = 0;
        AConfigurar nova = Robolectric.buildActivity(AConfigurar.class).setup().get();
        assertEquals("1", ((TextView) nova.findViewById(R.id.tCfgMotorista)).getText().toString());
        assertEquals("João Motorista", ((TextView) nova.findViewById(R.id.tCfgNome)).getText().toString());
        assertEquals("2", ((TextView) nova.findViewById(R.id.tCfgViagem)).getText().toString());
        assertEquals(2, pub.viagem);
    }

    @Test
    public void gravarSemViagemNaoGuardaNada() {
        pub.operador = 1;
        pub.nomeoperador = "João Motorista";
        pub.viagem = 0;
        AConfigurar tela = Robolectric.buildActivity(AConfigurar.class).setup().get();
        tela.findViewById(R.id.bCfgGravar).performClick();
        assertFalse(tela.isFinishing());
        assertFalse(new config().ler(RuntimeEnvironment.getApplication()));
    }
}
