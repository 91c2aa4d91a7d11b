/*
 * Records cargo volumes for a chosen client on the current trip (pub.viagem) and saves the new
 * ones on the server. Buttons open the client, delivery city and volume-entry screens with request
 * codes 9, 19 and 29, and onActivityResult reads the choices back from pub fields rather than from
 * the result Intent. Montar replaces pub.lvols with the client's volumes from the server and
 * totals them. Gravar sends every pub.lvols entry flagged novo as an INSERT and clears the flag.
 * Returning from volume entry runs Gravar and, only if it succeeds, Montar.
 */
package br.com.midalix.jviagensapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.classes.volumes;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class AVolumes extends AppCompatActivity {

    private TextView tcliente;
    private Button bselcliente;
    private TextView tnomecli;
    private EditText edespacho;
    private Button bselentrega;
    private TextView tcidade;
    private TextView tnomecid;
    private Button bvolumes;
    private TextView tpeso;
    private TextView tqtde;
    private TextView tpago;
    private EditText elocal;
    private EditText epagar;
    private TextView tvalor;
    private Button breceber;
    private Button bimprimir;
    private Button bgravar;

    /**
     * Running totals, reset and summed by Montar.
     */
    private int qvols = 0;
    private double totpeso = 0;
    private double totvalor = 0;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);     //deve ser o primeiro comando!

        setContentView(R.layout.lvolumes);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tcliente = findViewById(R.id.tVolsCliente);
        tnomecli = findViewById(R.id.tVolsNomeCli);
        edespacho = findViewById(R.id.eVolsLocalAtual);
        tcidade = findViewById(R.id.tVolsEntrega);
        tnomecid = findViewById(R.id.tVolsNomeCid);
        tpeso = findViewById(R.id.tVolsPeso);
        tqtde = findViewById(R.id.tVolsQtde);
        tpago = findViewById(R.id.tVolsPago);
        elocal = findViewById(R.id.eVolsLocal);
        epagar = findViewById(R.id.eVolsPagar);
        bselcliente = findViewById(R.id.bVolsCliente);
        bselcliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.edespacho = false;
                Intent pRaiz = new Intent(AVolumes.this, AClientes.class);
                startActivityForResult(pRaiz, 9);
            }
        });
        bselentrega = findViewById(R.id.bVolsEntrega);
        bselentrega.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.edespacho = false;
                Intent pRaiz = new Intent(AVolumes.this, ACidades.class);
                startActivityForResult(pRaiz, 19);
            }
        });
        bvolumes = findViewById(R.id.bVolsVolumes);
        bvolumes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Volume entry is blocked until a client is selected (pub.clientesel nonzero).
                if (pub.clientesel == 0) {
                    pub.Aviso(AVolumes.this, "Selecione um cliente!");
                    return;
                }
                Intent pRaiz = new Intent(AVolumes.this, AIncVolume.class);
                startActivityForResult(pRaiz, 29);
            }
        });
        breceber = findViewById(R.id.bVolsReceber);
        bimprimir = findViewById(R.id.bVolsRecibo);
        bgravar = findViewById(R.id.bVolsGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gravar();
            }
        });

        // Runs with whatever pub.clientesel already holds; with 0 it queries client 0.
        Montar();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is ignored; a client counts as chosen only when pub.clientesel is nonzero,
        // and the volume list is then reloaded for that client.
        if (requestCode == 9) { //cliente selecionado
            if (pub.clientesel != 0) {
                tcliente.setText(String.valueOf(pub.clientesel));
                tnomecli.setText(pub.clientenome);
                Montar();
            }
        }

        else if (requestCode == 19) { //cidade de entrega selecionada
            // Only updates the labels; Gravar reads pub.cidadesel directly as the delivery city.
            if (pub.cidadesel != 0) {
                tcidade.setText(String.valueOf(pub.cidadesel));
                tnomecid.setText(pub.cidadenome);
            }
        }

        else if (requestCode == 29) { //ao retornar, salva os volumes incluidos!
            // Gravar runs first because Montar replaces pub.lvols with server rows; in the other
            // order, unsaved entries would be discarded.
            if (Gravar()) Montar();
        }

    }

    //carrega os volumes do cliente/viagem
    private void Montar() {
        try {
            // Volumes of the selected client on the current trip, ordered by ChaveNFe.
            String ret = Api.APILer("SELECT * FROM dmcteos.viagens_volumes WHERE (Cliente = " + String.valueOf(pub.clientesel) + ") AND (Viagem = " + String.valueOf(pub.viagem) + ") ORDER BY ChaveNFe;");
            // The list and totals are reset before checking the result, so a failed or empty query
            // leaves an empty list and zero totals.
            pub.lvols = new ArrayList<>();
            qvols = 0;
            totpeso = 0;
            totvalor = 0;
            // An empty result shows zero quantity and weight and then the Api.merro text.
            if (ret.isEmpty()) {
                tqtde.setText(String.valueOf(qvols));
                tpeso.setText(Funcoes.Formata(totpeso, "0.000"));
                pub.Aviso(this, Api.merro);
                return;
            }

            JSONArray jArrc = new JSONArray(ret);
            for (int i = 0; i < jArrc.length(); i++) {
                volumes VOL = new volumes();
                // id is the 1-based position in this result, not a server key.
                VOL.id = i + 1;
                VOL.cliente = pub.clientesel;
                VOL.docto = jArrc.getJSONObject(i).getString("ChaveNFe");
                VOL.qtde = Integer.parseInt(jArrc.getJSONObject(i).getString("Volumes"));
                VOL.valor = Double.parseDouble(jArrc.getJSONObject(i).getString("Valor"));
                VOL.peso = Double.parseDouble(jArrc.getJSONObject(i).getString("Peso"));
                VOL.despachante = Integer.parseInt(jArrc.getJSONObject(i).getString("Despacho"));
                VOL.nomedespachante = jArrc.getJSONObject(i).getString("NomeDespacho");
                // CodigoLocal is read as an int directly; the other numbers are read as strings
                // and parsed.
                VOL.codigolocal = jArrc.getJSONObject(i).getInt("CodigoLocal");
                VOL.localatual = jArrc.getJSONObject(i).getString("LocalAtual");
                VOL.novo = false;
                VOL.imprimir = false;
                // Quantities add up per row, e.g. rows with Volumes 2 and 3 give 5; weight is
                // shown with three decimals.
                qvols += VOL.qtde;
                totpeso += VOL.peso;
                totvalor += VOL.valor;
                pub.lvols.add(VOL);
            }
            // The dispatch field shows the first row's LocalAtual; an empty array makes get(0)
            // throw, which the catch reports.
            edespacho.setText(pub.lvols.get(0).localatual);
            tqtde.setText(String.valueOf(qvols));
            tpeso.setText(Funcoes.Formata(totpeso, "0.000"));
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }

    //salva os novos volumes incluidos no servidor!
    private boolean Gravar() {
        bd Banco = new bd(this);
        try {
            // Only entries flagged novo are sent; each successful insert clears its flag, so after
            // a failure a retry doesn't resend the rows already stored.
            for (int i = 0; i < pub.lvols.size(); i ++) {
                if (pub.lvols.get(i).novo) { //apenas os novos volumes!
                    String cmdsql = "INSERT INTO dmcteos.viagens_volumes (Viagem, Cliente, ChaveNFe, Volumes, Peso, Valor, Pago, VlrPagar, DataPagto, Entrega, Local, Despacho, Retirado, DataHora, NomeDespacho, CodigoLocal, LocalAtual) VALUES ( " +
                            String.valueOf(pub.viagem) + ", ";
                    cmdsql +=  " " + String.valueOf(pub.clientesel) + ", ";
                    // Text values have backslashes and single quotes doubled before being quoted,
                    // e.g. O'Neil becomes 'O''Neil'.
                    cmdsql += "'" + String.valueOf(pub.lvols.get(i).docto).replace("\\", "\\\\").replace("'", "''") + "', ";
                    cmdsql += " " + String.valueOf(pub.lvols.get(i).qtde) + ", ";
                    // Weight is formatted with three decimals and value with two, through
                    // FormataSQL.
                    cmdsql += " " + Funcoes.FormataSQL(pub.lvols.get(i).peso, "0.000") + ", ";
                    cmdsql += " " + Funcoes.FormataSQL(pub.lvols.get(i).valor, "0.00") + ", ";
                    // Pago and VlrPagar are fixed at 0 and DataPagto at Null for every new row.
                    cmdsql += " 0, ";
                    cmdsql += " 0, ";
                    cmdsql += "Null, ";
                    // Entrega and Local come from the screen (pub.cidadesel and elocal), so all
                    // rows sent in one call share them.
                    cmdsql += " " + String.valueOf(pub.cidadesel) + ", ";
                    cmdsql += "'" + elocal.getText().toString().replace("\\", "\\\\").replace("'", "''") + "', ";
                    cmdsql += " 0, "; //despachante
                    cmdsql += " 0, "; //retirado
                    // DataHora is the moment of sending, formatted as yyyy-MM-dd HH:mm:ss.
                    cmdsql += "'" + Funcoes.FormataData(new Date(), "yyyy-MM-dd HH:mm:ss") + "', ";
                    cmdsql += "'" + String.valueOf(pub.lvols.get(i).nomedespachante).replace("\\", "\\\\").replace("'", "''") + "', ";
                    cmdsql += " " + String.valueOf(pub.lvols.get(i).codigolocal) + ", ";
                    // LocalAtual is always 'Origem' for new rows.
                    cmdsql += "'Origem');";
                    // Stops at the first failed insert and returns false; rows inserted before it
                    // stay on the server and are no longer flagged novo.
                    if (!Api.APIExec(cmdsql)) {
                        pub.Aviso(this, Api.merro);
                        return false;
                    }
                    pub.lvols.get(i).novo = false;
                }
            }
            // The success message also appears when no entry was new.
            pub.Aviso(this, "Volumes gravados com sucesso!");
            return true;
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
            return false;
        }
    }

}
