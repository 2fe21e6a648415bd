package com.selbezo.informativas.command;

public class CommandException
    extends Exception
{

  /**
   * Constructor por defecto de la excepci&oacute;n.
   *
   * @param e Causa de la excepci&oacute;n.
   */
  public CommandException(Throwable e) {
    // Wraps the exception recorded by a command so getResult can rethrow it as a checked
    // exception.
    super(e);
  }
}
