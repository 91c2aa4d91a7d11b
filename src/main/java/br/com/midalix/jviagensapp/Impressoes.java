/*
 * Draws 580×460 shipping labels and prints each one, with one label per volume of every pub.lvols
 * entry marked imprimir. For each entry, Etiqueta loads the recipient with LerCliente and the
 * sender with LerDespacho into static fields, then draws every label from those fields. Each
 * bitmap is stored in the public etiqueta field just before ImpressoesEscPos.imprimirBluetooth is
 * called. Because all this state is static, the lookups and drawing for one entry must finish
 * before the next begins. Errors are shown through pub.Aviso.
 */
package br.com.midalix.jviagensapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import br.com.midalix.jviagensapp.classes.volumes;

import java.util.Date;

import org.json.JSONArray;

public final class Impressoes
{

    //---------------------------------------------------------------------------------------------------------------------------//

    public static String gerado = "";
    private static int codigo;
    /**
     * Holds the number of labels to print for the current entry.
     */
    private static int qtdevols;
    /**
     * Holds the recipient fields, which LerCliente clears and then fills for each entry.
     */
    private static String clinome = "";
    private static String clibairro = "";
    private static String clicidade = "";
    private static String clifone = "";
    private static String cliender = "";
    /**
     * Holds the sender fields, which Etiqueta clears for each entry before any lookup.
     */
    private static String desnome = "";
    private static String descidade = "";
    /**
     * Holds the last label drawn, and is set to null when printing fails.
     */
    public static Bitmap etiqueta;

    //---------------------------------------------------------------------------------------------------------------------------//

