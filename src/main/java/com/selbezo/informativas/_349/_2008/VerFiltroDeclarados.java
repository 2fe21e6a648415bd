/*
 * Builds a Swing capture form whose inputs are the criteria for querying records: declarant NIF
 * and name, an operations group, and a rectifications group. The constructor calls initialize,
 * which adds the panel returned by getPanelCaptura. That method creates shared labels and then
 * pulls in a tree of nested panels through lazy getters, each of which builds its component once
 * and caches it in a field. A toolbar carries a clear-filter button and a help button. addAction
 * wires the clear button both to an Action looked up in a map and to a yes/no dialog. The dialog
 * records the user's answer as a SELECTED client property on the button.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.gui.AEATComboField;
import com.selbezo.gui.NumberTextField;
import com.selbezo.gui.StringTextField;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.FormularioCaptura;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.event.BorrarFiltroAction;
import com.selbezo.informativas.gui.list.util.MulticolumnRenderer;
import com.selbezo.util.javahelp.JavaHelpLauncher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Filter form inheriting the capture-form behaviour of FormularioCaptura; most members here are
 * lazy builders for the component tree, plus the clear-filter confirmation.
 */
public class VerFiltroDeclarados extends FormularioCaptura {

	static final int ancho = 110;

    private JButton jButtonBorrarFiltro;

	private JButton jButtonAyuda = null;
	private JPanel panelCaptura;
	private JLabel jLabel_F_Pais;
	private JLabel jLabel_F_Nif;
	private JLabel jLabel_F_T1_NombreApellidos;
	/**
	 * F_T1 inputs sit in the Filtro de Declarantes panel, F_T2 in Filtro de Operaciones and F_T3
	 * in Filtro de Rectificaciones. Each input's setName value is usually also set on its label,
	 * e.g. F_T2_PAIS on both jLabel_F_Pais and f_t2_pais, so a rename must change both.
	 */
	private StringTextField f_t1_nif;
	private StringTextField f_t1_nombre;
	private JLabel jLabelDatosPerceptor = null;
	private JLabel jLabel_F_ImporteOperaciones_Desde = null;

	private JLabel jLabel_F_ImporteOperaciones_Hasta = null;

	private JLabel jLabelHasta = null;
	private JLabel jLabel1 = null;

    private StringTextField f_t2_nif = null;

	private JLabel jLabel_f_t1_nif = null;
	private JLabel jLabelNombreYApellidos = null;

    private StringTextField f_t2_nombre = null;

    private AEATComboField f_t2_pais = null;

	private JLabel jLabelClave = null;
	private JComboTbl f_t2_clave = null;

	private NumberTextField f_t2_importe_operacion_desde = null;
    private NumberTextField f_t2_importe_operacion_hasta = null;

	
	/**
	 * Cache for getParentFrame; it stays null until a FrameInformativas ancestor has been found
	 * once.
	 */
	private JFrame parentFrame; 
	
	private JPanel jPanelCompleto = null;	
	private JPanel jPanelDeclaradoDatosAuxiliaresDesdeHasta = null;
	private JPanel jPanelDeclaradoDatosAuxiliares = null;
	private JPanel jPanelDeclaradosIdentificativo = null;
	private JPanel jPanelDeclarado = null;
	private JPanel jPanelRectificacionesDatosIdentificativos = null;

	private JLabel jLabelPaisRectif = null;
	private AEATComboField f_t3_pais = null;
	private JLabel jLabelF3Nif = null;
	private StringTextField f_t3_nif = null;
	private JLabel jLabelNombreYApellidos3 = null;
	private StringTextField f_t3_nombre = null;
	private JPanel jPanelRectificacionesDatosAuxiliaresDesdeHasta = null;
	private NumberTextField f_t3_operacion_desde;
    private NumberTextField f_t3_operacion_hasta;

    private JLabel jLabelImporteOperacionesDeclarados = null;
    private JLabel jLabelDesde = null;

	private JLabel jLabelOperacionesRectificaciones = null;
	private JPanel jPanelRectificacionesDatosIdentificativos2 = null;
	private JLabel jLabelFT3Ejercicio = null;
	
	private NumberTextField f_t3_ejercicio = null;
	private JLabel jLabelFT3Periodo = null;
	private JComboTbl f_t3_periodo = null;
	
	private JLabel jLabelClave3 = null;
	private JComboTbl f_t3_clave = null;

	/**
	 * The order of calls matters. setControladoresDeEventos receives panelCaptura, which is only
	 * non-null after initialize has run getPanelCaptura. Calling it earlier would pass null.
	 */
	public VerFiltroDeclarados(IVistaPlataformaInformativas vista) {
		super(vista);

		// Inherited flag, cleared before the component tree is built.
		elPanelPuedeSerReadOnly=false;
		
		// The name given here matches the setName value of the declarant NIF field built in
		// getF_t1_nif, so that field is the one identified for focus.
		setNombreConstrolAsignarFoco("F_T1_NIF");
		
		initialize();
		setI18n();
		// Applied after initialize so that the component tree passed in already holds every built
		// panel. The colour is given as RGB components.
		cambiaColor(this, new Color(210, 210, 170));
		setControladoresDeEventos(vista.getControladoresDeEventos(), this.panelCaptura);

	}

	/**
	 * The superclass setup runs first, then the fixed 998x632 size is applied and the whole filter
	 * panel is added once.
	 */
	protected void initialize() {
		super.initialize();

		setSize(998, 632);
		this.add(getPanelCaptura(), null);
	}

	/**
	 * Answers the superclass hook with the constant table name FILTRO, the same for every instance
	 * of this form.
	 */
	protected String getNombreTablaRecuperacionDeDatos() {
		return "FILTRO";
	}

	/**
	 * Left empty; all label texts and titles are assigned as literals inside the panel builders
	 * below.
	 */
	protected void setI18n() {

	}
	
