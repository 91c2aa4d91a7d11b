package br.com.midalix.impressoraesc.escpos.exceptions;

/**
 * The printer could not be reached, or a write to it failed.
 */
public class EscPosConnectionException extends Exception
{
	public EscPosConnectionException(String message)
	{
		super(message);
	}
}
