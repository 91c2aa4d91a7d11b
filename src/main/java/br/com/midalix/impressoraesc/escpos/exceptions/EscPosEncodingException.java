package br.com.midalix.impressoraesc.escpos.exceptions;

/**
 * The formatted text holds something the printer commands cannot express.
 */
public class EscPosEncodingException extends Exception
{
	public EscPosEncodingException(String message)
	{
		super(message);
	}
}
