/*
 * Client picker used for two roles. The pub.edespacho flag decides whether the chosen record fills
 * pub.despachosel/despachonome or pub.clientesel/clientenome, and onCreate clears the same pair
 * first. ProcurarCliente queries dmcteos.clientes through Api.APILer, maps each JSON row to a
 * selecao and lists it with adcliente. A tap writes the row's Id and Nome into the chosen pair and
 * finishes. The Incluir button opens AIncluirCliente for a new client.
 */
package br.com.midalix.jviagensapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.adapters.adcliente;
import br.com.midalix.jviagensapp.classes.selecao;

import java.util.ArrayList;

import org.json.JSONArray;

public class AClientes extends AppCompatActivity {

    private Button bprocurar;
    private Button bincluir;
    private EditText efiltro;
    private ListView llista;
    private ArrayList<selecao> lclies = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lclientes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only the pair for the current role is reset, so the other role's earlier selection is
        // kept.
        if (pub.edespacho) {
            pub.despachosel = 0;
            pub.despachonome = "";
        }else{
            pub.clientesel = 0;
            pub.clientenome = "";
        }

        // Objetos da tela
        efiltro = findViewById(R.id.eClienteFiltro);
        llista = findViewById(R.id.lClienteLista);

        bprocurar = findViewById(R.id.bClienteProcurar);
        bprocurar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcurarCliente();
            }
        });

        bincluir = findViewById(R.id.bClienteIncluir);
        bincluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is matched in onActivityResult when the insert screen closes.
                startActivityForResult(new Intent(AClientes.this, AIncluirCliente.class), 1);
            }
        });
    }

    // Retorno de outra tela
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // pub.ChecarConexao runs for request 1 whatever resultCode the insert screen returned. The
        // list is not searched again automatically.
        if (requestCode == 1){
            pub.ChecarConexao(this);
        }
    }

    private void ProcurarCliente(){
        try{
            String sql, ret, filtro = efiltro.getText().toString();

            // Montar String
            if (!Funcoes.ENumerico(filtro)) {
                // Escapar barras e aspas do filtro digitado
                String texto = filtro.replace("\\", "\\\\").replace("'", "''");
                sql = "SELECT * FROM dmcteos.clientes WHERE (Nome LIKE '%" + texto.replaceAll(" ", "%") + "%') ";
            }else{
                sql = "SELECT * FROM dmcteos.clientes WHERE ((Id = " + filtro + ") OR (CPFCNPJ = '" + filtro + "')) ";
            }
            sql += "ORDER BY Nome;";

            // Enviar para o servidor
            ret = Api.APILer(sql);
            // An empty reply means the request failed; Api.merro holds the message shown.
            if (ret.isEmpty()){
                pub.Aviso(this, Api.merro);
            }else {
                // Ler dados
                final JSONArray dados = new JSONArray(ret);
                lclies = new ArrayList<selecao>();
                for (int i = 0; i < dados.length(); i++) {
                    selecao sel = new selecao();
                    // Id is parsed from its string form. A parse failure falls to the catch and is
                    // shown with pub.Aviso.
                    sel.codigo = Integer.parseInt(dados.getJSONObject(i).getString("Id"));
                    sel.campo1 = dados.getJSONObject(i).getString("Nome");
                    // Only codigo and campo1 are read on selection; campo2 and campo3 are set to
                    // empty strings.
                    sel.campo2 = "";
                    sel.campo3 = "";
                    lclies.add(sel);
                }

                // Atualizando lista na tela
                adcliente adcli = new adcliente(this, R.layout.cliente_row, lclies);
                llista.setAdapter(adcli);

                // Define o click simples do item para devolver os valores selecionados
                AdapterView.OnItemClickListener oic = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // pub.edespacho is read again at tap time, so the flag must not change
                        // between onCreate and the selection.
                        if (pub.edespacho) {
                            pub.despachosel = lclies.get(i).codigo;
                            pub.despachonome = lclies.get(i).campo1;
                        } else {
                            pub.clientesel = lclies.get(i).codigo;
                            pub.clientenome = lclies.get(i).campo1;
                        }
                        lclies = null;
                        finish();
                    }
                };
                llista.setOnItemClickListener(oic);
            }

        }catch(Exception e){
            pub.Aviso(this, e.getMessage());
        }
    }
}
