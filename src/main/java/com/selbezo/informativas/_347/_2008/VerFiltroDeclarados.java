/*
 * Builds a Swing form whose inputs hold search criteria in three titled groups: declarants (names
 * starting F_T1), declared parties (F_T2) and properties (F_T3). The constructor runs initialize,
 * which calls getPanelCaptura. That method creates most shared labels and then goes down through
 * getJPanelCompleto and getJPanelDeclarado into the declarados and inmuebles panels. Each private
 * getter builds its component on the first call, caches it in a field and returns the same
 * instance on later calls. Every input gets a setName key such as F_T2_NIF, and most labels carry
 * the key of the input they describe. The toolbar's erase button asks for confirmation in a modal
 * dialog and stores the answer as the button's SELECTED client property.
 */
package com.selbezo.informativas._347._2008;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.gui.AEATCheckField;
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
import java.awt.Dimension;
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
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Subclass of FormularioCaptura that supplies a concrete layout, a toolbar and a confirmation step
 * for the erase button. Its components live in private fields that stay null until their getter
 * first runs. The getters are chained, so building the outer panel builds everything beneath it.
 * Each component is passed to one add call in the code shown, and the caching matters because a
 * Swing component can have only one parent; a second add elsewhere would move it.
 */
public class VerFiltroDeclarados extends FormularioCaptura {

  static final int ancho=110;
  /**
   * Erase button. getJButtonBorrarFiltro builds it, getToolBar places it, and addAction attaches
   * its listeners, using this button's action command as the key into the action map.
   */
  private JButton jButtonBorrarFiltro;
  private JButton jButtonAyuda = null;
  private IVistaPlataformaInformativas vista;
  private JPanel panelCaptura;
  private JLabel jLabel_F_NIFDeclarado;
  private JLabel jLabel_F_NIFRepresentante;
  private JLabel jLabel_F_T1_NombreApellidos;
  private StringTextField f_t2_nif_representante;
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

  private JLabel jLabelPais = null;

  private JComboTbl f_t2_pais = null;

  private JLabel jLabelProvincia = null;

  private AEATComboField f_t2_provincia = null;

  private JComboTbl f_t2_clave_Operacion = null;

  private JLabel jLabelClave_Operacion = null;

  private JLabel JLabelOperacionSeguro = null;

  private AEATCheckField f_t2_operacion_seguro = null;

  private AEATCheckField f_t2_arrendamiento_local = null;

  private NumberTextField f_t2_importe_operacion_desde = null;

  private NumberTextField f_t2_importe_operacion_hasta = null;

  private JLabel jLabelArrendamientoLocal = null;

  /**
   * Cache for getParentFrame. It is set the first time a FrameInformativas is found up the parent
   * chain. After that, getParentFrame returns it straight away, whatever component it is given.
   */
  private JFrame parentFrame;

  private JPanel jPanelCompleto = null;

  private JPanel jPanelDeclaradoDatosAuxiliaresDesdeHasta = null;

  private JPanel jPanelDeclaradoDatosAuxiliares = null;

  private JPanel jPanelDeclaradosIdentificativo = null;

  private JPanel jPanelDeclarado = null;

  private JPanel jPanelInmueblesDatosIdentificativos = null;

  private JLabel jLabelNifArrendatario = null;

  private StringTextField f_t3_nif = null;

  private JLabel jLabelRepresentante = null;

  private StringTextField f_t3_nif_representante = null;

  private JLabel jLabelNombre = null;

  private StringTextField f_t3_nombre = null;

  private JPanel jPanelInmueblesDatosAuxiliaresDesdeHasta = null;

  private NumberTextField f_t3_inm_operacion_desde;
  private NumberTextField f_t3_inm_operacion_hasta;

  private JLabel jLabelImporteOperacionesDeclarados = null;

  private JLabel jLabelDesde = null;

  private JLabel jLabelOperacionesInmuebles = null;

  private JPanel jPanelInmueblesDatosIdentificativos1 = null;

  private JPanel jPanelInmueblesDatosIdentificativos2 = null;

  private JLabel jLabelReferenciaCatastral = null;

  private StringTextField f_t3_inm_referencia_catastral = null;

  private JLabel jLabelProvincia1 = null;

  private AEATComboField f_t3_inm_codprovincia = null;

  private JLabel jLabelMunicipio = null;

  private StringTextField f_t3_inm_municipio = null;

  private JLabel jLabel_f_t3_inm_sg = null;

  private AEATComboField f_t3_inm_sg = null;

  private JPanel jPanelInmueblesDatosIdentificativos3 = null;

  private JLabel jLabelNumeroInmueble = null;

  private JLabel jLabelEscaleraInmueble = null;

  private JLabel jLabelPisoInmueble = null;

  private JLabel jLabelPuertaInmueble = null;

  private StringTextField f_t3_inm_via = null;

  private StringTextField f_t3_inm_num = null;

  private StringTextField f_t3_inm_esc = null;

  private StringTextField f_t3_inm_piso = null;

  private StringTextField f_t3_inm_puerta = null;

  private JLabel jLabel_ImportePercibido = null;

  private JLabel jLabel_ImportePercibidoIVA = null;

  private NumberTextField f_t2_ImportePercibido_Desde = null;

  private NumberTextField f_t2_ImportePercibido_Hasta = null;

  private NumberTextField f_t2_ImportePercibidoIVA_Desde = null;

  private NumberTextField f_t2_ImportePercibidoIVA_Hasta = null;

  private JComboTbl f_t2_imn_situac_Inmueble = null;

  private JLabel jLabel_Situac_Inmueble = null;

  private JLabel jLabelViaInmueble = null;

  private JLabel jLabel_f_t3_inm_tipo_Numeracion = null;

  private StringTextField jTextField_f_t3_inm_tipo_Numeracion = null;

  private JLabel jLabel_f_t3_inm_calif_numerico = null;

  private StringTextField jTextFieldf_t3_inm_calif_numerico = null;

  private JLabel jLabel_t3_inm_bloque = null;

  private StringTextField jTextField_f_t3_bloque = null;

  private JLabel jLabel_f_t3_inm_Potal = null;

  private StringTextField jTextField_f_t3_inm_portal = null;

  private JLabel jLabel_t3_inm_complemento = null;

  private StringTextField jTextField_f_t3_inm_complemento = null;

  private JLabel jLabel_f_t3_inm_localidad = null;

  private StringTextField jTextField_f_t3_inm_localidad = null;

  private JLabel jLabel_f_t3_codigo_municipio = null;

  private JLabel jLabel_f_t3_inm_cod_postal = null;

  private StringTextField jTextField_f_t3_cod_postal = null;

  /**
   * Declared as a plain JTextField, unlike the StringTextField and NumberTextField inputs around
   * it. getJTextField_f_t3_inm_cod_municipio creates it with six columns under the key
   * F_T3_INM_COD_MUNICIPIO.
   */
  private JTextField jTextField_f_t3_inm_cod_municipio = null;

/**
 * The order of the steps matters. The read-only flag and the focus target are set before
 * initialize builds the components. setI18n and cambiaColor then run over a finished tree.
 * setControladoresDeEventos receives panelCaptura, which stays null until initialize has gone
 * through getPanelCaptura, so moving that call above initialize would hand it null.
 */
public VerFiltroDeclarados(IVistaPlataformaInformativas vista) {
		super(vista);
    // Sets the inherited flag to false for this form before any component is built.
    elPanelPuedeSerReadOnly=false;
    // Refers to a component by its setName key. F_T1_NIF is the key that getF_t1_nif gives the
    // declarant NIF field, and jLabel_f_t1_nif also carries it.
    setNombreConstrolAsignarFoco("F_T1_NIF");
		initialize();
		setI18n();
		// Gives cambiaColor the form itself and the RGB triple 210, 210, 170. It runs after
		// initialize, so the whole component tree already exists when the colour is applied.
		cambiaColor(this,new Color(210,210,170));
		// Passes the controllers held by vista together with panelCaptura, the root panel built by
		// getPanelCaptura during initialize.
		setControladoresDeEventos(vista.getControladoresDeEventos(),panelCaptura);
	}
  
  /**
   * Checks ob, then ob.getParent(), and so on, and returns the first FrameInformativas it meets,
   * cast to JFrame. Unlike getParentFrame below, it has no null test and keeps no cache, so the
   * component it is given must lie inside such a frame for the walk to end with a result.
   */
  private JFrame GetParentFrame(Component ob) {
    if(ob instanceof FrameInformativas) 
      return (JFrame)ob;
    else
      return GetParentFrame(ob.getParent());
  }

  /**
   * Runs the inherited setup first, then sizes the form to 1124 by 672 pixels and adds the tree
   * rooted at getPanelCaptura. Passing null constraints leaves placement to whatever layout the
   * form already has.
   */
  protected void initialize() {
    super.initialize();
    this.setSize(1124, 672);
    this.add(getPanelCaptura(), null);
  }
  
  /**
   * Overrides the inherited hook and supplies the fixed name FILTRO.
   */
  protected String getNombreTablaRecuperacionDeDatos(){
    return "FILTRO";
  }

  /**
   * Left empty. Every text in this form is set as a literal while its component is built, so
   * nothing is left for this step to assign.
   */
  protected void setI18n(){
  }
  
  /**
   * Builds the root panel once and returns the cached panel on later calls. Besides its own
   * constraints, it creates the labels for país, provincia, clave de operación, arrendamiento, the
   * importe headers, Desde/Hasta and the heading jLabelDatosPerceptor. The sub-panel getters
   * reached through getJPanelCompleto add these labels but do not create them. The labels must
   * therefore exist before getJPanelCompleto is called, which is why that call comes last here.
   */
  public JPanel getPanelCaptura(){
    if (panelCaptura == null){
      GridBagConstraints jPanelCompletoConstraints = new GridBagConstraints();
      panelCaptura = new JPanel();
      panelCaptura.setLayout(new GridBagLayout());
      // Makes this panel a focus cycle root, so Tab and Shift-Tab cycle among its descendants and
      // do not leave for components outside it.
      panelCaptura.setFocusCycleRoot(true);
      jLabel_F_T1_NombreApellidos = new JLabel();
      jLabel_F_NIFRepresentante = new JLabel();
      jLabel_F_NIFDeclarado = new JLabel();
      jLabelArrendamientoLocal = new JLabel();
      GridBagConstraints constraintsColumn11 = new GridBagConstraints();
      GridBagConstraints constraintsColumn9 = new GridBagConstraints();
      GridBagConstraints constraintsColumn10 = new GridBagConstraints();
      GridBagConstraints constraintsColumn12 = new GridBagConstraints();
      jLabelClave_Operacion = new JLabel();
      jLabelProvincia = new JLabel();
      jLabelImporteOperacionesDeclarados = new JLabel();
      jLabelPais = new JLabel();
      jLabelNombreYApellidos = new JLabel();
      jLabel_f_t1_nif = new JLabel();
      jLabelDesde = new JLabel();
      jLabelHasta = new JLabel();
      jLabel1 = new JLabel();
      jLabel_F_ImporteOperaciones_Desde = new JLabel();
      jLabel_F_ImporteOperaciones_Hasta = new JLabel();
      GridBagConstraints jLabel1Constraints = new GridBagConstraints();
      jLabelDatosPerceptor = new JLabel();
      // From here on, a label receives the same name key as the input it describes; this one
      // matches getF_t2_nif. The two strings are kept identical in separate places, so renaming a
      // key means changing both the label and the getter.
      jLabel_F_NIFDeclarado.setText("NIF declarado");
      jLabel_F_NIFDeclarado.setName("F_T2_NIF");
      jLabel_F_NIFRepresentante.setText("NIF representante    ");
      jLabel_F_NIFRepresentante.setName("F_T2_NIF_REPRESENTANTE");
      jLabel_F_T1_NombreApellidos.setText(
          "Apellidos y nombre, razón social o denominación del declarante");
      jLabel_F_T1_NombreApellidos.setName("F_T1_NOMBRE");
      jLabelArrendamientoLocal.setText("Arrendamiento Local");
      jLabelArrendamientoLocal.setName("F_T2_ARRENDAMIENTO_LOCAL");
      jLabel_F_ImporteOperaciones_Desde.setName("F_T2_OPERACIONES_DESDE");
      jLabel_F_ImporteOperaciones_Hasta.setName("F_T2_OPERACIONES_HASTA");
      // The heading's text doubles as the form's name through getNombre. It is drawn in 16-point
      // bold Dialog and centred, and the centring spans the whole row because getJPanelCompleto
      // stretches the label horizontally.
      jLabelDatosPerceptor.setText("Criterios para la realización de consultas");
      jLabelDatosPerceptor.setFont(new Font("Dialog", Font.BOLD, 16));
      jLabelDatosPerceptor.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel_F_ImporteOperaciones_Desde.setText("Desde");
      jLabel_F_ImporteOperaciones_Hasta.setText("Hasta");
      jLabelDesde.setName("F_T3_INM_OPERACION_DESDE");
      jLabelDesde.setText("Desde");
      jLabelHasta.setName("F_T3_INM_OPERACION_HASTA");
      jLabelHasta.setText("Hasta");
      // Puts the empty jLabel1 at cell (22, 34). GridBagLayout gives no size to rows and columns
      // without components, so these numbers only fix relative order. jPanelCompletoConstraints
      // leaves gridx and gridy at RELATIVE, which places the full panel right after jLabel1 in the
      // same row, at column 23.
      jLabel1Constraints.gridx = 22;
      jLabel1Constraints.gridy = 34;
      // Empty text gives this label no visible content; it only serves as the anchor cell that the
      // following RELATIVE placement is measured from.
      jLabel1.setText("");
      jLabelPais.setText("País (Código)");
      jLabelPais.setName("F_T2_PAIS");
      jLabel_f_t1_nif.setText("NIF declarante");
      jLabel_f_t1_nif.setName("F_T1_NIF");
      jLabelNombreYApellidos.setText(
          "Apellidos y nombre, razón social o denominación del declarado");
      jLabelNombreYApellidos.setName("F_T2_NOMBRE");
      jLabelImporteOperacionesDeclarados.setText("Importe Operaciones");
      jLabelProvincia.setText("Provincia");
      jLabelProvincia.setName("F_T2_CODPROVINCIA");
      jLabelClave_Operacion.setText("Clave Operación");
      jLabelClave_Operacion.setName("F_T2_CLAVE_CODIGO");
      constraintsColumn11.gridx = 11;
      constraintsColumn11.gridy = 13;
      constraintsColumn11.anchor = GridBagConstraints.WEST;
      constraintsColumn11.insets = new Insets(0, -230, 0, 0);
      constraintsColumn9.gridx = 9;
      constraintsColumn9.gridy = 13;
      constraintsColumn9.anchor = GridBagConstraints.WEST;
      constraintsColumn10.gridx = 10;
      constraintsColumn10.gridy = 13;
      constraintsColumn10.anchor = GridBagConstraints.WEST;
      constraintsColumn10.insets = new Insets(0, -340, 0, 0);
      constraintsColumn12.gridx = 12;
      constraintsColumn12.gridy = 13;
      constraintsColumn12.anchor = GridBagConstraints.WEST;
      constraintsColumn12.insets = new Insets(0, -200, 0, 0);
      // The full panel is stretched to the width of its cell and pushed to the left edge. The add
      // call below places it next to jLabel1 because its grid position is left relative.
      jPanelCompletoConstraints.fill = GridBagConstraints.HORIZONTAL;
      jPanelCompletoConstraints.anchor = GridBagConstraints.WEST;
      panelCaptura.add(jLabel1, jLabel1Constraints);
     
      panelCaptura.add(getJPanelCompleto(), jPanelCompletoConstraints);
    }
    return panelCaptura;
  }
  
