/*
 * City lookup screen. The user types a filter, and Procurar builds a SQL query for
 * dmjanus.codmunicipios, sends it through Api.APILer and turns the JSON array it gets back into
 * cidades rows shown by adcidade. Tapping a row writes the city code and name to the shared
 * pub.cidadesel and pub.cidadenome fields and closes the screen. The choice is returned through
 * those static fields, not through an Intent result.
 */
package br.com.midalix.jviagensapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.adapters.adcidade;
import br.com.midalix.jviagensapp.classes.cidades;

import java.util.ArrayList;

import org.json.JSONArray;

public class ACidades extends AppCompatActivity {

    private Button bprocurar;
    private EditText efiltro;
    private ListView llista;
    private ArrayList<cidades> lcids = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcidades);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears the shared selection on entry, so leaving without tapping a row leaves code 0 and
        // an empty name.
        pub.cidadesel = 0;
        pub.cidadenome = "";

        // Objetos da tela
        efiltro = findViewById(R.id.eCidadeFiltro);
        llista = findViewById(R.id.lCidadesLista);

        bprocurar = findViewById(R.id.bCidadeProcurar);
        bprocurar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Procurar();
            }
        });
    }

    /**
     * Runs a search each time the Procurar button is pressed, and replaces both the adapter and
     * the item listener with ones built from the new result list.
     */
    private void Procurar(){
        try{
            String sql, ret, filtro = efiltro.getText().toString();

            // Montar String
            if (!Funcoes.ENumerico(filtro)){
                // Escapar barras e aspas do filtro digitado
                String texto = filtro.replace("\\", "\\\\").replace("'", "''");
                sql = "SELECT * FROM dmjanus.codmunicipios WHERE (Nome LIKE '%" + texto.replaceAll(" ", "%") + "%') ";
            }else{
                sql = "SELECT * FROM dmjanus.codmunicipios WHERE (Codigo = " + filtro + ") ";
            }
            sql += "ORDER BY Nome;";

            // Enviar para o servidor
            ret = Api.APILer(sql);
            // An empty reply counts as a failure, and the message left in Api.merro is shown
            // instead.
            if (ret.isEmpty()){
                pub.Aviso(this, Api.merro);
            }else {
                // Ler dados
                final JSONArray dados = new JSONArray(ret);
                lcids = new ArrayList<cidades>();
                for (int i = 0; i < dados.length(); i++) {
                    cidades cid = new cidades();
                    // Codigo arrives as a JSON string and is parsed to int. A non-numeric value
                    // throws, and the catch below shows the exception message.
                    cid.cidade = Integer.parseInt(dados.getJSONObject(i).getString("Codigo"));
                    cid.nome = dados.getJSONObject(i).getString("Nome");
                    cid.uf = dados.getJSONObject(i).getString("UF");
                    cid.ordem = 0;
                    lcids.add(cid);
                }

                // Atualizando lista na tela
                adcidade adcid = new adcidade(this, R.layout.cidade_row, lcids);
                llista.setAdapter(adcid);

                // Define o click simples do item para devolver os valores selecionados
                AdapterView.OnItemClickListener oic = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        pub.cidadesel = lcids.get(i).cidade;
                        pub.cidadenome = lcids.get(i).nome;
                        // The list is dropped before finish, because the selection has already
                        // been copied into pub.
                        lcids = null;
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
