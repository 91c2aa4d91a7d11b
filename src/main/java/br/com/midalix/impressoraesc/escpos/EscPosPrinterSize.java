package br.com.midalix.impressoraesc.escpos;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The printable area of a printer: its resolution, the width it prints and how many characters
 * fit on a line.
 */
public class EscPosPrinterSize
{
	protected final int printerDpi;
	protected final float printerWidthMM;
	protected final int printerNbrCharactersPerLine;

	public EscPosPrinterSize(int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine)
	{
		this.printerDpi = printerDpi;
		this.printerWidthMM = printerWidthMM;
		this.printerNbrCharactersPerLine = printerNbrCharactersPerLine;
	}

	/**
	 * @return Printable width in dots
	 */
	public int getPrinterWidthPx()
	{
		return Math.round(this.printerWidthMM * this.printerDpi / 25.4f);
	}

	/**
	 * @return Width of one character in dots
	 */
	public int getPrinterCharSizeWidthPx()
	{
		return this.getPrinterWidthPx() / this.printerNbrCharactersPerLine;
	}

	/**
	 * Turns a bitmap into a GS v 0 raster command, one bit a dot: a dot where the pixel is darker
	 * than middle grey, none where it is lighter or transparent. An image wider than the printer
	 * is scaled down to the printer's width first.
	 *
	 * @param bitmap     Image to print
	 * @param compressed GS v 0 has no compressed form: both values give the same raster
	 * @return The GS v 0 command with the image's dots
	 */
	public byte[] bitmapToBytes(Bitmap bitmap, boolean compressed)
	{
		int maxWidth = this.getPrinterWidthPx();
		if (bitmap.getWidth() > maxWidth)
		{
			int height = Math.round((float) bitmap.getHeight() * maxWidth / bitmap.getWidth());
			bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
		}

		int width = bitmap.getWidth(), height = bitmap.getHeight(), widthBytes = (width + 7) / 8;
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		byte[] command = EscPosPrinterCommands.initGSv0Command(widthBytes, height);
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int pixel = pixels[y * width + x];
				int grey = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
				if (Color.alpha(pixel) > 127 && grey < 128)
				{
					command[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return command;
	}
}