  /**
   * Returns the heading text, "Criterios para la realización de consultas". The label is created
   * inside getPanelCaptura, so this relies on initialize having run, which the constructor makes
   * sure of.
   */
  public String getNombre() {
    return(jLabelDatosPerceptor.getText());
  }
  
  /**
   * Built with StringTextField(9) and then setColumns(0). With zero columns, a JTextField takes
   * its preferred width from its contents, not from a column count. In the declarados panel it has
   * fill HORIZONTAL and weightx 1, so its actual width comes from the layout.
   */
  private StringTextField getF_t2_nif_representante() {
  	if (f_t2_nif_representante == null){
  		f_t2_nif_representante = new StringTextField(9);
  		f_t2_nif_representante.setName("F_T2_NIF_REPRESENTANTE");
  		f_t2_nif_representante.setColumns(0);
  	}
  	return f_t2_nif_representante;
  }
  
  
  /**
   * Columns are also reset to zero here, but the fixed preferred size of 90 by 20 pixels then sets
   * the width. Its key F_T1_NIF is the one the constructor names as the focus target.
   */
  private StringTextField getF_t1_nif() {
  	if (f_t1_nif == null){
  		f_t1_nif = new StringTextField(9);
  		f_t1_nif.setName("F_T1_NIF");
  		f_t1_nif.setColumns(0);
  		f_t1_nif.setPreferredSize(new Dimension(90, 20));
  	}
  	return f_t1_nif;
  }
  
  /**
   * Built with StringTextField(40). As with the NIF field, the column count is reset to zero and a
   * fixed preferred size of 400 by 20 pixels sets the width.
   */
  private StringTextField getF_t1_nombre() {
  	if (f_t1_nombre == null){
  		f_t1_nombre = new StringTextField(40);
  		f_t1_nombre.setName("F_T1_NOMBRE");
  		f_t1_nombre.setColumns(0);
  		f_t1_nombre.setPreferredSize(new Dimension(400, 20));
  	}
  	return f_t1_nombre;
  }
  
  /**
   * Uses the no-argument constructor and sets no width. In the declarados panel, fill HORIZONTAL
   * with weightx 1 lets it share the extra width with the representante and nombre columns.
   */
  private StringTextField getF_t2_nif() {
  	if (f_t2_nif == null){
  		f_t2_nif = new StringTextField();
  		f_t2_nif.setName("F_T2_NIF");
  	}
  	return f_t2_nif;
  }
  
  
  /**
   * A preferred width of 400 pixels makes this the widest of the three declarado inputs. Its cell
   * spans rows 1 to 3 of the declarados panel.
   */
  private StringTextField getF_t2_nombre() {
  	if (f_t2_nombre == null){
  		f_t2_nombre = new StringTextField();
  		f_t2_nombre.setName("F_T2_NOMBRE");
  		f_t2_nombre.setPreferredSize(new Dimension(400, 20));
  	}
  	return f_t2_nombre;
  }
  
  
  /**
   * This method initializes jButtonBorrarFiltro	
   * 	
   * @return javax.swing.JButton	
   */
  private JButton getJButtonBorrarFiltro() {
  	// Builds the button once. The icon comes from the classpath; if the gif is absent, getResource
  	// yields null and building the ImageIcon fails. The action command is the name reported by a
  	// BorrarFiltroAction made with null. addAction later uses this same command as the key into
  	// its action map, so the two must agree.
  	if (jButtonBorrarFiltro == null) {
  		jButtonBorrarFiltro = new JButton();
  		jButtonBorrarFiltro.setIcon(new ImageIcon(getClass().
  		        getResource("/com/selbezo/informativas/gui/imagenes/borrar_16.gif")));
  		jButtonBorrarFiltro.setToolTipText("Borrar criterios de filtrado");
  		jButtonBorrarFiltro.setActionCommand(new BorrarFiltroAction(null).getNombre());
  		jButtonBorrarFiltro.setSize(67,38);
  	}
  	return jButtonBorrarFiltro;
  }
  
  /**
   * toolBar is an inherited field. On the first call it is built with the erase button followed by
   * the help button, and later calls return that same toolbar unchanged.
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
   * Built once with a classpath icon and a tooltip. It is handed to JavaHelpLauncher together with
   * the topic file name filtros.htm; no listener is attached in this class.
   */
  private JButton getJButtonAyuda() {
    if (jButtonAyuda == null) {
      jButtonAyuda = new JButton();
      jButtonAyuda.setIcon(new ImageIcon(getClass().
          getResource("/com/selbezo/informativas/gui/imagenes/help_16.gif")));
      jButtonAyuda.setToolTipText("Mostrar Ayuda");
      JavaHelpLauncher.enableHelpButton(jButtonAyuda, "filtros.htm");
    }
    return jButtonAyuda;
  } 
  
