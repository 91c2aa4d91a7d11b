package br.com.midalix.impressoraesc.escpos.textparser;

import br.com.midalix.impressoraesc.escpos.EscPosPrinterCommands;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosConnectionException;
import br.com.midalix.impressoraesc.escpos.exceptions.EscPosEncodingException;

/**
 * One printable piece of a column.
 */
public interface IPrinterTextParserElement
{
	/**
	 * @return Width of the element in characters of the printer
	 */
	int length() throws EscPosEncodingException;

	IPrinterTextParserElement print(EscPosPrinterCommands printerSocket) throws EscPosConnectionException, EscPosEncodingException;
}
