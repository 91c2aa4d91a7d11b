/*
 * Shows the lincluircliente layout locked to portrait; it adds no listeners and reads or writes no
 * shared state.
 */
package br.com.midalix.jviagensapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AIncluirCliente extends AppCompatActivity {

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.lincluircliente);
  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

 }
}
