package br.com.midalix.jviagensapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start example, not a test: Robolectric, the app's host, starts the launcher (APrincipal) and a
 * picture of its screen is written to target/lprincipal.png. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Iniciar {

    @Test
    public void iniciar() throws Exception {
        APrincipal principal = Robolectric.buildActivity(APrincipal.class).setup().get();
        View tela = principal.getWindow().getDecorView();
        Bitmap foto = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(foto));
        try (FileOutputStream png = new FileOutputStream("target/lprincipal.png")) {
            foto.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("JViagens aberto em APrincipal: target/lprincipal.png");
    }
}
