/*
 * A Swing form that captures one property record: the lessee's NIF, the representative's NIF, a
 * name, the operation amount, the cadastral reference, the property situation and the full
 * address. The constructor runs initialize, which adds the panel built by getPanelCaptura. That
 * method builds the panel once, laying out labels and inputs on a GridBagLayout and creating each
 * input through a lazy getter. After the panel exists, the view's event controllers are attached
 * to it. The nested focus policy places a focus-transfer label between the two NIF fields.
 */
package com.selbezo.informativas._347._2008;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.gui.AEATComboField;
import com.selbezo.gui.LabelTransfiereFoco;
import com.selbezo.gui.NumberTextField;
import com.selbezo.gui.StringTextField;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.FormularioCapturaMultiRegistro;
import com.selbezo.informativas.gui.FrameInformativas;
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

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * It fills in the hooks of FormularioCapturaMultiRegistro for this record type: initialize,
 * setI18n, getNombreTablaRecuperacionDeDatos and getNombreControlAsignarFoco. Every input name set
 * here begins with "T3_", and every named label has the same name as one input field.
 */
public class VerInmueble extends FormularioCapturaMultiRegistro
{
	/**
	 * Assigned only by setVista; the constructor passes its argument to super and reads it
	 * directly, so this field stays null until setVista is called.
	 */
	private IVistaPlataformaInformativas vista;
	/**
	 * Null until getPanelCaptura first runs; that first call creates it and adds every label and
	 * input, and later calls return the same panel.
	 */
	private JPanel panelCaptura;
	
	/**
	 * The labels are created directly inside getPanelCaptura, while each input field comes from
	 * its own lazy getter further down.
	 */
	private JLabel jLabelNIFArrendatario;

	private JLabel jLabelNIFRepresentante;
	private StringTextField t3_nif;
	private StringTextField t3_nif_representante;
	private StringTextField t3_nombre;
	private JLabel jLabelDatosPerceptor = null;
	private JLabel jLabelProvincia = null;
	private JLabel jLabelImporteOperaciones = null;
	private NumberTextField t3_inm_operacion = null;
	private AEATComboField t3_inm_codprovincia = null;
	private JLabel jLabelReferencia_catastral = null;
	private StringTextField t3_inm_referencia_catastral = null;
	private JLabel jLabelMunicipio = null;
	private StringTextField t3_inm_municipio = null;
	private JLabel jLabelInmSg = null;
	private AEATComboField t3_inm_sg = null;
	private StringTextField t3_inm_via = null;
	private JLabel jLabelInmVia = null;
	private StringTextField t3_inm_num = null;
	private StringTextField t3_inm_puerta = null;
	private StringTextField t3_inm_esc = null;
	private StringTextField t3_inm_planta = null;
	private JLabel jLabelNombreYApellidos = null;
	private JLabel jLabelNumero = null;
	private JLabel jLabelEscalera = null;
	private JLabel jLabelPlanta = null;
	private JLabel jLabelPuerta = null;
	/**
	 * Placed in grid column 1 of the NIF row, between the lessee NIF and the representative NIF,
	 * and used by PanelFocusPolicy as a focus stop between those two fields.
	 */
	private LabelTransfiereFoco labelTransfiereFocoNIF_NIFR = null;
	private JLabel jLabelNombreYApellidos1 = null;
	private JLabel jLabel_Situc_Inmueble = null;
	private JComboTbl jComboBox_Situac_inmueble = null;
	private JLabel jLabel_Tipo_Numeracion = null;
	private StringTextField jTextField_Tipo_Numeracion = null;
	private JLabel jLabel_Bloque = null;
	private JLabel jLabel_Portal = null;
	private JLabel jLabel_complemento = null;
	private JLabel jLabel_Cod_Municipio = null;
	private JLabel jLabel_Cod_Postal = null;
	private StringTextField jTextField_Calif_Numero = null;
	private StringTextField jTextField_Bloque = null;
	private StringTextField jTextField_Portal = null;
	private StringTextField jTextField_Complemento = null;
	private StringTextField jTextField_Localidad = null;
	private JLabel jLabel_Calif_Numerico = null;
	private JLabel jLabel_Localidad = null;
	private StringTextField jTextField_Cod_Postal = null;
	private StringTextField jTextField_t3_inm_cod_municipio = null;
		
	/**
	 * Custom focus order for the form: it names the first, default and last components and adds
	 * one detour between the two NIF fields; every other step goes to the default policy of the
	 * current keyboard focus manager.
	 */
	class PanelFocusPolicy extends FocusTraversalPolicy {
		public PanelFocusPolicy() {
			super();
		}

		/**
		 * Focus starts on the lessee NIF. This matches the "T3_NIF" returned by
		 * getNombreControlAsignarFoco.
		 */
		public Component getDefaultComponent(Container focusCycleRoot) {
			return t3_nif;
		}

		public Component getFirstComponent(Container focusCycleRoot) {
		    return t3_nif;
		}

		/**
		 * Reports the door field as last, although in the grid it is only the last cell of the
		 * house-number row, not the last field on the form.
		 */
		public Component getLastComponent(Container focusCycleRoot) {
			return t3_inm_puerta;
		}

