package com.selbezo.informativas.gui;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.util.javahelp.JavaHelpLauncher;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Formulario del declarante (registro de la tabla "TIPO1") que VerDeclaracionCommand carga por
 * nombre en el tab 3 cuando el modelo no tiene uno propio (el 349): NIF, nombre y periodo;
 * delegación y administración; siglas, código postal y provincia del domicilio; persona y
 * teléfono de contacto; declaración complementaria o sustitutiva con el número de la anterior;
 * los totales que calculan las reglas (sólo lectura); fecha y firmante.
 * <p>
 * La barra tiene, como el formulario del declarante del 347, el listado resumen, un botón de
 * lista por cada multitabla del modelo (propiedades "TABLA" y "SELECTED" que lee
 * ListaDeclaradosAction), comprobar la declaración actual (propiedad "SELECTED" con su posición,
 * que lee ComprobarAction) y la ayuda. Cada botón se enlaza con la acción de su actionCommand; el
 * oyente propio se añade después y Swing lo avisa antes, así que las propiedades ya están puestas
 * cuando actúa la acción.
 */
public class VerDeclarante extends FormularioCaptura
{
	private JButton jButtonImprimir = null;
	private JButton jButtonChequear = null;
	private JButton jButtonAyuda = null;
	/** Botones de lista por índice de multitabla */
	private HashMap listaBotonesTablas = new HashMap();
	private JPanel panelCaptura = null;
	private JPanel jPanelDatos = null;
	private int filas = 0;

	public VerDeclarante(IVistaPlataformaInformativas miVista)
	{
		super(miVista);
		this.setName("VerDeclarante");
		// initialize builds panelCaptura and its named fields first. The focus field "T1_NIF" and
		// the event controllers passed panelCaptura below depend on that.
		this.initialize();
		this.setNombreConstrolAsignarFoco("T1_NIF");
		cambiaColor(this, new java.awt.Color(188, 199, 222));
		setControladoresDeEventos(miVista.getControladoresDeEventos(), panelCaptura);
	}

