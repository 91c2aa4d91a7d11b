package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The operator's login against dmjanus.usuarios and usu_permissoes. */
@RunWith(RobolectricTestRunner.class)
public class AOperadorTest {

    private AOperador logar(AConfigurar configurar, String login, String senha) {
        AOperador operador = clicarEAbrir(configurar, R.id.bCfgMotorista, AOperador.class);
        escrever(operador, R.id.eSOperLogin, login);
        escrever(operador, R.id.eSOperSenha, senha);
        clicar(operador, R.id.bSOperLogar);
        return operador;
    }

    @Test
    public void senhaCertaComOModuloEntraEAConfiguracaoMostraOOperador() {
        AConfigurar configurar = abrir(AConfigurar.class);
        AOperador operador = logar(configurar, "motorista", "viagem123");
        assertNull(aviso());
        assertEquals(1, pub.operador);
        voltar(configurar, operador);
        assertEquals("1", texto(configurar, R.id.tCfgMotorista));
        assertEquals("João Motorista", texto(configurar, R.id.tCfgNome));
    }

    @Test
    public void senhaErradaOuOperadorSemOModuloNaoEntram() {
        AConfigurar configurar = abrir(AConfigurar.class);
        AOperador operador = logar(configurar, "motorista", "errada");
        assertEquals("Login ou Senha incorretos", aviso());
        assertFalse(operador.isFinishing());
        assertEquals(0, pub.operador);

        operador = logar(configurar, "balcao", "balcao123");
        assertEquals("Login não pode acessar este módulo!!!", aviso());
        assertFalse(operador.isFinishing());
        assertEquals(0, pub.operador);
        assertEquals("", pub.nomeoperador);
    }
}
