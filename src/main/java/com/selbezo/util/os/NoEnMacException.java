/*
 * Checked exception with the four usual Exception constructors, each passing its arguments
 * straight to the superclass.
 */
package com.selbezo.util.os;

public class NoEnMacException extends Exception {

	public NoEnMacException ()
	{
		super();
	}
	
	public NoEnMacException(String message)
	{
		super(message);
	}

	public NoEnMacException(String message, Throwable t)
	{
		super(message, t);
	}
	public NoEnMacException(Throwable t)
	{
		super(t);
	}

}
