/*
 * Declares the operations a platform frame offers. These cover managing tabs and split panels,
 * refreshing and showing declaration, declarado and error lists, opening and closing models, and
 * reaching the toolbar, status bar and actions. It extends IGui and IFrameInformativas, so an
 * implementation must also cover their methods. Most data arrives as untyped Object parameters,
 * leaving the concrete type to each implementation.
 */
package com.selbezo.informativas.allplatforms;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.FormularioCaptura;
import com.selbezo.informativas.gui.IGui;
import com.selbezo.informativas.gui.JFrameInformativas.IFrameInformativas;
import com.selbezo.informativas.gui.JFrameInformativas.MultiPanel;
import com.selbezo.informativas.gui.barraestado.IBarraPie;

import java.awt.Cursor;
import java.util.Map;

public interface IFramePlataforma extends IGui, IFrameInformativas {

	/**
	 * These are tab identifiers, not positions. The values are not consecutive (3 is followed by
	 * 40, and 10 by 80), so they cannot stand in for ordered indexes.
	 */
	public static final int TAB_ERROR= 0;
    public static final int TAB_LISTAERROR= 1;
    public static final int TAB_LISTA_DECLARACIONES = 2;
    public static final int TAB_DECLARACION = 3;
    public static final int TAB_LISTA_DECLARADOS = 40;
    
    public static final int TAB_LOG = 6;
    public static final int TAB_PRESENTADOR = 7;
    public static final int TAB_FILTRO_DECLARANTES = 8;
    public static final int TAB_FILTRO_DECLARADOS = 9;
    public static final int TAB_RESULTADO_CONSULTA_DECLARANTE = 10;
    public static final int TAB_RESULTADO_CONSULTA_TIPO2 = 80;
    public void abrirModelo(Object datos);
    
    public void activarTab(int Tab);
    
    public void doActualizarAbiertoListaDeclaraciones(Object datos);
    
    public void doActualizarAbiertoListaDeclarados(Object datos);
    
    public void repintarAbrirModelo(Object datos);
    
    /**
     * The no-op adapter returns null here, so callers should not count on getting an array.
     */
    public int[] getIDTabsActivos();
    
    public MultiPanel getMultiPanel(int idTab);
    
    public void doActualizarListaDeclaraciones(Object la);
    
    public void doActualizarListaDeclaracionesOculto(Object la);
    
	public void doActualizarListaDeclarados(Object datos);
	
	public void doActualizarListaDeclaradosNoSQL(Object datos);
	
	public void doActualizarListaDeclaradosOculto(Object datos);
    
    public void setIDividerLocationHorizontal(double dividerLocation);
    
    public void setIDividerLocationVertical(double dividerLocation);
    
    public void reorganizaSplit() ;
    
    public IBarraPie getBarraPie();
    
    public void cargarMenu(Object menu);
    
    public void doCargarModelo();
    
    public void eliminarTab(int tab);
    
    public void eliminarPanel(int tab, int panel);
    
    public void doCerrarListaError();
    
    public void doCerrarModelo();
    
    public IVistaPlataformaInformativas getVistaInformativas() ;
    
    public int getTabAMostrar();
    
    public int getTotalPaneles(int tab);
    
    public FormularioCaptura getPanelFormularioCaptura(int tab, int panel);
    
    public void setCursor(Cursor c) ;
    
    public void doGuardarListaError(String nombreFichero) ;
    
    public boolean getMostrarFrame();
    
    public void verAyuda();
    
    public Map getAction();
    
    public void verError(Object er);
    
    public void doVerListaDeclaraciones(Object data);
    
    public void doVerListaDeclaradosAlAbrirDeclaracion(Object data);
    
    public void doVerListaDeclarados(Object data);
    
    public void doVerListaError();
    
    public void agregarMenuListaModelos(Object datos);
    

   /**
    * Takes the same untyped Object payload as doVerListaDeclaradosAlAbrirDeclaracion, and the
    * interface fixes no type for it.
    */
   public void doVerListaDeclaradosAlAbrirDeclaracionAsincrono (Object datos);

	
}
