/*
 * Lists the open trips fetched from the remote API and, after the user picks one and confirms,
 * copies that trip's data into the local database. onCreate clears pub.viagem and calls
 * ListarDisponiveis, which fills lista and the list view. Tapping a row stores its id in viasel
 * and opens SelecionarConfirma, whose SIM button runs Selecionar. Selecionar empties local tables,
 * reloads the trip, its cities, seats and clients for viasel, then sets pub.viagem and closes the
 * screen. pub.viagem only becomes nonzero here when Selecionar reaches its end.
 */
package br.com.midalix.jviagensapp;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.adapters.adviagem;
import br.com.midalix.jviagensapp.classes.cidades;
import br.com.midalix.jviagensapp.classes.clientes;
import br.com.midalix.jviagensapp.classes.lugares;
import br.com.midalix.jviagensapp.classes.selviagem;
import br.com.midalix.jviagensapp.classes.viagem;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class ASelViagem extends AppCompatActivity {

    private ListView lviagens;
    /**
     * Rows from the last listing, in the same order as the adapter, so a list position indexes
     * straight into it.
     */
    private ArrayList<selviagem> lista;
    /**
     * Id of the tapped trip; stays 0 until a row is tapped, and every query in Selecionar filters
     * by it.
     */
    private long viasel = 0;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);     //deve ser o primeiro comando!

        setContentView(R.layout.lselviagem);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Cleared so no trip counts as selected while this screen is open; only the end of
        // Selecionar sets it again.
        pub.viagem = 0;

        lviagens = findViewById(R.id.lSelViagem);

        ListarDisponiveis();

    }

    private void ListarDisponiveis() {
        try {
            // Api.APILer returns the rows as JSON text; an empty string means either no rows
            // (Api.merro is "VAZIO") or an error described by Api.merro. Only trips whose
            // Encerrada is not true are listed, ordered by Id.
            String ret = Api.APILer("SELECT v.*, m.Nome, m.UF FROM dmcteos.viagens v INNER JOIN dmcteos.codmunicipios m ON v.Chegada = m.Codigo WHERE v.Encerrada <> True ORDER BY v.Id;");
            if (ret.isEmpty()) {
                if (Api.merro.equals("VAZIO")) {
                    pub.Aviso(this, "Nenhuma viagem disponível.");
                } else {
                    pub.Aviso(this, Api.merro);
                }
                return;
            }
            JSONArray jArr = new JSONArray(ret);
            lista = new ArrayList<>();
            // Each JSON object becomes one selviagem; values arrive as strings and are parsed, so
            // a non-numeric Id throws and is reported by the catch below.
            for (int i = 0; i < jArr.length(); i ++) {
                selviagem olista = new selviagem();
                olista.id = Long.parseLong(jArr.getJSONObject(i).getString("Id"));
                olista.data = Funcoes.TextoData(jArr.getJSONObject(i).getString("DataSaida"));
                // Destination is shown as trimmed city and state joined by a slash, e.g. "Campinas
                // " and "SP" become "Campinas/SP".
                olista.destino = jArr.getJSONObject(i).getString("Nome").trim() + "/" + jArr.getJSONObject(i).getString("UF").trim();
                lista.add(olista);
            }
            adviagem adapter = new adviagem(ASelViagem.this, R.layout.viagens_row, lista);
            lviagens.setAdapter(adapter);
            lviagens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    viasel = lista.get(position).id;
                    SelecionarConfirma();
                }
            });

        }
        catch (Exception e) {
            // Parse or number errors end the listing with the exception message and no adapter
            // set.
            pub.Aviso(this, e.getMessage());
        }
    }

    /**
     * Asks for confirmation before overwriting the local trip data; SIM runs Selecionar then
     * dismisses, NÃO only dismisses.
     */
    private void SelecionarConfirma() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("A T E N Ç Ã O ! !");
            alert.setMessage("Confirma a seleção desta VIAGEM?\nNão poderá ser trocada até informar o fim da mesma!");
            alert.setPositiveButton("SIM", (dialog, whichButton) -> {
                Selecionar();
                dialog.dismiss();
            });
            alert.setNegativeButton("NÃO", (dialog, whichButton) -> dialog.dismiss());
            alert.show();
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }

    private void Selecionar() {
        try {
            bd Banco = new bd(this);
            // The city table is joined twice: o for the origin (Nome, UF) and d for the
            // destination, aliased DNome and DUF so the two names don't collide.
            String ret = Api.APILer("SELECT v.*, o.Nome, o.UF, d.Nome AS DNome, d.UF AS DUF FROM dmcteos.viagens v INNER JOIN dmcteos.codmunicipios o ON v.Saida = o.Codigo INNER JOIN dmcteos.codmunicipios d ON v.Chegada = d.Codigo WHERE Id = " + String.valueOf(viasel) + ";");
            if (ret.isEmpty()) {
                if (Api.merro.equals("VAZIO")) {
                    pub.Aviso(this, "Viagem não localizada...");
                } else {
                    pub.Aviso(this, Api.merro);
                }
                return;
            }
            JSONArray jArr = new JSONArray(ret);
            // A non-empty response can still hold an empty array, which is treated as trip not
            // found.
            if (jArr.length() < 1) {
                pub.Aviso(this, "Viagem não localizada...");
                return;
            }
            // Local trip and city tables are cleared only after the server has returned the trip,
            // so a missing trip leaves the previous local data untouched.
            Banco.Executar("DELETE FROM viagem;");
            Banco.Executar("DELETE FROM cidades;");

            viagem VIA = new viagem();

            // Only the first row is used; the query filters by a single Id.
            VIA.viagem = Integer.parseInt(jArr.getJSONObject(0).getString("Id"));
            VIA.datasaida = Funcoes.TextoData(jArr.getJSONObject(0).getString("DataSaida"));
            VIA.dataretorno = Funcoes.TextoData(jArr.getJSONObject(0).getString("DataRetorno"));
            VIA.origem = Integer.parseInt(jArr.getJSONObject(0).getString("Saida"));
            // Kept to default each seat's boarding city further down.
            int idorigem = VIA.origem;
            VIA.destino = Integer.parseInt(jArr.getJSONObject(0).getString("Chegada"));
            VIA.saida = false;
            VIA.retorno = false;

            // If this insert fails, the method returns with the viagem and cidades tables already
            // emptied and pub.viagem still 0.
            if (!VIA.incluir(this)) {
                pub.Aviso(this, "Erro ao gravar viagem: " + pub.gerro);
                return;
            }

            //salva o roteiro no Banco local
            cidades CID = new cidades();
            // Origin is stored with ordem 0 and destination with 999; intermediate route cities
            // below keep the Ordem value sent by the server.
            CID.cidade = VIA.origem;
            CID.nome = jArr.getJSONObject(0).getString("Nome");
            CID.uf = jArr.getJSONObject(0).getString("UF");
            CID.ordem = 0;
            CID.incluir(this);

            CID = new cidades();
            CID.cidade = VIA.destino;
            CID.nome = jArr.getJSONObject(0).getString("DNome");
            CID.uf = jArr.getJSONObject(0).getString("DUF");
            CID.ordem = 999;
            // Unlike the listing, the names here are joined without trimming.
            pub.descviagem = jArr.getJSONObject(0).getString("DNome") + "/" + jArr.getJSONObject(0).getString("DUF");
            CID.incluir(this);

            String retRoteiro = Api.APILer("SELECT r.*,m.Nome,m.UF FROM dmcteos.viagens_roteiro r INNER JOIN dmcteos.codmunicipios m ON r.Cidade = m.Codigo WHERE Viagem = " + String.valueOf(viasel) + ";");
            // An empty result, whether no stops or an API error, is skipped and the local route
            // keeps only origin and destination.
            if (!retRoteiro.isEmpty()) {
                JSONArray jArrr = new JSONArray(retRoteiro);
                for (int ir = 0; ir < jArrr.length(); ir++) {
                    CID = new cidades();
                    CID.cidade = Integer.parseInt(jArrr.getJSONObject(ir).getString("Cidade"));
                    CID.nome = jArrr.getJSONObject(ir).getString("Nome");
                    CID.uf = jArrr.getJSONObject(ir).getString("UF");
                    CID.ordem = Integer.parseInt(jArrr.getJSONObject(ir).getString("Ordem"));
                    CID.incluir(this);
                }
            }

            //salva os lugares!
            Banco.Executar("DELETE FROM lugares;");
            String retLugares = Api.APILer("SELECT * FROM dmcteos.viagens_lugares WHERE Viagem = " + String.valueOf(viasel) + ";");
            if (!retLugares.isEmpty()) {
                JSONArray jArrl = new JSONArray(retLugares);
                for (int il = 0; il < jArrl.length(); il++) {
                    lugares lugar = new lugares();
                    lugar.viagem = Integer.parseInt(jArrl.getJSONObject(il).getString("Viagem"));
                    lugar.poltrona = Integer.parseInt(jArrl.getJSONObject(il).getString("Poltrona"));
                    lugar.tipo = jArrl.getJSONObject(il).getString("Tipo");
                    // Flags arrive as integer strings and any nonzero value means true, e.g. "1"
                    // gives true and "0" gives false.
                    lugar.reservada = Integer.parseInt(jArrl.getJSONObject(il).getString("Reservada")) != 0;
                    lugar.confirmada = Integer.parseInt(jArrl.getJSONObject(il).getString("Confirmada")) != 0;
                    lugar.cliente = Integer.parseInt(jArrl.getJSONObject(il).getString("Cliente"));
                    lugar.faturado = Integer.parseInt(jArrl.getJSONObject(il).getString("Faturado")) != 0;
                    lugar.cortesia = Integer.parseInt(jArrl.getJSONObject(il).getString("Cortesia")) != 0;
                    lugar.bagagem = Integer.parseInt(jArrl.getJSONObject(il).getString("Bagagem")) != 0;
                    lugar.bagagemKg = Double.parseDouble(jArrl.getJSONObject(il).getString("BagagemKg"));
                    lugar.bagagemVol = Integer.parseInt(jArrl.getJSONObject(il).getString("BagagemVol"));
                    lugar.embarque = Integer.parseInt(jArrl.getJSONObject(il).getString("Embarque"));
                    // A boarding city of 0 falls back to the trip origin saved above.
                    if (lugar.embarque == 0) lugar.embarque = idorigem;
                    lugar.local = jArrl.getJSONObject(il).getString("Local");
                    lugar.operador = Integer.parseInt(jArrl.getJSONObject(il).getString("Operador"));
                    // A blank DataHora becomes the current time; the null check after it covers a
                    // value that Funcoes.TextoData returns as null.
                    if (jArrl.getJSONObject(il).getString("DataHora").isBlank()) {
                        lugar.dataHora = new Date();
                    } else {
                        lugar.dataHora = Funcoes.TextoData(jArrl.getJSONObject(il).getString("DataHora"));
                    }
                    if (lugar.dataHora == null) lugar.dataHora = new Date();
                    // Every seat starts as not boarded, whatever the server holds.
                    lugar.embarcou = false;
                    lugar.valor = Double.parseDouble(jArrl.getJSONObject(il).getString("Valor"));

                    lugar.incluir(this);
                }
            }

            Banco.Executar("DELETE FROM clientes;");
            // DISTINCT stores a client once even when they hold several seats on this trip;
            // clients come from the dmjanus schema, not dmcteos.
            String retClientes = Api.APILer("SELECT DISTINCT c.* FROM dmjanus.clientes c INNER JOIN dmcteos.viagens_lugares l ON c.Cliente = l.Cliente WHERE l.Viagem = " + String.valueOf(viasel) + ";");
            if (!retClientes.isEmpty()) {
                JSONArray jArrc = new JSONArray(retClientes);
                for (int ic = 0; ic < jArrc.length(); ic++) {
                    clientes cliente = new clientes();
                    cliente.cliente = Integer.parseInt(jArrc.getJSONObject(ic).getString("Cliente"));
                    cliente.nome = jArrc.getJSONObject(ic).getString("Nome");
                    cliente.cpf = jArrc.getJSONObject(ic).getString("CPFCNPJ");
                    cliente.email = jArrc.getJSONObject(ic).getString("EMail");
                    cliente.telefone1 = jArrc.getJSONObject(ic).getString("Telefone1");
                    cliente.telefone2 = jArrc.getJSONObject(ic).getString("Telefone2");
                    // CEP is parsed as a number, so a non-numeric value throws and stops the
                    // remaining steps with the tables filled so far.
                    cliente.cep = Long.parseLong(jArrc.getJSONObject(ic).getString("CEP"));
                    cliente.endereco = jArrc.getJSONObject(ic).getString("Endereco");
                    cliente.numero = jArrc.getJSONObject(ic).getString("Numero");
                    cliente.complemento = jArrc.getJSONObject(ic).getString("Complemento");
                    cliente.bairro = jArrc.getJSONObject(ic).getString("Bairro");
                    cliente.cidade = jArrc.getJSONObject(ic).getString("Cidade");
                    cliente.estado = jArrc.getJSONObject(ic).getString("UF");

                    cliente.incluir(this);
                }
            }

            // These three local tables are emptied before the selection is recorded.
            Banco.Executar("DELETE FROM pendencias;");
            Banco.Executar("DELETE FROM volumes;");
            Banco.Executar("DELETE FROM movimento;");

            // Set only after every step succeeded; any exception above leaves it at 0.
            pub.viagem = viasel;

            // Closes this screen and returns to the one that opened it.
            finish();

        } catch (Exception e) {
            // An exception aborts the remaining steps; tables already deleted or partly filled
            // stay as they are.
            pub.Aviso(this, e.getMessage());
        }
    }

}
