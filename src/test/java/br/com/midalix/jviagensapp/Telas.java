package br.com.midalix.jviagensapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test helper: the screens joined as the app joins them (a button opens the next screen, a
 * finished screen returns to the one that opened it), and the notices they show.
 */
final class Telas {

    private Telas() {
    }

    static <T extends Activity> T abrir(Class<T> tela) {
        return Robolectric.buildActivity(tela).setup().get();
    }

    static void clicar(Activity tela, int botao) {
        tela.findViewById(botao).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the button and starts the screen that it asked Android for. */
    static <T extends Activity> T clicarEAbrir(Activity origem, int botao, Class<T> tela) {
        clicar(origem, botao);
        Intent pedido = shadowOf(origem).getNextStartedActivity();
        assertEquals(tela.getName(), pedido.getComponent().getClassName());
        return Robolectric.buildActivity(tela, pedido).setup().get();
    }

    /** The screen has finished: its opener gets onActivityResult, as from Android. */
    static void voltar(Activity origem, Activity tela) {
        assertTrue(tela.getClass().getSimpleName() + " não terminou", tela.isFinishing());
        shadowOf(origem).receiveResult(tela.getIntent(), Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
    }

    static void escrever(Activity tela, int campo, String texto) {
        ((EditText) tela.findViewById(campo)).setText(texto);
    }

    static String texto(Activity tela, int campo) {
        return texto(tela.getWindow().getDecorView(), campo);
    }

    /** The text of a view inside a screen or a list's row. */
    static String texto(View raiz, int campo) {
        return ((TextView) raiz.findViewById(campo)).getText().toString();
    }

    static ListView lista(Activity tela, int lista) {
        return tela.findViewById(lista);
    }

    static void escolher(Activity tela, int lista, int posicao) {
        ListView l = lista(tela, lista);
        l.performItemClick(null, posicao, l.getItemIdAtPosition(posicao));
        shadowOf(getMainLooper()).idle();
    }

    /** The message of the latest dialog if it is a notice (pub.Aviso), else null. */
    static String aviso() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        boolean eAviso = dialogo != null && "A V I S O ! !".contentEquals(shadowOf(dialogo).getTitle());
        return eAviso ? String.valueOf(shadowOf(dialogo).getMessage()) : null;
    }

    /** Adds a volume in AIncVolume as its Gravar button does. */
    static void incluirVolume(AIncVolume tela, String doc, String qtde) {
        escrever(tela, R.id.eIVolsDoc, doc);
        escrever(tela, R.id.eIVolsQtde, qtde);
        escrever(tela, R.id.eIVolsPeso, "2.5");
        escrever(tela, R.id.eIVolsValor, "15");
        clicar(tela, R.id.bIVolsGravar);
    }

    /** Searches in AClientes, opened by the button, checks the one row found and picks it. */
    static void procurarCliente(Activity origem, int botao, String filtro, String nome) {
        AClientes clientes = clicarEAbrir(origem, botao, AClientes.class);
        escrever(clientes, R.id.eClienteFiltro, filtro);
        clicar(clientes, R.id.bClienteProcurar);
        ListView lista = lista(clientes, R.id.lClienteLista);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals(nome, texto(lista.getAdapter().getView(0, null, lista), R.id.tRClienteNome));
        escolher(clientes, R.id.lClienteLista, 0);
        voltar(origem, clientes);
    }

    /** Opens the trip list as AConfigurar's Viagem button does and answers "SIM" for a trip. */
    static ASelViagem baixarViagem(AConfigurar configurar, int posicao) {
        ASelViagem selecao = clicarEAbrir(configurar, R.id.bCfgViagem, ASelViagem.class);
        escolher(selecao, R.id.lSelViagem, posicao);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return selecao;
    }
}
