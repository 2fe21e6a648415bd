/*
 * Checked exception for task-runner failures, such as having no task list; constructors forward
 * message and cause to Exception.
 */
package com.selbezo.informativas.tareas;

public class TareasException extends Exception
{
  public TareasException()
  {
    super();
  }
  
  public TareasException( String message )
  {
    super( message );
  }
  
  public TareasException( Throwable cause )
  {
    super( cause );
  }
  
  
	public TareasException(String message, Throwable cause)
	{
		super( message, cause );
	}
}
