package br.com.midalix.impressoraesc.escpos.textparser;

import br.com.midalix.impressoraesc.escpos.EscPosPrinter;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosEncodingException;

/**
 * Splits formatted text into lines for a printer.
 */
public class PrinterTextParser
{
	private final EscPosPrinter printer;
	private String text = "";

	public PrinterTextParser(EscPosPrinter printer)
	{
		this.printer = printer;
	}

	public EscPosPrinter getPrinter()
	{
		return this.printer;
	}

	public PrinterTextParser setFormattedText(String text)
	{
		this.text = text;
		return this;
	}

	public PrinterTextParserLine[] parse() throws EscPosEncodingException
	{
		String[] texts = this.text.split("\n");
		PrinterTextParserLine[] lines = new PrinterTextParserLine[texts.length];
		for (int i = 0; i < texts.length; i++)
		{
			lines[i] = new PrinterTextParserLine(this, texts[i]);
		}
		return lines;
	}
}
