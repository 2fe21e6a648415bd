/*
 * Builds the capture form for one presenter record: a toolbar with a check button and a delete
 * button, and a panel of five labelled fields whose component names are the record's entry names.
 * The constructor calls initialize, which creates the panel through getPanelCaptura; only after
 * that can the constructor pass panelCaptura to setControladoresDeEventos. Fields and buttons are
 * created lazily and once, so the toolbar, the panel and addAction all work on the same instances.
 * addAction adds a confirmation step to the delete button and leaves the answer on the button for
 * its action.
 */
package com.selbezo.informativas.gui;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.list.util.MulticolumnRenderer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Formulario del presentador (registro de la tabla "TIPO0"), que VerPresentadorCommand carga por
 * nombre en el tab 7 cuando el modelo no tiene uno propio: NIF y nombre del presentador, provincia
 * del domicilio (tabla auxiliar Provincias0), delegación (tabla auxiliar Delegacion) y código de
 * administración. Son las partidas TIPO0 que usa la impresión del soporte colectivo. La barra
 * tiene los botones de comprobar y borrar el presentador (FormularioCaptura.addAction los enlaza
 * con las acciones por su actionCommand).
 */
public class VerPresentador extends FormularioCaptura
{
	/**
	 * Both buttons come from their lazy getters, so the toolbar and addAction share one instance
	 * of each.
	 */
	private javax.swing.JButton jButtonChequear = null;
	private javax.swing.JButton jButtonBorrar = null;
	private JPanel panelCaptura = null;
	/**
	 * Each field's component name is set to the entry name it captures.
	 */
	private com.selbezo.gui.StringTextField t0_nif = null;
	private com.selbezo.gui.StringTextField t0_nombre = null;
	private com.selbezo.gui.AEATComboField t0_dom_codprovincia = null;
	private com.selbezo.gui.AEATComboField t0_delegacion = null;
	private com.selbezo.gui.StringTextField t0_admon = null;

	public VerPresentador(IVistaPlataformaInformativas miVista)
	{
		super(miVista);
		this.setName("VerPresentador");
		// Must run before setControladoresDeEventos, because it creates panelCaptura; any earlier
		// call would pass null.
		this.initialize();
		// Names the field by its component name, the one given to t0_nif.
		this.setNombreConstrolAsignarFoco("T0_NIF");
		cambiaColor(this,new java.awt.Color(188,199,222));
		setControladoresDeEventos(miVista.getControladoresDeEventos(), panelCaptura);
	}

	public javax.swing.JToolBar getToolBar()
	{
		// toolBar is an inherited field; the check button comes first, then delete.
		if (toolBar == null)
		{
			toolBar = new javax.swing.JToolBar();
			toolBar.add(getJButtonChequear());
			toolBar.add(getJButtonBorrar());
		}
		return toolBar;
	}

	private javax.swing.JButton getJButtonChequear()
	{
		if (jButtonChequear == null)
		{
			jButtonChequear = new javax.swing.JButton();
			jButtonChequear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/ok_16.gif")));
			jButtonChequear.setToolTipText(GuiMensajes.getString("VerPresentador.Boton.Comprobar"));
			// The action is built with null only to read its name, which becomes the button's
			// command.
			jButtonChequear.setActionCommand(new com.selbezo.informativas.gui.event.ComprobarPresentadorAction(null).getNombre());
		}
		return jButtonChequear;
	}

	private javax.swing.JButton getJButtonBorrar()
	{
		if (jButtonBorrar == null)
		{
			jButtonBorrar = new javax.swing.JButton();
			jButtonBorrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/borrar_16.gif")));
			jButtonBorrar.setToolTipText(GuiMensajes.getString("VerPresentador.Boton.Borrar"));
			jButtonBorrar.setActionCommand(new com.selbezo.informativas.gui.event.BorrarPresentadorAction(null).getNombre());
		}
		return jButtonBorrar;
	}

