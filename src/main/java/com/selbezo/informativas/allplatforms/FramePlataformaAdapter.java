/*
 * Implements IFramePlataforma with methods that do nothing: void methods have empty bodies, and
 * queries return null, 0 or false. It holds no state, so calls in any order have no effect and
 * always return the same values. A subclass can override only the operations it needs and inherit
 * these inert defaults for the rest.
 */
package com.selbezo.informativas.allplatforms;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.command.AbstractCommand;
import com.selbezo.informativas.gui.FormularioCaptura;
import com.selbezo.informativas.gui.IActualizarPartidaModificada;
import com.selbezo.informativas.gui.JFrameInformativas.MultiPanel;
import com.selbezo.informativas.gui.barraestado.IBarraPie;

import java.awt.Component;
import java.awt.Cursor;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JToolBar;

public class FramePlataformaAdapter implements IFramePlataforma {

	@Override
	public void eliminarPanel(int tab, String nombre) {}

	@Override
	public void repintarAbrirModelo(Object datos) {}

	@Override
	public void setAccesoSecuencial(int tab, boolean acceso) {}

	@Override
	public void doActualizarListaDeclaradosNoSQL(Object datos) {}

	/**
	 * Returns null, so callers must check it before using the panel.
	 */
	@Override
	public IActualizarPartidaModificada getPanelActualizable(int tab, int panel) {return null;}

	@Override
	public void setBarraPie(IBarraPie barraPie) {}

	/**
	 * Returns null rather than an empty array, so a caller looping over the active tab ids has to
	 * test for null first.
	 */
	@Override
	public int[] getIDTabsActivos() {return null;}

	@Override
	public void setBarraHerra(JToolBar barraHerra) {}

	@Override
	public void activarPanel(int tab, int panel) {}

	@Override
	public void arreglaToolbar(List itemsAMostrar, String modelo) {}

	@Override
	public void activarPanel(int tab, String codigo) {}

	@Override
	public void verError(Object er) {}

	@Override
	public void maximizaSplit(int indice) {}

	/**
	 * Together with getSplitMaximizado, this reports that no split is maximized and that the split
	 * index is 0.
	 */
	@Override
	public boolean isMaximizado() {return false;}

	@Override
	public int getSplitMaximizado() {return 0;}

	/**
	 * Inserting or adding panels is ignored, so getTotalPaneles stays 0 and no panel can be read
	 * back.
	 */
	@Override
	public void insertarPanel(int tab, java.awt.Component p, int indice) {}

	@Override
	public void activarTab(int tab) {}

	@Override
	public void eliminarTab(int tab) {}

	@Override
	public void agregarPanel(int tab, java.awt.Component p) {}

	@Override
	public void cargarMenu(Object datos) {}

	@Override
	public int getIndexTab(int tab) {return 0;}

	@Override
	public int getTabActivo(int tab) {return 0;}

	/**
	 * Returns null for any tab id.
	 */
	@Override
	public MultiPanel getMultiPanel(int tab) {return null;}

	@Override
	public void doVerListaError() {}

	/**
	 * None of the four agregarTab overloads creates a tab, whatever icons, index or activation
	 * flag are passed.
	 */
	@Override
	public void agregarTab(int tab, int indice, String nombre) {}

	@Override
	public void agregarTab(int tab, int indice, String texto, boolean activo) {}

	@Override
	public void agregarTab(int tab, int indice, String texto, Icon icon, Icon iconTexto) {}

	@Override
	public void agregarTab(int tab, int indice, String texto, Icon icon, Icon iconTexto, boolean activo) {}

	@Override
	public void insertarTab(int tab, int indice, String texto, Icon icon, Icon iconTexto, boolean activo, int otroIndice) {}

	@Override
	public void activarTab(int tab, int indice) {}

	@Override
	public void setTabToolTip(int tab, String texto) {}

	@Override
	public void eliminarTabs() {}

	/**
	 * Returns null for every id, consistent with no tab ever being added.
	 */
	@Override
	public Component getTab(int tab) {	return null;}

	@Override
	public void eliminarPanel(int tab, int panel) {}

	/**
	 * The divider getters return 0 whatever the setters below were given, since nothing is stored.
	 */
	@Override
	public double getIDividerLocationHorizontal() {return 0;}

	@Override
	public double getIDividerLocationVertical() {return 0;}

	@Override
	public void setIDividerLocationHorizontal(double dividerLocation) {}

	@Override
	public void setIDividerLocationVertical(double dividerLocation) {}

	@Override
	public void doCargarModelo() {}

	@Override
	public void doCerrarModelo() {}

	@Override
	public void doCerrarListaError() {}

	@Override
	public void doGuardarListaError(String nombreFichero) {	}

	@Override
	public void reorganizaSplit() {	}

	@Override
	public FormularioCaptura getPanelFormularioCaptura(int tab, int panel) {return null;}

	/**
	 * Returns 0, which is also the value of IFramePlataforma.TAB_ERROR.
	 */
	@Override
	public int getTabAMostrar() {return 0;}

	@Override
	public int getTotalPaneles(int tab) {return 0;}

	@Override
	public IVistaPlataformaInformativas getVistaInformativas() {return null;}

	@Override
	public IBarraPie getBarraPie() {return null;}

	@Override
	public JToolBar getBarraHerra() {return null;}

	@Override
	public void setCursor(Cursor cursor) {}

	@Override
	public boolean getMostrarFrame() {return false;}

	@Override
	public void verAyuda() {}

	@Override
	public void doActualizarListaDeclarados(Object listaTotal) {}

	@Override
	public void doVerListaDeclarados(Object listaTotal) {}

	@Override
	public void doActualizarListaDeclaraciones(Object listaTotal) {}

	@Override
	public void doVerListaDeclaraciones(Object listaTotal) {}

	@Override
	public void doActualizarAbiertoListaDeclarados(Object listaTotal) {}

	@Override
	public void doVerListaDeclaradosAlAbrirDeclaracion(Object listaTotal) {}

	@Override
	public void doActualizarAbiertoListaDeclaraciones(Object listaTotal) {}

	/**
	 * Returns null, and addActions below discards the map it receives, so actions registered here
	 * are never retrieved.
	 */
	@Override
	public Map getAction() {return null;}

	@Override
	public void abrirModelo(Object datos) {	}

	@Override
	public void agregarMenuListaModelos(Object datos) {	}

	@Override
	public void addActions(Map actions) {}

	@Override
	public void addListeners() {}

	@Override
	public void setPanelAMostrar(int panel) {}

	/**
	 * The command is ignored; nothing is displayed or run.
	 */
	@Override
	public void showDisplay(AbstractCommand command){}

	@Override
	public void setVista(IVistaPlataformaInformativas vistaInformativas) {}

	@Override
	public void doActualizarListaDeclaradosOculto(Object listaTotal) {}

	@Override
	public void doActualizarListaDeclaracionesOculto(Object listaTotal) {}

	/**
	 * The asynchronous variant also returns at once without starting any work.
	 */
	@Override
	public void doVerListaDeclaradosAlAbrirDeclaracionAsincrono(Object datos) {}

	@Override
	public void setI18N() {}

}