	public void addAction(Map action)
	{
		enlaza(getJButtonImprimir(), action);
		// This count must match the one used in getToolBar. getJButtonLista caches by index, so
		// the bound buttons are the same ones shown.
		int numeroTablas = vista.getControlador().getModeloActual().getNumeroMultiTabla();
		for (int i = 0; i < numeroTablas; i++)
		{
			final int indice = i;
			enlaza(getJButtonLista(i), action);
			// Added after the action, so this listener runs first. It clears any earlier selection
			// and sets the table again before ListaDeclaradosAction reads them.
			getJButtonLista(i).addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					getJButtonLista(indice).putClientProperty("SELECTED", null);
					getJButtonLista(indice).putClientProperty("TABLA", getNombreMultiTabla(indice));
				}
			});
		}
		enlaza(getJButtonChequear(), action);
		// Runs before ComprobarAction, so "SELECTED" already holds the current declarant's
		// position.
		getJButtonChequear().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				declaracionAChequear((JComponent) e.getSource());
			}
		});
	}

	private void enlaza(JButton boton, Map action)
	{
		// A button whose command has no entry in the map stays without an action, and nothing is
		// reported.
		Object accion = action.get(boton.getActionCommand());
		if (accion instanceof ActionListener)
			boton.addActionListener((ActionListener) accion);
	}

	/**
	 * Pone en "SELECTED" una lista con la posición (texto) del declarante actual.
	 */
	private void declaracionAChequear(JComponent boton)
	{
		HashMap datos = vista.getDatosTabla("TIPO1");
		ArrayList lista = new ArrayList(1);
		// "ID" must be present and its text must parse as a Long; otherwise the exception escapes
		// the listener. The position is sent as text, like the position lists of the declaration
		// list.
		lista.add(String.valueOf(vista.getControlador().localizaID("TIPO1", new Long(datos.get("ID").toString()), true)));
		boton.putClientProperty("SELECTED", lista);
	}

	public JToolBar getToolBar()
	{
		// Built once. Later changes in the number of multitables do not reach the bar.
		if (toolBar == null)
		{
			toolBar = new JToolBar();
			toolBar.add(getJButtonImprimir());
			int numeroTablas = vista.getControlador().getModeloActual().getNumeroMultiTabla();
			for (int i = 0; i < numeroTablas; i++)
				toolBar.add(getJButtonLista(i));
			toolBar.add(getJButtonChequear());
			toolBar.add(getJButtonAyuda());
		}
		return toolBar;
	}

	private JButton getJButtonImprimir()
	{
		if (jButtonImprimir == null)
		{
			jButtonImprimir = new JButton(imagen("imprimir_16.gif"));
			jButtonImprimir.setToolTipText(GuiMensajes.getString("VerDeclarante.Boton.Imprimir"));
			// The action is created only to read its name, which must equal its key in the action
			// map.
			jButtonImprimir.setActionCommand(new com.selbezo.informativas.gui.event.ImprimirBorradorDeclaracionAction(null).getNombre());
		}
		return jButtonImprimir;
	}

	private JButton getJButtonChequear()
	{
		if (jButtonChequear == null)
		{
			jButtonChequear = new JButton(imagen("ok_16.gif"));
			jButtonChequear.setToolTipText(GuiMensajes.getString("VerDeclarante.Boton.Comprobar"));
			jButtonChequear.setActionCommand(new com.selbezo.informativas.gui.event.ComprobarAction(null).getNombre());
		}
		return jButtonChequear;
	}

	private JButton getJButtonAyuda()
	{
		if (jButtonAyuda == null)
		{
			jButtonAyuda = new JButton(imagen("help_16.gif"));
			jButtonAyuda.setToolTipText(GuiMensajes.getString("VerDeclarante.Boton.Ayuda"));
			JavaHelpLauncher.enableHelpButton(jButtonAyuda, "formulariodeldeclarante.htm");
		}
		return jButtonAyuda;
	}

	/**
	 * Botón de lista de la multitabla i, con su icono (de la plataforma o del modelo) y el nombre
	 * plural de sus registros.
	 */
	private JButton getJButtonLista(int i)
	{
		// Buttons are created once per index and reused, so listeners and client properties land
		// on the button in the bar.
		JButton boton = (JButton) listaBotonesTablas.get(new Integer(i));
		if (boton == null)
		{
			ModeloVO modelo = vista.getControlador().getModeloActual();
			boton = new JButton();
			boton.putClientProperty("TABLA", getNombreMultiTabla(i));
			boton.setIcon(getImagenBotonLista(modelo.getMultiTabla(i).getIcono()));
			String plural = modelo.getNombreRegistroPlural(getNombreMultiTabla(i));
			// Without a plural name, the table name is shown.
			boton.setToolTipText(GuiMensajes.getString("VerDeclarante.Boton.Lista") + " " + (plural != null ? plural : getNombreMultiTabla(i)));
			boton.setActionCommand(new com.selbezo.informativas.gui.event.ListaDeclaradosAction(null).getNombre());
			listaBotonesTablas.put(new Integer(i), boton);
		}
		return boton;
	}

	private ImageIcon imagen(String nombre)
	{
		java.net.URL url = getClass().getResource("/com/selbezo/informativas/gui/imagenes/" + nombre);
		return (url != null) ? new ImageIcon(url) : null;
	}

	/**
	 * Icono de la multitabla: de las imágenes de la plataforma o, si no está, del jar del modelo.
	 */
	private ImageIcon getImagenBotonLista(String nombreIcono)
	{
		// Platform images come first, then the model's resources. A missing resource or a read
		// error ends in the catch, and the button has no icon.
		ImageIcon img = imagen(nombreIcono);
		if (img != null)
			return img;
		java.io.InputStream is = null;
		try
		{
			is = vista.getControlador().getModeloActual().getRecursoAsStream(nombreIcono);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			// The whole stream is read into memory because ImageIcon is built from the full byte
			// array.
			byte[] buffer = new byte[1024];
			for (int leido; (leido = is.read(buffer)) != -1;)
				out.write(buffer, 0, leido);
			return new ImageIcon(out.toByteArray());
		}
		catch (Exception e)
		{
			logger.log(java.util.logging.Level.WARNING, "Sin icono " + nombreIcono, e);
			return null;
		}
		finally
		{
			// A failure while closing is ignored, since the icon is already built or given up.
			try
			{
				if (is != null)
					is.close();
			}
			catch (java.io.IOException e) {}
		}
	}

	public JPanel getPanelCaptura()
	{
		if (panelCaptura == null)
		{
			panelCaptura = new JPanel();
			panelCaptura.setLayout(new GridBagLayout());
			panelCaptura.setName("DECLARANTE");
			panelCaptura.setFocusCycleRoot(true);

			// Boxes stack in call order. Within a box, rows follow the order of the fila calls.
			grupo("VerDeclarante.Grupo.Declarante");
			fila("T1_NIF", texto(9, 10));
			fila("T1_NOMBRE", texto(40, 40));
			fila("T1_PERIODO", combo("periodo", 2, "ALFABETICA", 200));
			fila("T1_DELEGACION", combo("Delegacion", 2, "NUMERICA", 250));
			fila("T1_ADMON", texto(3, 3));

			grupo("VerDeclarante.Grupo.Domicilio");
			fila("T1_DOM_SG", combo("Siglas", 2, "ALFABETICA", 200));
			fila("T1_DOM_CODPOSTAL", texto(5, 5));
			fila("T1_DOM_CODPROVINCIA", combo("Provincias1", 2, "NUMERICA", 250));

			grupo("VerDeclarante.Grupo.Contacto");
			fila("T1_RELACION_TLF", texto(9, 9));
			fila("T1_RELACION_NOMBRE", texto(40, 40));

			grupo("VerDeclarante.Grupo.ComplementariaSustitutiva");
			fila("T1_COMPLEMENTARIA", new com.selbezo.gui.AEATCheckField());
			fila("T1_SUSTITUTIVA", new com.selbezo.gui.AEATCheckField());
			fila("T1_JUSTIFICANTE_ANTERIOR", texto(13, 13));

			grupo("VerDeclarante.Grupo.Resumen");
			fila("T1_TOTAL_OPERADORES", numero());
			fila("T1_TOTAL_OPERACIONES", numero());
			fila("T1_TOTAL_OPERADORES_RECTIF", numero());
			fila("T1_TOTAL_OPERACIONES_RECTIF", numero());

			grupo("VerDeclarante.Grupo.Firma");
			com.selbezo.gui.DateTextField fecha = new com.selbezo.gui.DateTextField();
			fecha.setColumns(10);
			fila("T1_PRESENTACION_FECHA", fecha);
			fila("T1_PRESENTACION_FIRMANTE", texto(40, 40));

			GridBagConstraints relleno = new GridBagConstraints();
			relleno.gridx = 0;
			// gridy 1000 puts the empty label below every box, and weighty 1 takes the spare
			// height so the boxes stay at the top. Boxes must stay below row 1000.
			relleno.gridy = 1000;
			relleno.weighty = 1.0D;
			relleno.fill = GridBagConstraints.VERTICAL;
			panelCaptura.add(new JLabel(), relleno);
		}
		return panelCaptura;
	}

	/**
	 * Empieza un recuadro con título; las filas siguientes van dentro.
	 */
	private void grupo(String clave)
	{
		jPanelDatos = new JPanel(new GridBagLayout());
		jPanelDatos.setBorder(BorderFactory.createTitledBorder(GuiMensajes.getString(clave)));
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		// The component count gives each box its own row: 0, 1, 2, and so on. The filler is added
		// last, so it never shifts them.
		c.gridy = panelCaptura.getComponentCount();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0D;
		c.insets = new Insets(2, 2, 2, 2);
		panelCaptura.add(jPanelDatos, c);
		// Each box numbers its own rows from 0.
		filas = 0;
	}

	/**
	 * Etiqueta y campo de la partida en una fila del recuadro actual; los dos llevan el nombre de
	 * la partida.
	 */
	private void fila(String partida, JComponent campo)
	{
		JLabel etiqueta = new JLabel(GuiMensajes.getString("VerDeclarante.Label." + partida));
		etiqueta.setName(partida);
		// The field is named by its partida, and setNombreConstrolAsignarFoco refers to it by that
		// name.
		campo.setName(partida);
		GridBagConstraints cEtiqueta = new GridBagConstraints();
		cEtiqueta.gridx = 0;
		cEtiqueta.gridy = filas;
		cEtiqueta.anchor = GridBagConstraints.WEST;
		cEtiqueta.insets = new Insets(2, 4, 2, 8);
		jPanelDatos.add(etiqueta, cEtiqueta);
		GridBagConstraints cCampo = new GridBagConstraints();
		cCampo.gridx = 1;
		// Label and field share the row; the counter only advances after both are placed.
		cCampo.gridy = filas++;
		cCampo.anchor = GridBagConstraints.WEST;
		cCampo.weightx = 1.0D;
		cCampo.insets = new Insets(2, 0, 2, 4);
		jPanelDatos.add(campo, cCampo);
	}

	private com.selbezo.gui.StringTextField texto(int longitud, int columnas)
	{
		com.selbezo.gui.StringTextField campo = new com.selbezo.gui.StringTextField(longitud);
		campo.setColumns(columnas);
		campo.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		return campo;
	}

	private com.selbezo.gui.NumberTextField numero()
	{
		com.selbezo.gui.NumberTextField campo = new com.selbezo.gui.NumberTextField();
		campo.setColumns(15);
		return campo;
	}

	/**
	 * Lista de una tabla auxiliar del modelo.
	 */
	private JComboTbl combo(String tabla, int tamañoClave, String tipoClave, int ancho)
	{
		JComboTbl combo = new JComboTbl();
		combo.putClientProperty("COMBO_TABLA_CARGA", tabla);
		combo.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
		combo.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(tamañoClave));
		combo.putClientProperty("COMBO_BLANQUEABLE", "");
		combo.putClientProperty("COMBO_TIPO_CLAVE", tipoClave);
		combo.setPreferredSize(new Dimension(ancho, 20));
		return combo;
	}

	/**
	 * El registro que carga y guarda este formulario es el de la tabla TIPO1.
	 */
	protected String getNombreTablaRecuperacionDeDatos()
	{
		return "TIPO1";
	}

	protected void initialize()
	{
		// The parent sets itself up before the capture panel is added.
		super.initialize();
		this.add(this.getPanelCaptura(), null);
	}
}