		/**
		 * Inverse of getComponentAfter. Going back from the representative NIF lands on the
		 * transfer label, and going back from the label lands on the lessee NIF. Keeping both
		 * methods in step stops Shift+Tab from skipping the label or looping.
		 */
		public Component getComponentBefore (Container focusCycleRoot, Component aComponent) {
		    if (aComponent.equals(t3_nif_representante)) {
		        return labelTransfiereFocoNIF_NIFR;
		    } else if (aComponent.equals(labelTransfiereFocoNIF_NIFR)) {
					return t3_nif;
		    } else {
		    	// Any other component: the step is worked out by the global default policy over
		    	// the same focus cycle root.
		    	return KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy().getComponentBefore(focusCycleRoot,aComponent);
		    }
		}
	
		/**
		 * Forward trace: t3_nif goes to the transfer label, which goes to t3_nif_representante.
		 * Any other component is handed to the default policy. Changing one branch without the
		 * matching branch in getComponentBefore breaks reverse traversal.
		 */
		public Component getComponentAfter (Container focusCycleRoot, Component aComponent) {
		    if (aComponent.equals(t3_nif)) {
		        return labelTransfiereFocoNIF_NIFR;
		    } else if (aComponent.equals(labelTransfiereFocoNIF_NIFR)) {
		        return t3_nif_representante;
		    } else {
		        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy().getComponentAfter(focusCycleRoot,aComponent);
		    }
		}
	}
	
	/**
	 * The steps must run in this order. initialize builds the panel, setI18n follows, and the
	 * colour and event controllers are applied only once all components exist.
	 */
	public VerInmueble(IVistaPlataformaInformativas vista){
		super(vista);
		setName("VerInmueble");	
		setNombreConstrolAsignarFoco("T3_NIF_INMUEBLE");
		initialize();
		setI18n();
		// Runs after initialize, so the panel and all its children are already inside this
		// container when it is passed to cambiaColor.
		cambiaColor(this, new Color(210,210,222));
		
        // Must follow initialize. panelCaptura is only created in getPanelCaptura, so before that
        // call this would pass null.
        setControladoresDeEventos(vista.getControladoresDeEventos(), panelCaptura);
        
	}
	
	/**
	 * Walks up the parent chain, starting with c itself, and returns the first component that is a
	 * FrameInformativas. The caller must pass a component placed inside such a frame. If none is
	 * found, the walk reaches a null parent, and calling getParent on it throws
	 * NullPointerException.
	 */
	private JFrame GetParentFrame(Component c)
	{
		if(c instanceof FrameInformativas)
			return (JFrame)c;
		// One recursion level per container level between c and the frame.
		return GetParentFrame(c.getParent());
	}

	/**
	 * Called from the constructor. super.initialize runs first, before this class adds its own
	 * panel.
	 */
	@Override
	protected void initialize() {
		super.initialize();
		// Makes this container a focus cycle root, so Tab and Shift+Tab move among its own
		// descendants and wrap around instead of leaving the form.
		setFocusCycleRoot(true);

		// Fixed size of 1346 x 626 pixels; the grid inside is laid out within these bounds.
		setSize(1346, 626);

		// Added with null constraints, so its position is decided by whatever layout this
		// container has from the superclass.
		this.add(getPanelCaptura(), null);
	}
	
    /**
     * Table name passed to the superclass for data recovery. It pairs with the "T3_" prefix used
     * on every input name.
     */
    protected String getNombreTablaRecuperacionDeDatos()
    {
        return "TIPO3";
    }
    
    
    /**
     * Left empty because every label text in this form is a fixed literal assigned in
     * getPanelCaptura.
     */
    protected void setI18n() 
    {

    }
	
