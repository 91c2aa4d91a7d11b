/*
 * Registers shipment volumes into the shared list pub.lvols and shows them. The dispatcher is
 * picked in AClientes and comes back through pub.despachosel and pub.despachonome, not through the
 * result Intent. Gravar builds a volumes record from the input fields plus the selected client and
 * dispatcher, appends it and calls Montar to rebind the ListView. Tapping a row flips its imprimir
 * flag. The label button passes null to Impressoes.Etiqueta.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.adapters.advolumes;
import br.com.midalix.jviagensapp.classes.volumes;

import java.util.ArrayList;

public class AIncVolume extends AppCompatActivity {

    private EditText edocto,edqtde,edpeso,edvalor,tnome;
    private Button bdespacho,bgravar,betiqueta;
    private ListView lstvols;
    private TextView tdespacho;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ainc_volume);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The dispatcher id is cleared on each open, so a choice from an earlier visit is not
        // written into new volumes unless it is picked again.
        pub.despachosel =0;
        edocto = findViewById(R.id.eIVolsDoc);
        edqtde = findViewById(R.id.eIVolsQtde);
        edpeso = findViewById(R.id.eIVolsPeso);
        edvalor = findViewById(R.id.eIVolsValor);
        lstvols = findViewById(R.id.lIVolsLista);
        tdespacho = findViewById(R.id.tIVolsDespacho);
        tnome = findViewById(R.id.eIVolsDespachante);
        bdespacho = findViewById(R.id.bIVolsDespacho);
        bdespacho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pub.edespacho flag is set before AClientes opens, and the choice is read
                // back from pub on return.
                pub.edespacho=true;
                Intent i = new Intent(AIncVolume.this,AClientes.class);
                startActivityForResult(i,9);
            }
        });
        bgravar=findViewById(R.id.bIVolsGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gravar();
            }
        });
        betiqueta=findViewById(R.id.bIVolsEtiqueta);
        betiqueta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Impressoes.Etiqueta(AIncVolume.this,null);
            }
        });
        Montar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9)
        {
            // The resultCode and data are ignored; the fields change only if the picker left a
            // nonzero despachosel, otherwise they keep their current text.
            if (pub.despachosel != 0) {
                tdespacho.setText(String.valueOf(pub.despachosel));
                tnome.setText(pub.despachonome);
            }
        }
    }

    private void Montar() {
        // With no list yet, the ListView is left without an adapter; Gravar creates the list on
        // the first save.
        if (pub.lvols ==null) return;
        advolumes d =new advolumes(this,R.layout.volume_row, pub.lvols);
        lstvols.setAdapter(d);
        lstvols.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lv, View view, int position, long id) {
                // Toggles the row's print flag, then Montar builds a fresh adapter over the same
                // list so the row shows the new state.
                pub.lvols.get(position).imprimir=!pub.lvols.get(position).imprimir;
                Montar();
            }
        });
    }

    private void Gravar() {
        try {
            if (pub.lvols ==null) pub.lvols = new ArrayList<>();
            volumes c = new volumes();
            // The id is the 1-based position in the list: with 3 volumes already present, the new
            // one gets id 4.
            c.id=pub.lvols.size()+1;
            c.cliente= pub.clientesel;
            c.despachante= pub.despachosel;
            c.docto=edocto.getText().toString();
            // Parsing comes before the add, so a blank or non-numeric quantity, weight or value
            // throws and is reported by the catch, and nothing is appended.
            c.qtde= Integer.parseInt(edqtde.getText().toString());
            c.peso= Double.parseDouble(edpeso.getText().toString());
            c.valor= Double.parseDouble(edvalor.getText().toString());
            c.nomedespachante=tnome.getText().toString();
            // A new volume starts at location 0, "Origem", marked for printing and as new.
            c.codigolocal=0;
            c.localatual="Origem";
            c.imprimir=true;
            c.novo=true;
            pub.lvols.add(c);
            // The inputs are reset only after a successful add; the defaults "0", "0.0" and "0.00"
            // parse cleanly on the next save.
            edocto.setText("");
            edqtde.setText("0");
            edpeso.setText("0.0");
            edvalor.setText("0.00");
            Montar();
        }
        catch (Exception ex)
        {
            pub.Aviso(this, ex.getMessage());
        }
    }
}
