package com.selbezo.informativas.gui.JFrameInformativas;

import com.selbezo.informativas.gui.IActualizarPartidaModificada;
import com.selbezo.informativas.gui.barraestado.IBarraPie;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JToolBar;

/**
 * Proporciona métodos para poder configurar el frame de edición
 *
 */

public interface IFrameInformativas {

	/**
	 * Split identifiers passed as idSplit to the methods below.
	 */
	public static final int SPLIT_ERROR = 0;
	public static final int SPLIT_SELECCION = 1;
	public static final int SPLIT_CONTENIDO = 2;
	/**
	 * The single-argument activarTab uses this information split by default.
	 */
	public static final int SPLIT_INFORMACION = 3;

	/**
	 * Método para agregar un tab en el Panel.
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param tipoPanel
	 *            Tipo de Panel a agregar
	 * @param titulo
	 *            Título del Tab
	 * @param icono
	 *            Icono
	 * @param iconoSeleccionado
	 *            Icono seleccionado
	 * @param estadoInicialSecuencial
	 *            Boolean para saber si queremos que se compruebe el acceso al
	 *            panel secuencial
	 */
	public void agregarTab(int idSplit, int tipoPanel, String titulo,
			Icon icono, Icon iconoSeleccionado,
			boolean estadoInicialSecuencial);

	/**
	 * Método para agregar un tab en el Panel.
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param tipoPanel
	 *            Tipo de Panel a agregar
	 * @param titulo
	 *            Título del Tab
	 */
	public void agregarTab(int idSplit, int tipoPanel, String titulo);

	/**
	 * Método para agregar un tab en el Panel.
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param tipoPanel
	 *            Tipo de Panel a agregar
	 * @param titulo
	 *            Título del Tab
	 * @param estadoInicialSecuencial
	 *            Boolean para saber si queremos que se compruebe el acceso al
	 *            panel secuencial
	 */
	public void agregarTab(int idSplit, int tipoPanel, String titulo,
			boolean estadoInicialSecuencial);

	/**
	 * Método para agregar un tab en el Panel.
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param tipoPanel
	 *            Tipo de Panel a agregar
	 * @param titulo
	 *            Título del Tab
	 * @param icono
	 *            Icono
	 * @param iconoSeleccionado
	 *            Icono seleccionado
	 */
	public void agregarTab(int idSplit, int tipoPanel, String titulo,
			Icon icono, Icon iconoSeleccionado);

	/**
	 * Método para agregar un tab en el Panel
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param tipoPanel
	 *            Tipo de Panel a agregar
	 * @param titulo
	 *            Título del Tab
	 * @param icono
	 *            Icono
	 * @param iconoSeleccionado
	 *            Icono seleccionado
	 * @param estadoInicialSecuencial
	 *            Boolean para saber si queremos que se compruebe el acceso al
	 *            panel secuencial
	 * @param indice
	 *            Indice donde se quiere situar el nuevo tab
	 */
	public void insertarTab(int idSplit, int tipoPanel, String titulo,
			Icon icono, Icon iconoSeleccionado,
			boolean estadoInicialSecuencial, int indice);

	/**
	 * Método para activar el tab indicado
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param tipoTab
	 *            Tipo Tab
	 */
	public void activarTab(int idSplit, int tipoTab);

	/**
	 * Método para activar el tab indicado. Por defecto activa el tab de la
	 * información
	 * 
	 * @param tipoTab
	 *            Tipo Tab
	 */
	public void activarTab(int tipoTab);

	/**
	 * @param idSplit
	 *            Numero de Split
	 * @param tipToolTip
	 *            Nuevo tooltip
	 */
	public void setTabToolTip(int idSplit, String tipToolTip);

	/**
	 * @param tipoTab
	 *            Tipo Tab
	 */
	public void eliminarTab(int tipoTab);

	/**
	 * Método que elimina todos los tab de la ventana.
	 */
	public void eliminarTabs();

	/**
	 * @param Pos
	 *            Posición del tab deseado.
	 * @return El tab de las Posiciones seleccionadas
	 */
	public Component getTab(int Pos);

	/**
	 * @param idSplit
	 *            Numero de Split
	 * @return El indice del tab activo en el JTabbedPane del panel especificado
	 */
	public int getTabActivo(int idSplit);

	/**
	 * Obtiene el indice del panel indicado como parametro
	 * 
	 * @param tipoTab
	 */
	public int getIndexTab(int tipoTab);