	/**
	 * Built once behind the null check. Grid rows used: 1 is the header; 3 to 5 hold the NIFs and
	 * name; 7 and 8 the amount, situation and cadastral reference; 11 and 12 the street type and
	 * name; 13 and 14 the number, block, portal, stair, floor and door; 15 and 17 the complement
	 * and locality; 20 and 22 the municipality, province and codes. Row numbers with no component
	 * take no height in GridBagLayout, so the gaps leave no space.
	 */
	public JPanel getPanelCaptura() {
		if (panelCaptura == null) {
			// Fill NONE with weightx 1.0 is used for most inputs: the column takes a share of
			// spare width, but the field keeps its preferred width, anchored WEST. Label
			// constraints have a top inset of 10 and input constraints a bottom inset of 10, so
			// consecutive label/input pairs end up 20 pixels apart.
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.fill = GridBagConstraints.NONE;
			gridBagConstraints26.gridy = 22;
			gridBagConstraints26.weightx = 1.0;
			gridBagConstraints26.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.gridwidth = 3;
			gridBagConstraints26.gridx = 12;
			GridBagConstraints gridBagConstraints241 = new GridBagConstraints();
			gridBagConstraints241.fill = GridBagConstraints.NONE;
			gridBagConstraints241.gridy = 22;
			gridBagConstraints241.weightx = 1.0;
			gridBagConstraints241.anchor = GridBagConstraints.WEST;
			gridBagConstraints241.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints241.gridwidth = 5;
			gridBagConstraints241.gridx = 16;
			GridBagConstraints gridBagConstraints231 = new GridBagConstraints();
			gridBagConstraints231.gridx = 9;
			gridBagConstraints231.anchor = GridBagConstraints.WEST;
			gridBagConstraints231.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints231.gridwidth = 15;
			gridBagConstraints231.gridy = 15;
			// This label sits at column 9 on row 15 and spans 15 columns, matching the locality
			// field below it on row 17 so the two stay aligned.
			jLabel_Localidad = new JLabel();
			jLabel_Localidad.setText("Localidad / Población (si es distinta de Municipio)");
			jLabel_Localidad.setName("T3_INM_LOCALIDAD");
			GridBagConstraints gridBagConstraints221 = new GridBagConstraints();
			gridBagConstraints221.gridx = 4;
			gridBagConstraints221.anchor = GridBagConstraints.WEST;
			gridBagConstraints221.insets = new Insets(10, 0, 0, 20);
			gridBagConstraints221.gridy = 13;
			jLabel_Calif_Numerico = new JLabel();
			jLabel_Calif_Numerico.setText("Calif. Número");
			jLabel_Calif_Numerico.setName("T3_INM_CALIFIC_NUMERO");
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.NONE;
			gridBagConstraints20.gridy = 17;
			gridBagConstraints20.weightx = 1.0;
			gridBagConstraints20.gridwidth = 15;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints20.gridx = 9;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			gridBagConstraints19.gridy = 17;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints19.gridwidth = 7;
			gridBagConstraints19.gridx = 0;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			gridBagConstraints18.gridy = 14;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridx = 12;
			GridBagConstraints gridBagConstraints171 = new GridBagConstraints();
			gridBagConstraints171.fill = GridBagConstraints.NONE;
			gridBagConstraints171.gridy = 14;
			gridBagConstraints171.weightx = 1.0;
			gridBagConstraints171.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints171.anchor = GridBagConstraints.WEST;
			gridBagConstraints171.gridx = 9;
			GridBagConstraints gridBagConstraints162 = new GridBagConstraints();
			gridBagConstraints162.fill = GridBagConstraints.NONE;
			gridBagConstraints162.gridy = 14;
			gridBagConstraints162.weightx = 1.0;
			gridBagConstraints162.insets = new Insets(0, 0, 10, 0);
			gridBagConstraints162.anchor = GridBagConstraints.WEST;
			gridBagConstraints162.gridx = 4;
			GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
			gridBagConstraints151.gridx = 16;
			gridBagConstraints151.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints151.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints151.gridwidth = 5;
			gridBagConstraints151.gridy = 20;
			// The postal-code label (column 16, width 5) and the postal-code field on row 22 use
			// the same span, so resizing one without the other moves the field out from under its
			// label.
			jLabel_Cod_Postal = new JLabel();
			jLabel_Cod_Postal.setText("Código Postal");
			jLabel_Cod_Postal.setName("T3_INM_CODPOSTAL");
			GridBagConstraints gridBagConstraints142 = new GridBagConstraints();
			gridBagConstraints142.gridx = 12;
			gridBagConstraints142.anchor = GridBagConstraints.WEST;
			gridBagConstraints142.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints142.gridwidth = 3;
			gridBagConstraints142.gridy = 20;
			jLabel_Cod_Municipio = new JLabel();
			jLabel_Cod_Municipio.setText("Código Municipio");
			jLabel_Cod_Municipio.setName("T3_INM_COD_MUNICIPIO");
			GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
			gridBagConstraints122.gridx = 0;
			gridBagConstraints122.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints122.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints122.gridwidth = 7;
			gridBagConstraints122.gridy = 15;
			jLabel_complemento = new JLabel();
			jLabel_complemento.setText("Complemento (ej. Urbanización.., Polígono industrial.., C. Comercial..,)");
			jLabel_complemento.setName("T3_INM_COMPLEMENTO");
			GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
			gridBagConstraints112.gridx = 12;
			gridBagConstraints112.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints112.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints112.gridy = 13;
			jLabel_Portal = new JLabel();
			jLabel_Portal.setText("Portal");
			jLabel_Portal.setName("T3_INM_PORTAL");
			GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
			gridBagConstraints102.gridx = 9;
			gridBagConstraints102.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints102.insets = new Insets(10, 5, 0, 20);
			gridBagConstraints102.gridy = 13;
			jLabel_Bloque = new JLabel();
			jLabel_Bloque.setText("Bloque");
			jLabel_Bloque.setName("T3_INM_BLOQUE");
			GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
			gridBagConstraints82.fill = GridBagConstraints.NONE;
			gridBagConstraints82.gridy = 14;
			gridBagConstraints82.weightx = 1.0;
			gridBagConstraints82.anchor = GridBagConstraints.WEST;
			gridBagConstraints82.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints82.gridx = 0;
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints71.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints71.gridy = 13;
			jLabel_Tipo_Numeracion = new JLabel();
			jLabel_Tipo_Numeracion.setText("Tipo Numeración");
			jLabel_Tipo_Numeracion.setName("T3_INM_TIPO_NUMERACION");
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.gridy = 8;
			gridBagConstraints61.weightx = 1.0;
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.insets = new Insets(0, 5, 10, 20);
			gridBagConstraints61.gridx = 2;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 2;
			gridBagConstraints51.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints51.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints51.gridy = 7;
			// This label is in column 2 on row 7. The situation combo below it uses fill
			// HORIZONTAL, so it widens to the full column instead of keeping its own preferred
			// size.
			jLabel_Situc_Inmueble = new JLabel();
			jLabel_Situc_Inmueble.setText("Situac. Inmueble");
			jLabel_Situc_Inmueble.setName("T3_INM_SITUC");
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 4;
			gridBagConstraints25.gridwidth = 7;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints25.gridy = 4;
			// A second line of the name caption, placed on row 4 directly beneath the first label
			// at column 4. It has no name, unlike the labels that are paired with an input.
			jLabelNombreYApellidos1 = new JLabel();
			jLabelNombreYApellidos1.setText("o denominación del arrendatario");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 17;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(10, 5, 0, 10);
			gridBagConstraints7.gridwidth = 1;
			gridBagConstraints7.gridy = 13;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 16;
			gridBagConstraints2.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints2.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints2.gridy = 13;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 13;
			gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints.gridy = 13;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			jLabelNIFRepresentante = new JLabel();
			jLabelNIFArrendatario = new JLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			// Created partway through the method. Once assigned, the null check at the top makes
			// every later call skip the whole build.
			panelCaptura = new JPanel();
			labelTransfiereFocoNIF_NIFR = new LabelTransfiereFoco();
			jLabelMunicipio = new JLabel();
			jLabelNombreYApellidos = new JLabel();
			jLabelPuerta = new JLabel();
			jLabelPlanta = new JLabel();
			jLabelEscalera = new JLabel();
			jLabelNumero = new JLabel();
			jLabelInmVia = new JLabel();
			jLabelInmSg = new JLabel();
			jLabelReferencia_catastral = new JLabel();
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			jLabelProvincia = new JLabel();
			jLabelImporteOperaciones = new JLabel();
			jLabelDatosPerceptor = new JLabel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			// Every add call below passes explicit constraints for this GridBagLayout. The order
			// of the add calls does not set positions; the gridx and gridy values do.
			panelCaptura.setLayout(new GridBagLayout());
			jLabelNIFArrendatario.setText("NIF arrendatario");
			jLabelNIFArrendatario.setName("T3_NIF");
			// The cadastral-reference label spans 8 columns starting at column 4. Its field on row
			// 8 spans 10 columns, so the field extends past the caption.
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.gridwidth = 8;
			gridBagConstraints16.gridy = 7;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			jLabelReferencia_catastral.setText("Referencia Catastral");
			jLabelReferencia_catastral.setName("T3_INM_REFERENCIA_CATASTRAL");
			gridBagConstraints161.anchor = GridBagConstraints.SOUTHWEST;
			gridBagConstraints23.gridx = 4;
			gridBagConstraints23.gridy = 8;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.fill = GridBagConstraints.NONE;
			gridBagConstraints23.gridwidth = 10;
			jLabelNIFRepresentante.setText("NIF representante");
			jLabelNIFRepresentante.setName("T3_NIF_REPRESENTANTE");
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 5;
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.gridy = 5;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.insets = new Insets(0, 0, 10, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridheight = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(10, 5, 0, 10);
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 9;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.gridy = 7;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(10, 5, 0, 0);
			jLabelImporteOperaciones.setText("Importe de la operación");
			jLabelImporteOperaciones.setName("T3_INM_OPERACION");
			gridBagConstraints111.gridx = 0;
			gridBagConstraints111.gridy = 8;
			gridBagConstraints111.weightx = 1.0;
			gridBagConstraints111.fill = GridBagConstraints.NONE;
			gridBagConstraints121.gridx = 0;
			gridBagConstraints121.gridy = 1;
			gridBagConstraints121.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints121.gridwidth = GridBagConstraints.REMAINDER;
			// The header uses gridwidth REMAINDER so it spans the whole width of row 1. The bottom
			// inset of 100 leaves a 100-pixel gap before the NIF labels on row 3.
			gridBagConstraints121.insets = new Insets(10, 0, 100, 0);
			gridBagConstraints9.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 9;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints111.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints3.gridwidth = 1;
			// The name field starts at column 4 and spans 15 columns, covering columns 4 to 18.
			// That lines it up under the name caption on rows 3 and 4.
			gridBagConstraints4.gridwidth = 15;
			gridBagConstraints81.gridx = 2;
			gridBagConstraints81.gridwidth = 15;
			gridBagConstraints81.gridy = 11;
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			jLabelInmVia.setText("Nombre vía pública");
			jLabelInmVia.setName("T3_INM_VIA");
			gridBagConstraints91.gridx = 2;
			gridBagConstraints91.gridy = 14;
			gridBagConstraints91.weightx = 1.0;
			gridBagConstraints91.fill = GridBagConstraints.NONE;
			gridBagConstraints91.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints91.anchor = GridBagConstraints.WEST;
			gridBagConstraints101.gridx = 17;
			gridBagConstraints101.gridy = 14;
			gridBagConstraints101.weightx = 1.0;
			gridBagConstraints101.fill = GridBagConstraints.NONE;
			gridBagConstraints101.insets = new Insets(0, 5, 10, 20);
			gridBagConstraints101.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 13;
			gridBagConstraints13.gridy = 14;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints141.gridx = 16;
			gridBagConstraints141.gridy = 14;
			gridBagConstraints141.weightx = 1.0;
			gridBagConstraints141.fill = GridBagConstraints.NONE;
			gridBagConstraints141.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints141.anchor = GridBagConstraints.WEST;
			gridBagConstraints141.gridwidth = 1;
			gridBagConstraints15.gridx = 4;
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridwidth = 12;
			gridBagConstraints15.gridy = 3;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(10, 0, 0, 0);
			jLabelNombreYApellidos.setText("Apellidos y nombre, razón social");
			jLabelNombreYApellidos.setName("T3_NOMBRE");
			gridBagConstraints5.gridwidth = 15;
			gridBagConstraints5.insets = new Insets(0, 5, 10, 0);
			gridBagConstraints111.gridwidth = 2;
			gridBagConstraints111.anchor = GridBagConstraints.WEST;
			// Province constraint: its width of 7 is set here, and its position (column 4, row 22)
			// is set further down. The control therefore covers columns 4 to 10, and fill
			// HORIZONTAL stretches it across that span.
			gridBagConstraints12.gridwidth = 7;
			gridBagConstraints23.insets = new Insets(0, 0, 10, 0);
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints24.insets = new Insets(0, 5, 10, 5);
			gridBagConstraints17.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints17.gridwidth = 3;
			gridBagConstraints81.insets = new Insets(10, 5, 0, 0);
			gridBagConstraints161.gridx = 2;
			gridBagConstraints161.gridy = 13;
			jLabelNumero.setText("Número de Casa");
			jLabelNumero.setName("T3_INM_NUM");
			jLabelEscalera.setText("Escalera");
			jLabelEscalera.setName("T3_INM_ESC");
			jLabelPlanta.setText("Planta");
			jLabelPlanta.setName("T3_INM_PISO");
			jLabelPuerta.setText("Puerta");
			jLabelPuerta.setName("T3_INM_PUERTA");
			// The only label here given an explicit font: bold Dialog at 16 points, centred inside
			// its full-width cell.
			jLabelDatosPerceptor.setText("Datos del inmueble");
			jLabelDatosPerceptor.setFont(new Font("Dialog", Font.BOLD, 16));
			jLabelDatosPerceptor.setHorizontalAlignment(SwingConstants.CENTER);
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridheight = 1;
			gridBagConstraints6.gridwidth = 4;
			gridBagConstraints6.gridy = 20;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(10, 5, 0, 0);
			jLabelProvincia.setText("Provincia");
			jLabelProvincia.setName("T3_INM_CODPROVINCIA");
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 20;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			jLabelMunicipio.setText("Municipio");
			jLabelMunicipio.setName("T3_INM_MUNICIPIO");
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 22;
			gridBagConstraints24.weightx = 1.0;
			gridBagConstraints24.fill = GridBagConstraints.NONE;
			gridBagConstraints24.gridwidth = 4;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 11;
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.insets = new Insets(10, 5, 0, 0);
			jLabelInmSg.setText("Calle/Plaza/Avda.");
			jLabelInmSg.setName("T3_INM_SG");
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 12;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.gridwidth = 1;
			gridBagConstraints42.gridy = 12;
			gridBagConstraints42.weightx = 1.0;
			gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints42.anchor = GridBagConstraints.WEST;
			gridBagConstraints42.insets = new Insets(0, 5, 10, 10);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 8;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.gridy = 22;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.insets = new Insets(0, 5, 10, 10);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 9;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 8;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridx = 1;
			gridBagConstraints33.gridy = 5;
			// The transfer label gets the placeholder text "JLabel". Its left inset of -90 pulls
			// it 90 pixels back toward the lessee NIF field in column 0.
			labelTransfiereFocoNIF_NIFR.setText("JLabel");
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.insets = new Insets(0, -90, 20, 0);
			gridBagConstraints161.insets = new Insets(10, 5, 0, 0);
			// All constraint values must already be set when these add calls run. GridBagLayout
			// stores a copy of the constraints on add, so a later change to one of these objects
			// would not move its component.
			panelCaptura.add(jLabelReferencia_catastral, gridBagConstraints16);
			panelCaptura.add(jLabelNumero, gridBagConstraints161);
			panelCaptura.add(jLabelNombreYApellidos, gridBagConstraints15);
			panelCaptura.add(jLabelMunicipio, gridBagConstraints17);
			// Each getter called here creates its field on first use. Because getPanelCaptura
			// builds only once, each field is created exactly once.
			panelCaptura.add(getT3_inm_operacion(), gridBagConstraints111);
			panelCaptura.add(getT3_inm_referencia_catastral(), gridBagConstraints23);
			panelCaptura.add(getT3_nombre(), gridBagConstraints4);
			panelCaptura.add(jLabelNIFRepresentante, gridBagConstraints21);
			panelCaptura.add(getT3_inm_codprovincia(), gridBagConstraints12);
			panelCaptura.add(getT3_inm_num(), gridBagConstraints91);
			panelCaptura.add(getT3_inm_puerta(), gridBagConstraints101);
			panelCaptura.add(getT3_inm_via(), gridBagConstraints5);
			panelCaptura.add(getT3_inm_esc(), gridBagConstraints13);
			panelCaptura.add(getT3_inm_planta(), gridBagConstraints141);
			panelCaptura.add(getT3_nif_representante(), gridBagConstraints3);
			panelCaptura.add(getT3_inm_municipio(), gridBagConstraints24);
			panelCaptura.add(jLabelProvincia, gridBagConstraints6);
			panelCaptura.add(jLabelImporteOperaciones, gridBagConstraints10);
			panelCaptura.add(jLabelInmVia, gridBagConstraints81);
			panelCaptura.add(jLabelInmSg, gridBagConstraints32);
			panelCaptura.add(jLabelNIFArrendatario, gridBagConstraints11);
			panelCaptura.add(labelTransfiereFocoNIF_NIFR, gridBagConstraints33);
			// Added with the header constraints (row 1, REMAINDER). It is the only component on
			// that row.
			panelCaptura.add(jLabelDatosPerceptor, gridBagConstraints121);
			panelCaptura.add(getT3_inm_sg(), gridBagConstraints42);
			panelCaptura.add(getT3_nif(), gridBagConstraints1);
			panelCaptura.add(jLabelEscalera, gridBagConstraints);
			panelCaptura.add(jLabelPlanta, gridBagConstraints2);
			panelCaptura.add(jLabelPuerta, gridBagConstraints7);
			panelCaptura.add(jLabelNombreYApellidos1, gridBagConstraints25);
			panelCaptura.add(jLabel_Situc_Inmueble, gridBagConstraints51);
			panelCaptura.add(getJComboBox_Situac_inmueble(), gridBagConstraints61);
			panelCaptura.add(jLabel_Tipo_Numeracion, gridBagConstraints71);
			panelCaptura.add(getJTextField_Tipo_Numeracion(), gridBagConstraints82);
			panelCaptura.add(jLabel_Bloque, gridBagConstraints102);
			panelCaptura.add(jLabel_Portal, gridBagConstraints112);
			panelCaptura.add(jLabel_complemento, gridBagConstraints122);
			panelCaptura.add(jLabel_Cod_Municipio, gridBagConstraints142);
			panelCaptura.add(jLabel_Cod_Postal, gridBagConstraints151);
			panelCaptura.add(getJTextField_Calif_Numero(), gridBagConstraints162);
			panelCaptura.add(getJTextField_Bloque(), gridBagConstraints171);
			panelCaptura.add(getJTextField_Portal(), gridBagConstraints18);
			panelCaptura.add(getJTextField_Complemento(), gridBagConstraints19);
			panelCaptura.add(getJTextField_Localidad(), gridBagConstraints20);
			panelCaptura.add(jLabel_Calif_Numerico, gridBagConstraints221);
			panelCaptura.add(jLabel_Localidad, gridBagConstraints231);
			panelCaptura.add(getJTextField_Cod_Postal(), gridBagConstraints241);
			// Last add: the municipality code field goes under its label at column 12 on row 22,
			// with the same 3-column span.
			panelCaptura.add(getJTextField_t3_inm_cod_municipio(), gridBagConstraints26);
			
		}
		return panelCaptura;
	}
	
	/**
	 * This method initializes t3_nif	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_nif() {
		// Lazy-creation pattern shared by every getter below. The first call creates, names and
		// sizes the field; any later call returns the same instance.
		if (t3_nif == null) {
			t3_nif = new StringTextField(9);
			t3_nif.setName("T3_NIF");
			// setColumns only sets the preferred width, here 10 columns, used for layout. It is
			// set separately from the constructor argument.
			t3_nif.setColumns(10);
		}
		return t3_nif;
	}
	/**
	 * This method initializes t3_nif_representante	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_nif_representante() {
		if (t3_nif_representante == null) {
			// Built the same way as the lessee NIF: same constructor argument and 10 columns. Only
			// the name differs, which is also the key the focus policy uses to route through the
			// transfer label.
			t3_nif_representante = new StringTextField(9);
			t3_nif_representante.setName("T3_NIF_REPRESENTANTE");
			t3_nif_representante.setColumns(10);
		}
		return t3_nif_representante;
	}
	
	/**
	 * This method initializes t3_nombre	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_nombre() {
		if (t3_nombre == null) {
			// The name field takes the value 40 both in its constructor and as its column width,
			// unlike the NIF fields, where the two numbers differ (9 and 10).
			t3_nombre = new StringTextField(40);
			t3_nombre.setName("T3_NOMBRE");
			t3_nombre.setColumns(40);
		}
		return t3_nombre;
	}
	/**
	 * This method initializes t3_inm_operacion	
	 * 	
	 * @return NumberTextField	
	 */
	private NumberTextField getT3_inm_operacion() {
		if (t3_inm_operacion == null) {
			// Created with the no-argument NumberTextField constructor, and set 17 columns wide on
			// row 8 under the amount label.
			t3_inm_operacion = new NumberTextField();
			t3_inm_operacion.setName("T3_INM_OPERACION");
			t3_inm_operacion.setColumns(17);
		}
		return t3_inm_operacion;
	}
	/**
	 * This method initializes t3_inm_codprovincia	
	 * 	
	 * @return AEATComboField	
	 */
	private AEATComboField getT3_inm_codprovincia() {
		if (t3_inm_codprovincia == null) {
			// Set up only through a renderer and client properties. Nothing in this class reads
			// these keys, so a misspelt key or value is not caught at compile time. The key size
			// here is 2 with key type NUMERICA.
			t3_inm_codprovincia = new AEATComboField();
			t3_inm_codprovincia.setName("T3_INM_CODPROVINCIA");
			t3_inm_codprovincia.setRenderer(new MulticolumnRenderer(1));
			t3_inm_codprovincia.putClientProperty("COMBO_TABLA_CARGA", "Provincias1");
			t3_inm_codprovincia.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
			t3_inm_codprovincia.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(2));
			t3_inm_codprovincia.putClientProperty("COMBO_BLANQUEABLE", "");
			t3_inm_codprovincia.putClientProperty("COMBO_TIPO_CLAVE","NUMERICA"); 
		}
		return t3_inm_codprovincia;
	}
 	/**
 	 * Fixed display name for this record form.
 	 */
 	public String getNombre() {
		return "Inmueble";
	}
	