    public static void Etiqueta(Context context, volumes classvol)
    {
        try{

            // A null list returns silently, without any message.
            if(pub.lvols == null){return;}

            ImpressoesEscPos impressoes = new ImpressoesEscPos();

            for(int i = 0; i < pub.lvols.size(); i++)
            {

                if( !pub.lvols.get(i).imprimir){
                    continue;
                }

                qtdevols = pub.lvols.get(i).qtde;

                LerCliente(context, pub.lvols.get(i).cliente);

                // Clearing these here keeps an entry with no despachante from inheriting the
                // previous entry's sender.
                desnome = "";
                descidade = "";

                // Despachante 0 means no sender record is looked up.
                if(pub.lvols.get(i).despachante != 0) {
                    LerDespacho(context, pub.lvols.get(i).despachante);
                }

                // A non-empty nomedespachante replaces the looked-up name, while the city still
                // comes from the lookup.
                if(pub.lvols.get(i).nomedespachante.isEmpty() == false) {
                    desnome = pub.lvols.get(i).nomedespachante;
                }

                // One label is drawn per volume, so a qtde of 0 prints nothing for that entry.
                for(int t = 0; t < qtdevols; t++) {

                    Bitmap bmpdoc = Bitmap.createBitmap(580, 460, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmpdoc);

                    canvas.drawColor(Color.WHITE);

                    Paint paind = new Paint();
                    paind.setColor(Color.BLACK);
                    paind.setStyle(Paint.Style.STROKE);
                    paind.setStrokeWidth(2);

                    Paint paingrosso = new Paint();
                    paingrosso.setColor(Color.BLACK);
                    paingrosso.setStyle(Paint.Style.FILL);
                    paingrosso.setTextSize(18);
                    paingrosso.setTypeface(Typeface.DEFAULT_BOLD);

                    Paint painfino = new Paint();
                    painfino.setColor(Color.BLACK);
                    painfino.setStyle(Paint.Style.FILL);
                    painfino.setTextSize(18);
                    painfino.setTypeface(Typeface.DEFAULT);

                    canvas.drawRect(0, 0, 140, 140, paind);
                    canvas.drawRect(140, 0, 420, 100, paind);
                    canvas.drawRect(420, 0, 560, 140, paind);
                    canvas.drawRect(140, 100, 420, 40, paind);
                    canvas.drawRect(0, 140, 320, 360, paind);
                    canvas.drawRect(320, 140, 560, 250, paind);
                    canvas.drawRect(320, 250, 560, 360, paind);

                    paingrosso.setTextSize(16);
                    painfino.setTextSize(18);
                    canvas.drawText("(00) 90000-0000", 10, 62, paingrosso);
                    canvas.drawText("Pedido/NFe", 10, 98, paingrosso);
                    // A docto longer than 43 characters is cut to characters 25–33, which is 9
                    // characters. Shorter values are printed whole.
                    String docc = pub.lvols.get(i).docto.trim();
                    if(docc.length() > 43){
                        docc = docc.substring(25, 34);
                    }
                    canvas.drawText(docc, 10, 118, painfino);
                    paingrosso.setTextSize(18);
                    // With t = 1 and qtdevols = 3, this draws "Volume 2 de 3".
                    canvas.drawText("Volume " + String.valueOf(t + 1) + " de " + String.valueOf(qtdevols), 144, 20, paingrosso);
                    canvas.drawText("Origem", 144, 54, paingrosso);
                    canvas.drawText(clicidade, 210, 54, painfino);
                    canvas.drawText("Destino", 144, 82, paingrosso);
                    canvas.drawText(descidade, 210, 82, painfino);
                    paingrosso.setTextSize(20);
                    canvas.drawText("INFORMACOES DE ENVIO", 150, 122, paingrosso);
                    canvas.drawText("DESTINATARIO", 10, 154, paingrosso);
                    canvas.drawText(clinome, 10, 182, painfino);
                    canvas.drawText(cliender, 10, 212, painfino);
                    canvas.drawText(clibairro + " / " + clicidade, 10, 242, painfino);
                    canvas.drawText(clifone, 10, 272, painfino);
                    canvas.drawText("REMETENTE", 10, 300, paingrosso);
                    canvas.drawText(desnome, 10, 328, painfino);
                    canvas.drawText(descidade, 10, 356, painfino);
                    canvas.drawText("DATA", 324, 154, paingrosso);
                    // The date and time printed are those at drawing time.
                    canvas.drawText(Funcoes.FormataData(new Date(), "dd/MM/yyyy"), 324, 182, painfino);
                    canvas.drawText("HORA", 324, 220, paingrosso);
                    canvas.drawText(Funcoes.FormataData(new Date(), "HH:mm"), 324, 248, painfino);
                    canvas.drawText("OBS", 324, 274, paingrosso);

                    etiqueta = bmpdoc;
                    // Printing runs inside the loop once per label, right after etiqueta is
                    // replaced.
                    impressoes.imprimirBluetooth(context);

                }
            }

        }
        catch (Exception e) {
            pub.Aviso(context, e.getMessage());
            etiqueta = null;
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------//

    private static void LerCliente(Context context, int codcli)
    {
        // Looks up a client by code and keeps only the first row. The fields are cleared first, so
        // a failed lookup leaves them blank on the label.
        try{

            String qr = "SELECT * FROM clientes WHERE Cliente = " + String.valueOf(codcli) + ";";

            clinome = "";
            clibairro = "";
            clicidade = "";
            clifone = "";
            cliender = "";
            String recebido = Api.APILer(qr);
            // An empty result covers both a request failure and "VAZIO" (no rows), and the message
            // from Api.merro is shown in either case.
            if(recebido.isEmpty()){
                pub.Aviso(context, Api.merro);
                return;
            }

            JSONArray jcli = new JSONArray(recebido);

            clinome = jcli.getJSONObject(0).getString("Nome");
            clibairro = jcli.getJSONObject(0).getString("Bairro");
            clicidade = jcli.getJSONObject(0).getString("Cidade");
            clifone = jcli.getJSONObject(0).getString("Telefone1");
            // Joins street and number with a comma and no space.
            cliender = jcli.getJSONObject(0).getString("Endereco") + "," + jcli.getJSONObject(0).getString("Numero");
        }
        catch (Exception e) {
            pub.Aviso(context, e.getMessage());
        }

    }

    //---------------------------------------------------------------------------------------------------------------------------//

    private static void LerDespacho(Context context, int codcli)
    {
        // Reads the sender from the same clientes table by the despachante code. If parsing
        // throws, desnome and descidade keep the blanks that Etiqueta set before the call.
        try{

            String qr = "SELECT * FROM clientes WHERE Cliente = " + String.valueOf(codcli) + ";";

            String recebido = Api.APILer(qr);
            if(recebido.isEmpty()){
                pub.Aviso(context, Api.merro);
                desnome = "";
                descidade = "";
                return;
            }

            JSONArray jcli = new JSONArray(recebido);

            desnome = jcli.getJSONObject(0).getString("Nome");
            descidade = jcli.getJSONObject(0).getString("Cidade");
        }
        catch (Exception e) {
            pub.Aviso(context, e.getMessage());
        }

    }

    //---------------------------------------------------------------------------------------------------------------------------//


}