	/**
	 * Método para agregar un panel a la pestaña seleccionada.
	 * 
	 * @param Split
	 *            Numero de Split a agregar
	 * @param panel
	 *            Panel a agregar
	 */
	public void agregarPanel(int Split, Component panel);

	/**
	 * Método para la activación del panel
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param numeroPanel
	 *            Número de panel
	 */
	public void activarPanel(int idSplit, int numeroPanel);

	/**
	 * Método para activar un panel determinado
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param nombrePanel
	 *            Nombre del panel a activar
	 */
	public void activarPanel(int idSplit, String nombrePanel);

	/**
	 * Método para insertar el panel indicado en el índice indicado (0 por
	 * defecto)
	 * 
	 * @param idSplit
	 *            Numero de Split a agregar
	 * @param panel
	 *            Panel a agregar
	 * @param index
	 *            Indice donde se quiere situar el nuevo tab
	 */

	public void insertarPanel(int idSplit, Component panel, int index);

	/**
	 * Elimina el panel de la ventana
	 * 
	 * @param idSplit
	 *            Numero de Split a agregar
	 * @param numeroPanel
	 *            Número de panel
	 */
	public void eliminarPanel(int idSplit, int numeroPanel);

	/**
	 * Elimina un panel de la ventana
	 * 
	 * @param idSplit
	 *            Numero de Split a agregar
	 * @param nombrePanel
	 *            Nombre del panel a eliminar
	 */
	public void eliminarPanel(int idSplit, String nombrePanel);

	/**
	 * Método para setter el acceso secuencial de un panel
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param estadoSecuencial
	 *            Indica si el panel es secuencial o no
	 */
	public void setAccesoSecuencial(int idSplit, boolean estadoSecuencial);

	/**
	 * @param idSplit
	 *            Numero de Split
	 * @return número de paneles de dicho split
	 */
	public int getTotalPaneles(int idSplit);

	/**
	 * Obtiene el panel indicado
	 * 
	 * @param idSplit
	 *            Numero de Split
	 * @param numeroPanel
	 *            Número de panel
	 * @return el panel indicado
	 */
	public IActualizarPartidaModificada getPanelActualizable(int idSplit,
			int numeroPanel);

	/**
	 * Método para setter la barra de pie de la ventana
	 * 
	 * @param barraPie
	 *            Barra de pie
	 */
	public void setBarraPie(IBarraPie barraPie);

	/**
	 * @return la barra de pie de la ventana
	 */
	public IBarraPie getBarraPie();

	/**
	 * Método para setter la barra de herramientas de la ventana
	 * 
	 * @param barraHerramientas
	 *            Barra de herramientas
	 */
	public void setBarraHerra(JToolBar barraHerramientas);

	/**
	 * @return la barra de herramientas de la ventana
	 */
	public JToolBar getBarraHerra();

	/**
	 * Método para reorganizar la barra de solicitudes
	 * 
	 * @param listaBotones
	 *            Botones a invocar
	 * @param categoria
	 *            Categoría de la solicitud
	 */
	public void arreglaToolbar(List listaBotones, String categoria);

	/**
	 * Método para maximizar el split especificado
	 * 
	 * @param idSplit
	 *            Numero de Split
	 */
	public void maximizaSplit(int idSplit);

	/**
	 * @return Indica si hay un split maximizado o no
	 */
	public boolean isMaximizado();

	/**
	 * 
	 * @return el número que indica el split que está maximizado
	 */
	public int getSplitMaximizado();

	/**
	 * Método para obtener la posición del divisor horizontal
	 * 
	 * @return Posición del divisor horizontal
	 */
	public double getIDividerLocationHorizontal();

	/**
	 * @return Posición del divisor vertical
	 */
	public double getIDividerLocationVertical();

	/**
	 * Método para setter la posición del divisor horizontal
	 * 
	 * @param dIDividerLocationHorizontal
	 *            Nueva posición del divisor horizontal
	 */
	public void setIDividerLocationHorizontal(double dIDividerLocationHorizontal);

	/**
	 * Método para setter la posición del divisor vertical
	 * 
	 * @param dIDividerLocationVertical
	 *            Nueva posición del divisor vertical
	 */
	public void setIDividerLocationVertical(double dIDividerLocationVertical);

	/**
	 * @return el array con los tab activos para cada ventana
	 */
	public int[] getIDTabsActivos();

	/**
	 * Reorganiza la ventana si fuera necesario
	 */
	public void reorganizaSplit();

}
