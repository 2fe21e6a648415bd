/*
 * Runs the export wizard over the selected declarants: it registers each step panel, shows the
 * wizard modally and then acts on how the wizard was closed. On finish, when immediate
 * presentation was chosen and the telematic panel reports no error, it builds a query from the
 * model's data and asks the view to show it for immediate presentation. On cancel it raises the
 * stop flags that two panels share, waits a second and restores the period. Whatever the exit
 * code, it closes the export in the controller and puts back the checkbox background it changed
 * before opening.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.obtencion.PanelInternetDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelInternetSoporteDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelObtencionDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelObtencionSoporteDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelPapelDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelPeriodoDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelPresentacionDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelResultadoDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelSoporteDescriptor;
import com.selbezo.informativas.gui.obtencion.PanelTelematicaDescriptor;
import com.selbezo.informativas.vo.ModeloVO;
import com.nexes.wizard.Wizard;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

/**
 * Crea el Wizard de exportación
 *
 */
public class MostrarWizardExportacionCommand extends AbstractCommand {

	/**
	 * String.format template with five %s slots, filled in this order: model code, ejercicio,
	 * version, option, extra parameter.
	 */
	public static final String QUERY_STRING = "https://www5.aeat.es/es13/h/servurls.html?WEB=INTERNET&PRG=%s&EJE=%s&VER=%s&URL=%s&EXT=%s"; //$NON-NLS-1$
	/**
	 * Extra parameter for the single-file case; its %s takes the URL-encoded file path.
	 */
	public static final String OPCION_INDIVIDUAL = "?FIC=%s"; //$NON-NLS-1$
	/**
	 * Option used when the first list of declarants holds more than one entry.
	 */
	public static final String OPCION_LOTES = "LOT"; //$NON-NLS-1$
	
	private ArrayList listaDeclarantesSeleccionados =null;
		 
	 public MostrarWizardExportacionCommand(Object data)
	 {
	 	super(data);
		// Data must be an ArrayList whose first element is itself a List; the same object is
		// handed to most of the panels.
		listaDeclarantesSeleccionados=(ArrayList)data;
	 }


