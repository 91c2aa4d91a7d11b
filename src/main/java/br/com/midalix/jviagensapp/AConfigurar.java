/*
 * Settings screen that pairs an operator (driver) with a trip. On open, LerDados loads any saved
 * config into the shared pub fields and the text views. The two buttons open AOperador (request 9)
 * and ASelViagem (request 19); those screens leave their choice in pub, and onActivityResult
 * copies it onto the screen. Gravar replaces the stored config with the current pub values and
 * closes the screen on success.
 */
package br.com.midalix.jviagensapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.classes.config;

public class AConfigurar extends AppCompatActivity {

    private Button bmotorista;
    private Button bviagem;
    private Button bgravar;
    private TextView toperador;
    private TextView tnomeoper;
    private TextView tviagem;
    private TextView tdescviagem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lconfigurar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Definição dos objetos da tela
        toperador = findViewById(R.id.tCfgMotorista);
        tnomeoper = findViewById(R.id.tCfgNome);
        tviagem = findViewById(R.id.tCfgViagem);
        tdescviagem = findViewById(R.id.tCfgDestino);

        bmotorista = findViewById(R.id.bCfgMotorista);
        bmotorista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AConfigurar.this, AOperador.class);
                startActivityForResult(it, 9);
            }
        });
        bviagem = findViewById(R.id.bCfgViagem);
        bviagem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AConfigurar.this, ASelViagem.class);
                startActivityForResult(it, 19);
            }
        });

        bgravar = findViewById(R.id.bCfgGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gravar();
            }
        });

        LerDados();
    }

    // Retorno das telas de operador e viagem
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes 9 and 19 must match those passed to startActivityForResult above. The
        // result code is not checked; the values are read straight from pub.
        if (requestCode == 9){
            toperador.setText(String.valueOf(pub.operador));
            tnomeoper.setText(pub.nomeoperador);
        }
        else if (requestCode == 19){
            // A trip id of 0 means nothing was chosen. The description is cleared, but the trip
            // labels keep their previous text.
            if (pub.viagem == 0) {
                pub.descviagem = "";
            }else {
                tviagem.setText(String.valueOf(pub.viagem));
                tdescviagem.setText(pub.descviagem);
            }
        }
    }

    private void LerDados(){
        try{
            config cfg = new config();
            // Only when a saved config is found are pub and the labels filled. The trip
            // description label is not set here.
            if (cfg.ler(this)){
                pub.operador = cfg.operador;
                pub.nomeoperador = cfg.nome;
                pub.viagem = cfg.viagem;
                toperador.setText(String.valueOf(pub.operador));
                tnomeoper.setText(pub.nomeoperador);
                tviagem.setText(String.valueOf(pub.viagem));
            }
        }catch(Exception e){
            pub.Aviso(this, e.getMessage());
        }
    }


    private void Gravar(){
        try{
            // Nothing is saved unless both an operator and a trip are set. In that case the method
            // returns without a message and the screen stays open.
            if ((pub.operador == 0) || (pub.viagem == 0)) return;

            // Limpar configurações
            bd bdados = new bd(this);
            // Every config row is deleted before the insert, so only the settings written below
            // remain.
            bdados.Executar("DELETE FROM config;");

            // Gravar novas configurações
            boolean erro = false;
            config cfg = new config();
            cfg.operador = pub.operador;
            cfg.nome = pub.nomeoperador;
            cfg.viagem = pub.viagem;
            if (! cfg.incluir(this)){
                erro = true;
            }

            if (erro){
                // pub.gerro holds the error detail left by the failed cfg.incluir call.
                pub.Aviso(this, "Erro ao gravar configurações: " + pub.gerro);
            }else{
                finish();
            }

        }catch(Exception e){
            pub.Aviso(this, e.getMessage());
        }
    }

}
