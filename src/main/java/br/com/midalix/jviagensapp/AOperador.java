/*
 * Operator login screen. On open it clears pub.operador and pub.nomeoperador. Logar first looks up
 * the user by login and MD5 of the password through Api.APILer, then checks usu_permissoes for
 * module VIAGEMAPP. The activity finishes, leaving the operator id and name in pub, only when the
 * permission row has a nonzero Acessa.
 */
package br.com.midalix.jviagensapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;

public class AOperador extends AppCompatActivity {

	private EditText elogin, esenha;
	private Button blogar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loperador);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		pub.operador = 0;
		pub.nomeoperador = "";

		elogin = findViewById(R.id.eSOperLogin);
		esenha = findViewById(R.id.eSOperSenha);

		blogar = findViewById(R.id.bSOperLogar);
		blogar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logar();
			}
		});
	}

	// Escapes text placed inside a quoted SQL literal
	private static String Escapar(String texto) {
		// Backslashes are doubled and single quotes doubled, so a\b becomes a\\b and it's becomes
		// it''s inside the quoted literal.
		return texto.replace("\\", "\\\\").replace("'", "''");
	}

	private void Logar() {
		try {
			String s = Api.APILer("SELECT * FROM dmjanus.usuarios WHERE ((Login = '"+Escapar(elogin.getText().toString().trim())+"') AND (Senha = MD5('"+Escapar(esenha.getText().toString().trim())+"')));");
			// An empty reply means either an error or no rows; when Api.merro is not the "VAZIO"
			// marker, its text is shown as the error.
			if (s.isEmpty()) {
				if (Api.merro != "VAZIO") {
					pub.Aviso(this, Api.merro);
				} else {
					pub.Aviso(this, "Login ou Senha incorretos");
				}
				return;
			}
			JSONArray l = new JSONArray(s);
			// A non-empty reply can still be an empty JSON array, which also counts as wrong
			// credentials.
			if (l.length() == 0) {
				pub.Aviso(this, "Login ou Senha incorretos");
				return;
			}
			// Only the first matching row is used, and Usuario arrives as text that is parsed to
			// int.
			pub.operador = Integer.parseInt(l.getJSONObject(0).getString("Usuario"));
			pub.nomeoperador = l.getJSONObject(0).getString("Nome");
			s = Api.APILer("SELECT * FROM usu_permissoes WHERE ((Usuario = " + String.valueOf(pub.operador) + ") AND (Modulo = 'VIAGEMAPP'));");
			if (s.isEmpty()) {
				// From here on the operator was already set, so each refusal resets it before
				// returning.
				pub.operador = 0;
				pub.nomeoperador = "";
				if (Api.merro != "VAZIO") {
					pub.Aviso(this, Api.merro);
				} else {
					pub.Aviso(this, "Login não pode acessar este módulo!!!");
				}
				return;
			}
			l = new JSONArray(s);
			if (l.length() == 0) {
				pub.operador = 0;
				pub.nomeoperador = "";
				pub.Aviso(this, "Login não pode acessar este módulo!!!");
				return;
			}
			// Access is granted only when Acessa on the first permission row parses to nonzero.
			if (Integer.parseInt(l.getJSONObject(0).getString("Acessa")) == 0) {
				pub.operador = 0;
				pub.nomeoperador = "";
				pub.Aviso(this, "Login não pode acessar este módulo!!!");
				return;
			}
			finish();
		}
		catch (Exception ex)
		{
			pub.Aviso(this, ex.getMessage());
		}
	}
}
