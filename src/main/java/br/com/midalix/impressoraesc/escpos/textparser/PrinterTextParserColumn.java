package br.com.midalix.impressoraesc.escpos.textparser;

import java.util.ArrayList;

import br.com.midalix.impressoraesc.escpos.exceptions.EscPosEncodingException;

/**
 * One column of a line: its alignment ([L], [C] or [R]; left when none is given) and the
 * &lt;img&gt;hexadecimal&lt;/img&gt; tags it holds. Nothing else is printable here.
 */
public class PrinterTextParserColumn
{
	private final PrinterTextParserLine line;
	private final ArrayList<IPrinterTextParserElement> elements = new ArrayList<>();

	public PrinterTextParserColumn(PrinterTextParserLine line, String textColumn) throws EscPosEncodingException
	{
		this.line = line;
		String alignment = "L";
		if (textColumn.matches("^\\[[LCR]\\][\\s\\S]*"))
		{
			alignment = textColumn.substring(1, 2);
			textColumn = textColumn.substring(3);
		}

		String rest = textColumn.trim();
		while (!rest.isEmpty())
		{
			PrinterTextParserTag open = tagAtStart(rest);
			if (open == null || open.isCloseTag() || !open.getTagName().equals("img"))
			{
				throw new EscPosEncodingException("Só imagens podem ser impressas: " + rest);
			}
			rest = rest.substring(open.getLength());
			int closeStart = rest.indexOf('<');
			PrinterTextParserTag close = closeStart == -1 ? null : tagAtStart(rest.substring(closeStart));
			if (close == null || !close.isCloseTag() || !close.getTagName().equals("img"))
			{
				throw new EscPosEncodingException("Tag <img> sem </img>");
			}
			this.elements.add(new PrinterTextParserImg(this, alignment, rest.substring(0, closeStart).trim()));
			rest = rest.substring(closeStart + close.getLength()).trim();
		}
	}

	/**
	 * @return The tag the text starts with, or null when it starts with none
	 */
	private static PrinterTextParserTag tagAtStart(String text)
	{
		int end = text.indexOf('>');
		return text.startsWith("<") && end != -1 ? new PrinterTextParserTag(text.substring(0, end + 1)) : null;
	}

	public PrinterTextParserLine getLine()
	{
		return this.line;
	}

	public ArrayList<IPrinterTextParserElement> getElements()
	{
		return this.elements;
	}
}