	public JPanel getPanelCaptura()
	{
		if (panelCaptura == null)
		{
			panelCaptura = new JPanel();
			panelCaptura.setLayout(new GridBagLayout());
			panelCaptura.setName("PRESENTADOR");
			// Tab traversal cycles inside the panel rather than leaving it.
			panelCaptura.setFocusCycleRoot(true);
			panelCaptura.setBorder(BorderFactory.createTitledBorder(GuiMensajes.getString("VerPresentador.Titulo")));

			// Rows 0 to 4 in grid order; the filler below takes row 5.
			añadeFila(0, "T0_NIF", GuiMensajes.getString("VerPresentador.Label.Nif"), getT0_nif());
			añadeFila(1, "T0_NOMBRE", GuiMensajes.getString("VerPresentador.Label.Nombre"), getT0_nombre());
			añadeFila(2, "T0_DOM_CODPROVINCIA", GuiMensajes.getString("VerPresentador.Label.Provincia"), getT0_dom_codprovincia());
			añadeFila(3, "T0_DELEGACION", GuiMensajes.getString("VerPresentador.Label.Delegacion"), getT0_delegacion());
			añadeFila(4, "T0_ADMON", GuiMensajes.getString("VerPresentador.Label.Administracion"), getT0_admon());

			// Relleno para que las filas queden arriba
			GridBagConstraints relleno = new GridBagConstraints();
			relleno.gridx = 0;
			relleno.gridy = 5;
			relleno.gridwidth = 2;
			// Only this cell has vertical weight, so it takes all surplus height; gridwidth 2
			// spans both columns.
			relleno.weighty = 1.0D;
			relleno.fill = GridBagConstraints.VERTICAL;
			panelCaptura.add(new JLabel(), relleno);
		}
		return panelCaptura;
	}

	/**
	 * Etiqueta (con el nombre de la partida, como en los demás formularios) y campo en una fila.
	 */
	private void añadeFila(int fila, String partida, String texto, javax.swing.JComponent campo)
	{
		// The label shares the field's name. panelCaptura must already exist, which holds because
		// only getPanelCaptura calls this, after creating it.
		JLabel etiqueta = new JLabel(texto);
		etiqueta.setName(partida);
		GridBagConstraints cEtiqueta = new GridBagConstraints();
		cEtiqueta.gridx = 0;
		cEtiqueta.gridy = fila;
		cEtiqueta.anchor = GridBagConstraints.WEST;
		// The 8 pixels on the right separate the label from its field.
		cEtiqueta.insets = new Insets(4, 4, 4, 8);
		panelCaptura.add(etiqueta, cEtiqueta);
		GridBagConstraints cCampo = new GridBagConstraints();
		cCampo.gridx = 1;
		cCampo.gridy = fila;
		cCampo.anchor = GridBagConstraints.WEST;
		// Column 1 takes all extra width, but with no fill the field keeps its preferred size,
		// anchored left.
		cCampo.weightx = 1.0D;
		cCampo.insets = new Insets(4, 0, 4, 4);
		panelCaptura.add(campo, cCampo);
	}

	private com.selbezo.gui.StringTextField getT0_nif()
	{
		if (t0_nif == null)
		{
			t0_nif = new com.selbezo.gui.StringTextField(12);
			t0_nif.setName("T0_NIF");
			// Shown eight columns wide.
			t0_nif.setColumns(8);
			t0_nif.setFocusCycleRoot(false);
		}
		return t0_nif;
	}

	private com.selbezo.gui.StringTextField getT0_nombre()
	{
		if (t0_nombre == null)
		{
			t0_nombre = new com.selbezo.gui.StringTextField();
			t0_nombre.setName("T0_NOMBRE");
			t0_nombre.setHorizontalAlignment(javax.swing.JTextField.LEFT);
			// Forty columns, the widest text field on the form.
			t0_nombre.setColumns(40);
		}
		return t0_nombre;
	}

