/*
 * Holds app-wide static state read and written across screens: chosen trip, operator, city,
 * client, wallet, dispatch data and the volume and payment lists. Values stay until overwritten.
 * Three helpers sit alongside: a warning dialog, a server reachability check and an XML string
 * parser.
 */
package br.com.midalix.jviagensapp;

import android.app.AlertDialog;
import android.content.Context;

import br.com.midalix.impressoraesc.escpos.connection.bluetooth.BluetoothConnection;
import br.com.midalix.jviagensapp.classes.pagtos;
import br.com.midalix.jviagensapp.classes.volumes;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class pub {

    public static String gerro = "";

    public static BluetoothConnection selectedDevice;
    public static long viagem;
    public static int operador;
    public static String nomeoperador = "";
    public static String idavolta = "";
    public static int cidadesel;
    public static String cidadenome = "";
    public static int cidadeordem;
    public static int clientesel;
    public static String clientenome = "";
    public static ArrayList<volumes> lvols;
    public static String descviagem = "";

    public static double valorreceber;

    // Carteiras
    public static int carteirasel;
    public static String carteiradesc = "";
    // Lista de pagamentos
    public static ArrayList<pagtos> lpagtos;

    // Despacho
    public static boolean edespacho;
    public static String despachonome = "";
    public static int despachosel = 0;

    /**
     * Shows a dialog with the message and one button that dismisses it; any exception while
     * building or showing it goes to gerro, not to the caller.
     */
    public static void Aviso(Context ctx, String msg) {
        AlertDialog.Builder alert_box;
        try {
            alert_box = new AlertDialog.Builder(ctx);
            alert_box.setTitle("A V I S O ! !");
            alert_box.setMessage(msg);
            alert_box.setPositiveButton("O K", (dialog, which) -> dialog.dismiss());
            alert_box.show();
        } catch (Exception ex) {
            gerro = ex.getMessage();
        }
    }

    public static void ChecarConexao(Context ctx) {
        String re;
        try {
            // Probes the server with a one-row query; only whether the reply is empty is checked,
            // its content is ignored.
            re = Api.APILer("SELECT * FROM filiais WHERE Filial = 1;");
            if (re.isEmpty()) {
                // An empty reply with Api.merro equal to "VAZIO" shows no warning; any other empty
                // reply does.
                if (!"VAZIO".equals(Api.merro)) {
                    Aviso(ctx, "Erro conectando servidor...");
                }
            }
        } catch (Exception ex) {
            Aviso(ctx, ex.getMessage());
        }
    }

    public static Document MontarXML(Context ctx, String obj) {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Nao resolver entidades externas
            factory.setExpandEntityReferences(false);
            // Not every parser supports this feature, so an unsupported one is ignored and parsing
            // goes on without it.
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
                // Recurso nao suportado pelo parser
            }
            doc = factory.newDocumentBuilder()
                    .parse(new InputSource(new StringReader(obj)));
            doc.getDocumentElement().normalize();
        } catch (Exception ex) {
            Aviso(ctx, "Montar XML: " + ex.getMessage());
            // On any parse error the user sees the message and null is returned, so callers must
            // check for null.
            doc = null;
        }
        return doc;
    }

}
