package br.com.midalix.impressoraesc.escpos;

import br.com.midalix.impressoraesc.escpos.connection.bluetooth.BluetoothConnection;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosConnectionException;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosEncodingException;
import br.com.midalix.impressoraesc.escpos.textparser.IPrinterTextParserElement;
import br.com.midalix.impressoraesc.escpos.textparser.PrinterTextParser;
import br.com.midalix.impressoraesc.escpos.textparser.PrinterTextParserColumn;
import br.com.midalix.impressoraesc.escpos.textparser.PrinterTextParserLine;

/**
 * A printer of a given size on a connection, printing formatted text: lines of [L], [C] or [R]
 * columns holding &lt;img&gt; tags.
 */
public class EscPosPrinter extends EscPosPrinterSize
{
	private final EscPosPrinterCommands printer;

	public EscPosPrinter(BluetoothConnection printerConnection, int printerDpi, float printerWidthMM, int printerNbrCharactersPerLine)
	{
		super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);
		this.printer = new EscPosPrinterCommands(printerConnection);
	}

	/**
	 * Prints the text, then feeds the paper past the tear bar.
	 *
	 * @param text Formatted text, lines separated by \n
	 */
	public EscPosPrinter printFormattedText(String text) throws EscPosConnectionException, EscPosEncodingException
	{
		PrinterTextParserLine[] lines = new PrinterTextParser(this).setFormattedText(text).parse();
		this.printer.connect();
		for (PrinterTextParserLine line : lines)
		{
			for (PrinterTextParserColumn column : line.getColumns())
			{
				for (IPrinterTextParserElement element : column.getElements())
				{
					element.print(this.printer);
				}
			}
		}
		this.printer.feedPaper(this.printerDpi / 2);
		return this;
	}

	public void disconnectPrinter()
	{
		this.printer.disconnect();
	}
}
