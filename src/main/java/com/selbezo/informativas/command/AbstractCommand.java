package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

/**
 * Base for the view commands: data is fixed at construction, and subclasses report outcome through
 * resul or excep.
 */
public abstract class AbstractCommand {
  public Object resul;
  public Exception excep;
  protected final Object data;
  private boolean mostrarWAIT;

 /**
 * Costructor por defecto del Command.
 */
  public AbstractCommand() {
    this(null);
  }

  /**
   * Costructor para el Command de p&aacute;metro de entrada el data.
   *
   * @param data Objeto de datos para el Command.
   */
  public AbstractCommand(Object data) {
    this.data = data;
  }

  /**
   * M&eacute;todo abstracto del Command, donde se ejecutar&aacute; el
   * comando gen&eacute;rico.
   */
  public abstract void ejecutar(IFramePlataforma iframe);

  /**
   * M&eacute;todo para obtener el resultado.
   *
   * @return Objeto conteniendo el resultado del Command
   */
  public Object getResult() throws CommandException {
    // A result takes priority over a stored exception, so setting both hides the exception.
    if (resul != null)
      return resul;
    else if (excep != null)
      throw new CommandException(excep);
    // Null here means either no result or a null result; callers cannot tell the two apart.
    return null;
  }

  public boolean isMostrarWAIT() {
  	return mostrarWAIT;
  }

  /**
   * Only subclasses may request the wait indicator; it defaults to false.
   */
  protected void setMostrarWAIT(boolean value ) {
	mostrarWAIT = value;
  }

}
