/*
 * Each test starts with the Bluetooth permission granted and pub reset. impressoraPareada pairs
 * one shadow device and drains its socket sink on a daemon thread into a buffer that is shared
 * under a lock. The tests add a volume in AIncVolume and press Etiqueta. The first polls the
 * buffer and parses the GS v 0 raster images with imagens, then counts their set dots with pontos.
 * The second counts dark pixels of Impressoes.etiqueta with tinta. The third checks the notice
 * shown when nothing is paired.
 */
package br.com.midalix.jviagensapp;

import static br.com.midalix.jviagensapp.Telas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** One label a unit of each marked volume, printed as GS v 0 images over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImpressoesTest {

    private BluetoothAdapter adaptador;

    @Before
    public void prepararBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Context contexto = RuntimeEnvironment.getApplication();
        adaptador = ((BluetoothManager) contexto.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // pub fields are static, so values left by an earlier test are cleared here.
        pub.selectedDevice = null;
        pub.lvols = null;
        pub.clientesel = 101;
    }

    /**
     * Through incluirVolume, the volume gets weight 2.5 and value 15. The quantity decides how
     * many labels the first test expects.
     */
    private static AIncVolume volumeParaImprimir(String quantidade) {
        AIncVolume tela = abrir(AIncVolume.class);
        incluirVolume(tela, "NF-3001", quantidade);
        return tela;
    }

    /** Pairs the printer and collects, on another thread, what the app sends to it. */
    private ByteArrayOutputStream impressoraPareada() throws Exception {
        BluetoothDevice impressora = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // The bonded set holds only this device.
        shadowOf(adaptador).setBondedDevices(Set.of(impressora));
        InputStream recebido = shadowOf(impressora.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // read blocks, so the drain runs off the test thread. It writes under the buffer's lock
        // because the test snapshots the same buffer while polling.
        Thread leitor = new Thread(() -> {
            byte[] pedaco = new byte[8192];
            try {
                for (int n; (n = recebido.read(pedaco)) != -1; ) {
                    synchronized (bytes) { bytes.write(pedaco, 0, n); }
                }
            } catch (Exception fim) {
                // the test is over
            }
        });
        // Daemon, so a read still blocked after the test cannot keep the JVM running.
        leitor.setDaemon(true);
        leitor.start();
        return bytes;
    }

    /** The GS v 0 images in what the printer received: {widthBytes, height, offset of the dots}. */
    private static ArrayList<int[]> imagens(byte[] b) {
        ArrayList<int[]> achadas = new ArrayList<>();
        // i + 8 <= length keeps the eight header bytes readable. Byte i+3 is not read. Width in
        // bytes and height are little-endian: 72,0 gives 72, and 0xC8,0x01 gives 200 + 256 = 456.
        for (int i = 0; i + 8 <= b.length; i++) {
            if (b[i] == 0x1D && b[i + 1] == 0x76 && b[i + 2] == 0x30) {
                int largura = (b[i + 4] & 0xFF) + (b[i + 5] & 0xFF) * 256, altura = (b[i + 6] & 0xFF) + (b[i + 7] & 0xFF) * 256;
                // An image not yet fully received ends the scan, so the poll loop waits for more
                // bytes.
                if (i + 8 + largura * altura > b.length) break;
                achadas.add(new int[]{largura, altura, i + 8});
                // Together with the loop's i++, this skips the 8 header bytes plus width*height
                // data bytes.
                i += 7 + largura * altura;
            }
        }
        return achadas;
    }

    private static int pontos(byte[] b, int[] img, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++)
                if ((b[img[2] + y * img[0] + x / 8] & (0x80 >> (x % 8))) != 0) n++;
        return n;
    }

    /** Pixels darker than mid-grey in the label drawn last, inside x0..x1, y0..y1. */
    private static int tinta(int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++)
                if (Color.red(Impressoes.etiqueta.getPixel(x, y)) < 128) n++;
        return n;
    }

    @Test
    public void imprimeUmaEtiquetaPorVolumeNaImpressoraPareada() throws Exception {
        ByteArrayOutputStream bytes = impressoraPareada();
        AIncVolume tela = volumeParaImprimir("2");
        clicar(tela, R.id.bIVolsEtiqueta);

        byte[] b = new byte[0];
        // Polls every 20 ms, for at most 10 seconds, until two complete images have arrived. Each
        // snapshot is copied under the buffer's lock.
        for (long fim = System.currentTimeMillis() + 10000; System.currentTimeMillis() < fim && imagens(b).size() < 2; Thread.sleep(20)) {
            synchronized (bytes) { b = bytes.toByteArray(); }
        }
        assertEquals(null, aviso());
        ArrayList<int[]> etiquetas = imagens(b);
        assertEquals(2, etiquetas.size());
        for (int[] img : etiquetas) {
            // 72 bytes per row is 576 dots wide.
            assertEquals(72, img[0]);
            assertEquals(456, img[1]);
            // area is 576 × 456 = 262,656 dots, so the set dots must be more than 2,626 (1%) and
            // fewer than 65,664 (25%).
            int area = 72 * 8 * 456, pretos = pontos(b, img, 0, 0, 576, 456);
            assertTrue("etiqueta em branco ou toda preta: " + pretos, pretos > area / 100 && pretos < area / 4);
            // frame: the top line of the boxes, and the line between the upper and lower boxes
            assertTrue(pontos(b, img, 0, 0, 576, 2) > 500);
            assertTrue(pontos(b, img, 0, 137, 576, 141) > 500);
            // text: the client's name under DESTINATARIO, which leaves white between the letters
            int nome = pontos(b, img, 8, 164, 150, 184);
            // The box is 142 × 20 = 2,840 dots, so fewer than 1,420 set dots means at most half
            // the box is inked.
            assertTrue("nome do cliente: " + nome, nome > 50 && nome < 142 * 20 / 2);
        }
    }

    @Test
    public void etiquetaTrazONumeroDaNotaEACidadeDoDespachante() throws Exception {
        impressoraPareada();
        AIncVolume tela = abrir(AIncVolume.class);
        procurarCliente(tela, R.id.bIVolsDespacho, "Despachos", "Despachos Expresso Ltda");
        // an invoice's access key: its number is the nine digits from the 26th, 000012345
        incluirVolume(tela, "35261212345678000190550010000123451000012345", "1");
        clicar(tela, R.id.bIVolsEtiqueta);
        assertEquals(null, aviso());

        Paint fino = new Paint();
        fino.setTextSize(18);
        // Assumes the number is drawn from x = 10 at text size 18: this gives the x where the
        // eighth digit ends.
        int fimOitoDigitos = 10 + (int) Math.ceil(fino.measureText("00001234"));
        // Ink past the eighth digit, up to x = 138, shows that all nine digits are printed.
        assertTrue("nono dígito do número", tinta(fimOitoDigitos + 2, 104, 138, 124) > 0);
        // Destino: the dispatcher's city, São Paulo
        assertTrue("cidade de destino", tinta(240, 66, 418, 90) > 20);
    }

    @Test
    public void semImpressoraPareadaAvisa() {
        // impressoraPareada is not called, so no device is paired.
        shadowOf(adaptador).setBondedDevices(Set.of());
        AIncVolume tela = volumeParaImprimir("1");
        clicar(tela, R.id.bIVolsEtiqueta);
        assertEquals("Nenhuma impressora Bluetooth pareada!", aviso());
    }
}
