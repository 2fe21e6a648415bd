/*
 * Connects a Swing frame (IGui) to a controller that holds the declaration data. It turns user
 * input into controller updates and controller display requests into frame commands. The
 * constructor links the frame back to this object, installs an application-wide key dispatcher for
 * focus moves and applies the preferred language. addControlador must come next: it stores the
 * controller and builds the named action map that the frame receives. Text fields report edits
 * through the input verifier and other widgets through the action listener, both taken from
 * getControladoresDeEventos; each compares the widget's value with the stored value of the item
 * named by the component's name.
 */
package com.selbezo.informativas;

import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.component.jcombotbl.DatosTabla;
import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.FormateadorNumerico;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.formateador.IFormateadorHaciaMotor;
import com.selbezo.gui.AEATField_VK_ENTER;
import com.selbezo.gui.AEATTextField;
import com.selbezo.gui.CodigoCuentaField;
import com.selbezo.gui.IAEATextField;
import com.selbezo.gui.IPermitirEstablecerFormateadorVistaMotor;
import com.selbezo.gui.NumberTextField;
import com.selbezo.gui.Repintar;
import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.command.AbstractCommand;
import com.selbezo.informativas.command.ActualizarUIManagerCommand;
import com.selbezo.informativas.command.CommandManager;
import com.selbezo.informativas.command.EstablecerFocoCommand;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.gui.IGui;
import com.selbezo.informativas.gui.event.AbrirDeclaradoAction;
import com.selbezo.informativas.gui.event.AbrirModeloAction;
import com.selbezo.informativas.gui.event.AbrirModeloOcultoAction;
import com.selbezo.informativas.gui.event.AbrirRegistroAction;
import com.selbezo.informativas.gui.event.AcercaDeAction;
import com.selbezo.informativas.gui.event.ActualizarListaDeclaracionAction;
import com.selbezo.informativas.gui.event.ActualizarListaDeclaracionOcultoAction;
import com.selbezo.informativas.gui.event.ActualizarListaDeclaradosAction;
import com.selbezo.informativas.gui.event.ActualizarListaDeclaradosOcultoAction;
import com.selbezo.informativas.gui.event.ActualizarListaRegistrosOcultoAction;
import com.selbezo.informativas.gui.event.ActualizarLogAction;
import com.selbezo.informativas.gui.event.ActualizarVersionAction;
import com.selbezo.informativas.gui.event.AgregarModeloAction;
import com.selbezo.informativas.gui.event.AnteriorAction;
import com.selbezo.informativas.gui.event.AumentarErrorAction;
import com.selbezo.informativas.gui.event.BorrarDeclaracionAction;
import com.selbezo.informativas.gui.event.BorrarDeclaradoAction;
import com.selbezo.informativas.gui.event.BorrarFiltroAction;
import com.selbezo.informativas.gui.event.BorrarModeloAction;
import com.selbezo.informativas.gui.event.BorrarPresentadorAction;
import com.selbezo.informativas.gui.event.BorrarRegistroAction;
import com.selbezo.informativas.gui.event.CerrarModeloAction;
import com.selbezo.informativas.gui.event.ColaboracionSocialAction;
import com.selbezo.informativas.gui.event.ComprobarAction;
import com.selbezo.informativas.gui.event.ComprobarPresentadorAction;
import com.selbezo.informativas.gui.event.ConsultaSoporteAction;
import com.selbezo.informativas.gui.event.CorregirAnteriorErrorAction;
import com.selbezo.informativas.gui.event.CorregirDeclaradosAction;
import com.selbezo.informativas.gui.event.CorregirSiguienteErrorAction;
import com.selbezo.informativas.gui.event.FiltroDeclaradosAction;
import com.selbezo.informativas.gui.event.GuardarErrorAction;
import com.selbezo.informativas.gui.event.HomeAction;
import com.selbezo.informativas.gui.event.ImportarBOEFinalizarAction;
import com.selbezo.informativas.gui.event.ImportarBOESelecFicheroAction;
import com.selbezo.informativas.gui.event.ImprimirConsultasAction;
import com.selbezo.informativas.gui.event.ImprimirErrorAction;
import com.selbezo.informativas.gui.event.ListaDeclaradosAction;
import com.selbezo.informativas.gui.event.MiAyudaMenu;
import com.selbezo.informativas.gui.event.NuevoDeclaradoAction;
import com.selbezo.informativas.gui.event.NuevoRegistroAction;
import com.selbezo.informativas.gui.event.ObtencionCertificadosAction;
import com.selbezo.informativas.gui.event.PrevisualizarErrorAction;
import com.selbezo.informativas.gui.event.PrimeroAction;
import com.selbezo.informativas.gui.event.QuitarSeleccionAction;
import com.selbezo.informativas.gui.event.ResumenDeclaracionAction;
import com.selbezo.informativas.gui.event.SalirAction;
import com.selbezo.informativas.gui.event.SeleccionarTodosAction;
import com.selbezo.informativas.gui.event.SiguienteAction;
import com.selbezo.informativas.gui.event.SoporteTlfAction;
import com.selbezo.informativas.gui.event.UltimoAction;
import com.selbezo.informativas.gui.event.UsuarioAction;
import com.selbezo.informativas.gui.event.VerPreferenciasAction;
import com.selbezo.informativas.gui.event.VerTabAction;
import com.selbezo.informativas.gui.event.VisualizarLogAction;
import com.selbezo.informativas.gui.event.WebCallAction;
import com.selbezo.informativas.gui.event.verConsultaRegistroHijo;
import com.selbezo.informativas.gui.wizardconsultas.ListaRegistrosConsultaTabla;
import com.selbezo.informativas.gui.wizardconsultas.VerConsultaRegistroHijo;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;
import com.selbezo.motorvisual.MotorVisualException;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class VistaPlataformaInformativas implements IVistaInformativasIdiomas
{
	private static Logger logger = Logger.getLogger(VistaPlataformaInformativas.class.getName());
	/**
	 * Null until addControlador runs; configurarAcciones, both event handlers and every delegating
	 * getter dereference it without a check.
	 */
	private IControladorPlataformaInformativas controlador = null;
    
	private IGui gui = null;
	
	/**
	 * When set, getFrame returns this frame instead of the main one; getFramePrincipal always
	 * returns the main one.
	 */
	private IGui guiSecundario = null;
    /**
     * Keyed by each action's getNombre(), so an action whose name is already present replaces the
     * earlier entry. The map is never cleared, so entries from earlier configurarAcciones calls
     * stay unless replaced.
     */
    private HashMap acciones = new HashMap();

	private boolean perdemosFocoPorMenuCopyPaste(AEATTextField cB)
	{
	// The flag is set on the field when focus leaves it for the cut/copy/paste menu rather than
	// for another control.
	if (cB.getControlPierdeFocoParaMenuCutCopyPaste())
		return true;
	else
		return false;
	}

	/**
	 * Returns true when the widget value differs from the controller's stored value for the item
	 * named by tf.getName(). Numeric fields compare as doubles, so "5" typed against a stored
	 * "5.0" gives 5.0 == 5.0 and the result is false. Other widgets compare strings exactly, with
	 * case and spaces counted. A value or stored value that does not parse as a number prints the
	 * stack trace and returns false, which the caller treats as unchanged.
	 */
	private boolean hacerPartidaModificada(JComponent tf,Object valor)
	{
	boolean res= true;
	Double nuevoNumero;
	Double viejo;
		try
		{
			if (tf instanceof NumberTextField)
			{
				nuevoNumero=null;
				// A blank or all-space entry counts as zero, so clearing a field whose stored
				// value is "0" is not a change.
				if ( valor.toString().trim().compareToIgnoreCase("") ==0)
						nuevoNumero = new Double("0");
				else nuevoNumero=new Double(valor.toString());
				viejo=new Double (getControlador().getValorPartida(tf.getName()).toString());
				if ( (nuevoNumero.doubleValue() == viejo.doubleValue()) ) res= false;
			}
			else
			{
				if (valor.toString().compareTo(getControlador().getValorPartida(tf.getName()).toString()) == 0)
				 	res= false;
			}
    	}
  	catch (NumberFormatException e)	{e.printStackTrace();res=false;}
		return res;
	}
    
    /**
     * The gui must be non-null, since setVista and updateIdioma use it at once. No controller
     * exists yet, so no actions are built here.
     */
    public VistaPlataformaInformativas(IGui gui) 		
    {        
        super();
        this.gui = gui;
        this.gui.setVista(this);
 		// The dispatcher is registered with the current KeyboardFocusManager, so it sees key
 		// events from every window in the application, not only this frame. Each new instance adds
 		// another dispatcher.
 		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
                                                                     new UnFocusDispatcher());
        try
        {
        	this.updateIdioma();
        }
        catch (PlataFormaInformativasException e)
        {
        	// A language failure is only logged; construction still completes.
        	VistaPlataformaInformativas.logger.log(Level.WARNING,e.getMessage(),e);
        }
        
    } 
    
   
    /**
     * Creates each action with this view as its only constructor argument, stores it under its
     * name and hands the whole map to the frame. Some actions are created by class name through
     * the controller's CargaInstancia, so the controller must already be set.
     */
    private void configurarAcciones()
    {
    	// Constructor signature and arguments for the actions loaded by class name: a single
    	// IVistaPlataformaInformativas parameter, passed this view.
    	Class[] tipos={IVistaPlataformaInformativas.class};
    	Object[] args= {this};
        
         UsuarioAction usuarioAction  = new AbrirModeloAction(this); 	
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
         usuarioAction = new AbrirModeloOcultoAction(this);	 
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new CerrarModeloAction(this);	 
        acciones.put(usuarioAction.getNombre(), usuarioAction);    	
    	
        usuarioAction = new VerPreferenciasAction(this); 
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new AcercaDeAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);  
        
        usuarioAction = new MiAyudaMenu(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
       	usuarioAction = new AgregarModeloAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new BorrarModeloAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        // Loaded by name through the controller, so the result can be null; a null result is
        // simply not registered here.
        usuarioAction = (UsuarioAction)getControlador().CargaInstancia(
        		"com.selbezo.informativas.gui.event.NuevaDeclaracionAction",tipos,args);
        if (usuarioAction!=null) acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = (UsuarioAction)getControlador().CargaInstancia(
        		"com.selbezo.informativas.gui.event.AbrirDeclaracionAction",tipos,args);
        if (usuarioAction!=null) acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new BorrarDeclaracionAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = (UsuarioAction)getControlador().CargaInstancia(
        		"com.selbezo.informativas.gui.event.ImprimirBorradorDeclaracionAction",tipos,args);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new ActualizarListaDeclaracionAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);

        usuarioAction = new ActualizarListaDeclaracionOcultoAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new ListaDeclaradosAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new FiltroDeclaradosAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new NuevoDeclaradoAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new AbrirDeclaradoAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new BorrarDeclaradoAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);

        usuarioAction = new ActualizarListaDeclaradosAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction); 

        usuarioAction = new ActualizarListaDeclaradosOcultoAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);  
        
        usuarioAction = new VisualizarLogAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);    
        
        usuarioAction = new ImportarBOESelecFicheroAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);   
        
        usuarioAction = new ImportarBOEFinalizarAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction); 
		
        usuarioAction = (UsuarioAction)getControlador().CargaInstancia(
        		"com.selbezo.informativas.gui.event.CorregirErrorAction",tipos,args);
        acciones.put(usuarioAction.getNombre(), usuarioAction);          
                
		usuarioAction = new CorregirSiguienteErrorAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction); 

		usuarioAction = new CorregirAnteriorErrorAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);	

		usuarioAction = new AumentarErrorAction(this);			
    	acciones.put(usuarioAction.getNombre(), usuarioAction);

		usuarioAction = new PrevisualizarErrorAction(this);
    	acciones.put(usuarioAction.getNombre(), usuarioAction);
    	
		usuarioAction = new ImprimirErrorAction(this);
    	acciones.put(usuarioAction.getNombre(), usuarioAction);
    	
		usuarioAction = new GuardarErrorAction(this);
    	acciones.put(usuarioAction.getNombre(), usuarioAction);		    
        
		usuarioAction = new VerTabAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
        
        usuarioAction = new VerTabAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);

		usuarioAction = new SalirAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);

        usuarioAction = new ActualizarLogAction(this);
        acciones.put(usuarioAction.getNombre(), usuarioAction);
		
		// acc plays the same role as usuarioAction; both only carry the action currently being
		// registered.
		UsuarioAction acc;

		acc = new ComprobarAction(this);
        acciones.put(acc.getNombre(), acc);
		
		acc = new ComprobarPresentadorAction(this);
       	acciones.put(acc.getNombre(), acc);
       	
       	
		acc = (UsuarioAction)getControlador().CargaInstancia(
       			"com.selbezo.informativas.gui.event.GenerarDeclaracionAction",tipos,args);
       	if ( acc != null )  acciones.put(acc.getNombre(), acc);

		acc = new BorrarPresentadorAction(this);
       	acciones.put(acc.getNombre(), acc);
 
		acc = new BorrarFiltroAction(this);
       	acciones.put(acc.getNombre(), acc);
       	       	

		acc = new PrimeroAction(this);
       	acciones.put(acc.getNombre(), acc);

      	acc = new AnteriorAction(this);
       	acciones.put(acc.getNombre(), acc);
       	
      	acc = new SiguienteAction(this);
       	acciones.put(acc.getNombre(), acc);  

      	acc = new UltimoAction(this);
       	acciones.put(acc.getNombre(), acc);  
       	
       	acc = new ObtencionCertificadosAction(this);
       	acciones.put(acc.getNombre(), acc);  
       	       	
       	acc = new ColaboracionSocialAction(this);
       	acciones.put(acc.getNombre(), acc);  
       	
       	acc = new HomeAction(this);
       	acciones.put(acc.getNombre(), acc);  
       	
       	acc = new SoporteTlfAction(this);
       	acciones.put(acc.getNombre(), acc);  
       	
       	acc = new ConsultaSoporteAction(this);
       	acciones.put(acc.getNombre(), acc);
       	
       	acc = new WebCallAction(this);
       	acciones.put(acc.getNombre(), acc);
       	acc = new ActualizarVersionAction(this);
       	acciones.put(acc.getNombre(), acc);
       	
      	acc = new SeleccionarTodosAction(this);
       	acciones.put(acc.getNombre(), acc);
       	
       	acc = new QuitarSeleccionAction(this);
       	acciones.put(acc.getNombre(), acc);
       	
       	acc = new ResumenDeclaracionAction(this);
       	acciones.put(acc.getNombre(), acc);
       	
       	acc = new NuevoRegistroAction(this);
		    acciones.put(acc.getNombre(), acc);
		    
		    acc = new AbrirRegistroAction(this);
		    acciones.put(acc.getNombre(), acc);
		    
		    acc = new BorrarRegistroAction(this);
		    acciones.put(acc.getNombre(), acc);    
		    

		    acc = new ActualizarListaRegistrosOcultoAction(this);
		    acciones.put(acc.getNombre(), acc);    		    

       	acc = new CorregirDeclaradosAction(this);
       	acciones.put(acc.getNombre(), acc);
       	
		    acc = new ImprimirConsultasAction(this);
		    acciones.put(acc.getNombre(), acc);

		    acc = new verConsultaRegistroHijo(this);
		    acciones.put(acc.getNombre(), acc);
        // The frame receives the whole map, including entries kept from earlier calls.
        gui.addActions(acciones);
 		
    }

	/**
	 * Must run before any action or controller-backed getter is used. Calling it again with
	 * another controller rebuilds the actions over the existing map.
	 */
	public void addControlador(IControladorPlataformaInformativas ctrl)
	{
        this.controlador = ctrl;    
        configurarAcciones();
	}
	
    public String verError()
    {
    	return null;
    }
        
    public void instanciaAyuda()
    {
    	controlador.instanciaAyuda();
    }
	         
    /**
     * Runs the command that CommandManager maps to disp and obj, if one exists. It then always
     * runs an ActualizarUIManagerCommand with the same obj, even when no command matched.
     */
    public void showDisplay(IVistaPlataformaInformativas.EnumDisplay disp, Object obj)
    {
   		AbstractCommand cmd = null;
    	    	    
        cmd = CommandManager.getCommand(disp, obj);
        if (cmd != null)
            gui.showDisplay(cmd);
            
        gui.showDisplay(new ActualizarUIManagerCommand(obj));
    }
    
	public IControladorPlataformaInformativas getControlador()
	{
		return this.controlador;
	}

	
	/**
	 * Built lazily on the first call and reused afterwards, so every caller gets the same verifier
	 * under "verifier" and the same listener under "action". Both fields are set by their
	 * initializers before the constructor body runs, so neither is null here.
	 */
	public Map getControladoresDeEventos()
	{
	 	if (this.map == null)
	 	{
			this.map = new HashMap();
			map.put("verifier",   this.unInput);
    		map.put("action", this.handlerActionListener);
    
    	}
	    return map;
	}

    /**
     * Runs when focus tries to leave a text component. It converts the text into the engine's form
     * and reports it to the controller only when it differs from the stored value. It returns
     * false, keeping focus in the field, only when a RuntimeException is thrown.
     */
    private class HandlerInputVerifier extends InputVerifier   
    {
        boolean res=false;

        public boolean verify(JComponent input) 
        {
        try
        {
       		VistaPlataformaInformativas.logger.log(Level.INFO,"HandlerInputVerifier.verify: " + input.getName());
        		
       		String idElemento = input.getName();
        	
        	// A component without a name cannot be matched to an item, so it is let go without
        	// reading its value.
        	if ((idElemento == null) || (idElemento.equals("")))
        	{
       			VistaPlataformaInformativas.logger.log(Level.WARNING, "HandlerInputVerifier.verify::componente sin nombre: " + input.toString());
       			return true;	
 			}

			if (input instanceof AEATTextField)
			{
			// Focus moved to the clipboard menu, not to another field. The flag is cleared so that
			// the next real focus loss is checked normally.
			if (perdemosFocoPorMenuCopyPaste((AEATTextField)input) )
			 	{
				((AEATTextField)input).setControlPierdeFocoParaMenuCutCopyPaste(false);
				return true;
			 	} 
	        }
			IFormateadorHaciaMotor formateador = null;
			Object valorCampo=null;

       		// Account code fields always use their own formatter, and the visual configuration is
       		// not consulted.
       		if (input instanceof CodigoCuentaField)
       		{
         		formateador = ((CodigoCuentaField)input).getFormateador();
         		valorCampo = formateador.formatearHaciaMotor(((CodigoCuentaField)input).getText());
       		}
       		else if (input instanceof JTextComponent)
       		{
        		// Only the assignment on the next line depends on this test. The configuration
        		// lookup below runs for every text component.
        		if (input instanceof IPermitirEstablecerFormateadorVistaMotor)
         			formateador = ((IPermitirEstablecerFormateadorVistaMotor)input).getFormateador();
					// With no visual configuration for the component's name, the raw text is used
					// without formatting.
					ConfiguracionVisual cvAux = (ConfiguracionVisual)getConfiguracionVisual(input.getName());
					if (cvAux!=null)
					{
        				if (formateador == null)
            				formateador = FactoriaFormateadores.crearFactoriaFormateadores(cvAux);
            				if (formateador!=null)
            				{
            					String valorTextField = ((JTextComponent)input).getText();
            					// Los numéricos llegan con separadores de miles: se quitan los puntos antes de formatear
            					if ( formateador instanceof FormateadorNumerico )
            					{
            						// Every dot is removed whatever its role, so "1.234.567"
            						// becomes "1234567" before the numeric formatter sees it.
            						StringTokenizer st = new StringTokenizer(valorTextField,".");
            						valorTextField = "";
            						while (st.hasMoreTokens())
            						{
            							valorTextField = valorTextField + st.nextToken();
            						}
            					}
     		   					valorCampo =  formateador.formatearHaciaMotor(valorTextField);
     		   			}
       		   			else if  (((JTextComponent)input).getText() != null)
       		   					valorCampo = ((JTextComponent)input).getText();
     				}
     				else
     				if  (((JTextComponent)input).getText() != null)
   						valorCampo = ((JTextComponent)input).getText();
    		}
	      	VistaPlataformaInformativas.logger.log(Level.INFO,"VALOR DEL CAMPO: " + valorCampo);
			// An unchanged value is not reported. The field is only repainted from the stored
			// value and the item's current state.
			if (!hacerPartidaModificada(input,valorCampo))
			{
		        if (input instanceof JTextComponent)
		        {
		      		String estadoCampo = getControlador().getEstadoPartida(input.getName()).toString();
					IMotorVisual motorVisual = (IMotorVisual)getControlador().getMotorVisual();
					// This test governs only the nested block; the repaint after it runs for every
					// text component.
					if ( input instanceof IAEATextField )
				       if (((IAEATextField)input).getControlPierdeFocoParaMenuCutCopyPaste())
				        {
				         	// The value is formatted the way it is shown on focus gain. If that
				         	// equals the current text, verify ends here without a repaint.
				         	String aux = ((IFormateadorDesdeMotor)formateador).formatearDesdeMotorDatoGanarFoco(valorCampo.toString()).toString();
				         	if (aux.compareTo(((JTextComponent)input).getText())==0) return true;
				         	else Repintar.repintadoComponente(valorCampo,estadoCampo,input,motorVisual,(IVistaPlataformaInformativas)VistaPlataformaInformativas.this);
						}
				    Repintar.repintadoComponente(valorCampo,estadoCampo,input,motorVisual,(IVistaPlataformaInformativas)VistaPlataformaInformativas.this);	
		  		        		
		  		}
				return true;
			}
     				// Only a non-null value is sent, keyed by the component's name. The
     				// controller's answer is kept in res and does not change what verify returns.
     				if ((valorCampo!=null))
					{

						res = getControlador().partidaModificada(idElemento, valorCampo);

					}

		} 
       	catch(RuntimeException ex)
       	{
       		ex.printStackTrace();
	  		return false;
       	}
       	
       	return true;
        }
    }    
      
    /**
     * Moves focus for forward traversal keys (set 0, KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS),
     * backward traversal keys (set 1) and, for components that allow it, Enter. It consumes the
     * event and returns true so no other dispatcher or component handles it. Returning false lets
     * every other key pass on normally.
     */
    private class UnFocusDispatcher implements KeyEventDispatcher
    {
        public boolean dispatchKeyEvent(KeyEvent event) 
        {
        boolean hecho = false;
            Set forwardKeys = event.getComponent().getFocusTraversalKeys(0);
            Set backwardKeys = event.getComponent().getFocusTraversalKeys(1);
            
            KeyStroke currentStroke = KeyStroke.getKeyStrokeForEvent(event);
            if (forwardKeys.contains(currentStroke)) 
            {
                event.getComponent().transferFocus();
                event.consume();
                hecho = true;
            } 
            else if (backwardKeys.contains(currentStroke)) 
            {
                event.getComponent().transferFocusBackward();
                event.consume();
                hecho = true;
            }
            else if (event.getKeyCode() == KeyEvent.VK_ENTER &&
                     event.getID() == KeyEvent.KEY_PRESSED &&
                     AEATField_VK_ENTER.isTransferFocus_VK_ENTER(event.getComponent())) 
                    {
                      event.getComponent().transferFocus();
                      event.consume();
                      hecho = true;
                    }
            return hecho;
        }
    }    
	
	/**
	 * Handles value changes on non-text widgets. It derives a value from the source and reports it
	 * to the controller when it differs from the stored one. Sources of any other type leave the
	 * value null, so nothing is reported.
	 */
	private ActionListener handlerActionListener = new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
	    	
	    	// The source is cast to JComponent for this log line, so a source of another type
	    	// throws a ClassCastException here.
	    	VistaPlataformaInformativas.logger.log(Level.INFO,
      			"handlerActionListener.actionPerformed: " + ((JComponent)e.getSource()).getName());
	    		    	
		    Object valorCampo = null;
		    Object componente = null;
		    componente = e.getSource();

			 	// A checkbox gives a Boolean, compared below through its text "true" or "false".
			 	if (componente instanceof JCheckBox)
     			{

					Boolean marcado = new Boolean(((JCheckBox)componente).isSelected());
					valorCampo = marcado;
     			}
     			else
     			if (componente instanceof JComboBox)
     			{
					// The selected item is either a String, which is trimmed, or an Object[] whose
					// first element is used as the value.
					Object marcado = ((JComboBox)componente).getSelectedItem();
					if (marcado != null)
						if (marcado instanceof String)
							valorCampo = marcado.toString().trim();
						else 
							valorCampo = ((Object[])marcado)[0].toString().trim();
     			}
     			else if (componente instanceof JComboTbl)
     			{
					// A table combo gives the key of its selected row, trimmed; with no selection
					// nothing is reported.
					DatosTabla marcado = ((JComboTbl)componente).getSelectItem();
					if (marcado != null)
						valorCampo = marcado.getClave().trim();
     			}
     			else 
    			if (componente instanceof JRadioButton)
    					valorCampo=((JRadioButton)componente).getClientProperty("valor");
			       if ( valorCampo != null)
				      {
     				Object valor4 = getControlador().getValorPartida(((JComponent)componente).getName());
	
					// The comparison ignores case and surrounding spaces: a stored "S " and a
					// selected "s" count as equal, so nothing is reported.
					if (valor4.toString().trim().compareToIgnoreCase(valorCampo.toString().trim()) !=0)
        					getControlador().partidaModificada(((JComponent)componente).getName(), valorCampo);
					}

	    }
	};
		
	
	/**
	 * This and the following getters pass their arguments to the controller unchanged and return
	 * its answer, so they need addControlador to have run.
	 */
	public HashMap getDatosTabla(String nombreTabla)
	{
		return getControlador().getDatosTabla(nombreTabla);
	}
	
	public HashMap getEstadosTabla(String nombreTabla)
	{
		return getControlador().getEstadosTabla(nombreTabla);	
	}       

	public String getEstadoPartida(String nombrePartida)
	{
		return (getControlador().getEstadoPartida(nombrePartida));
	}

	public String getValorPartida(String nombrePartida)
	{
		return (getControlador().getValorPartida(nombrePartida));
	}

	public String getRegistroFicherosAuxiliares(String tag, String registro)
	{
		return getControlador().getRegistroFicherosAuxiliares(tag, registro);
	}

	public ArrayList getTablaFicherosAuxiliares(String tag)
	{
		return getControlador().getTablaFicherosAuxiliares(tag);
	}
	
	public ArrayList getTablaFicherosAuxiliares(String tag, boolean conReferencia)
	{
		return getControlador().getTablaFicherosAuxiliares(tag, conReferencia);
	}
	
	/**
	 * Defaults conReferencia to true.
	 */
	public ArrayList getTablaFiltradaFicherosAuxiliares(String tag, String filtro, String campo)
	{
		return getTablaFiltradaFicherosAuxiliares(tag, filtro, campo, true);
	}

	public ArrayList getTablaFiltradaFicherosAuxiliares(String tag, String filtro, String campo, boolean conReferecia)
	{
		return getControlador().getTablaFiltradaFicherosAuxiliares(tag, filtro, campo, conReferecia);
	}
	
	public ConfiguracionVisual getConfiguracionVisual(String partida)
	{
		return getControlador().getConfiguracionVisual(partida);
	}

	public Map getMapaConfiguracionesCambiadas(String padre, String valor) throws MotorVisualException
	{
		return  getControlador().getMapaConfiguracionesCambiadas(padre, valor);
	}

	public String getValorAnteriorPartida(String nombrePartida)
	{
		return getControlador().getValorAnteriorPartida(nombrePartida);
	}
    
	public String getEstadoAnteriorPartida(String nombrePartida)
	{
		return getControlador().getEstadoAnteriorPartida(nombrePartida);        
	}
	/**
	 * Like showDisplay but without the closing UI refresh. If CommandManager has no command for
	 * disp and info, nothing happens.
	 */
	public void setFocus(IVistaPlataformaInformativas.EnumDisplay disp,Object info)
	{
		AbstractCommand cmd = null;
    	    	    
		cmd = CommandManager.getCommand(disp, info);
        if (cmd != null)
            gui.showDisplay(cmd);
    }

	/**
	 * For a focus command, panel i is selected first, so the panel is showing before focus is set
	 * in it. A null command fails the instanceof test, so nothing is done at all.
	 */
	public void showDisplayFoco ( IVistaPlataformaInformativas.EnumDisplay disp,Object info, int i)
	{
		
		AbstractCommand cmd = null;

			
		cmd = CommandManager.getCommand(disp, info);
        if ( cmd instanceof EstablecerFocoCommand)
        	gui.setPanelAMostrar(i);
       	if (cmd != null)
       	{
        	gui.showDisplay(cmd);
       	}

	}
	
	/**
	 * Rebuilds the actions over the existing map; names no longer produced keep their old entries.
	 */
	public void reconfigurarAcciones()
	{
		configurarAcciones();
	}
	
	/**
	 * Returns the secondary frame while one is set, otherwise the main frame.
	 */
	public IGui getFrame()
	{
		if ( this.guiSecundario != null )
			return guiSecundario;
		else
			return this.gui;
	}
	
	public IGui getFramePrincipal()
	{
		return this.gui;
	}
    
    /**
     * Reads item partida from record nReg of table TIPO1, with the engine frozen while it moves.
     * nReg is one-based, since the engine first moves to the first record and then moves nReg - 1
     * further.
     */
    public String getValorPartida(String tipo, Object nReg, String partida )
	{   
    String valor=null;  
	Object valorAUX;
	   FreezerMotor v = new  FreezerMotor(getControlador().getMotor());
	   v.freeze();
	   getControlador().getMotor().moveFirst("TIPO1");
	   // nReg "3" gives r = 2, so the engine moves two records past the first, to the third
	   // record. A non-numeric nReg throws NumberFormatException.
	   long r = ((new Long(nReg.toString())).longValue()) -1;
       getControlador().getMotor().move("TIPO1",r);

		valor =  getControlador().getValorPartida(partida);
       if ( v!= null ) 
       {
		v.unfreeze();
	   	v = null;
	   }
    
        return valor;
   }

	/**
	 * Stored only; the view itself never reads it apart from the getter.
	 */
	public void setErrorTimeOut(boolean b)
	{
			errorTimeout = b;
	}
	
	public boolean getErrorTimeOut()
	{
		return errorTimeout;
	}


	public void setErrorTarea(boolean b)
	{
			this.errorTarea = b;
	}
		
	public boolean getErrorTarea()
	{
		return errorTarea;
	}
	
	
	/**
	 * Reads the language preference; with none stored it falls back to "es_ES". It applies the
	 * language to the shared GestorIdiomas and asks the frame to reload its texts. Called from the
	 * constructor, so the preference is read before any controller exists.
	 */
	public void updateIdioma() throws PlataFormaInformativasException
	{
		
		String idiomaPreferencia = AccesoPreferencias.getValorPreferencia
											("APARIENCIAYACCESIBILIDAD",
									      	 "APARIENCIAYACCESIBILIDAD.Idioma");
		if (idiomaPreferencia != null)
		{	
			// A differing preference replaces the current language. An equal one leaves it as it
			// is, and the language is still re-applied below.
			if (!idiomaPreferencia.equals(idiomaActual))
				this.idiomaActual = idiomaPreferencia;
		}
		else
			this.idiomaActual = "es_ES";

		GestorIdiomas.getGestorIdiomas().setIdioma(this.idiomaActual);

		this.gui.setI18N();
	}
	


	public void setGuiSecundario(IGui guiSecundario)
	{
		this.guiSecundario = guiSecundario;
	}
	public IGui getGuiSecundario()
	{
		return this.guiSecundario;
	}

	/**
	 * Created on the first getControladoresDeEventos call.
	 */
	private HashMap map;
	/**
	 * A single verifier instance, shared by every component that takes it from the event map.
	 */
	private HandlerInputVerifier unInput = new HandlerInputVerifier();
	private boolean errorTimeout;
	private boolean errorTarea;
	private String idiomaActual;
	/**
	 * Replaced on each verConsultaRegistroHijo call and left holding the last list configuration.
	 */
	private ConfigListaRegistros config;

	
	/**
	 * Loads the list configuration for the given table from the current model's resources. Any
	 * exception while loading switches to the built-in default. It shows the filtered records in a
	 * dialog on the main frame and returns the dialog's isCorregir answer once setVisible(true)
	 * returns. filtro is cast to String, so any other type throws ClassCastException.
	 */
	public boolean verConsultaRegistroHijo(String tabla, Object filtro)
	{
		boolean fReturn = false;
		String nombreTabla2Properties = this.getControlador().getModeloActual().getNombreTabla2Properties(tabla);
		
		try
		{
			config = new ConfigListaRegistros(this.getControlador().getModeloActual().getRecursoAsStream(nombreTabla2Properties));	
		}
		catch (Exception e)
		{
			// Any exception, including a missing resource, falls back to the fixed TIPO4
			// configuration.
			this.crearConfigDefecto();	
		}
		
		ListaRegistrosConsultaTabla tablaConsulta = new ListaRegistrosConsultaTabla(this,config,(String)filtro);
		VerConsultaRegistroHijo verregistro = new VerConsultaRegistroHijo(this.getFramePrincipal(),tablaConsulta,config.getNombreLista());
		
		verregistro.setVisible(true);		
		fReturn = verregistro.isCorregir();
		return fReturn;

	}

	/**
	 * Builds the fallback list configuration for table TIPO4, with its titles, columns, size 600
	 * by 350 and prefix "T4".
	 */
	private void crearConfigDefecto()
	{
		config = new ConfigListaRegistros();
		
		config.setNombreTabla("TIPO4");
		config.setNombreLista("Lista de claves");
		config.setNombre("LISTACLAVES");
		config.setNombreClasePanel("com.selbezo.informativas.gui.PanelesListaRegistros.PanelClaveSocio");
		config.setTituloPanelVerRegistro("Claves del socio actual");
		
		// The query text ends right after "TIPO4.IDINF = ", with no value.
		config.setSql("select TIPO4.T4_ESTADO_REG, TIPO4.T4_CLAVE, TIPO4.T4_SUBCLAVE, TIPO4.T4_IMPORTE, TIPO4.T4_REDUCCION from TIPO4" +
					" where TIPO4.IDINF = ");
		// Column titles here are separated by commas, while the consultation titles below use '#'.
		config.setNames("[Estado, Clave, SubClave, Importe   , Reducci\u00f3n   ]");
		config.setColSQL("[T4_ESTADO_REG, T4_CLAVE, T4_SUBCLAVE, T4_IMPORTE, T4_REDUCCION]");
		config.setSizeX("600");
		config.setSizeY("350");
		config.setPrefijo("T4");
		config.setConsulta_colSQL("select TIPO4.T4_CLAVE, TIPO4.T4_SUBCLAVE, TIPO4.T4_IMPORTE, TIPO4.T4_REDUCCION from TIPO4");
		config.setConsulta_names("[Clave# SubClave# Importe# Reducci\u00f3n]");
		config.setConsulta_colSQL("[T4_CLAVE# T4_SUBCLAVE# T4_IMPORTE# T4_REDUCCION]");
		config.setConsulta_totales("[T4_IMPORTE]");
		
		
	}


}