	/**
	 * Lazily builds the root panel and caches it, so every later call returns the same instance.
	 * It is made a focus cycle root so focus traversal stays inside the form.
	 */
	public JPanel getPanelCaptura() {
		if (panelCaptura == null) {
			GridBagConstraints gbcPanelCaptura = new GridBagConstraints();

			panelCaptura = new JPanel();
			panelCaptura.setLayout(new GridBagLayout());
			panelCaptura.setFocusCycleRoot(true);

			// These labels must be created here, before getJPanelCompleto runs at the end of this
			// block. The sub-panel getters add them to their containers, and Container.add throws
			// on a null component. getJPanelCompleto therefore must not be called before this
			// method.
			jLabel_F_T1_NombreApellidos = new JLabel();
			jLabel_F_Nif = new JLabel();
			jLabel_F_Pais = new JLabel();			
			GridBagConstraints gbcCampo11 = new GridBagConstraints();
			GridBagConstraints gbcCampo9 = new GridBagConstraints();
			GridBagConstraints gbcCampo10 = new GridBagConstraints();
			GridBagConstraints gbcCampo12 = new GridBagConstraints();
			jLabelClave = new JLabel();
			jLabelImporteOperacionesDeclarados = new JLabel();
			jLabelNombreYApellidos = new JLabel();
			jLabel_f_t1_nif = new JLabel();
			jLabelDesde = new JLabel();
			jLabelHasta = new JLabel();
			jLabel1 = new JLabel();
			jLabel_F_ImporteOperaciones_Desde = new JLabel();
			jLabel_F_ImporteOperaciones_Hasta = new JLabel();
			GridBagConstraints gbcLabelVacio = new GridBagConstraints();
			jLabelDatosPerceptor = new JLabel();
			
			// Each label receives the same name as the input it describes; the two Desde/Hasta
			// label pairs carry the F_T2 and F_T3 base-range names of their fields.
			jLabel_F_Pais.setText("Código del país");
			jLabel_F_Pais.setName("F_T2_PAIS");
			jLabel_F_Nif.setText("Número de operador");
			jLabel_F_Nif.setName("F_T2_NIF");
			jLabel_F_T1_NombreApellidos.setText("Apellidos y nombre, razón social o denominación del declarante");
			jLabel_F_T1_NombreApellidos.setName("F_T1_NOMBRE");
			jLabel_F_ImporteOperaciones_Desde.setName("F_T2_BASE_IMPONIBLE_DESDE");
			jLabel_F_ImporteOperaciones_Hasta.setName("F_T2_BASE_IMPONIBLE_HASTA");

			jLabelDatosPerceptor.setText("Criterios para la realización de consultas");
			jLabelDatosPerceptor.setFont(new Font("Dialog", Font.BOLD, 16));
			jLabelDatosPerceptor.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_F_ImporteOperaciones_Desde.setText("Desde");
			jLabel_F_ImporteOperaciones_Hasta.setText("Hasta");
			jLabelDesde.setName("F_T3_RECTI_BASE_DESDE");
			jLabelDesde.setText("Desde");
			jLabelHasta.setName("F_T3_RECTI_BASE_HASTA");
			jLabelHasta.setText("Hasta");
			// An empty label placed at grid cell (22, 34), away from the content panel.
			gbcLabelVacio.gridx = 22;
			gbcLabelVacio.gridy = 34;
			jLabel1.setText("");
			jLabel_f_t1_nif.setText("NIF declarante");
			jLabel_f_t1_nif.setName("F_T1_NIF");
			jLabelNombreYApellidos.setText("Apellidos y nombre, razón social o denominación del operador");
			jLabelNombreYApellidos.setName("F_T2_NOMBRE");
			jLabelImporteOperacionesDeclarados.setText("Base imponible");
			jLabelClave.setText("Clave de operación");
			jLabelClave.setName("F_T2_CLAVE_CODIGO");
			
			gbcCampo11.gridx = 11;
			gbcCampo11.gridy = 13;
			gbcCampo11.anchor = GridBagConstraints.WEST;
			gbcCampo11.insets = new Insets(0, -230, 0, 0);
			gbcCampo9.gridx = 9;
			gbcCampo9.gridy = 13;
			gbcCampo9.anchor = GridBagConstraints.WEST;
			gbcCampo10.gridx = 10;
			gbcCampo10.gridy = 13;
			gbcCampo10.anchor = GridBagConstraints.WEST;
			gbcCampo10.insets = new Insets(0, -340, 0, 0);
			gbcCampo12.gridx = 12;
			gbcCampo12.gridy = 13;
			gbcCampo12.anchor = GridBagConstraints.WEST;
			gbcCampo12.insets = new Insets(0, -200, 0, 0);

			// gridx and gridy are left at their default RELATIVE values, so the content panel is
			// placed after the empty label. It fills horizontally and spans 36 rows.
			gbcPanelCaptura.fill = GridBagConstraints.HORIZONTAL;
			gbcPanelCaptura.gridheight = 36;
			gbcPanelCaptura.anchor = GridBagConstraints.WEST;

			panelCaptura.add(jLabel1, gbcLabelVacio);
			// This call builds the entire nested tree: completo, then declarado, which holds the
			// operations and rectifications panels.
			panelCaptura.add(getJPanelCompleto(), gbcPanelCaptura);
		}
		return panelCaptura;
	}

	/**
	 * The operator number field for operations; no size is set, so its width comes from the fill
	 * of its grid cell.
	 */
	private StringTextField getF_t2_nif() {
		if (f_t2_nif == null) {
			f_t2_nif = new StringTextField();
			f_t2_nif.setName("F_T2_NIF");
		}
		return f_t2_nif;
	}
	/**
	 * The declarant NIF field. Its width is pinned by the 90x20 preferred size rather than by a
	 * column count, since columns is reset to 0 right after construction.
	 */
	private StringTextField getF_t1_nif() {
		if (f_t1_nif == null) {
			f_t1_nif = new StringTextField(9);
			f_t1_nif.setName("F_T1_NIF");
			f_t1_nif.setColumns(0);
			f_t1_nif.setPreferredSize(new java.awt.Dimension(90,20));
		}
		return f_t1_nif;
	}
	/**
	 * Same pattern as the NIF field, with the width pinned to 400x20 by preferred size.
	 */
	private StringTextField getF_t1_nombre() {
		if (f_t1_nombre == null) {
			f_t1_nombre = new StringTextField(40);
			f_t1_nombre.setName("F_T1_NOMBRE");
			f_t1_nombre.setColumns(0);
			f_t1_nombre.setPreferredSize(new java.awt.Dimension(400,20));
		}
		return f_t1_nombre;
	}
	
	
	/**
	 * Country combo for operations, drawn by a MulticolumnRenderer built with argument 1. It is
	 * pinned to a 50x20 preferred size.
	 */
	private AEATComboField getF_t2_pais() {
		if (f_t2_pais == null) {
			f_t2_pais = new AEATComboField();
			f_t2_pais.setName("F_T2_PAIS");
			f_t2_pais.setPreferredSize(new java.awt.Dimension(50,20));
			f_t2_pais.setRenderer(new MulticolumnRenderer(1));
			// These client properties name the load table codigopais, a key size of 2, an
			// alphabetic key type, a blankable flag and no ordering. The same keys and values are
			// repeated on f_t3_pais, so the two country combos should be changed together.
			f_t2_pais.putClientProperty("COMBO_TABLA_CARGA", "codigopais");
			f_t2_pais.putClientProperty("COMBO_LONGITUD_FILTRO",new Integer(0));
			f_t2_pais.putClientProperty("COMBO_TAMAÑO_CLAVE",new Integer(2));
			f_t2_pais.putClientProperty("COMBO_BLANQUEABLE", "");
			f_t2_pais.putClientProperty("COMBO_TIPO_CLAVE","ALFABETICA");
			f_t2_pais.putClientProperty("COMBO_ORDENAR",new Boolean(false));

		}
		return f_t2_pais;
	}
	private StringTextField getF_t2_nombre() {
		if (f_t2_nombre == null) {
			f_t2_nombre = new StringTextField();
			f_t2_nombre.setName("F_T2_NOMBRE");
			f_t2_nombre.setPreferredSize(new java.awt.Dimension(400,20));
		}
		return f_t2_nombre;
	}

