package br.com.midalix.impressoraesc.escpos;

import br.com.midalix.impressoraesc.escpos.connection.bluetooth.BluetoothConnection;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosConnectionException;

/**
 * The ESC/POS commands a print is made of, written to the printer's connection.
 */
public class EscPosPrinterCommands
{
	private static final byte ESC = 0x1B, GS = 0x1D;

	private final BluetoothConnection printerConnection;

	/**
	 * The GS v 0 command for a raster image, all dots blank: GS v 0 m xL xH yL yH, then the
	 * image, one bit a dot, row after row.
	 *
	 * @param bytesByLine  Width of the image in bytes (8 dots a byte)
	 * @param bitmapHeight Height of the image in dots
	 * @return The command, 8 bytes of header then bytesByLine * bitmapHeight bytes of image
	 */
	public static byte[] initGSv0Command(int bytesByLine, int bitmapHeight)
	{
		byte[] command = new byte[8 + bytesByLine * bitmapHeight];
		command[0] = GS;
		command[1] = 0x76;
		command[2] = 0x30;
		command[3] = 0x00;
		command[4] = (byte) (bytesByLine & 0xFF);
		command[5] = (byte) ((bytesByLine >> 8) & 0xFF);
		command[6] = (byte) (bitmapHeight & 0xFF);
		command[7] = (byte) ((bitmapHeight >> 8) & 0xFF);
		return command;
	}

	public EscPosPrinterCommands(BluetoothConnection printerConnection)
	{
		this.printerConnection = printerConnection;
	}

	/**
	 * Opens the connection and resets the printer (ESC @).
	 */
	public EscPosPrinterCommands connect() throws EscPosConnectionException
	{
		this.printerConnection.connect();
		this.printerConnection.write(new byte[]{ESC, 0x40});
		return this;
	}

	public EscPosPrinterCommands printImage(byte[] image)
	{
		this.printerConnection.write(image);
		return this;
	}

	/**
	 * Feeds the paper by a number of dots (ESC J n, at most 255 a command) and sends all that
	 * was written to the printer.
	 */
	public EscPosPrinterCommands feedPaper(int dots) throws EscPosConnectionException
	{
		for (; dots > 0; dots -= 255)
		{
			this.printerConnection.write(new byte[]{ESC, 0x4A, (byte) Math.min(dots, 255)});
		}
		this.printerConnection.send();
		return this;
	}

	public void disconnect()
	{
		this.printerConnection.disconnect();
	}
}