	public void ejecutar(IFramePlataforma iFramePlataforma) {		
		
		// Saves the current checkbox background and swaps in the look-and-feel default while the
		// wizard is open; the saved value is put back after the wizard closes.
		Object o =UIManager.get("CheckBox.background"); //$NON-NLS-1$
		UIManager.put("CheckBox.background", UIManager.getLookAndFeel().getDefaults().get("CheckBox.background")); //$NON-NLS-1$ //$NON-NLS-2$
		// Fails at the cast unless the frame is a FrameInformativas.
		FrameInformativas frameInformativas = (FrameInformativas)iFramePlataforma;
		Wizard wizard= new Wizard(frameInformativas);  
		wizard.getDialog().setTitle(CommandMensajes.getString("MostrarWizardExportacionCommand.Getdialog.Titulo.Texto")); //$NON-NLS-1$
		
		ModeloVO modelo = frameInformativas.getVistaInformativas().getControlador().getModeloActual();
		
		wizard.registerWizardPanel("PANEL_PRESENTACION",new PanelPresentacionDescriptor(modelo));
		wizard.registerWizardPanel("PANEL_PERIODO",new PanelPeriodoDescriptor(listaDeclarantesSeleccionados,modelo,frameInformativas));
		
		wizard.registerWizardPanel("PANEL_OBTENCION",new PanelObtencionDescriptor(listaDeclarantesSeleccionados,frameInformativas));
		wizard.registerWizardPanel("PANEL_PAPEL",new PanelPapelDescriptor(listaDeclarantesSeleccionados));

		wizard.registerWizardPanel("PANEL_SOPORTE",new PanelSoporteDescriptor());
		
		//INTERNET
		PanelInternetDescriptor panelInternet=new PanelInternetDescriptor(listaDeclarantesSeleccionados,frameInformativas);
		// The Internet and telematic descriptors are kept in locals because the finish branch
		// reads their state after the dialog closes.
		wizard.registerWizardPanel("PANEL_INTERNET",panelInternet);
		//TELEMATICA
		PanelTelematicaDescriptor panelTelematica = new PanelTelematicaDescriptor(listaDeclarantesSeleccionados);
		wizard.registerWizardPanel("PANEL_TELEMATICA",panelTelematica);
		
	
		wizard.registerWizardPanel("PANEL_OBTENCION_SOPORTE",new PanelObtencionSoporteDescriptor(listaDeclarantesSeleccionados));

	
		//INTERNET SOPORTE
		wizard.registerWizardPanel("PANEL_INTERNET_SOPORTE",new PanelInternetSoporteDescriptor(listaDeclarantesSeleccionados));
		
		wizard.registerWizardPanel("PANEL_RESULTADO",new PanelResultadoDescriptor());
		// The wizard opens on the presentation panel, so that key must stay registered above.
		wizard.setCurrentPanel("PANEL_PRESENTACION");
		
		// The static cancel flags are reset before every showing; a previous cancelled run leaves
		// them set to true.
		PanelInternetSoporteDescriptor.cancelarProceso = false;
		PanelPapelDescriptor.cancelarProceso = false;
		
		// The switch runs after the modal dialog returns its exit code.
		switch(wizard.showModalDialog())
		{
			
			case Wizard.FINISH_RETURN_CODE:{
				/*PRESENTACION INMEDIATA*/
				//Si se ha seleccionado presentación inmediata lo mandamos a internet
				
				if((panelInternet.isInmediata())&&(!panelTelematica.isError())){
					
					String query;
					// With several declarants the batch option is used with a fixed extra value;
					// for example, three entries in the first list give option LOT and no file
					// path.
					if( ((List)listaDeclarantesSeleccionados.get(0)).size() > 1 ) {
						query = String.format(QUERY_STRING, modelo.getCodigo(), modelo.getEjercicio(), modelo.getVersion(), OPCION_LOTES, "NADA"); //$NON-NLS-1$
					} else {
						String pathFichero = panelTelematica.getPathFichero();
						
						try {
							// Encodes the path so it can sit inside a query parameter, for example
							// a space becomes '+'; if encoding fails, the raw path is kept.
							pathFichero = URLEncoder.encode(pathFichero, "UTF-8"); //$NON-NLS-1$
						} catch (UnsupportedEncodingException e) {
							//No tragarse el error
							e.printStackTrace();
						}
						
						// Single-file case: option INM, plus the FIC parameter carrying the
						// encoded path.
						query = String.format(QUERY_STRING, modelo.getCodigo(), modelo.getEjercicio(), modelo.getVersion(), "INM", String.format(OPCION_INDIVIDUAL, pathFichero)); //$NON-NLS-1$
					}
					frameInformativas.getVistaInformativas().showDisplay(IVistaPlataformaInformativas.EnumDisplay.PRESENTACION_INMEDIATA,query);		
				}
				break;
			}
			case Wizard.CANCEL_RETURN_CODE:
			{	
				//Dentro de Soporte o Internet puede que se esté procesando algún fichero
				//le indicamos para que deje de procesar
				PanelInternetSoporteDescriptor.cancelarProceso = true;
				// Both flags are static, so any running instance of those panels sees the stop
				// request.
				PanelPapelDescriptor.cancelarProceso = true;
								
				//Esperamos un segundo para que le dé tiempo a cancelar la exportación
				try {
					// Gives the export work one second to notice the flags before the period is
					// restored; an interrupted sleep is ignored.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				
				//Si se ha cancelado el proceso de exportación restauramos el periodo
				frameInformativas.getVistaInformativas().getControlador().restaurarPeriodo();
				break;
			}
			default:
			{	
				// Any other exit code goes straight to the shared cleanup below.
				break;
			}
		}
		// Runs for every exit code, once the switch has finished.
		frameInformativas.getVistaInformativas().getControlador().cerrarExportacion();
		//Reestablecemos el color por defecto
		UIManager.put("CheckBox.background", o); //$NON-NLS-1$
		// Repaints so that the restored checkbox background takes effect on screen.
		frameInformativas.repaint();

	}
}