  /**
   * Attaches two listeners to the erase button. The first is whatever the map holds under the
   * button's action command: a missing key gives null, which addActionListener ignores, and a
   * value that is not an Action fails the cast. The second runs borrarRegistro. In Swing's usual
   * implementation listeners are notified in reverse order of registration, so the confirmation
   * runs first and SELECTED is already set when the mapped Action fires. A second call to
   * addAction adds both listeners again, and the dialog then opens twice per click.
   */
  public void addAction(Map action) {
    getJButtonBorrarFiltro().addActionListener((Action) action.get(getJButtonBorrarFiltro().getActionCommand()));
    getJButtonBorrarFiltro().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The event source is the erase button itself, so the SELECTED property ends up on that
        // button.
        borrarRegistro((JComponent) e.getSource());
      }

    });
  }
  /**
	 * This method initializes f_t2_pais	
	 * 	
	 * @return com.selbezo.component.jcombotbl.JComboTbl	
	 */
	private JComboTbl getF_t2_pais() {
		// Country selector. Its client properties name the table Paises, a filter length of 0, a
		// key size of 2, an empty COMBO_BLANQUEABLE entry and COMBO_TIPO_CLAVE ALFANUMERICA. Its
		// preferred size is fixed at 75 by 25 pixels.
		if (f_t2_pais == null) {
			f_t2_pais = new JComboTbl();
			f_t2_pais.setName("F_T2_PAIS");
			f_t2_pais.setPreferredSize(new Dimension(75, 25));
			f_t2_pais.putClientProperty("COMBO_TABLA_CARGA", "Paises");
      f_t2_pais.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
      f_t2_pais.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(2));
      f_t2_pais.putClientProperty("COMBO_BLANQUEABLE", "");
      f_t2_pais.putClientProperty("COMBO_TIPO_CLAVE", "ALFANUMERICA");

			
		}
		return f_t2_pais;
	}

	/**
	 * This method initializes f_t2_provincia	
	 * 	
	 * @return com.selbezo.gui.AEATComboField	
	 */
	private AEATComboField getF_t2_provincia() {
		// Province selector for the declared party. It uses MulticolumnRenderer(1) and the table
		// ProvinciasNoResidentes with a key size of 2. Unlike the country and operation-key
		// combos, it sets no COMBO_TIPO_CLAVE and no preferred size.
		if (f_t2_provincia == null) {
			f_t2_provincia = new AEATComboField();
			f_t2_provincia.setName("F_T2_CODPROVINCIA");
			 f_t2_provincia.setRenderer(new MulticolumnRenderer(1));
			f_t2_provincia.putClientProperty("COMBO_TABLA_CARGA", "ProvinciasNoResidentes");
      f_t2_provincia.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
      f_t2_provincia.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(2));
      f_t2_provincia.putClientProperty("COMBO_BLANQUEABLE", "");	
		}
		return f_t2_provincia;
	}

	/**
	 * This method initializes f_t2_clave_Operacion	
	 * 	
	 * @return com.selbezo.component.jcombotbl.JComboTbl	
	 */
	private JComboTbl getF_t2_clave_Operacion() {
		// Operation-key selector. It has the same property set as the country combo, but loads the
		// table Clave347 with a key size of 1.
		if (f_t2_clave_Operacion == null) {
			f_t2_clave_Operacion = new JComboTbl();
			f_t2_clave_Operacion.setName("F_T2_CLAVE_CODIGO");
			f_t2_clave_Operacion.setPreferredSize(new Dimension(75, 25));
			f_t2_clave_Operacion.putClientProperty("COMBO_TABLA_CARGA", "Clave347");
      f_t2_clave_Operacion.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
      f_t2_clave_Operacion.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(1));
      f_t2_clave_Operacion.putClientProperty("COMBO_BLANQUEABLE", "");
      f_t2_clave_Operacion.putClientProperty("COMBO_TIPO_CLAVE", "ALFANUMERICA");
			
		}
		return f_t2_clave_Operacion;
	}

	/**
	 * This method initializes JLabelOperacionSeguro	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelOperacionSeguro() {
		// Only label in the form built by its own getter rather than in a panel builder. Its name
		// key matches the check box from getF_t2_operacion_seguro.
		if (JLabelOperacionSeguro == null) {
			JLabelOperacionSeguro = new JLabel();
			JLabelOperacionSeguro.setText("Operación Seguro");
			JLabelOperacionSeguro.setName("F_T2_OPERACION_SEGURO");
		}
		return JLabelOperacionSeguro;
	}

	/**
	 * This method initializes f_t2_operacion_seguro	
	 * 	
	 * @return com.selbezo.gui.AEATCheckField	
	 */
	private AEATCheckField getF_t2_operacion_seguro() {
		// Check box under the key F_T2_OPERACION_SEGURO. It is placed in column 3 of the auxiliary
		// panel, with a 40-pixel left indent under its label.
		if (f_t2_operacion_seguro == null) {
			f_t2_operacion_seguro = new AEATCheckField();
			f_t2_operacion_seguro.setName("F_T2_OPERACION_SEGURO");
		}
		return f_t2_operacion_seguro;
	}

	/**
	 * This method initializes f_t2_arrendamiento_local	
	 * 	
	 * @return com.selbezo.gui.AEATCheckField	
	 */
	private AEATCheckField getF_t2_arrendamiento_local() {
		// Check box under the key F_T2_ARRENDAMIENTO_LOCAL. It is placed in column 4 of the
		// auxiliary panel; its label is created in getPanelCaptura, not here.
		if (f_t2_arrendamiento_local == null) {
			f_t2_arrendamiento_local = new AEATCheckField();
			f_t2_arrendamiento_local.setName("F_T2_ARRENDAMIENTO_LOCAL");
		}
		return f_t2_arrendamiento_local;
	}

	/**
	 * This method initializes f_t2_importe_operacion_desde	
	 * 	
	 * @return com.selbezo.gui.NumberTextField	
	 */
	private NumberTextField getF_t2_importe_operacion_desde() {
		// Lower bound of the operations amount for declared parties. It sets no width; the
		// desde/hasta panel stretches it with fill HORIZONTAL.
		if (f_t2_importe_operacion_desde == null) {
			f_t2_importe_operacion_desde = new NumberTextField();
			f_t2_importe_operacion_desde.setName("F_T2_OPERACIONES_DESDE");
		}
		return f_t2_importe_operacion_desde;
	}

	/**
	 * This method initializes f_t3_inm_operacion_desde	
	 * 	
	 * @return com.selbezo.gui.NumberTextField	
	 */
	private NumberTextField getF_t3_inm_operacion_desde() {
		// Lower bound of the property operations amount. Unlike the declared-party bounds, it gets
		// 23 columns, because its panel uses fill NONE and the column count fixes its width.
		if (f_t3_inm_operacion_desde == null) {
			f_t3_inm_operacion_desde = new NumberTextField();
      f_t3_inm_operacion_desde.setName("F_T3_INM_OPERACION_DESDE");
			f_t3_inm_operacion_desde.setColumns(23);
		}
		return f_t3_inm_operacion_desde;
	}

	/**
	 * This method initializes f_t3_inm_operacion_hasta	
	 * 	
	 * @return com.selbezo.gui.NumberTextField	
	 */
	private NumberTextField getF_t3_inm_operacion_hasta() {
		// Upper bound that pairs with the field above. It is also 23 columns wide and sits in
		// column 3, under the Hasta header.
		if (f_t3_inm_operacion_hasta == null) {
			f_t3_inm_operacion_hasta = new NumberTextField();
			f_t3_inm_operacion_hasta.setName("F_T3_INM_OPERACION_HASTA");
			f_t3_inm_operacion_hasta.setColumns(23);
		}
		return f_t3_inm_operacion_hasta;
	}


	/**
	 * This method initializes f_t2_importe_operacion_hasta	
	 * 	
	 * @return com.selbezo.gui.NumberTextField	
	 */
	private NumberTextField getF_t2_importe_operacion_hasta() {
		// Upper bound that pairs with getF_t2_importe_operacion_desde. It sits in column 2 of the
		// desde/hasta panel, under the Hasta header.
		if (f_t2_importe_operacion_hasta == null) {
			f_t2_importe_operacion_hasta = new NumberTextField();
			f_t2_importe_operacion_hasta.setName("F_T2_OPERACIONES_HASTA");
		}
		return f_t2_importe_operacion_hasta;
	}

  /**
   * Este método busca el padre JFrame que debe contener la ventana de mensaje 
   * @return javax.swing.JFrame 
   */
  protected JFrame getParentFrame(Component ob) {
    if (parentFrame==null) {
      if (ob==null)
        return null;
      if(ob instanceof FrameInformativas) {
        parentFrame=(JFrame)ob;
        return parentFrame;
      }
      else
        return getParentFrame(ob.getParent());
    }
    else
      return parentFrame;
  }
  
  
	/**
	 * Shows a modal yes/no question and writes the answer to the given component's SELECTED client
	 * property. Pressing Yes stores Boolean true. No, closing the window or any other outcome
	 * stores false. The method itself clears no fields.
	 */
	protected void borrarRegistro(JComponent component){
	// recuperamos el frame principal de la aplicacion para poder asociar
	// el cuadro de dialogo al mismo
   FrameInformativas frame = (FrameInformativas)getParentFrame(this);
	  
		JOptionPane pane = new JOptionPane();
		// A one-element Object array is accepted as the message, and the option pane shows each
		// element; here there is a single question line.
		Object[] msg = { "¿Desea borrar los criterios de filtrado?" }; // mensaje
		pane.setMessage(msg);
		pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
		pane.setOptionType(JOptionPane.YES_NO_OPTION);
		// Sets the pane's input value, which is separate from the chosen option. The decision
		// below reads getValue, which holds the pressed button's code, not this Boolean.
		pane.setInputValue(new Boolean(false));
		// createDialog makes a modal dialog titled Informativas, owned by frame and holding the
		// configured pane.
		JDialog dialog = pane.createDialog(frame, "Informativas");
		// Blocks until the modal dialog closes, so getValue is read only after the user has
		// answered or dismissed the dialog.
		dialog.show();
		// getValue is null when the window is closed without pressing a button; otherwise it holds
		// an Integer option code. Pressing Yes gives YES_OPTION, which is 0, and leads to true.
		// Pressing No gives NO_OPTION, which is 1, and leads to the else branch.
		if (pane.getValue() != null
			&& ((Integer) pane.getValue()).intValue() == JOptionPane.YES_OPTION){
      component.putClientProperty("SELECTED",new Boolean(true));
		}
    else {
      component.putClientProperty("SELECTED",new Boolean(false));
    }
	}
	
	

	/**
	 * This method initializes jPanelCompleto	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelCompleto() {
		// Holds the centred heading in row 0, spanning 28 columns with 10 pixels above and below.
		// The declarado panel sits at column 27 from row 1, two rows tall. No other component uses
		// the lower columns. Both children are stretched horizontally, so the heading lines up
		// with the width of the panel beneath it.
		if (jPanelCompleto == null) {
			GridBagConstraints jLabelDatosPerceptorConstraints = new GridBagConstraints();
			jPanelCompleto = new JPanel();
			GridBagConstraints jPanelDeclaradoConstraints = new GridBagConstraints();
			jPanelCompleto.setLayout(new GridBagLayout());
			jLabelDatosPerceptorConstraints.gridy = 0;
      jLabelDatosPerceptorConstraints.gridx = 0;
      jLabelDatosPerceptorConstraints.gridwidth = 28;
      jLabelDatosPerceptorConstraints.fill = GridBagConstraints.HORIZONTAL;
      jLabelDatosPerceptorConstraints.insets = new Insets(10, 0, 10, 0);
      jPanelCompleto.setSize(565, 285);
      jPanelDeclaradoConstraints.gridx = 27;
      jPanelDeclaradoConstraints.gridy = 1;
      jPanelDeclaradoConstraints.fill = GridBagConstraints.HORIZONTAL;
      jPanelDeclaradoConstraints.insets = new Insets(0, 0, 0, 0);
      jPanelDeclaradoConstraints.gridheight = 2;
      jPanelCompleto.add(jLabelDatosPerceptor, jLabelDatosPerceptorConstraints);
      jPanelCompleto.add(getJPanelDeclarado(), jPanelDeclaradoConstraints);
		}
		return jPanelCompleto;
	}

	

	/**
	 * This method initializes jPanelDeclaradoDatosAuxiliaresDesdeHasta	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelDeclaradoDatosAuxiliaresDesdeHasta() {
		// Grid of three columns and four rows. Row 0 holds the Desde and Hasta headers in columns
		// 1 and 2. Rows 1 to 3 each hold a label in column 0 and a lower and upper bound:
		// operations amount, amount received in cash, and amount received from property transfers
		// subject to VAT. Both bound columns have weightx 1, so extra width is split evenly
		// between desde and hasta.
		if (jPanelDeclaradoDatosAuxiliaresDesdeHasta == null) {
			GridBagConstraints importeHastaIVAConstraints = new GridBagConstraints();
			importeHastaIVAConstraints.fill = GridBagConstraints.HORIZONTAL;
			importeHastaIVAConstraints.gridy = 3;
			importeHastaIVAConstraints.weightx = 1.0;
			importeHastaIVAConstraints.insets = new Insets(0, 10, 5, 10);
			importeHastaIVAConstraints.anchor = GridBagConstraints.WEST;
			importeHastaIVAConstraints.gridx = 2;
			GridBagConstraints importeDesdeIVAConstraints = new GridBagConstraints();
			importeDesdeIVAConstraints.fill = GridBagConstraints.HORIZONTAL;
			importeDesdeIVAConstraints.gridy = 3;
			importeDesdeIVAConstraints.weightx = 1.0;
			importeDesdeIVAConstraints.insets = new Insets(0, 10, 5, 10);
			importeDesdeIVAConstraints.anchor = GridBagConstraints.WEST;
			importeDesdeIVAConstraints.gridx = 1;
			GridBagConstraints importePercibidoHastaConstraints = new GridBagConstraints();
			importePercibidoHastaConstraints.fill = GridBagConstraints.HORIZONTAL;
			importePercibidoHastaConstraints.gridy = 2;
			importePercibidoHastaConstraints.weightx = 1.0;
			importePercibidoHastaConstraints.insets = new Insets(0, 10, 0, 10);
			importePercibidoHastaConstraints.anchor = GridBagConstraints.WEST;
			importePercibidoHastaConstraints.gridx = 2;
			GridBagConstraints importePercibidoDesdeConstraints = new GridBagConstraints();
			importePercibidoDesdeConstraints.fill = GridBagConstraints.HORIZONTAL;
			importePercibidoDesdeConstraints.gridy = 2;
			importePercibidoDesdeConstraints.weightx = 1.0;
			importePercibidoDesdeConstraints.insets = new Insets(0, 10, 0, 10);
			importePercibidoDesdeConstraints.anchor = GridBagConstraints.WEST;
			importePercibidoDesdeConstraints.gridx = 1;
			GridBagConstraints ivaLabelConstraints = new GridBagConstraints();
			ivaLabelConstraints.gridx = 0;
			ivaLabelConstraints.anchor = GridBagConstraints.WEST;
			// The VAT row has a 5-pixel bottom inset, matching its two bound fields, so the last
			// row of the grid keeps a small gap below it.
			ivaLabelConstraints.insets = new Insets(0, 0, 5, 0);
			ivaLabelConstraints.gridy = 3;
			GridBagConstraints importePercibidoLabelConstraints = new GridBagConstraints();
			importePercibidoLabelConstraints.gridx = 0;
			importePercibidoLabelConstraints.anchor = GridBagConstraints.WEST;
			importePercibidoLabelConstraints.insets = new Insets(0, 0, 0, 0);
			importePercibidoLabelConstraints.gridy = 2;
			// Created here, unlike the other labels in this grid, which are made in
			// getPanelCaptura or getJPanelDeclaradosIdentificativo.
			jLabel_ImportePercibido = new JLabel();
			jLabel_ImportePercibido.setText("Importe Percibido en Metálico");
			jPanelDeclaradoDatosAuxiliaresDesdeHasta = new JPanel();
			GridBagConstraints importeOperacionDesdeConstraints = new GridBagConstraints();
			GridBagConstraints importeOperacionHastaConstraints = new GridBagConstraints();
			GridBagConstraints etiquetaHastaConstraints = new GridBagConstraints();
			GridBagConstraints etiquetaDesdeConstraints = new GridBagConstraints();
			GridBagConstraints importeOperacionesLabelConstraints = new GridBagConstraints();
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.setLayout(new GridBagLayout());
			importeOperacionDesdeConstraints.gridx = 1;
			importeOperacionDesdeConstraints.gridy = 1;
			importeOperacionDesdeConstraints.weightx = 1.0;
			importeOperacionDesdeConstraints.fill = GridBagConstraints.HORIZONTAL;
			importeOperacionDesdeConstraints.anchor = GridBagConstraints.WEST;
			importeOperacionDesdeConstraints.insets = new Insets(0, 10, 0, 10);
			importeOperacionHastaConstraints.gridx = 2;
			importeOperacionHastaConstraints.anchor = GridBagConstraints.WEST;
			importeOperacionHastaConstraints.gridy = 1;
			importeOperacionHastaConstraints.weightx = 1.0;
			importeOperacionHastaConstraints.fill = GridBagConstraints.HORIZONTAL;
			importeOperacionHastaConstraints.insets = new Insets(0, 10, 0, 10);
			etiquetaHastaConstraints.gridx = 2;
			// Both headers are left-anchored with an 80-pixel indent, which places them roughly
			// over the middle of the stretched bound fields below.
			etiquetaHastaConstraints.insets = new Insets(0, 80, 0, 0);
			etiquetaHastaConstraints.anchor = GridBagConstraints.WEST;
			etiquetaHastaConstraints.gridy = 0;
			etiquetaDesdeConstraints.gridx = 1;
			etiquetaDesdeConstraints.insets = new Insets(0, 80, 0, 0);
			etiquetaDesdeConstraints.anchor = GridBagConstraints.WEST;
			etiquetaDesdeConstraints.gridy = 0;
			importeOperacionesLabelConstraints.gridx = 0;
			importeOperacionesLabelConstraints.anchor = GridBagConstraints.WEST;
			importeOperacionesLabelConstraints.gridy = 1;
			importeOperacionesLabelConstraints.insets = new Insets(0, 0, 0, 0);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(getF_t2_importe_operacion_desde(), importeOperacionDesdeConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(getF_t2_importe_operacion_hasta(), importeOperacionHastaConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(jLabel_F_ImporteOperaciones_Hasta, etiquetaHastaConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(jLabel_F_ImporteOperaciones_Desde, etiquetaDesdeConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(jLabelImporteOperacionesDeclarados, importeOperacionesLabelConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(jLabel_ImportePercibido, importePercibidoLabelConstraints);
			// jLabel_ImportePercibidoIVA is created in getJPanelDeclaradosIdentificativo, before
			// that method calls getJPanelDeclaradoDatosAuxiliares, which leads here. Container.add
			// throws NullPointerException for a null component, so this add depends on that order.
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(jLabel_ImportePercibidoIVA, ivaLabelConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(getJTextField_ImportePercibido_Desde(), importePercibidoDesdeConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(getJTextField_ImportePercibido_Hasta(), importePercibidoHastaConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(getJTextField_ImportePercibidoIVA_Desde(), importeDesdeIVAConstraints);
			jPanelDeclaradoDatosAuxiliaresDesdeHasta.add(getJTextField_ImportePercibidoIVA_Hasta(), importeHastaIVAConstraints);
		}
		return jPanelDeclaradoDatosAuxiliaresDesdeHasta;
	}


	/**
	 * This method initializes jPanelDeclaradoDatosAuxiliares	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelDeclaradoDatosAuxiliares() {
		// Labels sit in row 0 and inputs in row 1, across five columns: provincia, país, clave de
		// operación, operación seguro and arrendamiento local. Row 2 holds the desde/hasta grid
		// across all five columns, 20 pixels below. Every label except Operación Seguro comes from
		// getPanelCaptura, so that method must have run first.
		if (jPanelDeclaradoDatosAuxiliares == null) {
			jPanelDeclaradoDatosAuxiliares = new JPanel();
			GridBagConstraints desdeHastaConstraints = new GridBagConstraints();
			GridBagConstraints provinciaConstraints = new GridBagConstraints();
			GridBagConstraints operacionSeguroLabelConstraints = new GridBagConstraints();
			GridBagConstraints operacionSeguroConstraints = new GridBagConstraints();
			GridBagConstraints arrendamientoLabelConstraints = new GridBagConstraints();
			GridBagConstraints arrendamientoConstraints = new GridBagConstraints();
			GridBagConstraints paisLabelConstraints = new GridBagConstraints();
			GridBagConstraints paisConstraints = new GridBagConstraints();
			GridBagConstraints claveLabelConstraints = new GridBagConstraints();
			GridBagConstraints claveConstraints = new GridBagConstraints();
			GridBagConstraints provinciaLabelConstraints = new GridBagConstraints();
			jPanelDeclaradoDatosAuxiliares.setLayout(new GridBagLayout());
			paisLabelConstraints.gridx = 1;
			paisLabelConstraints.gridy = 0;
			// The país label and combo share a 120-pixel left and 20-pixel right inset, so the
			// label stays aligned above its combo.
			paisLabelConstraints.insets = new Insets(0, 120, 0, 20);
			paisLabelConstraints.anchor = GridBagConstraints.WEST;
			paisConstraints.gridx = 1;
			paisConstraints.gridy = 1;
			paisConstraints.insets = new Insets(0, 120, 0, 20);
			paisConstraints.anchor = GridBagConstraints.WEST;
			claveLabelConstraints.gridx = 2;
			claveLabelConstraints.gridy = 0;
			claveLabelConstraints.insets = new Insets(0, 90, 0, 50);
			claveLabelConstraints.anchor = GridBagConstraints.WEST;
			claveConstraints.gridx = 2;
			claveConstraints.gridy = 1;
			claveConstraints.anchor = GridBagConstraints.WEST;
			claveConstraints.insets = new Insets(0, 90, 0, 50);
			provinciaLabelConstraints.gridx = 0;
			provinciaLabelConstraints.gridy = 0;
			provinciaLabelConstraints.anchor = GridBagConstraints.WEST;
			provinciaLabelConstraints.insets = new Insets(0, 0, 0, 20);
			provinciaConstraints.gridx = 0;
			provinciaConstraints.gridwidth = 1;
			provinciaConstraints.gridy = 1;
			provinciaConstraints.anchor = GridBagConstraints.WEST;
			// The negative right inset lets the province combo reach 10 pixels past its cell into
			// the país column; its fill HORIZONTAL stretches it across that widened area.
			provinciaConstraints.insets = new Insets(0, 0, 0, -10);
			provinciaConstraints.fill = GridBagConstraints.HORIZONTAL;
			operacionSeguroLabelConstraints.gridx = 3;
			operacionSeguroLabelConstraints.gridy = 0;
			operacionSeguroLabelConstraints.insets = new Insets(0, 0, 0, 30);
			operacionSeguroLabelConstraints.anchor = GridBagConstraints.WEST;
			operacionSeguroConstraints.gridx = 3;
			operacionSeguroConstraints.gridy = 1;
			operacionSeguroConstraints.anchor = GridBagConstraints.WEST;
			// The two check boxes are indented 40 pixels to the right of their cell's left edge,
			// while their labels start at the edge.
			operacionSeguroConstraints.insets = new Insets(0, 40, 0, 0);
			arrendamientoLabelConstraints.gridx = 4;
			arrendamientoLabelConstraints.gridy = 0;
			arrendamientoLabelConstraints.anchor = GridBagConstraints.WEST;
			arrendamientoLabelConstraints.insets = new Insets(0, 0, 0, 60);
			arrendamientoConstraints.gridx = 4;
			arrendamientoConstraints.gridy = 1;
			arrendamientoConstraints.anchor = GridBagConstraints.WEST;
			arrendamientoConstraints.insets = new Insets(0, 40, 0, 0);
			desdeHastaConstraints.gridx = 0;
			desdeHastaConstraints.gridy = 2;
			desdeHastaConstraints.gridwidth = 5;
			desdeHastaConstraints.fill = GridBagConstraints.HORIZONTAL;
			// The desde/hasta grid spans all five columns, so its width follows the row of
			// selectors above; the 20-pixel top inset separates the two blocks.
			desdeHastaConstraints.insets = new Insets(20, 0, 0, 0);
			jPanelDeclaradoDatosAuxiliares.add(jLabelPais, paisLabelConstraints);
			jPanelDeclaradoDatosAuxiliares.add(getF_t2_pais(), paisConstraints);
			jPanelDeclaradoDatosAuxiliares.add(jLabelClave_Operacion, claveLabelConstraints);
			jPanelDeclaradoDatosAuxiliares.add(getF_t2_clave_Operacion(), claveConstraints);
			jPanelDeclaradoDatosAuxiliares.add(jLabelProvincia, provinciaLabelConstraints);
			jPanelDeclaradoDatosAuxiliares.add(getF_t2_provincia(), provinciaConstraints);
			jPanelDeclaradoDatosAuxiliares.add(getJLabelOperacionSeguro(), operacionSeguroLabelConstraints);
			jPanelDeclaradoDatosAuxiliares.add(getF_t2_operacion_seguro(), operacionSeguroConstraints);
			jPanelDeclaradoDatosAuxiliares.add(jLabelArrendamientoLocal, arrendamientoLabelConstraints);
			jPanelDeclaradoDatosAuxiliares.add(getF_t2_arrendamiento_local(), arrendamientoConstraints);
			jPanelDeclaradoDatosAuxiliares.add(getJPanelDeclaradoDatosAuxiliaresDesdeHasta(), desdeHastaConstraints);
		}
		return jPanelDeclaradoDatosAuxiliares;
	}

	

	/**
	 * This method initializes jPanelDeclaradosIdentificativo	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelDeclaradosIdentificativo() {
		// Titled "Filtro de Declarados". Row 0 holds the labels and row 1 the inputs: NIF
		// declarado, NIF representante and nombre, each indented 20 pixels. Row 4 holds the
		// auxiliary panel across all three columns. All three input columns have weightx 1, so
		// extra width is shared among them.
		if (jPanelDeclaradosIdentificativo == null) {
			// This label must be created before getJPanelDeclaradoDatosAuxiliares is called
			// further down, because the desde/hasta grid adds it without creating it.
			jLabel_ImportePercibidoIVA = new JLabel();
			jLabel_ImportePercibidoIVA.setText("Importe Percibido por Transmisiones de Inmuebles Sujetas a IVA");
			jPanelDeclaradosIdentificativo = new JPanel();
			GridBagConstraints datosAuxiliaresConstraints = new GridBagConstraints();
			GridBagConstraints nifDeclaradoLabelConstraints = new GridBagConstraints();
			GridBagConstraints nifDeclaradoConstraints = new GridBagConstraints();
			GridBagConstraints nifRepresentanteLabelConstraints = new GridBagConstraints();
			GridBagConstraints nifRepresentanteConstraints = new GridBagConstraints();
			GridBagConstraints nombreLabelConstraints = new GridBagConstraints();
			GridBagConstraints nombreConstraints = new GridBagConstraints();
			jPanelDeclaradosIdentificativo.setLayout(new GridBagLayout());
			nifDeclaradoLabelConstraints.gridx = 0;
			nifDeclaradoLabelConstraints.gridy = 0;
			nifDeclaradoLabelConstraints.anchor = GridBagConstraints.WEST;
			nifDeclaradoLabelConstraints.insets = new Insets(0, 20, 0, 0);
			nifDeclaradoConstraints.gridx = 0;
			nifDeclaradoConstraints.gridy = 1;
			nifDeclaradoConstraints.weightx = 1.0;
			nifDeclaradoConstraints.fill = GridBagConstraints.HORIZONTAL;
			nifDeclaradoConstraints.insets = new Insets(0, 20, 0, 0);
			nifRepresentanteLabelConstraints.gridx = 1;
			nifRepresentanteLabelConstraints.gridy = 0;
			nifRepresentanteLabelConstraints.anchor = GridBagConstraints.WEST;
			nifRepresentanteLabelConstraints.insets = new Insets(0, 20, 0, 0);
			nifRepresentanteConstraints.gridx = 1;
			nifRepresentanteConstraints.gridy = 1;
			nifRepresentanteConstraints.weightx = 1.0;
			nifRepresentanteConstraints.anchor = GridBagConstraints.WEST;
			nifRepresentanteConstraints.fill = GridBagConstraints.HORIZONTAL;
			nifRepresentanteConstraints.insets = new Insets(0, 20, 0, 0);
			nombreLabelConstraints.gridx = 2;
			nombreLabelConstraints.gridy = 0;
			nombreLabelConstraints.anchor = GridBagConstraints.WEST;
			nombreLabelConstraints.insets = new Insets(0, 20, 0, 0);
			nombreConstraints.gridx = 2;
			nombreConstraints.gridy = 1;
			// The name field's cell spans rows 1 to 3. Rows 2 and 3 hold nothing else, so they
			// have no height and the field lines up with the two NIF fields.
			nombreConstraints.gridheight = 3;
			nombreConstraints.weightx = 1.0;
			nombreConstraints.anchor = GridBagConstraints.WEST;
			nombreConstraints.fill = GridBagConstraints.HORIZONTAL;
			nombreConstraints.insets = new Insets(0, 20, 0, 20);
			jPanelDeclaradosIdentificativo.setBorder(BorderFactory.createTitledBorder(null, "Filtro de Declarados", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
			    "Dialog", Font.BOLD, 12), Color.black));
			datosAuxiliaresConstraints.gridx = 0;
			datosAuxiliaresConstraints.gridy = 4;
			datosAuxiliaresConstraints.gridwidth = 3;
			datosAuxiliaresConstraints.fill = GridBagConstraints.HORIZONTAL;
			datosAuxiliaresConstraints.anchor = GridBagConstraints.WEST;
			// The auxiliary panel gets 20 pixels on the top, left and right, so it sits inset
			// within the titled border, below the three inputs.
			datosAuxiliaresConstraints.insets = new Insets(20, 20, 0, 20);
			jPanelDeclaradosIdentificativo.add(jLabel_F_NIFDeclarado, nifDeclaradoLabelConstraints);
			jPanelDeclaradosIdentificativo.add(getF_t2_nif(), nifDeclaradoConstraints);
			jPanelDeclaradosIdentificativo.add(jLabel_F_NIFRepresentante, nifRepresentanteLabelConstraints);
			jPanelDeclaradosIdentificativo.add(getF_t2_nif_representante(), nifRepresentanteConstraints);
			jPanelDeclaradosIdentificativo.add(jLabelNombreYApellidos, nombreLabelConstraints);
			jPanelDeclaradosIdentificativo.add(getF_t2_nombre(), nombreConstraints);
			jPanelDeclaradosIdentificativo.add(getJPanelDeclaradoDatosAuxiliares(), datosAuxiliaresConstraints);
		}
		return jPanelDeclaradosIdentificativo;
	}

	

	/**
	 * This method initializes jPanelDeclarado	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelDeclarado() {
		// Titled "Filtro de Declarantes", although the declarados and inmuebles groups are nested
		// inside it. Rows 0 and 1 hold the declarant NIF (column 1) and name (column 3, its label
		// spanning columns 2 and 3). Rows 2 and 3 hold the declarados and inmuebles panels, each
		// spanning three columns from column 1.
		if (jPanelDeclarado == null) {
			GridBagConstraints inmueblesConstraints = new GridBagConstraints();
			GridBagConstraints identificativoConstraints = new GridBagConstraints();
			jPanelDeclarado = new JPanel();
			GridBagConstraints nifConstraints = new GridBagConstraints();
			GridBagConstraints nifLabelConstraints = new GridBagConstraints();
			GridBagConstraints nombreLabelConstraints = new GridBagConstraints();
			GridBagConstraints nombreConstraints = new GridBagConstraints();
			jPanelDeclarado.setLayout(new GridBagLayout());
			jPanelDeclarado.setBorder(BorderFactory.createTitledBorder(null, "Filtro de Declarantes", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD,
			    12), Color.black));
			nifConstraints.gridx = 1;
			nifConstraints.gridy = 1;
			nifConstraints.weightx = 1.0;
			nifConstraints.fill = GridBagConstraints.HORIZONTAL;
			// The 120-pixel right inset keeps a gap between the declarant NIF field and the name
			// field. Its fixed preferred width of 90 pixels is stretched by fill HORIZONTAL with
			// weightx 1.
			nifConstraints.insets = new Insets(0, 19, 0, 120);
			nifLabelConstraints.gridx = 1;
			nifLabelConstraints.gridy = 0;
			nifLabelConstraints.anchor = GridBagConstraints.WEST;
			nifLabelConstraints.insets = new Insets(0, 20, 0, 0);
			nombreLabelConstraints.gridx = 2;
			nombreLabelConstraints.gridy = 0;
			nombreLabelConstraints.gridwidth = 2;
			nombreLabelConstraints.anchor = GridBagConstraints.WEST;
			// The name label spans two columns with a 200-pixel right inset. That widens the space
			// it takes in the row, so the name field in column 3 begins under the text.
			nombreLabelConstraints.insets = new Insets(0, 0, 0, 200);
			nombreConstraints.gridx = 3;
			nombreConstraints.gridy = 1;
			nombreConstraints.gridwidth = 1;
			nombreConstraints.gridheight = 1;
			nombreConstraints.weightx = 1.0;
			nombreConstraints.anchor = GridBagConstraints.WEST;
			nombreConstraints.fill = GridBagConstraints.HORIZONTAL;
			nombreConstraints.ipadx = 0;
			nombreConstraints.insets = new Insets(0, 0, 0, 20);
			identificativoConstraints.gridx = 1;
			identificativoConstraints.gridy = 2;
			identificativoConstraints.gridwidth = 3;
			identificativoConstraints.fill = GridBagConstraints.HORIZONTAL;
			identificativoConstraints.insets = new Insets(0, 0, 0, 0);
			inmueblesConstraints.gridx = 1;
			inmueblesConstraints.anchor = GridBagConstraints.WEST;
			inmueblesConstraints.gridy = 3;
			inmueblesConstraints.gridwidth = 3;
			inmueblesConstraints.fill = GridBagConstraints.HORIZONTAL;
			// Fields are added before their labels here. GridBagLayout places components by their
			// constraints, not by the order they are added, so the on-screen arrangement comes
			// from gridx and gridy alone.
			jPanelDeclarado.add(getF_t1_nif(), nifConstraints);
			jPanelDeclarado.add(jLabel_f_t1_nif, nifLabelConstraints);
			jPanelDeclarado.add(jLabel_F_T1_NombreApellidos, nombreLabelConstraints);
			jPanelDeclarado.add(getF_t1_nombre(), nombreConstraints);
			jPanelDeclarado.add(getJPanelDeclaradosIdentificativo(), identificativoConstraints);
			jPanelDeclarado.add(getJPanelInmueblesDatosIdentificativos(), inmueblesConstraints);
		}
		return jPanelDeclarado;
	}

	

	/**
	 * This method initializes jPanelInmueblesDatosIdentificativos	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelInmueblesDatosIdentificativos() {
		// Titled "Filtro de Inmuebles". From top to bottom it holds the first sub-panel (rows 0 to
		// 1), the labels and inputs for the tenant's NIF, representative and name (rows 2 to 3),
		// the amount bounds (row 4), the situation, cadastral reference and street row (row 5),
		// and the address grid (row 6). Inputs here use fill NONE, so their widths come from their
		// column counts.
		if (jPanelInmueblesDatosIdentificativos == null) {
			GridBagConstraints auxiliaresConstraints = new GridBagConstraints();
			auxiliaresConstraints.anchor = GridBagConstraints.WEST;
			// The amount bounds span seven columns and are inset 100 pixels on each side, with 10
			// pixels above, which pulls them in from the border.
			auxiliaresConstraints.insets = new Insets(10, 100, 0, 100);
			auxiliaresConstraints.gridwidth = 7;
			auxiliaresConstraints.gridx = 0;
			auxiliaresConstraints.gridy = 4;
			auxiliaresConstraints.fill = GridBagConstraints.HORIZONTAL;
			jPanelInmueblesDatosIdentificativos = new JPanel();
			GridBagConstraints nifDeclaranteConstraints = new GridBagConstraints();
			GridBagConstraints representanteLabelConstraints = new GridBagConstraints();
			GridBagConstraints nombreLabelConstraints = new GridBagConstraints();
			GridBagConstraints nombreConstraints = new GridBagConstraints();
			GridBagConstraints nifRepresentanteConstraints = new GridBagConstraints();
			GridBagConstraints nifArrendatarioLabelConstraints = new GridBagConstraints();
			GridBagConstraints inmueblesDatosIdentificativos3Constraints = new GridBagConstraints();
			GridBagConstraints identificativos1Constraints = new GridBagConstraints();
			GridBagConstraints identificativos2Constraints = new GridBagConstraints();
			jLabelNombre = new JLabel();
			jLabelRepresentante = new JLabel();
			jLabelNifArrendatario = new JLabel();
			jPanelInmueblesDatosIdentificativos.setLayout(new GridBagLayout());
			jPanelInmueblesDatosIdentificativos.setBorder(BorderFactory.createTitledBorder(null, "Filtro de Inmuebles", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
			    "Dialog", Font.BOLD, 12), Color.black));
			// Sets the panel's own font to bold 12-point Dialog; the title keeps the font passed
			// to its titled border.
			jPanelInmueblesDatosIdentificativos.setFont(new Font("Dialog", Font.BOLD, 12));
			jLabelNifArrendatario.setText("NIF arrendatario");
			jLabelNifArrendatario.setName("F_T3_NIF");
			jLabelRepresentante.setText("NIF representante");
			jLabelRepresentante.setName("F_T3_NIF_REPRESENTANTE");
			jLabelNombre.setText("Apellidos y nombre, razón social o denominación del arrendatario");
			jLabelNombre.setName("F_T3_NOMBRE");
			identificativos1Constraints.gridx = 0;
			identificativos1Constraints.gridy = 0;
			identificativos1Constraints.gridheight = 2;
			identificativos1Constraints.fill = GridBagConstraints.HORIZONTAL;
			identificativos1Constraints.anchor = GridBagConstraints.WEST;
			identificativos1Constraints.insets = new Insets(0, 0, 0, 0);
			identificativos2Constraints.gridx = 0;
			identificativos2Constraints.gridy = 5;
			identificativos2Constraints.anchor = GridBagConstraints.WEST;
			identificativos2Constraints.insets = new Insets(20, 0, 0, 0);
			identificativos2Constraints.fill = GridBagConstraints.HORIZONTAL;
			identificativos2Constraints.gridwidth = 3;
			inmueblesDatosIdentificativos3Constraints.gridx = 0;
			inmueblesDatosIdentificativos3Constraints.gridy = 6;
			inmueblesDatosIdentificativos3Constraints.fill = GridBagConstraints.HORIZONTAL;
			inmueblesDatosIdentificativos3Constraints.anchor = GridBagConstraints.WEST;
			inmueblesDatosIdentificativos3Constraints.insets = new Insets(20, 0, 0, 0);
			inmueblesDatosIdentificativos3Constraints.gridwidth = 3;
			nifDeclaranteConstraints.gridx = 0;
			nifDeclaranteConstraints.gridy = 3;
			nifDeclaranteConstraints.weightx = 1.0;
			nifDeclaranteConstraints.anchor = GridBagConstraints.WEST;
			// With fill NONE, this input keeps its ten-column width and is anchored left in its
			// cell instead of stretching to fill the column.
			nifDeclaranteConstraints.fill = GridBagConstraints.NONE;
			nifDeclaranteConstraints.insets = new Insets(0, 10, 0, 0);
			representanteLabelConstraints.gridx = 1;
			representanteLabelConstraints.gridy = 2;
			representanteLabelConstraints.anchor = GridBagConstraints.WEST;
			representanteLabelConstraints.fill = GridBagConstraints.NONE;
			representanteLabelConstraints.insets = new Insets(0, 10, 0, 0);
			nombreLabelConstraints.gridx = 2;
			nombreLabelConstraints.gridwidth = 1;
			nombreLabelConstraints.gridy = 2;
			nombreLabelConstraints.anchor = GridBagConstraints.WEST;
			nombreLabelConstraints.insets = new Insets(0, 10, 0, 0);
			nombreConstraints.gridx = 2;
			nombreConstraints.gridwidth = 1;
			nombreConstraints.anchor = GridBagConstraints.WEST;
			nombreConstraints.gridy = 3;
			nombreConstraints.weightx = 1.0;
			nombreConstraints.fill = GridBagConstraints.NONE;
			nombreConstraints.insets = new Insets(0, 10, 0, 0);
			nifRepresentanteConstraints.gridx = 1;
			nifRepresentanteConstraints.anchor = GridBagConstraints.WEST;
			nifRepresentanteConstraints.gridy = 3;
			nifRepresentanteConstraints.weightx = 1.0;
			nifRepresentanteConstraints.fill = GridBagConstraints.NONE;
			nifRepresentanteConstraints.insets = new Insets(0, 10, 0, 0);
			nifArrendatarioLabelConstraints.gridx = 0;
			nifArrendatarioLabelConstraints.gridy = 2;
			nifArrendatarioLabelConstraints.anchor = GridBagConstraints.WEST;
			nifArrendatarioLabelConstraints.insets = new Insets(0, 10, 0, 0);
			jPanelInmueblesDatosIdentificativos.add(getJPanelInmueblesDatosIdentificativos1(), identificativos1Constraints);
			jPanelInmueblesDatosIdentificativos.add(getJPanelInmueblesDatosIdentificativos2(), identificativos2Constraints);
			jPanelInmueblesDatosIdentificativos.add(getJPanelInmueblesDatosIdentificativos3(), inmueblesDatosIdentificativos3Constraints);
			jPanelInmueblesDatosIdentificativos.add(getF_t3_nombre(), nombreConstraints);
			jPanelInmueblesDatosIdentificativos.add(getF_t3_nif_declarante(), nifDeclaranteConstraints);
			jPanelInmueblesDatosIdentificativos.add(jLabelRepresentante, representanteLabelConstraints);
			jPanelInmueblesDatosIdentificativos.add(jLabelNombre, nombreLabelConstraints);
			jPanelInmueblesDatosIdentificativos.add(getF_t3_nif_representante(), nifRepresentanteConstraints);
			jPanelInmueblesDatosIdentificativos.add(jLabelNifArrendatario, nifArrendatarioLabelConstraints);
			jPanelInmueblesDatosIdentificativos.add(getJPanelInmueblesDatosAuxiliaresDesdeHasta(), auxiliaresConstraints);
		}
		return jPanelInmueblesDatosIdentificativos;
	}

	



	/**
	 * This method initializes f_t3_nif	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_nif_declarante() {
		// Held in f_t3_nif and registered as F_T3_NIF, the same key as jLabelNifArrendatario. Ten
		// columns fix its width because its cell uses fill NONE.
		if (f_t3_nif == null) {
			f_t3_nif = new StringTextField();
			f_t3_nif.setName("F_T3_NIF");
			f_t3_nif.setColumns(10);
		}
		return f_t3_nif;
	}

	

	/**
	 * This method initializes f_t3_nif_representante	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_nif_representante() {
		// Ten columns wide, under the key F_T3_NIF_REPRESENTANTE, which it shares with
		// jLabelRepresentante.
		if (f_t3_nif_representante == null) {
			f_t3_nif_representante = new StringTextField();
			f_t3_nif_representante.setName("F_T3_NIF_REPRESENTANTE");
			f_t3_nif_representante.setColumns(10);
		}
		return f_t3_nif_representante;
	}

	

	/**
	 * This method initializes f_t3_nombre	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_nombre() {
		// 45 columns make this the widest input in the tenant row. Its key F_T3_NOMBRE is shared
		// with jLabelNombre.
		if (f_t3_nombre == null) {
			f_t3_nombre = new StringTextField();
			f_t3_nombre.setName("F_T3_NOMBRE");
			f_t3_nombre.setColumns(45);
		}
		return f_t3_nombre;
	}

	

	/**
	 * This method initializes jPanelInmueblesDatosAuxiliaresDesdeHasta	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelInmueblesDatosAuxiliaresDesdeHasta() {
		// Row 0 holds the Desde label centred over columns 1 to 2 and the Hasta label over columns
		// 3 to 4. Row 1 holds the label in column 0 and the bounds in columns 2 and 3. The bound
		// fields use fill NONE and their 23-column widths. The Desde/Hasta labels come from
		// getPanelCaptura.
		if (jPanelInmueblesDatosAuxiliaresDesdeHasta == null) {
			GridBagConstraints operacionHastaConstraints = new GridBagConstraints();
			operacionHastaConstraints.anchor = GridBagConstraints.WEST;
			operacionHastaConstraints.insets = new Insets(0, 10, 0, 10);
			operacionHastaConstraints.gridwidth = 1;
			operacionHastaConstraints.gridx = 3;
			operacionHastaConstraints.gridy = 1;
			operacionHastaConstraints.weightx = 1.0;
			operacionHastaConstraints.fill = GridBagConstraints.NONE;
			jPanelInmueblesDatosAuxiliaresDesdeHasta = new JPanel();
			GridBagConstraints operacionDesdeConstraints = new GridBagConstraints();
			jLabelOperacionesInmuebles = new JLabel();
			GridBagConstraints desdeLabelConstraints = new GridBagConstraints();
			GridBagConstraints hastaLabelConstraints = new GridBagConstraints();
			GridBagConstraints operacionesLabelConstraints = new GridBagConstraints();
			jPanelInmueblesDatosAuxiliaresDesdeHasta.setLayout(new GridBagLayout());
			desdeLabelConstraints.gridx = 1;
			desdeLabelConstraints.fill = GridBagConstraints.NONE;
			desdeLabelConstraints.insets = new Insets(0, 0, 0, 0);
			desdeLabelConstraints.anchor = GridBagConstraints.CENTER;
			desdeLabelConstraints.gridwidth = 2;
			desdeLabelConstraints.gridy = 0;
			hastaLabelConstraints.gridx = 3;
			hastaLabelConstraints.anchor = GridBagConstraints.CENTER;
			hastaLabelConstraints.insets = new Insets(0, 0, 0, 0);
			hastaLabelConstraints.gridwidth = 2;
			hastaLabelConstraints.gridy = 0;
			operacionesLabelConstraints.gridx = 0;
			operacionesLabelConstraints.gridwidth = 1;
			operacionesLabelConstraints.fill = GridBagConstraints.NONE;
			operacionesLabelConstraints.gridy = 1;
			operacionesLabelConstraints.anchor = GridBagConstraints.WEST;
			operacionesLabelConstraints.insets = new Insets(0, 0, 0, 10);
			
			// The trailing spaces make the label's preferred width larger, which widens column 0
			// and pushes the two bound fields to the right.
			jLabelOperacionesInmuebles.setText("Importe Operaciones                                                               ");
			operacionDesdeConstraints.gridx = 2;
			operacionDesdeConstraints.gridwidth = 1;
			operacionDesdeConstraints.gridy = 1;
			operacionDesdeConstraints.weightx = 1.0;
			operacionDesdeConstraints.fill = GridBagConstraints.NONE;
			operacionDesdeConstraints.insets = new Insets(0, 10, 0, 10);
			operacionDesdeConstraints.anchor = GridBagConstraints.WEST;
			jPanelInmueblesDatosAuxiliaresDesdeHasta.add(jLabelDesde, desdeLabelConstraints);
			jPanelInmueblesDatosAuxiliaresDesdeHasta.add(jLabelHasta, hastaLabelConstraints);
			jPanelInmueblesDatosAuxiliaresDesdeHasta.add(jLabelOperacionesInmuebles, operacionesLabelConstraints);
			jPanelInmueblesDatosAuxiliaresDesdeHasta.add(getF_t3_inm_operacion_desde(), operacionDesdeConstraints);
			jPanelInmueblesDatosAuxiliaresDesdeHasta.add(getF_t3_inm_operacion_hasta(), operacionHastaConstraints);
		}
		return jPanelInmueblesDatosAuxiliaresDesdeHasta;
	}

	

	/**
	 * This method initializes jPanelInmueblesDatosIdentificativos1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelInmueblesDatosIdentificativos1() {
		// Holds no children. With GridBagLayout its preferred size is zero, so the two rows it
		// spans at the top of the inmuebles panel add no height.
		if (jPanelInmueblesDatosIdentificativos1 == null) {
			jPanelInmueblesDatosIdentificativos1 = new JPanel();
			jPanelInmueblesDatosIdentificativos1.setLayout(new GridBagLayout());
		}
		return jPanelInmueblesDatosIdentificativos1;
	}

	/**
	 * This method initializes jPanelInmueblesDatosIdentificativos2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelInmueblesDatosIdentificativos2() {
		// Labels are in row 0 and inputs in row 1: situation (column 0), cadastral reference (1),
		// street type (6) and street name (7). Columns 2 to 5 hold nothing, so they take no width.
		// The situation, street-type and street-name inputs stretch horizontally; the reference
		// keeps its 23-column width.
		if (jPanelInmueblesDatosIdentificativos2 == null) {
			GridBagConstraints viaLabelConstraints = new GridBagConstraints();
			viaLabelConstraints.gridx = 7;
			viaLabelConstraints.anchor = GridBagConstraints.WEST;
			viaLabelConstraints.insets = new Insets(0, 0, 0, 0);
			viaLabelConstraints.gridy = 0;
			jLabelViaInmueble = new JLabel();
			jLabelViaInmueble.setText("Nombre de la vía pública");
			jLabelViaInmueble.setName("F_T3_INM_VIA");
			GridBagConstraints viaConstraints = new GridBagConstraints();
			viaConstraints.anchor = GridBagConstraints.WEST;
			viaConstraints.insets = new Insets(0, 0, 0, 0);
			viaConstraints.gridx = 7;
			viaConstraints.gridy = 1;
			viaConstraints.weightx = 1.0;
			viaConstraints.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints situacLabelConstraints = new GridBagConstraints();
			situacLabelConstraints.gridx = 0;
			situacLabelConstraints.anchor = GridBagConstraints.WEST;
			situacLabelConstraints.insets = new Insets(0, 5, 0, 0);
			situacLabelConstraints.gridy = 0;
			jLabel_Situac_Inmueble = new JLabel();
			jLabel_Situac_Inmueble.setText("Situac.Inmueble");
			jLabel_Situac_Inmueble.setName("F_T3_INM_SITUC");
			GridBagConstraints situacConstraints = new GridBagConstraints();
			situacConstraints.fill = GridBagConstraints.HORIZONTAL;
			situacConstraints.gridy = 1;
			situacConstraints.weightx = 1.0;
			situacConstraints.insets = new Insets(0, 10, 0, 10);
			situacConstraints.gridx = 0;
			jPanelInmueblesDatosIdentificativos2 = new JPanel();
			jLabel_f_t3_inm_sg = new JLabel();
			jLabelMunicipio = new JLabel();
			jLabelProvincia1 = new JLabel();
			jLabelReferenciaCatastral = new JLabel();
			GridBagConstraints referenciaLabelConstraints = new GridBagConstraints();
			GridBagConstraints referenciaConstraints = new GridBagConstraints();
			GridBagConstraints sgLabelConstraints = new GridBagConstraints();
			GridBagConstraints sgConstraints = new GridBagConstraints();
			jPanelInmueblesDatosIdentificativos2.setLayout(new GridBagLayout());
			referenciaLabelConstraints.gridx = 1;
			referenciaLabelConstraints.gridy = 0;
			jLabelReferenciaCatastral.setText("Referencia catastral");
			jLabelReferenciaCatastral.setName("T3_INM_REFERENCIA_CATASTRAL");
			referenciaConstraints.gridx = 1;
			referenciaConstraints.gridy = 1;
			referenciaConstraints.weightx = 1.0;
			referenciaConstraints.fill = GridBagConstraints.NONE;
			referenciaConstraints.insets = new Insets(0, 0, 0, 0);
			referenciaLabelConstraints.anchor = GridBagConstraints.WEST;
			referenciaLabelConstraints.insets = new Insets(0, 0, 0, 0);
			jLabelProvincia1.setText("Provincia");
			jLabelProvincia1.setName("F_T3_INM_CODPROVINCIA");
			jLabelMunicipio.setText("Municipio");
			jLabelMunicipio.setName("F_T3_INM_MUNICIPIO");
			sgLabelConstraints.gridx = 6;
			sgLabelConstraints.gridy = 0;
			sgLabelConstraints.anchor = GridBagConstraints.WEST;
			sgLabelConstraints.insets = new Insets(0, 10, 0, 5);
			jLabel_f_t3_inm_sg.setText("Calle/Plaza/Avda.");
			jLabel_f_t3_inm_sg.setName("F_T3_INM_SG");
			sgConstraints.gridx = 6;
			sgConstraints.gridy = 1;
			sgConstraints.weightx = 1.0;
			sgConstraints.fill = GridBagConstraints.HORIZONTAL;
			sgConstraints.insets = new Insets(0, 10, 0, 10);
			sgConstraints.anchor = GridBagConstraints.WEST;
			jPanelInmueblesDatosIdentificativos2.add(jLabel_f_t3_inm_sg, sgLabelConstraints);
			// getAEATComboField2 builds and returns the f_t3_inm_sg combo, registered as
			// F_T3_INM_SG.
			jPanelInmueblesDatosIdentificativos2.add(getAEATComboField2(), sgConstraints);
			jPanelInmueblesDatosIdentificativos2.add(jLabelReferenciaCatastral, referenciaLabelConstraints);
			jPanelInmueblesDatosIdentificativos2.add(getF_t3_inm_referencia_catastral(), referenciaConstraints);
			jPanelInmueblesDatosIdentificativos2.add(getJComboBox_f_t2_imn_situac_Inmueble(), situacConstraints);
		
			jPanelInmueblesDatosIdentificativos2.add(jLabel_Situac_Inmueble, situacLabelConstraints);
			jPanelInmueblesDatosIdentificativos2.add(getF_t3_inm_via(), viaConstraints);
			jPanelInmueblesDatosIdentificativos2.add(jLabelViaInmueble, viaLabelConstraints);
		}
		return jPanelInmueblesDatosIdentificativos2;
	}

	
	

	/**
	 * This method initializes f_t3_inm_referencia_catastral	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_inm_referencia_catastral() {
		// 23 columns wide, with fill NONE in its cell, so this width is what appears on screen.
		if (f_t3_inm_referencia_catastral == null) {
			f_t3_inm_referencia_catastral = new StringTextField();
			f_t3_inm_referencia_catastral.setName("F_T3_INM_REFERENCIA_CATASTRAL");
			f_t3_inm_referencia_catastral.setColumns(23);
		}
		return f_t3_inm_referencia_catastral;
	}

	

	/**
	 * This method initializes f_t3_inm_codprovincia	
	 * 	
	 * @return com.selbezo.gui.AEATComboField	
	 */
	private AEATComboField getF_t3_inm_codprovincia() {
		// Province selector for the property. It uses MulticolumnRenderer(1), the table
		// Provincias1, a filter length of 0 and a key size of 2. It has the same property set as
		// the declared-party province combo, which loads ProvinciasNoResidentes instead.
		if (f_t3_inm_codprovincia == null) {
			f_t3_inm_codprovincia = new AEATComboField();
			f_t3_inm_codprovincia.setName("F_T3_INM_CODPROVINCIA");
			f_t3_inm_codprovincia.setRenderer(new MulticolumnRenderer(1));
			f_t3_inm_codprovincia.putClientProperty("COMBO_TABLA_CARGA", "Provincias1");
			f_t3_inm_codprovincia.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
			f_t3_inm_codprovincia.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(2));
			f_t3_inm_codprovincia.putClientProperty("COMBO_BLANQUEABLE", "");
		}
		return f_t3_inm_codprovincia;
	}

	/**
	 * This method initializes f_t3_inm_municipio	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_inm_municipio() {
		// 30 columns wide; its cell in the address grid spans four columns from column 0 with fill
		// NONE.
		if (f_t3_inm_municipio == null) {
			f_t3_inm_municipio = new StringTextField();
			f_t3_inm_municipio.setName("F_T3_INM_MUNICIPIO");
			f_t3_inm_municipio.setColumns(30);
		}
		return f_t3_inm_municipio;
	}

	
	

	/**
	 * This method initializes f_t3_inm_sg	
	 * 	
	 * @return com.selbezo.gui.AEATComboField	
	 */
	private AEATComboField getAEATComboField2() {
		// Street-type selector under the key F_T3_INM_SG, loading Siglas347 with a key size of 5.
		// It is the only combo in this form that sets COMBO_ORDENAR, given Boolean false.
		if (f_t3_inm_sg == null) {
			f_t3_inm_sg = new AEATComboField();
			f_t3_inm_sg.setName("F_T3_INM_SG");
			f_t3_inm_sg.setRenderer(new MulticolumnRenderer(1));
			f_t3_inm_sg.putClientProperty("COMBO_TABLA_CARGA","Siglas347");
			f_t3_inm_sg.putClientProperty("COMBO_LONGITUD_FILTRO",new Integer(0));
			f_t3_inm_sg.putClientProperty("COMBO_TAMAÑO_CLAVE",new Integer(5));
			f_t3_inm_sg.putClientProperty("COMBO_BLANQUEABLE","");
			f_t3_inm_sg.putClientProperty("COMBO_ORDENAR", new Boolean(false));
		}
		return f_t3_inm_sg;
	}

	/**
	 * This method initializes jPanelInmueblesDatosIdentificativos3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelInmueblesDatosIdentificativos3() {
		// Address grid with labels in the even rows and inputs in the odd rows below them. Rows
		// 0/1 hold the numbering type, number, qualifier, block, portal, staircase, floor and door
		// in columns 0 to 8. Rows 3/4 hold complemento (from column 0) and localidad (from column
		// 5). Rows 7/8 hold municipality, municipality code, province and postal code. Empty rows
		// such as 2, 5 and 6 take no height.
		if (jPanelInmueblesDatosIdentificativos3 == null) {
			GridBagConstraints codMunicipioConstraints = new GridBagConstraints();
			codMunicipioConstraints.fill = GridBagConstraints.NONE;
			codMunicipioConstraints.gridy = 8;
			codMunicipioConstraints.weightx = 1.0;
			codMunicipioConstraints.anchor = GridBagConstraints.WEST;
			codMunicipioConstraints.insets = new Insets(0, 5, 0, 0);
			codMunicipioConstraints.gridx = 5;
			GridBagConstraints codPostalConstraints = new GridBagConstraints();
			codPostalConstraints.fill = GridBagConstraints.NONE;
			codPostalConstraints.gridy = 8;
			codPostalConstraints.weightx = 1.0;
			codPostalConstraints.insets = new Insets(0, 5, 0, 0);
			codPostalConstraints.anchor = GridBagConstraints.WEST;
			codPostalConstraints.gridx = 8;
			GridBagConstraints codPostalLabelConstraints = new GridBagConstraints();
			codPostalLabelConstraints.gridx = 8;
			codPostalLabelConstraints.anchor = GridBagConstraints.WEST;
			codPostalLabelConstraints.insets = new Insets(5, 5, 0, 0);
			codPostalLabelConstraints.gridy = 7;
			jLabel_f_t3_inm_cod_postal = new JLabel();
			jLabel_f_t3_inm_cod_postal.setText("Código Postal");
			jLabel_f_t3_inm_cod_postal.setName("F_T3_INM_CODPOSTAL");
			GridBagConstraints codMunicipioLabelConstraints = new GridBagConstraints();
			codMunicipioLabelConstraints.gridx = 5;
			codMunicipioLabelConstraints.anchor = GridBagConstraints.WEST;
			codMunicipioLabelConstraints.insets = new Insets(5, 5, 0, 0);
			codMunicipioLabelConstraints.gridy = 7;
			jLabel_f_t3_codigo_municipio = new JLabel();
			jLabel_f_t3_codigo_municipio.setText("Código Municipio");
			jLabel_f_t3_codigo_municipio.setName("F_T3_INM_COD_MUNICIPIO");
			GridBagConstraints localidadConstraints = new GridBagConstraints();
			localidadConstraints.fill = GridBagConstraints.NONE;
			localidadConstraints.gridy = 4;
			localidadConstraints.weightx = 1.0;
			localidadConstraints.anchor = GridBagConstraints.WEST;
			localidadConstraints.insets = new Insets(0, 5, 0, 0);
			// Localidad spans eleven columns starting at column 5. Its fill is NONE, so it shows
			// at its 30-column width, anchored left.
			localidadConstraints.gridwidth = 11;
			localidadConstraints.gridx = 5;
			GridBagConstraints localidadLabelConstraints = new GridBagConstraints();
			localidadLabelConstraints.gridx = 5;
			localidadLabelConstraints.anchor = GridBagConstraints.WEST;
			localidadLabelConstraints.insets = new Insets(5, 5, 0, 0);
			localidadLabelConstraints.gridy = 3;
			jLabel_f_t3_inm_localidad = new JLabel();
			jLabel_f_t3_inm_localidad.setText("Localidad");
			jLabel_f_t3_inm_localidad.setName("F_T3_INM_LOCALIDAD");
			GridBagConstraints complementoConstraints = new GridBagConstraints();
			complementoConstraints.fill = GridBagConstraints.NONE;
			complementoConstraints.gridy = 4;
			complementoConstraints.weightx = 1.0;
			complementoConstraints.insets = new Insets(0, 5, 0, 0);
			complementoConstraints.anchor = GridBagConstraints.WEST;
			// Complemento spans seven columns from column 0. Its 40-column text field is anchored
			// left inside that span.
			complementoConstraints.gridwidth = 7;
			complementoConstraints.gridx = 0;
			GridBagConstraints complementoLabelConstraints = new GridBagConstraints();
			complementoLabelConstraints.gridx = 0;
			complementoLabelConstraints.anchor = GridBagConstraints.WEST;
			complementoLabelConstraints.insets = new Insets(5, 5, 0, 0);
			complementoLabelConstraints.gridy = 3;
			jLabel_t3_inm_complemento = new JLabel();
			jLabel_t3_inm_complemento.setText("Complemento");
			jLabel_t3_inm_complemento.setName("F_T3_INM_COMPLEMENTO");
			GridBagConstraints portalConstraints = new GridBagConstraints();
			portalConstraints.fill = GridBagConstraints.NONE;
			portalConstraints.gridy = 1;
			portalConstraints.weightx = 1.0;
			portalConstraints.anchor = GridBagConstraints.WEST;
			portalConstraints.insets = new Insets(0, 5, 0, 0);
			portalConstraints.gridx = 5;
			GridBagConstraints portalLabelConstraints = new GridBagConstraints();
			portalLabelConstraints.gridx = 5;
			portalLabelConstraints.insets = new Insets(0, 5, 0, 0);
			portalLabelConstraints.anchor = GridBagConstraints.WEST;
			portalLabelConstraints.gridy = 0;
			jLabel_f_t3_inm_Potal = new JLabel();
			jLabel_f_t3_inm_Potal.setText("Portal");
			jLabel_f_t3_inm_Potal.setName("F_T3_INM_PORTAL");
			GridBagConstraints bloqueConstraints = new GridBagConstraints();
			bloqueConstraints.fill = GridBagConstraints.NONE;
			bloqueConstraints.gridy = 1;
			bloqueConstraints.weightx = 1.0;
			bloqueConstraints.anchor = GridBagConstraints.WEST;
			bloqueConstraints.insets = new Insets(0, 5, 0, 0);
			bloqueConstraints.gridx = 3;
			GridBagConstraints bloqueLabelConstraints = new GridBagConstraints();
			bloqueLabelConstraints.gridx = 3;
			bloqueLabelConstraints.anchor = GridBagConstraints.WEST;
			bloqueLabelConstraints.insets = new Insets(0, 5, 0, 0);
			bloqueLabelConstraints.gridy = 0;
			jLabel_t3_inm_bloque = new JLabel();
			jLabel_t3_inm_bloque.setText("Bloque");
			jLabel_t3_inm_bloque.setName("F_T3_INM_BLOQUE");
			GridBagConstraints califConstraints = new GridBagConstraints();
			califConstraints.fill = GridBagConstraints.NONE;
			califConstraints.gridy = 1;
			califConstraints.weightx = 1.0;
			califConstraints.anchor = GridBagConstraints.WEST;
			califConstraints.insets = new Insets(0, 5, 0, 0);
			califConstraints.gridx = 2;
			GridBagConstraints califLabelConstraints = new GridBagConstraints();
			califLabelConstraints.gridx = 2;
			califLabelConstraints.insets = new Insets(0, 5, 0, 0);
			califLabelConstraints.anchor = GridBagConstraints.WEST;
			califLabelConstraints.gridy = 0;
			jLabel_f_t3_inm_calif_numerico = new JLabel();
			jLabel_f_t3_inm_calif_numerico.setText("Calif. Número");
			jLabel_f_t3_inm_calif_numerico.setName("F_T3_INM_CALIFIC_NUMERO");
			GridBagConstraints tipoNumeracionConstraints = new GridBagConstraints();
			tipoNumeracionConstraints.fill = GridBagConstraints.NONE;
			tipoNumeracionConstraints.gridy = 1;
			tipoNumeracionConstraints.weightx = 1.0;
			tipoNumeracionConstraints.anchor = GridBagConstraints.WEST;
			tipoNumeracionConstraints.insets = new Insets(0, 5, 0, 0);
			tipoNumeracionConstraints.gridx = 0;
			GridBagConstraints tipoNumeracionLabelConstraints = new GridBagConstraints();
			tipoNumeracionLabelConstraints.gridx = 0;
			tipoNumeracionLabelConstraints.anchor = GridBagConstraints.WEST;
			tipoNumeracionLabelConstraints.insets = new Insets(0, 5, 0, 0);
			tipoNumeracionLabelConstraints.gridy = 0;
			jLabel_f_t3_inm_tipo_Numeracion = new JLabel();
			jLabel_f_t3_inm_tipo_Numeracion.setText("Tipo Numeración");
			jLabel_f_t3_inm_tipo_Numeracion.setName("F_T3_INM_TIPO_NUMERACION");
			GridBagConstraints municipioConstraints = new GridBagConstraints();
			municipioConstraints.anchor = GridBagConstraints.WEST;
			municipioConstraints.insets = new Insets(0, 5, 0, 0);
			municipioConstraints.gridx = 0;
			municipioConstraints.gridy = 8;
			municipioConstraints.weightx = 1.0;
			municipioConstraints.gridwidth = 4;
			municipioConstraints.fill = GridBagConstraints.NONE;
			GridBagConstraints municipioLabelConstraints = new GridBagConstraints();
			municipioLabelConstraints.anchor = GridBagConstraints.WEST;
			municipioLabelConstraints.gridx = 0;
			municipioLabelConstraints.gridy = 7;
			municipioLabelConstraints.insets = new Insets(5, 5, 0, 0);
			GridBagConstraints codProvinciaConstraints = new GridBagConstraints();
			codProvinciaConstraints.anchor = GridBagConstraints.WEST;
			codProvinciaConstraints.insets = new Insets(0, 5, 0, 5);
			codProvinciaConstraints.gridx = 6;
			codProvinciaConstraints.gridy = 8;
			codProvinciaConstraints.weightx = 1.0;
			codProvinciaConstraints.gridwidth = 2;
			// The province combo spans columns 6 and 7 and stretches across both, with 5 pixels of
			// space on each side.
			codProvinciaConstraints.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints codProvinciaLabelConstraints = new GridBagConstraints();
			codProvinciaLabelConstraints.anchor = GridBagConstraints.WEST;
			codProvinciaLabelConstraints.gridx = 6;
			codProvinciaLabelConstraints.gridy = 7;
			codProvinciaLabelConstraints.insets = new Insets(5, 5, 0, 0);
			jPanelInmueblesDatosIdentificativos3 = new JPanel();
			jLabelNumeroInmueble = new JLabel();
			jLabelEscaleraInmueble = new JLabel();
			jLabelPisoInmueble = new JLabel();
			jLabelPuertaInmueble = new JLabel();
			GridBagConstraints numeroLabelConstraints = new GridBagConstraints();
			GridBagConstraints escaleraLabelConstraints = new GridBagConstraints();
			GridBagConstraints pisoLabelConstraints = new GridBagConstraints();
			GridBagConstraints puertaLabelConstraints = new GridBagConstraints();
			GridBagConstraints numConstraints = new GridBagConstraints();
			GridBagConstraints escConstraints = new GridBagConstraints();
			GridBagConstraints pisoConstraints = new GridBagConstraints();
			GridBagConstraints puertaConstraints = new GridBagConstraints();
			jPanelInmueblesDatosIdentificativos3.setLayout(new GridBagLayout());
			numeroLabelConstraints.gridx = 1;
			numeroLabelConstraints.gridy = 0;
			numeroLabelConstraints.anchor = GridBagConstraints.WEST;
			numeroLabelConstraints.insets = new Insets(0, 5, 0, 0);
			jLabelNumeroInmueble.setText("Número de Casa");
			jLabelNumeroInmueble.setName("F_T3_INM_NUM");
			escaleraLabelConstraints.gridx = 6;
			escaleraLabelConstraints.gridy = 0;
			escaleraLabelConstraints.anchor = GridBagConstraints.WEST;
			escaleraLabelConstraints.insets = new Insets(0, 5, 0, 0);
			jLabelEscaleraInmueble.setText("Escalera");
			jLabelEscaleraInmueble.setName("F_T3_INM_ESC");
			jLabelPisoInmueble.setName("F_T3_INM_PISO");
			pisoLabelConstraints.gridx = 7;
			pisoLabelConstraints.gridy = 0;
			pisoLabelConstraints.anchor = GridBagConstraints.WEST;
			pisoLabelConstraints.insets = new Insets(0, 5, 0, 0);
			jLabelPisoInmueble.setText("Planta o Piso");
			puertaLabelConstraints.gridx = 8;
			puertaLabelConstraints.gridy = 0;
			puertaLabelConstraints.anchor = GridBagConstraints.WEST;
			puertaLabelConstraints.insets = new Insets(0, 5, 0, 0);
			jLabelPuertaInmueble.setText("Puerta");
			jLabelPuertaInmueble.setName("F_T3_INM_PUERTA");
			numConstraints.gridx = 1;
			numConstraints.anchor = GridBagConstraints.WEST;
			numConstraints.gridy = 1;
			numConstraints.weightx = 1.0;
			numConstraints.fill = GridBagConstraints.NONE;
			numConstraints.insets = new Insets(0, 5, 0, 0);
			escConstraints.gridx = 6;
			escConstraints.anchor = GridBagConstraints.WEST;
			escConstraints.gridy = 1;
			escConstraints.weightx = 1.0;
			escConstraints.fill = GridBagConstraints.NONE;
			escConstraints.insets = new Insets(0, 5, 0, 0);
			pisoConstraints.gridx = 7;
			pisoConstraints.anchor = GridBagConstraints.WEST;
			pisoConstraints.gridy = 1;
			pisoConstraints.weightx = 1.0;
			pisoConstraints.fill = GridBagConstraints.NONE;
			pisoConstraints.insets = new Insets(0, 5, 0, 0);
			puertaConstraints.gridx = 8;
			puertaConstraints.anchor = GridBagConstraints.WEST;
			puertaConstraints.gridy = 1;
			puertaConstraints.weightx = 1.0;
			puertaConstraints.fill = GridBagConstraints.NONE;
			puertaConstraints.insets = new Insets(0, 5, 0, 0);
			jPanelInmueblesDatosIdentificativos3.add(jLabelNumeroInmueble, numeroLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabelEscaleraInmueble, escaleraLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabelPisoInmueble, pisoLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabelPuertaInmueble, puertaLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getF_t3_inm_num(), numConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getF_t3_inm_esc(), escConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getF_t3_inm_piso(), pisoConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getF_t3_inm_puerta(), puertaConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabelProvincia1, codProvinciaLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getF_t3_inm_codprovincia(), codProvinciaConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabelMunicipio, municipioLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getF_t3_inm_municipio(), municipioConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabel_f_t3_inm_tipo_Numeracion, tipoNumeracionLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getJTextField_f_t3_inm_tipo_Numeracion(), tipoNumeracionConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabel_f_t3_inm_calif_numerico, califLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getJTextFieldf_t3_inm_calif_numerico(), califConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabel_t3_inm_bloque, bloqueLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getJTextField_f_t3_bloque(), bloqueConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabel_f_t3_inm_Potal, portalLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getJTextField_f_t3_inm_portal(), portalConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabel_t3_inm_complemento, complementoLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getJTextField_f_t3_inm_complemento(), complementoConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabel_f_t3_inm_localidad, localidadLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getJTextField_f_t3_inm_localidad(), localidadConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabel_f_t3_codigo_municipio, codMunicipioLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(jLabel_f_t3_inm_cod_postal, codPostalLabelConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getJTextField_f_t3_cod_postal(), codPostalConstraints);
			jPanelInmueblesDatosIdentificativos3.add(getJTextField_f_t3_inm_cod_municipio(), codMunicipioConstraints);
		}
		return jPanelInmueblesDatosIdentificativos3;
	}

	/**
	 * This method initializes f_t3_inm_via	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_inm_via() {
		// 53 columns wide, the widest text input in the form; its cell stretches horizontally with
		// weightx 1.
		if (f_t3_inm_via == null) {
			f_t3_inm_via = new StringTextField();
			f_t3_inm_via.setName("F_T3_INM_VIA");
			f_t3_inm_via.setColumns(53);
		}
		return f_t3_inm_via;
	}

	/**
	 * This method initializes f_t3_inm_num	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_inm_num() {
		// Four columns wide; the staircase, floor and door fields below use the same width and
		// fill NONE.
		if (f_t3_inm_num == null) {
			f_t3_inm_num = new StringTextField();
			f_t3_inm_num.setName("F_T3_INM_NUM");
			f_t3_inm_num.setColumns(4);
		}
		return f_t3_inm_num;
	}

	/**
	 * This method initializes f_t3_inm_esc	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_inm_esc() {
		if (f_t3_inm_esc == null) {
			f_t3_inm_esc = new StringTextField();
			f_t3_inm_esc.setName("F_T3_INM_ESC");
			f_t3_inm_esc.setColumns(4);
		}
		return f_t3_inm_esc;
	}

	/**
	 * This method initializes f_t3_inm_piso	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_inm_piso() {
		if (f_t3_inm_piso == null) {
			f_t3_inm_piso = new StringTextField();
			f_t3_inm_piso.setName("F_T3_INM_PISO");
			f_t3_inm_piso.setColumns(4);
		}
		return f_t3_inm_piso;
	}

	/**
	 * This method initializes f_t3_inm_puerta	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getF_t3_inm_puerta() {
		if (f_t3_inm_puerta == null) {
			f_t3_inm_puerta = new StringTextField();
			f_t3_inm_puerta.setName("F_T3_INM_PUERTA");
			f_t3_inm_puerta.setColumns(4);
		}
		return f_t3_inm_puerta;
	}

	

	/**
	 * This method initializes f_t2_ImportePercibido_Desde	
	 * 	
	 * @return com.selbezo.gui.NumberTextField	
	 */
	private NumberTextField getJTextField_ImportePercibido_Desde() {
		// Lower bound of the amount received in cash, under the key F_T2_IMPORTEPERCIBIDO_DESDE.
		// Its row label jLabel_ImportePercibido has no name key.
		if (f_t2_ImportePercibido_Desde == null) {
			f_t2_ImportePercibido_Desde = new NumberTextField();
			f_t2_ImportePercibido_Desde.setName("F_T2_IMPORTEPERCIBIDO_DESDE");
		}
		return f_t2_ImportePercibido_Desde;
	}

	/**
	 * This method initializes f_t2_ImportePercibido_Hasta	
	 * 	
	 * @return com.selbezo.gui.NumberTextField	
	 */
	private NumberTextField getJTextField_ImportePercibido_Hasta() {
		// Upper bound that pairs with getJTextField_ImportePercibido_Desde, in column 2 of the
		// same row.
		if (f_t2_ImportePercibido_Hasta == null) {
			f_t2_ImportePercibido_Hasta = new NumberTextField();
			f_t2_ImportePercibido_Hasta.setName("F_T2_IMPORTEPERCIBIDO_HASTA");
		}
		return f_t2_ImportePercibido_Hasta;
	}

	/**
	 * This method initializes f_t2_ImportePercibidoIVA_Desde	
	 * 	
	 * @return com.selbezo.gui.NumberTextField	
	 */
	private NumberTextField getJTextField_ImportePercibidoIVA_Desde() {
		// Lower bound of the amount received from transfers subject to VAT. It sits in row 3, with
		// a 5-pixel bottom inset like its label.
		if (f_t2_ImportePercibidoIVA_Desde == null) {
			f_t2_ImportePercibidoIVA_Desde = new NumberTextField();
			f_t2_ImportePercibidoIVA_Desde.setName("F_T2_IMPORTEPERCIBIDOIVA_DESDE");
		}
		return f_t2_ImportePercibidoIVA_Desde;
	}

	/**
	 * This method initializes f_t2_ImportePercibidoIVA_Hasta	
	 * 	
	 * @return com.selbezo.gui.NumberTextField	
	 */
	private NumberTextField getJTextField_ImportePercibidoIVA_Hasta() {
		// Upper bound that pairs with getJTextField_ImportePercibidoIVA_Desde, sharing its row and
		// insets.
		if (f_t2_ImportePercibidoIVA_Hasta == null) {
			f_t2_ImportePercibidoIVA_Hasta = new NumberTextField();
			f_t2_ImportePercibidoIVA_Hasta.setName("F_T2_IMPORTEPERCIBIDOIVA_HASTA");
		}
		return f_t2_ImportePercibidoIVA_Hasta;
	}

	/**
	 * This method initializes f_t2_imn_situac_Inmueble	
	 * 	
	 * @return com.selbezo.component.jcombotbl.JComboTbl	
	 */
	private JComboTbl getJComboBox_f_t2_imn_situac_Inmueble() {
		// Situation selector under the key F_T3_INM_SITUC, loading the table Situacion with a key
		// size of 1, an alphanumeric COMBO_TIPO_CLAVE and a filter length of 0.
		if (f_t2_imn_situac_Inmueble == null) {
			f_t2_imn_situac_Inmueble = new JComboTbl();
			f_t2_imn_situac_Inmueble.setName("F_T3_INM_SITUC");
			f_t2_imn_situac_Inmueble.putClientProperty("COMBO_TABLA_CARGA", "Situacion");
			f_t2_imn_situac_Inmueble.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
			f_t2_imn_situac_Inmueble.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(1));
			f_t2_imn_situac_Inmueble.putClientProperty("COMBO_BLANQUEABLE", "");
			f_t2_imn_situac_Inmueble.putClientProperty("COMBO_TIPO_CLAVE", "ALFANUMERICA");
		}
		return f_t2_imn_situac_Inmueble;
	}

	/**
	 * This method initializes jTextField_f_t3_inm_tipo_Numeracion	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getJTextField_f_t3_inm_tipo_Numeracion() {
		// Four columns wide, placed in column 0 of the address grid under the Tipo Numeración
		// label.
		if (jTextField_f_t3_inm_tipo_Numeracion == null) {
			jTextField_f_t3_inm_tipo_Numeracion = new StringTextField();
			jTextField_f_t3_inm_tipo_Numeracion.setName("F_T3_INM_TIPO_NUMERACION");
			jTextField_f_t3_inm_tipo_Numeracion.setColumns(4);
		}
		return jTextField_f_t3_inm_tipo_Numeracion;
	}

	/**
	 * This method initializes jTextFieldf_t3_inm_calif_numerico	Calif. Numerico
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getJTextFieldf_t3_inm_calif_numerico() {
		// Four columns wide, in column 2 of the address grid, under the key
		// F_T3_INM_CALIFIC_NUMERO.
		if (jTextFieldf_t3_inm_calif_numerico == null) {
			jTextFieldf_t3_inm_calif_numerico = new StringTextField();
			jTextFieldf_t3_inm_calif_numerico.setName("F_T3_INM_CALIFIC_NUMERO");
			jTextFieldf_t3_inm_calif_numerico.setColumns(4);
		}
		return jTextFieldf_t3_inm_calif_numerico;
	}

	/**
	 * This method initializes jTextField_f_t3_bloque	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getJTextField_f_t3_bloque() {
		// Four columns wide, in column 3 of the address grid, under the key F_T3_INM_BLOQUE.
		if (jTextField_f_t3_bloque == null) {
			jTextField_f_t3_bloque = new StringTextField();
			jTextField_f_t3_bloque.setName("F_T3_INM_BLOQUE");
			jTextField_f_t3_bloque.setColumns(4);
		}
		return jTextField_f_t3_bloque;
	}

	/**
	 * This method initializes jTextField_f_t3_inm_portal	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getJTextField_f_t3_inm_portal() {
		// Four columns wide, in column 5 of the address grid, under the key F_T3_INM_PORTAL.
		if (jTextField_f_t3_inm_portal == null) {
			jTextField_f_t3_inm_portal = new StringTextField();
			jTextField_f_t3_inm_portal.setName("F_T3_INM_PORTAL");
			jTextField_f_t3_inm_portal.setColumns(4);
		}
		return jTextField_f_t3_inm_portal;
	}

	/**
	 * This method initializes jTextField_f_t3_inm_complemento	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getJTextField_f_t3_inm_complemento() {
		// 40 columns wide, sitting at the start of the seven-column complemento span in row 4.
		if (jTextField_f_t3_inm_complemento == null) {
			jTextField_f_t3_inm_complemento = new StringTextField();
			jTextField_f_t3_inm_complemento.setName("F_T3_INM_COMPLEMENTO");
			jTextField_f_t3_inm_complemento.setColumns(40);
		}
		return jTextField_f_t3_inm_complemento;
	}

	/**
	 * 30 columns wide, under the key F_T3_INM_LOCALIDAD, which it shares with
	 * jLabel_f_t3_inm_localidad.
	 */
	private StringTextField getJTextField_f_t3_inm_localidad() {
		if (jTextField_f_t3_inm_localidad == null) {
			jTextField_f_t3_inm_localidad = new StringTextField();
			jTextField_f_t3_inm_localidad.setName("F_T3_INM_LOCALIDAD");
			jTextField_f_t3_inm_localidad.setColumns(30);
		}
		return jTextField_f_t3_inm_localidad;
	}

	/**
	 * This method initializes jTextField_f_t3_cod_postal	
	 * 	
	 * @return com.selbezo.gui.StringTextField	
	 */
	private StringTextField getJTextField_f_t3_cod_postal() {
		if (jTextField_f_t3_cod_postal == null) {
			jTextField_f_t3_cod_postal = new StringTextField();
      // The only input in this form given the TEXT_MOSTAR_CERO_CADENA client property, set to
      // Boolean false. It is set before the name and the six-column width.
      jTextField_f_t3_cod_postal.putClientProperty("TEXT_MOSTAR_CERO_CADENA",new Boolean(false));
			jTextField_f_t3_cod_postal.setName("F_T3_INM_CODPOSTAL");
			jTextField_f_t3_cod_postal.setColumns(6);
		}
		return jTextField_f_t3_cod_postal;
	}

	/**
	 * This method initializes jTextField_f_t3_inm_cod_municipio	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_f_t3_inm_cod_municipio() {
		// Plain JTextField rather than StringTextField, six columns wide, placed in column 5 of
		// row 8 under the Código Municipio label.
		if (jTextField_f_t3_inm_cod_municipio == null) {
			jTextField_f_t3_inm_cod_municipio = new JTextField();
			jTextField_f_t3_inm_cod_municipio.setName("F_T3_INM_COD_MUNICIPIO");
			jTextField_f_t3_inm_cod_municipio.setColumns(6);
		}
		return jTextField_f_t3_inm_cod_municipio;
	}
}