	/**
	 * Passes the parameter map straight to the superclass without changing it.
	 */
	public void addAction(Map parameters){
		super.addAction(parameters);
	}
	
	/**
	 * The only place the vista field is assigned.
	 */
	public void setVista(IVistaPlataformaInformativas vista){
		this.vista=vista;
	}
	
	/**
	 * Returns the name of the lessee NIF field, the same component that PanelFocusPolicy gives as
	 * its default and first component.
	 */
	protected String getNombreControlAsignarFoco()
	{
		return "T3_NIF";
	}
	/**
	 * This method initializes t3_inm_referencia_catastral	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_inm_referencia_catastral() {
		if (t3_inm_referencia_catastral == null) {
			// Cadastral reference field, 30 columns wide. Its constraints on row 8 span 10
			// columns, but fill NONE keeps it at that preferred width.
			t3_inm_referencia_catastral = new StringTextField();
			t3_inm_referencia_catastral.setName("T3_INM_REFERENCIA_CATASTRAL");
			t3_inm_referencia_catastral.setColumns(30);
		}
		return t3_inm_referencia_catastral;
	}
	/**
	 * This method initializes t3_inm_municipio	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_inm_municipio() {
		if (t3_inm_municipio == null) {
			t3_inm_municipio = new StringTextField();
			t3_inm_municipio.setName("T3_INM_MUNICIPIO");
			t3_inm_municipio.setColumns(30);
		}
		return t3_inm_municipio;
	}
	/**
	 * This method initializes t3_inm_sg	
	 * 	
	 * @return AEATComboField	
	 */
	private AEATComboField getT3_inm_sg() {
		if (t3_inm_sg == null) {
			// Street-type combo: key size 5, and the only combo here that sets COMBO_ORDENAR, here
			// to false. It sets no COMBO_TIPO_CLAVE, unlike the province and situation combos.
			t3_inm_sg = new AEATComboField();
			t3_inm_sg.setName("T3_INM_SG");
			t3_inm_sg.setRenderer(new MulticolumnRenderer(1));
			t3_inm_sg.putClientProperty("COMBO_TABLA_CARGA", "Siglas347");
			t3_inm_sg.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
			t3_inm_sg.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(5));
			t3_inm_sg.putClientProperty("COMBO_BLANQUEABLE", "");
			t3_inm_sg.putClientProperty("COMBO_ORDENAR", new Boolean(false));
		}
		return t3_inm_sg;
	}
	

	/**
	 * This method initializes t3_inm_via	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_inm_via() {
		if (t3_inm_via == null) {
			t3_inm_via = new StringTextField();
			t3_inm_via.setName("T3_INM_VIA");
			t3_inm_via.setColumns(50);
		}
		return t3_inm_via;
	}
	/**
	 * This method initializes t3_inm_num	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_inm_num() {
		if (t3_inm_num == null) {
			t3_inm_num = new StringTextField();
			t3_inm_num.setName("T3_INM_NUM");
			// Only this field and the postal-code field get the TEXT_MOSTAR_CERO_CADENA client
			// property, set to false.
			t3_inm_num.putClientProperty("TEXT_MOSTAR_CERO_CADENA", new Boolean(false));
			t3_inm_num.setColumns(6);
		}
		return t3_inm_num;
	}
	/**
	 * This method initializes t3_inm_puerta	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_inm_puerta() {
		if (t3_inm_puerta == null) {
			t3_inm_puerta = new StringTextField();
			// The focus policy reports this field as the last component, although it comes before
			// the rows below it in the grid.
			t3_inm_puerta.setName("T3_INM_PUERTA");
			t3_inm_puerta.setColumns(6);
		}
		return t3_inm_puerta;
	}
	/**
	 * This method initializes t3_inm_esc	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_inm_esc() {
		if (t3_inm_esc == null) {
			t3_inm_esc = new StringTextField();
			t3_inm_esc.setName("T3_INM_ESC");
			t3_inm_esc.setColumns(6);
		}
		return t3_inm_esc;
	}
	/**
	 * This method initializes t3_inm_planta	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getT3_inm_planta() {
		if (t3_inm_planta == null) {
			t3_inm_planta = new StringTextField();
			// Named "T3_INM_PISO" rather than after the getter; the name is the same as that of
			// its caption label, jLabelPlanta.
			t3_inm_planta.setName("T3_INM_PISO");
			t3_inm_planta.setColumns(6);
		}
		return t3_inm_planta;
	}
	/**
	 * This method initializes jComboBox_Situac_inmueble	
	 * 	
	 * @return JComboTbl	
	 */
	private JComboTbl getJComboBox_Situac_inmueble() {
		if (jComboBox_Situac_inmueble == null) {
			// A JComboTbl, not an AEATComboField like the other two combos, and it gets no
			// renderer. Its preferred size of 75 x 25 is only a minimum in practice, because its
			// cell uses fill HORIZONTAL.
			jComboBox_Situac_inmueble = new JComboTbl();
			jComboBox_Situac_inmueble.setName("T3_INM_SITUC");
			jComboBox_Situac_inmueble.setPreferredSize(new Dimension(75, 25));
			jComboBox_Situac_inmueble.putClientProperty("COMBO_TABLA_CARGA", "Situacion"); 
			jComboBox_Situac_inmueble.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0)); 
			// Key size 1 with NUMERICA key type, set through the same client-property keys as the
			// province combo.
			jComboBox_Situac_inmueble.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(1)); 
			jComboBox_Situac_inmueble.putClientProperty("COMBO_BLANQUEABLE", ""); 
			jComboBox_Situac_inmueble.putClientProperty("COMBO_TIPO_CLAVE","NUMERICA");
		}
		return jComboBox_Situac_inmueble;
	}
	/**
	 * This method initializes jTextField_Tipo_Numeracion	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getJTextField_Tipo_Numeracion() {
		if (jTextField_Tipo_Numeracion == null) {
			jTextField_Tipo_Numeracion = new StringTextField();
			// Six columns wide, like the other short fields on row 14 (number, qualifier, block,
			// portal, stair, floor and door).
			jTextField_Tipo_Numeracion.setColumns(6);
			jTextField_Tipo_Numeracion.setName("T3_INM_TIPO_NUMERACION");
		}
		return jTextField_Tipo_Numeracion;
	}
	/**
	 * This method initializes jTextField_Calif_Numero	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getJTextField_Calif_Numero() {
		if (jTextField_Calif_Numero == null) {
			jTextField_Calif_Numero = new StringTextField();
			jTextField_Calif_Numero.setColumns(6);
			jTextField_Calif_Numero.setName("T3_INM_CALIFIC_NUMERO");
		}
		return jTextField_Calif_Numero;
	}
	/**
	 * This method initializes jTextField_Bloque	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getJTextField_Bloque() {
		if (jTextField_Bloque == null) {
			jTextField_Bloque = new StringTextField();
			jTextField_Bloque.setColumns(6);
			jTextField_Bloque.setName("T3_INM_BLOQUE");
		}
		return jTextField_Bloque;
	}
	/**
	 * This method initializes jTextField_Portal	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getJTextField_Portal() {
		if (jTextField_Portal == null) {
			jTextField_Portal = new StringTextField();
			jTextField_Portal.setColumns(6);
			jTextField_Portal.setName("T3_INM_PORTAL");
		}
		return jTextField_Portal;
	}
	/**
	 * This method initializes jTextField_Complemento	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getJTextField_Complemento() {
		if (jTextField_Complemento == null) {
			jTextField_Complemento = new StringTextField();
			// Forty columns wide, the widest input on row 17. Its cell spans columns 0 to 6,
			// matching its label on row 15.
			jTextField_Complemento.setColumns(40);
			jTextField_Complemento.setName("T3_INM_COMPLEMENTO");
		}
		return jTextField_Complemento;
	}
	/**
	 * This method initializes jTextField_Localidad	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getJTextField_Localidad() {
		if (jTextField_Localidad == null) {
			jTextField_Localidad = new StringTextField();
			// Thirty columns wide, placed at column 9 on row 17 under the locality label.
			jTextField_Localidad.setColumns(30);
			jTextField_Localidad.setName("T3_INM_LOCALIDAD");
		}
		return jTextField_Localidad;
	}
	/**
	 * This method initializes jTextField_Cod_Postal	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getJTextField_Cod_Postal() {
		if (jTextField_Cod_Postal == null) {
			jTextField_Cod_Postal = new StringTextField();
			// Same client property as the house-number field, set before the name and its width of
			// 7 columns.
			jTextField_Cod_Postal.putClientProperty("TEXT_MOSTAR_CERO_CADENA", new Boolean(false));
			jTextField_Cod_Postal.setName("T3_INM_CODPOSTAL");
			jTextField_Cod_Postal.setColumns(7);
		}
		return jTextField_Cod_Postal;
	}
	/**
	 * This method initializes jTextField_t3_inm_cod_municipio	
	 * 	
	 * @return StringTextField	
	 */
	private StringTextField getJTextField_t3_inm_cod_municipio() {
		if (jTextField_t3_inm_cod_municipio == null) {
			jTextField_t3_inm_cod_municipio = new StringTextField();
			// Five columns wide, placed at column 12 on row 22 under the municipality-code label,
			// spanning 3 columns.
			jTextField_t3_inm_cod_municipio.setName("T3_INM_COD_MUNICIPIO");
			jTextField_t3_inm_cod_municipio.setColumns(5);
		}
		return jTextField_t3_inm_cod_municipio;
	}
}
