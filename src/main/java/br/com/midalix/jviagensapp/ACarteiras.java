/*
 * Activity that only locks the screen to portrait and shows the lcarteiras layout; it declares a
 * ListView and a list of carteiras as fields, but onCreate assigns neither.
 */
package br.com.midalix.jviagensapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jviagensapp.classes.carteiras;

import java.util.ArrayList;

public class ACarteiras extends AppCompatActivity {

    private ListView lista;
    private ArrayList<carteiras> lcarts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lcarteiras);
    }
}