	/**
	 * The clear-filter button, created once and shared by getToolBar and addAction.
	 */
	private JButton getJButtonBorrarFiltro() {
		if (jButtonBorrarFiltro == null) {
			jButtonBorrarFiltro = new JButton();
			// The image must be on the classpath at this path. Otherwise getResource returns null
			// and the ImageIcon constructor throws while the button is built.
			jButtonBorrarFiltro.setIcon(new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/borrar_16.gif")));
			jButtonBorrarFiltro.setToolTipText("Borrar criterios de filtrado");
			// The action command is the name reported by a BorrarFiltroAction, and addAction uses
			// it as the map key. The button therefore only finds its Action if the map was filled
			// under that same name.
			jButtonBorrarFiltro.setActionCommand((new BorrarFiltroAction(null)).getNombre());
			jButtonBorrarFiltro.setSize(67, 38);
		}
		return jButtonBorrarFiltro;
	}
	
	
	/**
	 * Lazily fills the inherited toolBar field; the add order places the clear button before the
	 * help button.
	 */
	public JToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar();
			toolBar.add(getJButtonBorrarFiltro());
			toolBar.add(getJButtonAyuda());
		}
		return toolBar;
	}
	

	/**
	 * Help button built once; enableHelpButton links it to the filtros.htm help topic.
	 */
	private JButton getJButtonAyuda()
	{
		if (jButtonAyuda == null)
		{
			jButtonAyuda = new JButton();
			jButtonAyuda.setIcon(new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/help_16.gif")));
			jButtonAyuda.setToolTipText("Mostrar Ayuda");
			// The help topic is given as a literal page name, so renaming that page requires
			// changing this string.
			JavaHelpLauncher.enableHelpButton(jButtonAyuda, "filtros.htm");			
		}
		return jButtonAyuda;
	}
	/**
	 * Must be called after construction with a map from action command to Action. A value that is
	 * not an Action makes the cast throw ClassCastException.
	 */
	public void addAction(Map action) {
		// The Action for this button's command is registered first.
		getJButtonBorrarFiltro().addActionListener((Action) action.get(getJButtonBorrarFiltro().getActionCommand()));
		// The confirmation listener is registered second. AbstractButton notifies listeners from
		// the last registered to the first, so this dialog normally runs before the map's Action.
		// By then the SELECTED answer is set on the button.
		getJButtonBorrarFiltro().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				borrarRegistro((JComponent) e.getSource());
			}
		});
	}

	private JComboTbl getF_t2_clave() {
		if (f_t2_clave == null) {
			f_t2_clave = new JComboTbl();
			f_t2_clave.setName("F_T2_CLAVE_CODIGO");
			f_t2_clave.setPreferredSize(new java.awt.Dimension(75,20));
			f_t2_clave.putClientProperty("COMBO_TABLA_CARGA", "clavescodigo");
			f_t2_clave.putClientProperty("COMBO_LONGITUD_FILTRO",new Integer(0));
			f_t2_clave.putClientProperty("COMBO_TAMAÑO_CLAVE",new Integer(2));
			f_t2_clave.putClientProperty("COMBO_BLANQUEABLE", "");
			f_t2_clave.putClientProperty("COMBO_TIPO_CLAVE","ALFABETICA");
		}
		return f_t2_clave;
	}
	private NumberTextField getF_t2_importe_operacion_desde() {
		if (f_t2_importe_operacion_desde == null) {
			f_t2_importe_operacion_desde = new NumberTextField();
			f_t2_importe_operacion_desde.setName("F_T2_BASE_IMPONIBLE_DESDE");
		}
		return f_t2_importe_operacion_desde;
	}
	private NumberTextField getF_t3_operacion_desde() {
		if (f_t3_operacion_desde == null) {
			f_t3_operacion_desde = new NumberTextField();
			f_t3_operacion_desde.setName("F_T3_RECTI_BASE_DESDE");
		}
		return f_t3_operacion_desde;
	}
	private NumberTextField getF_t3_operacion_hasta() {
		if (f_t3_operacion_hasta == null) {
			f_t3_operacion_hasta = new NumberTextField();
			f_t3_operacion_hasta.setName("F_T3_RECTI_BASE_HASTA");
		}
		return f_t3_operacion_hasta;
	}
	private NumberTextField getF_t2_importe_operacion_hasta() {
		if (f_t2_importe_operacion_hasta == null) {
			f_t2_importe_operacion_hasta = new NumberTextField();
			f_t2_importe_operacion_hasta.setName("F_T2_BASE_IMPONIBLE_HASTA");
			f_t2_importe_operacion_hasta.setColumns(0);
		}
		return f_t2_importe_operacion_hasta;
	}

	/**
	 * Walks up the parent chain from the given component until it reaches a FrameInformativas. For
	 * example, with this form in a panel inside such a frame, the walk goes this, then the panel,
	 * then the frame, which is cached and returned.
	 */
	protected JFrame getParentFrame(Component componente) {
	    // Once a frame is cached, the argument is ignored and the cached frame is returned
	    // directly.
	    if (parentFrame == null) {
	      if (componente == null)
	        return null;
	      // Only a FrameInformativas ends the walk; any other JFrame ancestor is passed over.
	      if (componente instanceof FrameInformativas)
	      {
	        parentFrame = (JFrame)componente; 
	        return (JFrame)componente;
	      }
	      else
	        return getParentFrame( ((Component)componente).getParent() );
	    }
        // Reaching a component with no parent returns null without caching. A later call made
        // after the form has been attached will search again.
        return parentFrame;
	 }
	/** borrar registro */
	protected void borrarRegistro(JComponent component) {
	    
	    // Asks whether to clear the criteria and writes the answer as a SELECTED Boolean client
	    // property on the component that fired the event. The parent frame may be null if the form
	    // is not yet in a FrameInformativas; createDialog then uses a default owner.
	    FrameInformativas frame = (FrameInformativas) getParentFrame(this);
	    JOptionPane pane = new JOptionPane();
	    Object[] msg = new String[1];
	    msg[0] = "¿Desea borrar los criterios de filtrado?";
	    pane.setMessage(msg);
	    pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
	    pane.setOptionType(JOptionPane.YES_NO_OPTION);
	    pane.setInputValue(new Boolean(false));

	    // createDialog returns a modal dialog. show therefore blocks until the user answers or
	    // closes the window, and only after that is the value read.
	    JDialog dialog = pane.createDialog(frame, "Informativas");
	    dialog.show();
	    // Closing the window without choosing leaves the value null, which is treated like No.
	    // Otherwise the value is the Integer of the pressed yes/no button.
	    if ((pane.getValue() != null) && (((Integer)pane.getValue()).intValue() == JOptionPane.YES_OPTION)) {
	      component.putClientProperty("SELECTED", new Boolean(true));
	      
	    } 
	    else {
	        component.putClientProperty("SELECTED", new Boolean(false));
	    }
	  }

	/**
	 * Stacks the centred bold title label in row 0 above the declarant panel in row 1.
	 */
	private JPanel getJPanelCompleto() {
		if (jPanelCompleto == null) {
			GridBagConstraints gbcDatosPerceptor = new GridBagConstraints();
			jPanelCompleto = new JPanel();
			GridBagConstraints gbcJPanelDeclarado = new GridBagConstraints();
			jPanelCompleto.setLayout(new GridBagLayout());
			gbcDatosPerceptor.gridx = 0;
			gbcDatosPerceptor.gridy = 0;
			// A span of 28 columns with 20-pixel insets above and below lets the title cover the
			// full width and keeps it apart from the panels.
			gbcDatosPerceptor.gridwidth = 28;
			gbcDatosPerceptor.fill = GridBagConstraints.HORIZONTAL;
			gbcDatosPerceptor.insets = new Insets(20, 0, 20, 0);
			jPanelCompleto.setSize(565, 285);
			// Columns 0 to 26 hold nothing in row 1, so GridBagLayout gives them zero width and
			// the declarant panel sits directly under the title.
			gbcJPanelDeclarado.gridx = 27;
			gbcJPanelDeclarado.gridy = 1;
			gbcJPanelDeclarado.fill = GridBagConstraints.HORIZONTAL;
			gbcJPanelDeclarado.insets = new Insets(0, 0, 0, 0);
			gbcJPanelDeclarado.gridheight = 2;
			jPanelCompleto.add(jLabelDatosPerceptor, gbcDatosPerceptor);
			jPanelCompleto.add(getJPanelDeclarado(), gbcJPanelDeclarado);
		}
		return jPanelCompleto;
	}

	/**
	 * Operations taxable-base range: row 0 holds the Desde and Hasta labels in columns 1 and 2.
	 * Row 1 holds the Base imponible label in column 0 and the from and to fields under their
	 * labels.
	 */
	private JPanel getJPanelDeclaradoDatosAuxiliaresDesdeHasta() {
		if (jPanelDeclaradoDatosAuxiliaresDesdeHasta == null) {
			jPanelDeclaradoDatosAuxiliaresDesdeHasta = new JPanel();
			GridBagConstraints gbcImporteDesde = new GridBagConstraints();
			GridBagConstraints gbcImporteHasta = new GridBagConstraints();
			GridBagConstraints gbcLabelHasta = new GridBagConstraints();
			GridBagConstraints gbcLabelDesde = new GridBagConstraints();
			GridBagConstraints gbcLabelImporte = new GridBagConstraints();
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.setLayout(new GridBagLayout());
			gbcImporteDesde.gridx = 1;
			gbcImporteDesde.gridy = 1;
			// Both fields have the same weight of 10, so spare width is split evenly between them;
			// for example, 200 spare pixels gives 100 to each. Only the ratio between the weights
			// matters, not their size.
			gbcImporteDesde.weightx = 10.0;
			gbcImporteDesde.fill = GridBagConstraints.HORIZONTAL;
			gbcImporteDesde.anchor = GridBagConstraints.WEST;
			gbcImporteDesde.insets = new Insets(0, 20, 0, 0);
			gbcImporteHasta.gridx = 2;
			gbcImporteHasta.gridy = 1;
			gbcImporteHasta.weightx = 10.0;
			gbcImporteHasta.fill = GridBagConstraints.HORIZONTAL;
			gbcImporteHasta.anchor = GridBagConstraints.EAST;
			gbcImporteHasta.insets = new Insets(0, 20, 0, 0);
			gbcLabelHasta.gridx = 2;
			gbcLabelHasta.gridy = 0;
			gbcLabelDesde.gridx = 1;
			gbcLabelDesde.gridy = 0;
			gbcLabelImporte.gridx = 0;
			gbcLabelImporte.gridy = 1;
			gbcLabelImporte.insets = new Insets(0, 20, 0, 0);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(getF_t2_importe_operacion_desde(), gbcImporteDesde);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(getF_t2_importe_operacion_hasta(), gbcImporteHasta);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(jLabel_F_ImporteOperaciones_Hasta, gbcLabelHasta);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(jLabel_F_ImporteOperaciones_Desde, gbcLabelDesde);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(jLabelImporteOperacionesDeclarados, gbcLabelImporte);
		}
		return jPanelDeclaradoDatosAuxiliaresDesdeHasta;
	}

	/**
	 * Places the operation key label in row 1 and its combo in row 2 of column 0. The base-range
	 * panel goes in row 3.
	 */
	private JPanel getJPanelDeclaradoDatosAuxiliares() {
		if (jPanelDeclaradoDatosAuxiliares == null) {
			jPanelDeclaradoDatosAuxiliares = new JPanel();
			GridBagConstraints gbcDesdeHasta = new GridBagConstraints();
			GridBagConstraints gbcClave = new GridBagConstraints();
			GridBagConstraints gbcLabelClave = new GridBagConstraints();
			jPanelDeclaradoDatosAuxiliares.setLayout(new GridBagLayout());
			gbcLabelClave.gridx = 0;
			gbcLabelClave.gridy = 1;
			gbcLabelClave.insets = new Insets(0, 0, 10, 40);
			gbcLabelClave.anchor = GridBagConstraints.WEST;
			gbcClave.gridx = 0;
			gbcClave.gridy = 2;
			gbcClave.anchor = GridBagConstraints.WEST;
			// A negative right inset lets the combo's cell extend 10 pixels past the column edge.
			gbcClave.insets = new Insets(0, 0, 0, -10);
			gbcClave.fill = GridBagConstraints.HORIZONTAL;
			// Columns 1 to 10 are empty, so column 11 follows column 0 directly. As the only cell
			// with weightx, the range panel takes all spare width, indented 78 pixels from the
			// left.
			gbcDesdeHasta.gridx = 11;
			gbcDesdeHasta.weightx = 1.0;
			gbcDesdeHasta.gridy = 3;
			gbcDesdeHasta.gridwidth = 3;
			gbcDesdeHasta.fill = GridBagConstraints.HORIZONTAL;
			gbcDesdeHasta.insets = new Insets(0, 78, 0, 0);
			gbcDesdeHasta.anchor = GridBagConstraints.EAST;
			jPanelDeclaradoDatosAuxiliares.add(jLabelClave, gbcLabelClave);
			jPanelDeclaradoDatosAuxiliares.add(getJPanelDeclaradoDatosAuxiliaresDesdeHasta(), gbcDesdeHasta);
			jPanelDeclaradoDatosAuxiliares.add(getF_t2_clave(), gbcClave);
		}
		return jPanelDeclaradoDatosAuxiliares;
	}

	/**
	 * The Filtro de Operaciones box: country, operator number and operator name labels in row 0,
	 * their inputs in row 1. The key and base-range panel spans all three columns in row 4.
	 */
	private JPanel getJPanelDeclaradosIdentificativo() {
		if (jPanelDeclaradosIdentificativo == null) {
			GridBagConstraints gbcSinAsignar = new GridBagConstraints();
			gbcSinAsignar.anchor = GridBagConstraints.WEST;
			gbcSinAsignar.gridx = 0;
			gbcSinAsignar.gridy = 1;
			gbcSinAsignar.insets = new Insets(0, 0, 10, 40);			
			jPanelDeclaradosIdentificativo = new JPanel();
			GridBagConstraints gbcDatosAuxiliares = new GridBagConstraints();
			GridBagConstraints gbcLabelPais = new GridBagConstraints();
			GridBagConstraints gbcPais = new GridBagConstraints();
			GridBagConstraints gbcLabelNif = new GridBagConstraints();
			GridBagConstraints gbcNif = new GridBagConstraints();
			GridBagConstraints gbcLabelNombre = new GridBagConstraints();
			GridBagConstraints gbcNombre = new GridBagConstraints();
			jPanelDeclaradosIdentificativo.setLayout(new GridBagLayout());
			gbcLabelPais.gridx = 0;
			gbcLabelPais.gridy = 0;
			gbcLabelPais.anchor = GridBagConstraints.WEST;
			gbcLabelPais.insets = new Insets(0, 20, 0, 0);
			gbcPais.gridx = 0;
			gbcPais.gridy = 1;
			gbcPais.weightx = 1.0;
			gbcPais.fill = GridBagConstraints.HORIZONTAL;
			gbcPais.insets = new Insets(0, 20, 0, 0);
			gbcLabelNif.gridx = 1;
			gbcLabelNif.gridy = 0;
			gbcLabelNif.anchor = GridBagConstraints.WEST;
			gbcLabelNif.insets = new Insets(0, 20, 0, 0);
			gbcNif.gridx = 1;
			gbcNif.gridwidth = 1;
			gbcNif.gridy = 1;
			gbcNif.weightx = 1.0;
			gbcNif.anchor = GridBagConstraints.WEST;
			gbcNif.fill = GridBagConstraints.HORIZONTAL;
			gbcNif.insets = new Insets(0, 20, 0, 0);
			gbcLabelNombre.gridx = 2;
			gbcLabelNombre.gridy = 0;
			gbcLabelNombre.anchor = GridBagConstraints.WEST;
			gbcLabelNombre.insets = new Insets(0, 20, 0, 0);
			gbcNombre.gridx = 2;
			gbcNombre.gridy = 1;
			// The name field spans rows 1 to 3, so it lines up with the country and number fields
			// and leaves no empty row before row 4.
			gbcNombre.gridheight = 3;
			gbcNombre.weightx = 1.0;
			gbcNombre.anchor = GridBagConstraints.WEST;
			gbcNombre.fill = GridBagConstraints.HORIZONTAL;
			gbcNombre.insets = new Insets(0, 20, 0, 20);
			jPanelDeclaradosIdentificativo.setBorder(BorderFactory.createTitledBorder(null, "Filtro de Operaciones", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			// The 20-pixel top inset separates the key and range block from the identification
			// fields above it.
			gbcDatosAuxiliares.gridx = 0;
			gbcDatosAuxiliares.gridy = 4;
			gbcDatosAuxiliares.gridwidth = 3;
			gbcDatosAuxiliares.fill = GridBagConstraints.HORIZONTAL;
			gbcDatosAuxiliares.anchor = GridBagConstraints.WEST;
			gbcDatosAuxiliares.insets = new Insets(20, 20, 0, 20);
			jPanelDeclaradosIdentificativo.add(jLabel_F_Pais, gbcLabelPais);
			jPanelDeclaradosIdentificativo.add(getF_t2_pais(), gbcPais);
			jPanelDeclaradosIdentificativo.add(jLabel_F_Nif, gbcLabelNif);
			jPanelDeclaradosIdentificativo.add(getF_t2_nif(), gbcNif);
			jPanelDeclaradosIdentificativo.add(jLabelNombreYApellidos, gbcLabelNombre);
			jPanelDeclaradosIdentificativo.add(getF_t2_nombre(), gbcNombre);
			jPanelDeclaradosIdentificativo.add(getJPanelDeclaradoDatosAuxiliares(), gbcDatosAuxiliares);
		}
		return jPanelDeclaradosIdentificativo;
	}

	/**
	 * The Filtro de Declarantes box: declarant NIF and name in rows 0 and 1, the operations box in
	 * row 2 and the rectifications box in row 3. The lower two boxes span columns 1 to 3.
	 */
	private JPanel getJPanelDeclarado() {
		if (jPanelDeclarado == null) {
			GridBagConstraints gbcRectificaciones = new GridBagConstraints();
			GridBagConstraints gbcIdentificativo = new GridBagConstraints();
			jPanelDeclarado = new JPanel();
			GridBagConstraints gbcNif = new GridBagConstraints();
			GridBagConstraints gbcLabelNif = new GridBagConstraints();
			GridBagConstraints gbcLabelNombre = new GridBagConstraints();
			GridBagConstraints gbcNombre = new GridBagConstraints();
			jPanelDeclarado.setLayout(new GridBagLayout());
			jPanelDeclarado.setBorder(BorderFactory.createTitledBorder(null, "Filtro de Declarantes", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			gbcNif.gridx = 1;
			gbcNif.gridy = 1;
			gbcNif.weightx = 1.0;
			gbcNif.fill = GridBagConstraints.HORIZONTAL;
			// The 120-pixel right inset narrows the NIF field's cell, which keeps space between it
			// and the name field.
			gbcNif.insets = new Insets(0, 19, 0, 120);
			gbcLabelNif.gridx = 1;
			gbcLabelNif.gridy = 0;
			gbcLabelNif.anchor = GridBagConstraints.WEST;
			gbcLabelNif.insets = new Insets(0, 20, 0, 0);
			gbcLabelNombre.gridx = 2;
			gbcLabelNombre.gridy = 0;
			// The name label spans columns 2 and 3 while its field occupies only column 3, and the
			// 200-pixel right inset limits how far the label's cell reaches.
			gbcLabelNombre.gridwidth = 2;
			gbcLabelNombre.anchor = GridBagConstraints.WEST;
			gbcLabelNombre.insets = new Insets(0, 0, 0, 200);
			gbcNombre.gridx = 3;
			gbcNombre.gridy = 1;
			gbcNombre.gridwidth = 1;
			gbcNombre.gridheight = 1;
			gbcNombre.weightx = 1.0;
			gbcNombre.anchor = GridBagConstraints.WEST;
			gbcNombre.fill = GridBagConstraints.HORIZONTAL;
			gbcNombre.ipadx = 0;
			gbcNombre.insets = new Insets(0, 0, 0, 20);
			// Column 0 is empty in every row, so the nested boxes start at column 1 together with
			// the NIF field.
			gbcIdentificativo.gridx = 1;
			gbcIdentificativo.gridy = 2;
			gbcIdentificativo.gridwidth = 3;
			gbcIdentificativo.fill = GridBagConstraints.HORIZONTAL;
			gbcIdentificativo.insets = new Insets(0, 0, 0, 0);
			gbcRectificaciones.gridx = 1;
			gbcRectificaciones.gridy = 3;
			gbcRectificaciones.gridwidth = 3;
			gbcRectificaciones.fill = GridBagConstraints.HORIZONTAL;
			jPanelDeclarado.add(getF_t1_nif(), gbcNif);
			jPanelDeclarado.add(jLabel_f_t1_nif, gbcLabelNif);
			jPanelDeclarado.add(jLabel_F_T1_NombreApellidos, gbcLabelNombre);
			jPanelDeclarado.add(getF_t1_nombre(), gbcNombre);			
			jPanelDeclarado.add(getJPanelDeclaradosIdentificativo(), gbcIdentificativo);
			jPanelDeclarado.add(getJPanelRectificacionesDatosIdentificativos(), gbcRectificaciones);
		}
		return jPanelDeclarado;
	}

	/**
	 * The Filtro de Rectificaciones box: labels in row 2, inputs in row 3, the year, period and
	 * key panel in row 4, and the rectified base range in row 6. The empty rows 0, 1 and 5 take no
	 * height.
	 */
	private JPanel getJPanelRectificacionesDatosIdentificativos() {
		if (jPanelRectificacionesDatosIdentificativos == null) {
			GridBagConstraints gbcDesdeHasta = new GridBagConstraints();
			gbcDesdeHasta.anchor = GridBagConstraints.WEST;
			gbcDesdeHasta.insets = new Insets(10, 120, 0, 0);
			// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the range panel spans to
			// the end of row 6 and is indented 120 pixels from the left.
			gbcDesdeHasta.gridwidth = 0;
			gbcDesdeHasta.gridx = 0;
			gbcDesdeHasta.gridy = 6;
			gbcDesdeHasta.weightx = 1.0;
			gbcDesdeHasta.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gbcSinAsignar2 = new GridBagConstraints();
			gbcSinAsignar2.gridx = 0;
			gbcSinAsignar2.gridwidth = 4;
			gbcSinAsignar2.gridy = 5;
			jPanelRectificacionesDatosIdentificativos = new JPanel();
			GridBagConstraints gbcPais = new GridBagConstraints();
			GridBagConstraints gbcLabelNif = new GridBagConstraints();
			GridBagConstraints gbcLabelNombre = new GridBagConstraints();
			GridBagConstraints gbcNombre = new GridBagConstraints();
			GridBagConstraints gbcNif = new GridBagConstraints();
			GridBagConstraints gbcLabelPais = new GridBagConstraints();
			GridBagConstraints gbcIdentificativos2 = new GridBagConstraints();
			// Unlike the declarant and operations labels, these three are created inside this
			// getter, so this box does not depend on getPanelCaptura for them.
			jLabelNombreYApellidos3 = new JLabel();
			jLabelF3Nif = new JLabel();
			jLabelPaisRectif = new JLabel();
			jPanelRectificacionesDatosIdentificativos.setLayout(new GridBagLayout());
			jPanelRectificacionesDatosIdentificativos.setBorder(BorderFactory.createTitledBorder(null, "Filtro de Rectificaciones", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
			jPanelRectificacionesDatosIdentificativos.setFont(new Font("Dialog", Font.BOLD, 12));
			jLabelPaisRectif.setText("Código del país");
			jLabelPaisRectif.setName("F_T3_PAIS");
			jLabelF3Nif.setText("Número de operador");
			jLabelF3Nif.setName("F_T3_NIF");
			jLabelNombreYApellidos3.setText("Apellidos y nombre, razón social o denominación del operador");
			jLabelNombreYApellidos3.setName("F_T3_NOMBRE");
			// Spans all three columns of the box below the identification fields, with a 20-pixel
			// gap above.
			gbcIdentificativos2.gridx = 0;
			gbcIdentificativos2.gridy = 4;
			gbcIdentificativos2.anchor = GridBagConstraints.WEST;
			gbcIdentificativos2.insets = new Insets(20, 0, 0, 0);
			gbcIdentificativos2.fill = GridBagConstraints.HORIZONTAL;
			gbcIdentificativos2.gridwidth = 3;
			gbcPais.gridx = 0;
			gbcPais.gridy = 3;
			gbcPais.weightx = 1.0;
			gbcPais.anchor = GridBagConstraints.WEST;
			gbcPais.fill = GridBagConstraints.HORIZONTAL;
			gbcPais.insets = new Insets(0, 20, 0, 0);
			gbcLabelNif.gridx = 1;
			gbcLabelNif.gridy = 2;
			gbcLabelNif.anchor = GridBagConstraints.WEST;
			gbcLabelNif.fill = GridBagConstraints.HORIZONTAL;
			gbcLabelNif.insets = new Insets(0, 20, 0, 0);
			gbcLabelNombre.gridx = 2;
			gbcLabelNombre.gridy = 2;
			gbcLabelNombre.anchor = GridBagConstraints.WEST;
			gbcLabelNombre.insets = new Insets(0, 20, 0, 0);
			gbcNombre.gridx = 2;
			gbcNombre.gridy = 3;
			gbcNombre.weightx = 1.0;
			gbcNombre.fill = GridBagConstraints.HORIZONTAL;
			gbcNombre.insets = new Insets(0, 20, 0, 20);
			gbcNif.gridx = 1;
			gbcNif.gridy = 3;
			gbcNif.weightx = 1.0;
			gbcNif.fill = GridBagConstraints.HORIZONTAL;
			gbcNif.insets = new Insets(0, 20, 0, 0);
			gbcLabelPais.gridx = 0;
			gbcLabelPais.gridy = 2;
			gbcLabelPais.anchor = GridBagConstraints.WEST;
			gbcLabelPais.insets = new Insets(0, 20, 0, 0);
			jPanelRectificacionesDatosIdentificativos.add(getJPanelRectificacionesDatosIdentificativos2(), gbcIdentificativos2);
			jPanelRectificacionesDatosIdentificativos.add(getF_t3_nombre(), gbcNombre);
			jPanelRectificacionesDatosIdentificativos.add(getF_t3_pais_rectificacion(), gbcPais);
			jPanelRectificacionesDatosIdentificativos.add(jLabelF3Nif, gbcLabelNif);
			jPanelRectificacionesDatosIdentificativos.add(jLabelNombreYApellidos3, gbcLabelNombre);
			jPanelRectificacionesDatosIdentificativos.add(getF_t3_nif(), gbcNif);
			jPanelRectificacionesDatosIdentificativos.add(jLabelPaisRectif, gbcLabelPais);
			jPanelRectificacionesDatosIdentificativos.add(getJPanelRectificacionesDatosAuxiliaresDesdeHasta(), gbcDesdeHasta);
		}
		
		return jPanelRectificacionesDatosIdentificativos;
	}

	/**
	 * Country combo for rectifications, using the same renderer and client properties as
	 * f_t2_pais. Unlike f_t2_pais it sets no preferred size, so its width follows the fill of its
	 * cell.
	 */
	private AEATComboField getF_t3_pais_rectificacion() {
		if (f_t3_pais == null) {
			f_t3_pais = new AEATComboField();
			f_t3_pais.setName("F_T3_PAIS");
			f_t3_pais.setRenderer(new MulticolumnRenderer(1));
			f_t3_pais.putClientProperty("COMBO_TABLA_CARGA", "codigopais");
			f_t3_pais.putClientProperty("COMBO_LONGITUD_FILTRO",new Integer(0));
			f_t3_pais.putClientProperty("COMBO_TAMAÑO_CLAVE",new Integer(2));
			f_t3_pais.putClientProperty("COMBO_BLANQUEABLE", "");
			f_t3_pais.putClientProperty("COMBO_TIPO_CLAVE","ALFABETICA");
			f_t3_pais.putClientProperty("COMBO_ORDENAR",new Boolean(false));
		}
		return f_t3_pais;
	}

	/**
	 * The operator number field for rectifications; only its name is set, and its width comes from
	 * the grid cell.
	 */
	private StringTextField getF_t3_nif() {
		if (f_t3_nif == null) {
			f_t3_nif = new StringTextField();
		    f_t3_nif.setName("F_T3_NIF"); 
		}
		return f_t3_nif;
	}

	/**
	 * The operator name field for rectifications; same pattern as the NIF field above.
	 */
	private StringTextField getF_t3_nombre() {
		if (f_t3_nombre == null) {
			f_t3_nombre = new StringTextField();
			f_t3_nombre.setName("F_T3_NOMBRE");		    
		}
		return f_t3_nombre;
	}

	/**
	 * The rectified base range follows the operations range layout, but with weights of 1.0 and
	 * both fields anchored to the west. jLabelDesde and jLabelHasta come from getPanelCaptura and
	 * must exist before this runs.
	 */
	private JPanel getJPanelRectificacionesDatosAuxiliaresDesdeHasta() {
		if (jPanelRectificacionesDatosAuxiliaresDesdeHasta == null) {
			jPanelRectificacionesDatosAuxiliaresDesdeHasta = new JPanel();
			GridBagConstraints gbcDesde = new GridBagConstraints();
			GridBagConstraints gbcHasta = new GridBagConstraints();
			jLabelOperacionesRectificaciones = new JLabel();
			GridBagConstraints gbcLabelDesde = new GridBagConstraints();
			GridBagConstraints gbcLabelHasta = new GridBagConstraints();
			GridBagConstraints gbcLabelOperaciones = new GridBagConstraints();
			jPanelRectificacionesDatosAuxiliaresDesdeHasta.setLayout(new GridBagLayout());
			gbcLabelDesde.gridx = 1;
			gbcLabelDesde.gridy = 0;
			gbcLabelHasta.gridx = 2;
			gbcLabelHasta.gridy = 0;
			gbcLabelOperaciones.gridx = 0;
			gbcLabelOperaciones.gridy = 1;
			gbcLabelOperaciones.anchor = GridBagConstraints.WEST;
			gbcLabelOperaciones.insets = new Insets(0, 20, 0, 0);
			// This label has no name set, unlike the Desde and Hasta labels placed beside it.
			jLabelOperacionesRectificaciones.setText("Base imponible rectificada");
			gbcDesde.gridx = 1;
			gbcDesde.gridy = 1;
			// Equal weights on the two fields split spare width evenly, as in the operations range
			// panel.
			gbcDesde.weightx = 1.0;
			gbcDesde.fill = GridBagConstraints.HORIZONTAL;
			gbcDesde.insets = new Insets(0, 20, 0, 0);
			gbcDesde.anchor = GridBagConstraints.WEST;
			gbcHasta.gridx = 2;
			gbcHasta.gridy = 1;
			gbcHasta.weightx = 1.0;
			gbcHasta.fill = GridBagConstraints.HORIZONTAL;
			gbcHasta.anchor = GridBagConstraints.WEST;
			gbcHasta.insets = new Insets(0, 20, 0, 0);
			jPanelRectificacionesDatosAuxiliaresDesdeHasta.add(jLabelDesde, gbcLabelDesde);
			jPanelRectificacionesDatosAuxiliaresDesdeHasta.add(jLabelHasta, gbcLabelHasta);
			jPanelRectificacionesDatosAuxiliaresDesdeHasta.add(jLabelOperacionesRectificaciones, gbcLabelOperaciones);
			jPanelRectificacionesDatosAuxiliaresDesdeHasta.add(getF_t3_operacion_desde(), gbcDesde);
			jPanelRectificacionesDatosAuxiliaresDesdeHasta.add(getF_t3_operacion_hasta(), gbcHasta);
		}
		return jPanelRectificacionesDatosAuxiliaresDesdeHasta;
	}

	/**
	 * Year, period and key for rectifications: labels in row 0, inputs in row 2 of columns 0, 1
	 * and 2. Row 1 is empty and takes no height.
	 */
	private JPanel getJPanelRectificacionesDatosIdentificativos2() {
		if (jPanelRectificacionesDatosIdentificativos2 == null) {
			GridBagConstraints gbcClave = new GridBagConstraints();
			jPanelRectificacionesDatosIdentificativos2 = new JPanel();
			jLabelClave3 = new JLabel();
			jLabelFT3Periodo = new JLabel();
			jLabelFT3Ejercicio = new JLabel();
			GridBagConstraints gbcLabelEjercicio = new GridBagConstraints();
			GridBagConstraints gbcEjercicio = new GridBagConstraints();
			GridBagConstraints gbcLabelPeriodo = new GridBagConstraints();
			GridBagConstraints gbcPeriodo = new GridBagConstraints();
			GridBagConstraints gbcLabelClave = new GridBagConstraints();
			jPanelRectificacionesDatosIdentificativos2.setLayout(new GridBagLayout());
			jLabelFT3Ejercicio.setText("Ejercicio");
			jLabelFT3Ejercicio.setName("F_T3_RECTI_EJERCICIO");
			gbcEjercicio.gridx = 0;
			gbcEjercicio.gridy = 2;
			gbcEjercicio.weightx = 1.0;
			gbcEjercicio.fill = GridBagConstraints.HORIZONTAL;
			// The 166-pixel right inset keeps the year field narrow: it gets the cell width minus
			// 186 pixels in total.
			gbcEjercicio.insets = new Insets(0, 20, 0, 166);
			gbcLabelEjercicio.gridx = 0;
			gbcLabelEjercicio.gridy = 0;
			gbcLabelEjercicio.anchor = GridBagConstraints.WEST;
			gbcLabelEjercicio.insets = new Insets(0, 20, 0, 100);
			gbcLabelPeriodo.gridx = 1;
			gbcLabelPeriodo.gridy = 0;
			gbcLabelPeriodo.anchor = GridBagConstraints.WEST;
			gbcLabelPeriodo.insets = new Insets(0, 20, 0, -20);
			jLabelFT3Periodo.setText("Periodo   ");
			jLabelFT3Periodo.setName("F_T3_PERIODO");
			gbcPeriodo.gridx = 1;
			gbcPeriodo.gridy = 2;
			gbcPeriodo.weightx = 1.0;
			gbcPeriodo.fill = GridBagConstraints.HORIZONTAL;
			gbcPeriodo.anchor = GridBagConstraints.WEST;
			// The insets remove 331 pixels from the period cell, with the 314 on the right leaving
			// room for the key combo, which is pulled left into it.
			gbcPeriodo.insets = new Insets(0, 17, 0, 314);
			gbcLabelClave.gridx = 2;
			gbcLabelClave.gridy = 0;
			gbcLabelClave.anchor = GridBagConstraints.WEST;
			// The negative left inset of 120 shifts the key label left into column 1's space, the
			// same shift applied to the combo below.
			gbcLabelClave.insets = new Insets(0, -120, 0, 0);
			jLabelClave3.setText("Clave operación");
			jLabelClave3.setName("F_T3_CLAVE");
			gbcClave.gridx = 2;
			gbcClave.gridwidth = 1;
			gbcClave.gridy = 2;
			gbcClave.weightx = 1.0;
			// With fill NONE the combo keeps its 75x20 preferred size instead of stretching across
			// its cell.
			gbcClave.fill = GridBagConstraints.NONE;
			gbcClave.anchor = GridBagConstraints.WEST;
			gbcClave.insets = new Insets(0, -120, 0, -40);
			jPanelRectificacionesDatosIdentificativos2.add(jLabelFT3Periodo, gbcLabelPeriodo);
			jPanelRectificacionesDatosIdentificativos2.add(getF_t3_periodo(), gbcPeriodo);
			jPanelRectificacionesDatosIdentificativos2.add(jLabelClave3, gbcLabelClave);
			jPanelRectificacionesDatosIdentificativos2.add(jLabelFT3Ejercicio, gbcLabelEjercicio);
			jPanelRectificacionesDatosIdentificativos2.add(getF_t3_ejercicio(), gbcEjercicio);
			jPanelRectificacionesDatosIdentificativos2.add(getF_t3_clave(), gbcClave);
		}
		return jPanelRectificacionesDatosIdentificativos2;
	}

	/**
	 * The exercise year input for rectifications; only its name is set, matching its label's name.
	 */
	private NumberTextField getF_t3_ejercicio() {
		if (f_t3_ejercicio == null) {
			f_t3_ejercicio = new NumberTextField();
			f_t3_ejercicio.setName("F_T3_RECTI_EJERCICIO");
		}
		return f_t3_ejercicio;
	}

	/**
	 * Period combo loaded from the periodo table, with the same key settings as the other combos
	 * but no renderer and no preferred size.
	 */
	private JComboTbl getF_t3_periodo() {
		if (f_t3_periodo == null) {
			f_t3_periodo = new JComboTbl();
			f_t3_periodo.setName("F_T3_PERIODO");
			f_t3_periodo.putClientProperty("COMBO_TABLA_CARGA", "periodo");
			f_t3_periodo.putClientProperty("COMBO_LONGITUD_FILTRO",new Integer(0));
			f_t3_periodo.putClientProperty("COMBO_TAMAÑO_CLAVE",new Integer(2));
			f_t3_periodo.putClientProperty("COMBO_BLANQUEABLE", "");
			f_t3_periodo.putClientProperty("COMBO_TIPO_CLAVE","ALFABETICA");
		}
		return f_t3_periodo;
	}

	/**
	 * Key combo for rectifications with the same clavescodigo table, 75x20 size and key settings
	 * as f_t2_clave, so the two should be changed together.
	 */
	private JComboTbl getF_t3_clave() {
		if (f_t3_clave == null) {
			f_t3_clave = new JComboTbl();
			f_t3_clave.setName("F_T3_CLAVE");
			f_t3_clave.setPreferredSize(new java.awt.Dimension(75,20));
			f_t3_clave.putClientProperty("COMBO_TABLA_CARGA", "clavescodigo");
			f_t3_clave.putClientProperty("COMBO_LONGITUD_FILTRO",new Integer(0));
			f_t3_clave.putClientProperty("COMBO_TAMAÑO_CLAVE",new Integer(2));
			f_t3_clave.putClientProperty("COMBO_BLANQUEABLE", "");
			f_t3_clave.putClientProperty("COMBO_TIPO_CLAVE","ALFABETICA");
		}
		return f_t3_clave;
	}

}