	private com.selbezo.gui.AEATComboField getT0_dom_codprovincia()
	{
		if (t0_dom_codprovincia == null)
		{
			t0_dom_codprovincia = new com.selbezo.gui.AEATComboField();
			t0_dom_codprovincia.setName("T0_DOM_CODPROVINCIA");
			t0_dom_codprovincia.setRenderer(new MulticolumnRenderer(1));
			// The combo is configured through client properties: the auxiliary table it loads and
			// how its key is handled.
			t0_dom_codprovincia.putClientProperty("COMBO_TABLA_CARGA", "Provincias0");
			t0_dom_codprovincia.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
			t0_dom_codprovincia.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(2));
			t0_dom_codprovincia.putClientProperty("COMBO_BLANQUEABLE", "");
			t0_dom_codprovincia.putClientProperty("COMBO_TIPO_CLAVE","NUMERICA");
			// A fixed preferred size, because with no fill the grid cell does not stretch the
			// combo.
			t0_dom_codprovincia.setPreferredSize(new Dimension(250, 20));
		}
		return t0_dom_codprovincia;
	}

	private com.selbezo.gui.AEATComboField getT0_delegacion()
	{
		if (t0_delegacion == null)
		{
			t0_delegacion = new com.selbezo.gui.AEATComboField();
			t0_delegacion.setName("T0_DELEGACION");
			t0_delegacion.setRenderer(new MulticolumnRenderer(1));
			// Same setup as the province combo except for the table it loads and its name.
			t0_delegacion.putClientProperty("COMBO_TABLA_CARGA", "Delegacion");
			t0_delegacion.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
			t0_delegacion.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(2));
			t0_delegacion.putClientProperty("COMBO_BLANQUEABLE", "");
			t0_delegacion.putClientProperty("COMBO_TIPO_CLAVE","NUMERICA");
			t0_delegacion.setPreferredSize(new Dimension(250, 20));
		}
		return t0_delegacion;
	}

	private com.selbezo.gui.StringTextField getT0_admon()
	{
		if (t0_admon == null)
		{
			t0_admon = new com.selbezo.gui.StringTextField(3);
			t0_admon.setName("T0_ADMON");
			t0_admon.setColumns(3);
		}
		return t0_admon;
	}

	/**
	 * Antes de borrar el presentador se pide confirmación: la respuesta queda en "SELECTED"
	 * (Boolean) del botón, que es lo que lee BorrarPresentadorAction.
	 */
	public void addAction(java.util.Map acciones)
	{
		// Each call adds another listener, so calling addAction twice would ask for confirmation
		// twice.
		super.addAction(acciones);
		// Registrado después que la acción, así que Swing lo avisa antes que a ella
		getJButtonBorrar().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				// Closing the dialog returns CLOSED_OPTION, which stores false just like NO; only
				// YES stores true.
				int respuesta = javax.swing.JOptionPane.showConfirmDialog(VerPresentador.this,
						GuiMensajes.getString("VerPresentador.Borrar.Confirmacion"),
						GuiMensajes.getString("VerPresentador.Boton.Borrar"), javax.swing.JOptionPane.YES_NO_OPTION,
						javax.swing.JOptionPane.QUESTION_MESSAGE);
				((javax.swing.JComponent) e.getSource()).putClientProperty("SELECTED",
						Boolean.valueOf(respuesta == javax.swing.JOptionPane.YES_OPTION));
			}
		});
	}

	/**
	 * El registro que carga y guarda este formulario es el de la tabla TIPO0.
	 */
	protected String getNombreTablaRecuperacionDeDatos()
	{
		return "TIPO0";
	}

	protected void initialize()
	{
		// Parent setup runs first; then the size is set and the panel is added with null
		// constraints.
		super.initialize();
		this.setSize(620, 300);
		// getPanelCaptura builds the panel here, on its first call.
		this.add(this.getPanelCaptura(), null);
	}

}
