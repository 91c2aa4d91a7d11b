package br.com.midalix.jviagensapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.classes.config;

public class APrincipal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lprincipal);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // As telas chamam o servidor na thread principal
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        // Configuração gravada
        try {
            config cfg = new config();
            if (cfg.ler(this)) {
                pub.operador = cfg.operador;
                pub.nomeoperador = cfg.nome;
                pub.viagem = cfg.viagem;
            }
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }

        Abrir(R.id.bPrincConfigurar, AConfigurar.class);
        Abrir(R.id.bPrincPassageiros, APassageiros.class);
        Abrir(R.id.bPrincVolumes, AVolumes.class);
        Abrir(R.id.bPrincCarteiras, ACarteiras.class);
        Abrir(R.id.bPrincPagamentos, APagamentos.class);
    }

    private void Abrir(int botao, Class<?> tela) {
        findViewById(botao).setOnClickListener(view -> startActivity(new Intent(APrincipal.this, tela)));
    }
}
