package br.com.midalix.impressoraesc.escpos.textparser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import br.com.midalix.impressoraesc.escpos.EscPosPrinter;
import br.com.midalix.impressoraesc.escpos.EscPosPrinterCommands;
import br.com.midalix.impressoraesc.escpos.EscPosPrinterSize;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosConnectionException;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosEncodingException;

public class PrinterTextParserImg implements IPrinterTextParserElement
{
	private int length;
	private byte[] image;

	/**
	 * Convert a {@link Drawable} to an hexadecimal string (for {@link PrinterTextParserImg})
	 *
	 * @param printer  Printer size settings
	 * @param drawable Image to print
	 * @return Returns the hexadecimal string of the image, or an empty string if the drawable is not a bitmap
	 */
	@NonNull
	public static String bitmapToHexadecimalString(EscPosPrinterSize printer, Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable)
		{
			return bitmapToHexadecimalString(printer, ((BitmapDrawable) drawable));
		}
		return "";
	}

	/**
	 * Convert a {@link Drawable} to an hexadecimal string (for {@link PrinterTextParserImg})
	 *
	 * @param printer    Printer size settings
	 * @param drawable   Image to print
	 * @param compressed If true, use the compressed mode to generate
	 * @return Returns the hexadecimal string of the image, or an empty string if the drawable is not a bitmap
	 */
	@NonNull
	public static String bitmapToHexadecimalString(EscPosPrinterSize printer, Drawable drawable, boolean compressed)
	{
		if (drawable instanceof BitmapDrawable)
		{
			return bitmapToHexadecimalString(printer, ((BitmapDrawable) drawable), compressed);
		}
		return "";
	}

	/**
	 * Convert a {@link BitmapDrawable} to an hexadecimal string (for {@link PrinterTextParserImg})
	 *
	 * @param printer  Printer size settings
	 * @param drawable Image to print
	 * @return Returns the hexadecimal string of the image
	 */
	@NonNull
	public static String bitmapToHexadecimalString(EscPosPrinterSize printer, BitmapDrawable drawable)
	{
		return bitmapToHexadecimalString(printer, drawable.getBitmap());
	}

	/**
	 * Convert a {@link BitmapDrawable} to an hexadecimal string (for {@link PrinterTextParserImg})
	 *
	 * @param printer    Printer size settings
	 * @param drawable   Image to print
	 * @param compressed If true, use the compressed mode to generate
	 * @return Returns the hexadecimal string of the image
	 */
	@NonNull
	public static String bitmapToHexadecimalString(EscPosPrinterSize printer, BitmapDrawable drawable, boolean compressed)
	{
		return bitmapToHexadecimalString(printer, drawable.getBitmap(), compressed);
	}

	/**
	 * Convert a {@link Bitmap} to an hexadecimal string (for {@link PrinterTextParserImg})
	 *
	 * @param printer Printer size settings
	 * @param bitmap  Image to print
	 * @return Returns the hexadecimal string of the image
	 */
	@NonNull
	public static String bitmapToHexadecimalString(EscPosPrinterSize printer, Bitmap bitmap)
	{
		return bitmapToHexadecimalString(printer, bitmap, true);
	}

	/**
	 * Convert a {@link Bitmap} to an hexadecimal string (for {@link PrinterTextParserImg})
	 *
	 * @param printer    Printer size settings
	 * @param bitmap     Image to print
	 * @param compressed If true, use the compressed mode to generate
	 * @return Returns the hexadecimal string of the image
	 */
	@NonNull
	public static String bitmapToHexadecimalString(EscPosPrinterSize printer, Bitmap bitmap, boolean compressed)
	{
		return bytesToHexadecimalString(printer.bitmapToBytes(bitmap, compressed));
	}

	/**
	 * Convert a bytes array to an hexadecimal string (for {@link PrinterTextParserImg})
	 *
	 * @param bytes Bytes array to convert
	 * @return Returns the hexadecimal string of the byte
	 */
	@NonNull
	public static String bytesToHexadecimalString(byte[] bytes)
	{
		StringBuilder data = new StringBuilder();
		for (byte b : bytes)
		{
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1)
			{
				data.append("0");
			}
			data.append(hex);
		}
		return data.toString();
	}

	/**
	 * Convert an hexadecimal string to bytes array (for {@link PrinterTextParserImg}).
	 *
	 * @param hexadecimal String to convert
	 * @return Returns the byte array
	 * @throws NumberFormatException on error
	 */
	@NonNull
	public static byte[] hexadecimalStringToBytes(String hexadecimal) throws NumberFormatException
	{
		byte[] bytes = new byte[hexadecimal.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			int index = i * 2;
			bytes[i] = (byte) Integer.parseInt(hexadecimal.substring(index, index + 2), 16);
		}
		return bytes;
	}

	/**
	 * Create a printable image.
	 *
	 * @param column      Column containing this line
	 * @param alignment   Image alignment (C=center, R=right, L=left)
	 * @param hexadecimal hexadecimal image data
	 */
	public PrinterTextParserImg(PrinterTextParserColumn column, @NonNull String alignment, String hexadecimal)
	{
		this(column, alignment, hexadecimalStringToBytes(hexadecimal));
	}

	/**
	 * Create a printable image.
	 *
	 * @param column    Column containing this line
	 * @param alignment Image alignment (C=center, R=right, L=left)
	 * @param initImage GS v 0 command for the image
	 */
	public PrinterTextParserImg(PrinterTextParserColumn column, @NonNull String alignment, byte[] initImage)
	{
		EscPosPrinter printer = column.getLine().getTextParser().getPrinter();

		// Retrieve GS v 0 settings
		int imageWidthBytes = (initImage[4] & 0xFF) + (initImage[5] & 0xFF) * 256;// nL + nH * 256
		int imageHeightLines = (initImage[6] & 0xFF) + (initImage[7] & 0xFF) * 256;// pL + pH * 256

		// Image alignment
		int deltaPrinterWidth = (int) Math.floor((printer.getPrinterWidthPx() - (imageWidthBytes * 8)) / 8f);
		switch (alignment)
		{
			case "C":
				deltaPrinterWidth = Math.round(deltaPrinterWidth / 2f);
				break;
			case "R":
				break;
			default:
				deltaPrinterWidth = 0;
				break;
		}

		if (deltaPrinterWidth > 0)
		{
			int alignedImageWidthBytes = imageWidthBytes + deltaPrinterWidth;
			byte[] alignedImage = EscPosPrinterCommands.initGSv0Command(alignedImageWidthBytes, imageHeightLines);
			for (int y = 0; y < imageHeightLines; y++)
			{
				System.arraycopy(
					initImage,
					(8 + imageWidthBytes * y),
					alignedImage,
					(8 + alignedImageWidthBytes * y + deltaPrinterWidth),
					imageWidthBytes
				);
			}
			initImage = alignedImage;
		}

		this.length = (int) Math.ceil((imageWidthBytes * 8f) / printer.getPrinterCharSizeWidthPx());
		this.image = initImage;
	}

	@Override
	public int length() throws EscPosEncodingException
	{
		return this.length;
	}

	@Override
	public PrinterTextParserImg print(EscPosPrinterCommands printerSocket) throws EscPosConnectionException
	{
		printerSocket.printImage(this.image);

		return this;
	}
}
