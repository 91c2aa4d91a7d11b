package br.com.midalix.impressoraesc.escpos.textparser;

import br.com.midalix.impressoraesc.escpos.exceptions.EscPosEncodingException;

/**
 * One line of formatted text: a column starts at each [L], [C] or [R].
 */
public class PrinterTextParserLine
{
	private final PrinterTextParser textParser;
	private final PrinterTextParserColumn[] columns;

	public PrinterTextParserLine(PrinterTextParser textParser, String textLine) throws EscPosEncodingException
	{
		this.textParser = textParser;
		String[] texts = textLine.split("(?=\\[[LCR]\\])");
		this.columns = new PrinterTextParserColumn[texts.length];
		for (int i = 0; i < texts.length; i++)
		{
			this.columns[i] = new PrinterTextParserColumn(this, texts[i]);
		}
	}

	public PrinterTextParser getTextParser()
	{
		return this.textParser;
	}

	public PrinterTextParserColumn[] getColumns()
	{
		return this.columns;
	}
}
