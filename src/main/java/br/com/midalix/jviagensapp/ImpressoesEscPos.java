package br.com.midalix.jviagensapp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import br.com.midalix.impressoraesc.escpos.EscPosPrinter;
import br.com.midalix.impressoraesc.escpos.connection.bluetooth.BluetoothConnection;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosConnectionException;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosEncodingException;
import br.com.midalix.impressoraesc.escpos.textparser.PrinterTextParserImg;

import java.util.Set;

/**
 * Prints Impressoes.etiqueta on the label printer (ESC/POS over Bluetooth, 80 mm paper).
 */
public class ImpressoesEscPos
{

    /**
     * Prints the label on pub.selectedDevice. While that is null, the first paired device becomes
     * it, and its connection stays open for the next labels; a failed print closes it.
     */
    public void imprimirBluetooth(Context context) throws EscPosConnectionException, EscPosEncodingException
    {
        if (pub.selectedDevice == null) {
            BluetoothAdapter adaptador = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            Set<BluetoothDevice> pareados = (adaptador == null) ? null : adaptador.getBondedDevices();
            if (pareados == null || pareados.isEmpty()) {
                throw new EscPosConnectionException("Nenhuma impressora Bluetooth pareada!");
            }
            pub.selectedDevice = new BluetoothConnection(pareados.iterator().next());
        }

        EscPosPrinter impressora = new EscPosPrinter(pub.selectedDevice, 203, 72f, 48);
        try {
            impressora.printFormattedText("[C]<img>" + PrinterTextParserImg.bitmapToHexadecimalString(impressora, Impressoes.etiqueta) + "</img>");
        } catch (EscPosConnectionException e) {
            impressora.disconnectPrinter();
            throw e;
        }
    }

}
