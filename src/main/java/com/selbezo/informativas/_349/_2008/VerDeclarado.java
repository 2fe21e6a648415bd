/*
 * Builds the capture form for one intracommunity operation on a single GridBagLayout panel:
 * country code, operator number and name on one row, and the operation key and taxable base lower
 * down, under a bold centred heading. The constructor calls initialize, which builds the panel
 * through getPanelCaptura, and that in turn creates each input field through its own lazy getter.
 * Only after the panel exists are the colour and the event controllers applied. Every input field
 * is named with a T2_ prefix, matching the TIPO2 table name and the T2_PAIS focus target.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.gui.AEATComboField;
import com.selbezo.gui.LabelTransfiereFoco;
import com.selbezo.gui.NumberTextField;
import com.selbezo.gui.StringTextField;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.FormularioCapturaMultiRegistro;
import com.selbezo.informativas.gui.list.util.MulticolumnRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class VerDeclarado extends FormularioCapturaMultiRegistro {
	
	private JPanel panelCaptura = null;
	private JLabel jLabelNIFPais = null;
	private JLabel jLabelNIFOperador = null;
	private JLabel jLabelNombreApellidos = null;
	private AEATComboField t2_pais = null;
	private StringTextField t2_nif_operador = null;
	private StringTextField t2_nombre = null;
	private JLabel jLabelDatosPerceptor = null;
	private JLabel jLabelClaveOperacion = null;
	private JComboTbl t2_clave_operacion = null;
	private JLabel jLabelBaseImponible = null;
	/**
	 * Focus relay that sits between the country combo and the operator number, both in the grid
	 * (column 1 of row 4) and in PanelFocusPolicy's traversal order.
	 */
	private LabelTransfiereFoco labelTransfiereFocoNIF_NIFR = null;
	private NumberTextField t2_numberBaseImponible = null;
	
	/**
	 * Sends focus forward from the country combo to the relay label and then to the operator
	 * number, and the reverse way going back. It starts at the country combo and ends at the
	 * taxable base, and hands any other step to the current focus manager's default policy.
	 */
	class PanelFocusPolicy extends FocusTraversalPolicy{

		public Component getDefaultComponent(Container focusCycleRoot) {
			return t2_pais;
		}

		public Component getFirstComponent(Container focusCycleRoot) {
			return t2_pais;
		}

		public Component getLastComponent(Container focusCycleRoot) {
			return t2_numberBaseImponible;
		}

		/**
		 * Matches with equals, so only these two components are rerouted: Tab from t2_pais yields
		 * the relay label, and Tab from the relay yields t2_nif_operador.
		 */
		public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {

			if (aComponent.equals(t2_pais)){
				return labelTransfiereFocoNIF_NIFR;
			}
			if (aComponent.equals(labelTransfiereFocoNIF_NIFR)){
				return t2_nif_operador;
			}
			// En otro caso invocar a la politica por defecto
			return KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy().getComponentAfter(focusCycleRoot,aComponent);

		} 
		/**
		 * Devuelve el componente previo a aComponent, dentro de aContainer.
		 */
		public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {

			// Mirror of getComponentAfter: Shift-Tab from t2_nif_operador goes to the relay, and
			// from the relay to t2_pais.
			if (aComponent.equals(t2_nif_operador)){
				return labelTransfiereFocoNIF_NIFR;
			}
			if (aComponent.equals(labelTransfiereFocoNIF_NIFR)){
				return t2_pais;
			}

			// En otro caso invocar a la politica por defecto
			return KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy().getComponentBefore(focusCycleRoot,aComponent);

		}

	}
	
	
	/**
	 * The order is required: setControladoresDeEventos receives panelCaptura, which stays null
	 * until initialize has called getPanelCaptura.
	 */
	public VerDeclarado(IVistaPlataformaInformativas vista) {
		super(vista);
		setName("VerDeclarado");
		// Same name as the country combo and its label, and the same value that
		// getNombreControlAsignarFoco returns.
		setNombreConstrolAsignarFoco("T2_PAIS");
		initialize();
		setI18n();
		cambiaColor(this, new Color(210,210,222));
		setControladoresDeEventos(vista.getControladoresDeEventos(), panelCaptura);
	}

	protected void initialize() {
		super.initialize();
		// As a focus cycle root, this form keeps Tab traversal cycling among its own components.
		this.setFocusCycleRoot(true);
		this.setSize(891, 367);
		this.add(getPanelCaptura(), null);
	}
	
    /**
     * Table name handed to the base class, matching the TIPO2 prefix on each input field's name.
     */
    protected String getNombreTablaRecuperacionDeDatos() {
    	return "TIPO2";
    }

    protected void setI18n() {
    	
    }
	
   /**
    * Built once; later calls return the same panel. The grid is: row 1 the heading across all
    * columns; row 3 the labels; row 4 the country (col 0), relay (col 1), operator number (col 2)
    * and name (col 3, two wide and two tall); row 8 the key and base labels; row 9 the key combo
    * (col 0) and base field (col 2).
    */
   public JPanel getPanelCaptura(){
		if (panelCaptura == null) {
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints29.gridy = 9;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.insets = new Insets(0, 20, 20, 20);
			gridBagConstraints29.gridx = 2;
			labelTransfiereFocoNIF_NIFR = new LabelTransfiereFoco();
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			jLabelNombreApellidos = new JLabel();
			jLabelNIFOperador = new JLabel();
			jLabelNIFPais = new JLabel();
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			panelCaptura = new JPanel();
			jLabelBaseImponible = new JLabel();
			jLabelClaveOperacion = new JLabel();
			jLabelDatosPerceptor = new JLabel();
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

			panelCaptura.setLayout(new GridBagLayout());
			jLabelNIFPais.setText("Código del país               ");
			jLabelNIFPais.setName("T2_PAIS");
			jLabelNIFOperador.setText("Número de operador");
			jLabelNIFOperador.setPreferredSize(new Dimension(120, 16));
			jLabelNIFOperador.setName("T2_NIF");
			jLabelNombreApellidos.setText("Apellidos y nombre, razón social del operador comunitario");
			jLabelNombreApellidos.setName("T2_NOMBRE");
			gridBagConstraints18.weightx = 1.0D;
			// Adds 70 pixels of internal horizontal padding to the country combo's cell size.
			gridBagConstraints18.ipadx = 70;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 20, 0, 100);
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.gridy = 4;
			gridBagConstraints14.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			// A negative left inset (-140 here, and -70 or -90 on other cells) pulls the cell's
			// content left into the space of the preceding column, closing up rows 3 and 4.
			gridBagConstraints14.insets = new Insets(20, -140, 0, 0);
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.gridy = 4;
			gridBagConstraints26.weightx = 1.0D;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.insets = new Insets(0, -70, 0, 170);
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.gridx = 3;
			gridBagConstraints27.gridy = 4;
			gridBagConstraints27.weightx = 1.0D;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.insets = new Insets(0, -140, 0, 80);
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.gridheight = 2;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(20, 20, 0, 0);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(20, -70, 0, 0);
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 8;
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.insets = new Insets(40, 20, 0, 0);
			jLabelClaveOperacion.setText("Clave de operación");
			jLabelClaveOperacion.setName("T2_CLAVE_CODIGO");
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 9;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
			// The 25 pixels above and 70 below set the gap around the heading.
			gridBagConstraints3.insets = new Insets(25, 0, 70, 0);
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			gridBagConstraints30.gridx = 2;
			gridBagConstraints30.gridy = 8;
			gridBagConstraints30.anchor = GridBagConstraints.CENTER;
			jLabelBaseImponible.setText("Base imponible");
			jLabelBaseImponible.setName("T2_BASE_IMPONIBLE");
			gridBagConstraints32.gridx = 1;
			gridBagConstraints32.gridy = 9;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.insets = new Insets(0, 0, 0, 5);
			// The key combo gets the same insets and anchor as gridBagConstraints29 for the base
			// field, so both row-9 inputs line up.
			gridBagConstraints10.insets = new Insets(0, 20, 20, 20);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.insets = new Insets(40, 0, 0, 0);
			gridBagConstraints26.gridwidth = 1;
			gridBagConstraints27.gridwidth = 2;
			jLabelDatosPerceptor.setText("Operaciones intracomunitarias");
			jLabelDatosPerceptor.setFont(new Font("Dialog", Font.BOLD, 16));
			jLabelDatosPerceptor.setHorizontalAlignment(SwingConstants.CENTER);
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.gridy = 4;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.insets = new Insets(0, -90, 0, 0);
			labelTransfiereFocoNIF_NIFR.setText("JLabel");
			// Each component's place comes from the explicit gridx and gridy in its constraints,
			// not from the order of these add calls.
			panelCaptura.add(getT2_nombre(), gridBagConstraints27);
			panelCaptura.add(jLabelNombreApellidos, gridBagConstraints14);
			panelCaptura.add(jLabelNIFPais, gridBagConstraints12);
			panelCaptura.add(jLabelNIFOperador, gridBagConstraints13);
			panelCaptura.add(getT2_nif_pais(), gridBagConstraints18);
			panelCaptura.add(getT2_nif_operador(), gridBagConstraints26);
			panelCaptura.add(jLabelDatosPerceptor, gridBagConstraints3);
			panelCaptura.add(getT2_clave_operacion(), gridBagConstraints10);
			panelCaptura.add(jLabelClaveOperacion, gridBagConstraints33);
			panelCaptura.add(jLabelBaseImponible, gridBagConstraints30);
			panelCaptura.add(labelTransfiereFocoNIF_NIFR, gridBagConstraints28);
			panelCaptura.add(getJTextField(), gridBagConstraints29);

		}
		return panelCaptura;
	}

	/**
	 * Country combo, created once. It draws items with a MulticolumnRenderer built with 1 and
	 * keeps its settings as client properties: load table codigopais, filter length 0, key size 2,
	 * alphabetic key type, COMBO_BLANQUEABLE set, and ordering false.
	 */
	private AEATComboField getT2_nif_pais() {
		if (t2_pais == null) {
			t2_pais = new AEATComboField();
			t2_pais.setName("T2_PAIS");
			t2_pais.setPreferredSize(new Dimension(90, 20));
			t2_pais.setRenderer(new MulticolumnRenderer(1));
			t2_pais.putClientProperty("COMBO_TABLA_CARGA","codigopais");
			t2_pais.putClientProperty("COMBO_LONGITUD_FILTRO",new Integer(0));
			t2_pais.putClientProperty("COMBO_TAMAÑO_CLAVE",new Integer(2));
			t2_pais.putClientProperty("COMBO_BLANQUEABLE","");
			t2_pais.putClientProperty("COMBO_TIPO_CLAVE", "ALFABETICA");
			t2_pais.putClientProperty("COMBO_ORDENAR", new Boolean(false));
		}
		
		return t2_pais;
	}

	/**
	 * Operator number field, with a preferred size of 125 by 20.
	 */
	private StringTextField getT2_nif_operador() {
		if (t2_nif_operador == null) {
			t2_nif_operador = new StringTextField();
			t2_nif_operador.setName("T2_NIF");
			t2_nif_operador.setPreferredSize(new Dimension(125, 20));
		}
		
		return t2_nif_operador;
	}

	/**
	 * Name field 40 columns wide; in the grid it spans two columns and two rows.
	 */
	private StringTextField getT2_nombre() {
		if (t2_nombre == null) {
			t2_nombre = new StringTextField(40);
			t2_nombre.setName("T2_NOMBRE");
			t2_nombre.setColumns(40);
		}
		
		return t2_nombre;
	}
	
	/**
	 * Operation key combo with the same client properties as the country combo, except that it
	 * loads from clavescodigo and has no COMBO_ORDENAR or renderer.
	 */
	private JComboTbl getT2_clave_operacion(){
		if (t2_clave_operacion == null){
			t2_clave_operacion = new JComboTbl();
			t2_clave_operacion.setName("T2_CLAVE_CODIGO");
			t2_clave_operacion.setPreferredSize(new Dimension(75, 20));
			t2_clave_operacion.putClientProperty("COMBO_TABLA_CARGA","clavescodigo");
			t2_clave_operacion.putClientProperty("COMBO_LONGITUD_FILTRO",new Integer(0));
			t2_clave_operacion.putClientProperty("COMBO_TAMAÑO_CLAVE",new Integer(2));
			t2_clave_operacion.putClientProperty("COMBO_BLANQUEABLE","");
			t2_clave_operacion.putClientProperty("COMBO_TIPO_CLAVE", "ALFABETICA");
		}

		return t2_clave_operacion;
	}

	public String getNombre() {
		return "Operación";
	}

	public void addAction(Map action) {
		super.addAction(action);
	}

	/**
	 * Replaces the inherited vista reference only; nothing else is re-bound here.
	 */
	public void setVista(IVistaPlataformaInformativas informativas) {
		vista = informativas;
		
	}

	protected String getNombreControlAsignarFoco() {
		return "T2_PAIS";
	}
	/**
	 * Inicializa el campo de la base imponible.
	 * 	
	 * @return NumberTextField	
	 */
	private NumberTextField getJTextField() {
		// The bounds given here are replaced when the panel's GridBagLayout lays out its
		// components, so the 75 by 20 preferred size is what sizes the field.
		if (t2_numberBaseImponible == null) {
			t2_numberBaseImponible = new NumberTextField();
			t2_numberBaseImponible.setBounds(0, 0, 75, 25);
			t2_numberBaseImponible.setName("T2_BASE_IMPONIBLE");
			t2_numberBaseImponible.setPreferredSize(new Dimension(75, 20));
		}
		return t2_numberBaseImponible;
	}
	
}
