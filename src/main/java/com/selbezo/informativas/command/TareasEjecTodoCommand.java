/*
 * Runs the task list held in data to completion and blocks the calling thread until it ends. A
 * DlgTareas dialog is used when the platform shows its frame, otherwise the headless TareasnoDlg.
 * A timeout flags the view and raises TareasException, which the catch logs; for the headless
 * runner it also shows a timeout entry through the validation controller. Task errors reported by
 * the headless runner flag the view and are shown as a validation error list.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.barraestado.ListaTareas;
import com.selbezo.informativas.modulos.IControladorPlataformaInformativasValidacion;
import com.selbezo.informativas.tareas.DlgTareas;
import com.selbezo.informativas.tareas.IControladorTareasDlg;
import com.selbezo.informativas.tareas.TareasException;
import com.selbezo.informativas.tareas.TareasnoDlg;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Ejecuta las operaciones definidas. NO la IHM no responde a los eventos que se
 * produzcan.
 */
public class TareasEjecTodoCommand extends AbstractCommand {

	/**
	 * Logger para esta clase
	 */
	private static final Logger logger = Logger
			.getLogger(TareasEjecTodoCommand.class.getName());

	public TareasEjecTodoCommand(Object data) {
		super(data);
	}

	@SuppressWarnings("unchecked")
	public void ejecutar(IFramePlataforma plataforma) {
		IControladorTareasDlg tareasDlg = null;

		// When the frame is shown, the platform is cast to JFrame to own the dialog, so it must be
		// one in that case.
		if (plataforma.getMostrarFrame())
			tareasDlg = new DlgTareas((JFrame) plataforma, false);
		else
			tareasDlg = new TareasnoDlg();

		try {
			// The tasks are added before ejecutalas starts them. Data that is not a ListaTareas
			// throws ClassCastException, which the TareasException handler does not catch.
			tareasDlg.addListaTareas((ListaTareas) data);
			tareasDlg.ejecutalas();

			logger.log(Level.CONFIG, "Esperando que finalice las tareas");
			// The loop spins on isTerminado with no pause, so the runner must finish on another
			// thread or this call never returns.
			while (!tareasDlg.isTerminado()) {
				// Esperar hasta que terminen las tareas
			}
			logger.log(Level.CONFIG, "Ha finalizado las tareas pendientes");

			// Timeout is checked first, and the exception skips the error report below, so a
			// timed-out run never shows task errors.
			if (tareasDlg.isTimeOut()) {
				plataforma.getVistaInformativas()
						.setErrorTimeOut(true);

				throw new TareasException(CommandMensajes
						.getString("TareasEjecTodoCommand.Exception.Texto.1"));
			}

			// Only the headless runner's errors are reported here; with the dialog, isPorError is
			// never consulted.
			if( (tareasDlg instanceof TareasnoDlg) && 
				((TareasnoDlg)tareasDlg).isPorError())
			{
				List errores = ((TareasnoDlg)tareasDlg).getErrores();
				plataforma.getVistaInformativas()
					.setErrorTarea(true);
				escribeErrorTarea( plataforma, errores );
			}
		}
		catch (TareasException e) {
			logger.log(Level.WARNING, CommandMensajes
							.getString("TareasEjecTodoCommand.Exception.Texto.2")
							+ tareasDlg.getNombTareaOut(), e);
			// With DlgTareas a timeout is only logged; the timeout entry is shown only for the
			// headless runner.
			if (tareasDlg instanceof TareasnoDlg) {
				escribeErrorTimeOut( plataforma );
			}
		}
	}

	/**
	 * Builds the list for the validation controller: an ERRORENTAREA entry first, then one entry
	 * per task message, all with code "0". It loads the list into the validation model and opens
	 * the error display with the controller's error file path. Example: with errores holding two
	 * messages, the list gets three entries.
	 */
	private void escribeErrorTarea( IFramePlataforma plataforma, List errores ){
		ArrayList erroresVectorAL = new ArrayList();
		
		IControladorPlataformaInformativasValidacion cPap = 
			( IControladorPlataformaInformativasValidacion ) 
			plataforma.getVistaInformativas().getControlador();

		cPap.addErrLista( erroresVectorAL, "0", "ERRORENTAREA" );


		// Se añaden los errores producidos en las tareas
		if( errores != null && errores.size() > 0 ){
			for( int i = 0; i < errores.size(); i++ ){
				cPap.addErrLista( erroresVectorAL, "0", (String) errores.get( i ) );
			}
		}
		
		cPap.getModeloInformativasValidacion().mostrarErrores(erroresVectorAL);
		plataforma.getVistaInformativas().showDisplay(
				IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION, 
				cPap.getPathFicheroErrores());
		
	}

	/**
	 * Same display as escribeErrorTarea, but the list holds only the ERRORPORTIMEOUT entry.
	 */
	private void escribeErrorTimeOut(IFramePlataforma plataforma) {
		ArrayList erroresVectorAL = new ArrayList();
		
		IControladorPlataformaInformativasValidacion cPap = (IControladorPlataformaInformativasValidacion) plataforma.getVistaInformativas().getControlador();

		cPap.addErrLista( erroresVectorAL, "0", "ERRORPORTIMEOUT" );

		cPap.getModeloInformativasValidacion().mostrarErrores(erroresVectorAL);
		plataforma.getVistaInformativas().showDisplay(
				IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION, 
				cPap.getPathFicheroErrores());
	}

	/**
	 * Overload without task messages: the shown list holds only the ERRORENTAREA entry.
	 */
	private void escribeErrorTarea( IFramePlataforma plataforma ){
		ArrayList erroresVectorAL = new ArrayList();
		
		IControladorPlataformaInformativasValidacion cPap = (IControladorPlataformaInformativasValidacion) plataforma.getVistaInformativas().getControlador();

		cPap.addErrLista( erroresVectorAL, "0", "ERRORENTAREA" );

		cPap.getModeloInformativasValidacion().mostrarErrores(erroresVectorAL);
		plataforma.getVistaInformativas().showDisplay(
				IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION, 
				cPap.getPathFicheroErrores());
	}
}
