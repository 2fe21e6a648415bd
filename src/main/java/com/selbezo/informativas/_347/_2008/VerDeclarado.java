/*
 * Builds the capture form for the 'Declarado' tab as one lazily created GridBagLayout panel of
 * named text, number, combo and check fields, plus a focus-transfer label between the two NIF
 * fields. The constructor runs a fixed order: base setup, then initialize, which builds and adds
 * the panel, then colouring, then event-controller wiring on that built panel. Each field is
 * created on first request by its own private getter, so the panel builder is the only place that
 * triggers creation and every getter returns the same instance afterwards. The inner focus policy
 * routes Tab between the declared NIF, the transfer label and the representative NIF, and leaves
 * all other moves to the default policy.
 */
package com.selbezo.informativas._347._2008;

import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.gui.AEATCheckField;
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
 * Clase  VerDeclarado
 *
 * Se construye el <code>JPanel</code> con todos sus elementos que 
 * se mostrara en la pestaña 'Declarado' de la ventana de captura. 
 *
 */
public class VerDeclarado  extends FormularioCapturaMultiRegistro
{

   
   /**
    * Assigned only by setVista; the constructor hands its argument to super and never writes this
    * field, so it stays null until setVista is called.
    */
   private IVistaPlataformaInformativas vista;
   
   //Panel de captura
   private JPanel    panelCaptura;

   /**
    * Several labels carry the same component name as the field they describe, for example "T2_NIF"
    * here and on t2_nif, and "T2_CLAVE_CODIGO" on both the operation-key label and combo.
    */
   private JLabel jLabelNIFPerceptor;

   private JLabel jLabelNIFRepresentante;
   
   private JLabel jLabelNombreApellidos;
   
   /**
    * The input fields stay null until their getters run from getPanelCaptura, so anything that
    * reads them earlier, including the focus policy below, sees null.
    */
   private StringTextField t2_nif;
   private StringTextField t2_nif_representante;
   private StringTextField t2_nombre;

   /**
    * Bold 16-point centred title that spans the first three grid columns at the top of the form.
    */
   private JLabel jLabelDatosPerceptor = null;
   
   private JLabel jLabel = null;
   
   private JLabel jLabePais = null;
  
   /**
    * Country combo, set up entirely through client properties in getT2_pais.
    */
   private JComboTbl t2_pais = null;
   
   private JLabel jLabelImporteOperaciones = null;
   private NumberTextField t2_operaciones = null;
   private JLabel jLabelOperacionSeguro = null;
   private JLabel jLabelArrendamientoLocalNegocio = null;
   
   /**
    * Province combo; its component name "T2_CODPROVINCIA" differs from its label's name
    * "T2_PROVINCIA".
    */
   private AEATComboField t2_codprovincia = null;

   private JComboTbl t2_clave_Operacion   = null;
   private JLabel jLabel_t2_clave_Operacion = null;
   private AEATCheckField t2_operacion_seguro = null;
   private AEATCheckField t2_arrendamiento_local = null;
   
   /**
    * Sits in grid column 1 between the two NIF fields, and the focus policy sends Tab through it
    * when moving from one NIF field to the other.
    */
   private LabelTransfiereFoco labelTransfiereFocoNIF_NIFR = null;
   
   private JLabel jLabel1_t2_imp_percibido = null;

   private JLabel jLabel1_t2_imp_percibido_transmisiones = null;

   /**
    * Second line of the transmissions amount caption, placed in the row below the first line so
    * the long caption wraps over two rows.
    */
   private JLabel jLabel1_t2_imp_percibido_transmisiones_Aux = null;
   
   /**
    * The two received-amount fields sit side by side in row 12, under their captions in rows 10
    * and 11.
    */
   private NumberTextField jTextField_t2_imp_percibido = null;
   private NumberTextField jTextField_t2_imp_percibido_transmisiones = null;
      
      
   /**
    * 
    * PanelFocusPolicy
    *
    *	Clase para el control del foco
    *
    */
   class PanelFocusPolicy extends FocusTraversalPolicy
	{	
		/**
		 * Focus enters the form at the declared NIF field both as the default and as the first
		 * component, and t2_arrendamiento_local is reported as last.
		 */
		public Component getDefaultComponent(Container focusCycleRoot)
		{
			return t2_nif;
		}
		public Component getFirstComponent(Container focusCycleRoot)
		{
			return t2_nif;
		}
		public Component getLastComponent(Container focusCycleRoot)
		{
			return t2_arrendamiento_local;
		}
		/**
		 * Forward Tab order gets two special cases: declared NIF goes to the transfer label, and
		 * the label goes to the representative NIF; every other component is passed to the current
		 * keyboard focus manager's default policy, so only this one hop is customised.
		 */
		public Component getComponentAfter(Container focusCycleRoot,
				Component aComponent)
		{
			if( aComponent.equals(t2_nif) )
				return labelTransfiereFocoNIF_NIFR;
			if( aComponent.equals(labelTransfiereFocoNIF_NIFR) )
				return t2_nif_representante;
			return KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy().
				getComponentAfter(focusCycleRoot, aComponent);
		}
		/**
		 * Mirror of getComponentAfter: Shift-Tab from the representative NIF lands on the transfer
		 * label, then on the declared NIF; any other component falls back to the default policy's
		 * backward order.
		 */
		public Component getComponentBefore(Container focusCycleRoot,
				Component aComponent)
		{		
			if( aComponent.equals(t2_nif_representante) )
				return labelTransfiereFocoNIF_NIFR;
			if( aComponent.equals(labelTransfiereFocoNIF_NIFR) )
				return t2_nif;
			return KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy().
				getComponentBefore(focusCycleRoot, aComponent);
		}
   }
        
   
   /**
    * Constructor
    * 
    */
   public VerDeclarado(IVistaPlataformaInformativas vista)
   { 
      // The base class receives the view first, because the later calls in this constructor rely
      // on the state the base class sets up from it.
      super(vista);
   
      setName("VerDeclarado");
      
      // Registers the control name that the base class should focus, before the components exist.
      setNombreConstrolAsignarFoco("T2_NIF_DECLARADO");
      
      // initialize must come before setControladoresDeEventos, since it is what builds
      // panelCaptura; wiring first would pass a null panel.
      initialize();
      
      setI18n();

      // Recolours this panel and, through the container argument, the components added to it, so
      // it has to run after initialize has added them.
      cambiaColor(this, new Color(210, 210, 222));
      
      // Event controllers come from the view passed in, not from the vista field, and are attached
      // to the capture panel built above.
      setControladoresDeEventos(vista.getControladoresDeEventos(), panelCaptura);
   }
   
   /**
    * Walks up the parent chain recursively until it finds a FrameInformativas and returns it cast
    * to JFrame; if no ancestor is one, the walk reaches a null parent and the getParent call on it
    * throws NullPointerException.
    */
   private JFrame GetParentFrame(Component ob)
   {
      if( ob instanceof FrameInformativas )
      {
         return (JFrame)ob;
      }
      else
      {
         return GetParentFrame( ob.getParent() );
      }
   }
   
   /**
    * Base-class initialisation runs first, then this form marks itself as a focus cycle root so
    * Tab traversal wraps within the form, fixes its size at 892 by 439 pixels, and adds the
    * capture panel with null constraints.
    */
   protected void initialize()
   {
	   super.initialize();
	   
      setFocusCycleRoot(true);
      setSize(892, 439);
      // Calling getPanelCaptura here is what creates every field and label on the form.
      add(getPanelCaptura(), null);
   }
   
   /**
    * Supplies the base class hook with the fixed table name "TIPO2"; every field name on the form
    * uses the matching "T2_" prefix.
    */
   protected String getNombreTablaRecuperacionDeDatos()
   {
      return "TIPO2";
   }
   
   /**
    * Left empty: all captions are fixed strings set in getPanelCaptura, so the constructor's call
    * has no effect.
    */
   protected void setI18n()
   {
      
   }

   /**
    * Builds the panel once and returns the cached instance afterwards. Rows run top to bottom:
    * title in row 1, NIF and name captions in row 3 with their fields in row 4, province, country
    * and operation-key captions in row 6 with combos in row 7, amount and flag captions in row 8
    * with their controls in row 9, and the received-amount captions in rows 10 and 11 with fields
    * in row 12. Positions come from explicit gridx and gridy, so the order of the add calls does
    * not decide where a component appears.
    */
   public JPanel getPanelCaptura() 
   {
      if (panelCaptura == null) 
      {
         // Both row-12 amount fields use identical constraints apart from column (0 and 2), with
         // 20-pixel side and bottom insets and horizontal fill.
         GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
         gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints42.gridy = 12;
         gridBagConstraints42.weightx = 1.0;
         gridBagConstraints42.anchor = GridBagConstraints.WEST;
         gridBagConstraints42.insets = new Insets(0, 20, 20, 20);
         gridBagConstraints42.gridx = 2;
         GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
         gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints32.gridy = 12;
         gridBagConstraints32.weightx = 1.0;
         gridBagConstraints32.anchor = GridBagConstraints.WEST;
         gridBagConstraints32.insets = new Insets(0, 20, 20, 20);
         gridBagConstraints32.gridx = 0;
         GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
         gridBagConstraints24.gridx = 2;
         gridBagConstraints24.anchor = GridBagConstraints.SOUTHWEST;
         gridBagConstraints24.insets = new Insets(0, 20, 0, 0);
         gridBagConstraints24.gridy = 11;
         jLabel1_t2_imp_percibido_transmisiones_Aux = new JLabel();
         jLabel1_t2_imp_percibido_transmisiones_Aux.setText("de Inmuebles Sujetas a IVA");
         GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
         gridBagConstraints16.gridx = 2;
         gridBagConstraints16.anchor = GridBagConstraints.SOUTHWEST;
         gridBagConstraints16.insets = new Insets(15, 20, 0, 0);
         gridBagConstraints16.gridy = 10;
         jLabel1_t2_imp_percibido_transmisiones = new JLabel();
         jLabel1_t2_imp_percibido_transmisiones.setText("Importe Percibido por Transmisiones");
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 20, 0, 0);
         gridBagConstraints.gridy = 11;
         jLabel1_t2_imp_percibido = new JLabel();
         jLabel1_t2_imp_percibido.setText("Importe Percibido en Metálico");
         labelTransfiereFocoNIF_NIFR = new LabelTransfiereFoco();
         GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
         jLabelNombreApellidos = new JLabel();
         jLabelNIFRepresentante = new JLabel();
         jLabelNIFPerceptor = new JLabel();
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
         panelCaptura = new JPanel();
         jLabel_t2_clave_Operacion = new JLabel();
         GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
         jLabel = new JLabel();
         jLabelArrendamientoLocalNegocio = new JLabel();
         jLabelOperacionSeguro = new JLabel();
         jLabelImporteOperaciones = new JLabel();
         jLabePais = new JLabel();
         jLabelDatosPerceptor = new JLabel();
         GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
         GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
         // GridBagLayout places each component by its own constraints object, which is why a
         // separate GridBagConstraints is built for every component added below.
         panelCaptura.setLayout(new GridBagLayout());
         jLabelNIFPerceptor.setText("NIF declarado");
         jLabelNIFPerceptor.setName("T2_NIF");
         jLabelNIFRepresentante.setText("NIF representante   ");
         jLabelNIFRepresentante.setName("T2_NIF_REPRESENTANTE");
         jLabelNombreApellidos.setText("Apellidos y nombre,  razón social o denominación del declarado");
         jLabelNombreApellidos.setName("T2_NOMBRE");
         gridBagConstraints1.weightx = 1.0;
         gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints1.anchor = GridBagConstraints.WEST;
         gridBagConstraints1.insets = new Insets(0, 20, 0, 100);
         gridBagConstraints1.gridx = 0;
         gridBagConstraints1.gridy = 4;
         gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
         gridBagConstraints2.anchor = GridBagConstraints.WEST;
         // A negative left inset pulls a component leftwards out of its cell: here the name
         // caption in column 3 is shifted 140 pixels left to line up with the name field, which
         // uses the same -140 offset.
         gridBagConstraints2.insets = new Insets(20, -140, 0, 0);
         gridBagConstraints2.gridx = 3;
         gridBagConstraints2.gridy = 3;
         gridBagConstraints3.gridx = 2;
         gridBagConstraints3.gridy = 4;
         gridBagConstraints3.weightx = 1.0;
         gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
         // With a -70 left inset and a 170 right inset, the representative NIF field starts 70
         // pixels left of column 2 and ends 170 pixels short of its right edge, matching its
         // caption's -70 offset.
         gridBagConstraints3.insets = new Insets(0, -70, 0, 170);
         gridBagConstraints3.anchor = GridBagConstraints.WEST;
         gridBagConstraints4.gridx = 3;
         gridBagConstraints4.gridy = 4;
         gridBagConstraints4.weightx = 1.0;
         gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
         // The name field spans two columns and two rows starting at column 3, row 4, and is
         // pulled 140 pixels left, so it takes up the wide right-hand area beside the NIF fields.
         gridBagConstraints4.insets = new Insets(0, -140, 0, 60);
         gridBagConstraints4.anchor = GridBagConstraints.WEST;
         gridBagConstraints4.gridheight = 2;
         gridBagConstraints11.anchor = GridBagConstraints.WEST;
         gridBagConstraints11.insets = new Insets(20, 20, 0, 0);
         gridBagConstraints11.gridx = 0;
         gridBagConstraints11.gridy = 3;
         gridBagConstraints21.anchor = GridBagConstraints.WEST;
         gridBagConstraints21.insets = new Insets(20, -70, 0, 0);
         gridBagConstraints21.gridx = 2;
         gridBagConstraints21.gridy = 3;
         gridBagConstraints9.gridx = 2;
         gridBagConstraints9.gridy = 7;
         gridBagConstraints9.weightx = 1.0;
         gridBagConstraints9.fill = GridBagConstraints.NONE;
         gridBagConstraints10.gridx = 0;
         gridBagConstraints10.gridy = 8;
         gridBagConstraints10.anchor = GridBagConstraints.WEST;
         gridBagConstraints10.insets = new Insets(40, 20, 0, 0);
         jLabelImporteOperaciones.setText("Importe de las operaciones");
         jLabelImporteOperaciones.setName("T2_OPERACIONES");
         gridBagConstraints41.gridx = 2;
         gridBagConstraints41.gridy = 9;
         gridBagConstraints41.insets = new Insets(0, 0, 20, 0);
         gridBagConstraints111.gridx = 0;
         gridBagConstraints111.gridy = 9;
         gridBagConstraints111.weightx = 1.0;
         gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints121.gridx = 0;
         gridBagConstraints121.gridy = 1;
         gridBagConstraints121.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints121.gridwidth = 3;
         gridBagConstraints121.insets = new Insets(25, 0, 70, 0);
         // These insets and anchor overwrite nothing set earlier for the country combo: they
         // complete its constraints, placing it 50 pixels in from the left of column 2 with no
         // fill, so it keeps its 75 by 25 preferred size.
         gridBagConstraints9.insets = new Insets(0, 50, 0, 20);
         gridBagConstraints9.anchor = GridBagConstraints.WEST;
         gridBagConstraints13.gridx = 2;
         gridBagConstraints13.gridy = 8;
         gridBagConstraints13.anchor = GridBagConstraints.CENTER;
         jLabelOperacionSeguro.setText("Operación seguro");
         jLabelOperacionSeguro.setName("T2_OPERACION_SEGURO");
         gridBagConstraints14.gridx = 1;
         gridBagConstraints14.gridy = 9;
         gridBagConstraints14.weightx = 1.0;
         gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints14.insets = new Insets(0, 0, 0, 5);
         // The operations amount field keeps 20-pixel side margins and a 20-pixel gap below, so it
         // lines up with the amount fields in row 12.
         gridBagConstraints111.insets = new Insets(0, 20, 20, 20);
         gridBagConstraints111.anchor = GridBagConstraints.WEST;
         gridBagConstraints13.insets = new Insets(40, 0, 0, 0);
         gridBagConstraints3.gridwidth = 1;
         gridBagConstraints4.gridwidth = 2;
         gridBagConstraints15.gridx = 3;
         gridBagConstraints15.gridy = 8;
         gridBagConstraints15.anchor = GridBagConstraints.CENTER;
         gridBagConstraints15.insets = new Insets(40, 0, 0, 100);
         jLabelArrendamientoLocalNegocio.setText("Arrendamiento local negocio");
         jLabelArrendamientoLocalNegocio.setName("T2_ARRENDAMIENTO_LOCAL");
         gridBagConstraints5.gridx = 3;
         gridBagConstraints5.gridy = 9;
         gridBagConstraints5.insets = new Insets(0, 0, 20, 100);
         jLabelDatosPerceptor.setText("Datos del declarado");
         jLabelDatosPerceptor.setFont(new Font("Dialog", Font.BOLD, 16));
         jLabelDatosPerceptor.setHorizontalAlignment(SwingConstants.CENTER);
         gridBagConstraints6.gridx = 0;
         gridBagConstraints6.gridy = 6;
         gridBagConstraints6.anchor = GridBagConstraints.WEST;
         gridBagConstraints6.insets = new Insets(40, 20, 0, 0);
         jLabel.setText("Provincia");
         jLabel.setName("T2_PROVINCIA");
         gridBagConstraints8.gridx = 2;
         gridBagConstraints8.gridy = 6;
         gridBagConstraints8.anchor = GridBagConstraints.WEST;
         gridBagConstraints8.insets = new Insets(40, 50, 0, 0);
         jLabePais.setText("País");
         jLabePais.setName("T2_PAIS");
         gridBagConstraints12.gridx = 0;
         gridBagConstraints12.gridy = 7;
         gridBagConstraints12.weightx = 1.0;
         gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints12.insets = new Insets(0, 20, 0, 20);
         gridBagConstraints12.anchor = GridBagConstraints.WEST;
         gridBagConstraints22.gridx = 3;
         gridBagConstraints22.gridy = 7;
         gridBagConstraints22.weightx = 1.0;
         gridBagConstraints22.fill = GridBagConstraints.NONE;
         gridBagConstraints22.insets = new Insets(0, 50, 0, 100);
         gridBagConstraints22.anchor = GridBagConstraints.WEST;
         gridBagConstraints31.gridx = 3;
         gridBagConstraints31.gridy = 6;
         gridBagConstraints31.anchor = GridBagConstraints.WEST;
         gridBagConstraints31.insets = new Insets(40, 50, 0, 0);
         jLabel_t2_clave_Operacion.setText("Clave Operación");
         jLabel_t2_clave_Operacion.setName("T2_CLAVE_CODIGO");
         gridBagConstraints23.gridx = 1;
         gridBagConstraints23.gridy = 4;
         // The transfer label shows the literal text "JLabel"; its -90 left inset and 20-pixel
         // bottom inset tuck it against the declared NIF field in column 1.
         labelTransfiereFocoNIF_NIFR.setText("JLabel");
         gridBagConstraints23.anchor = GridBagConstraints.WEST;
         gridBagConstraints23.insets = new Insets(0, -90, 20, 0);
         // Each getter call in this block is the first call for its field, so it creates and names
         // that field before it is added.
         panelCaptura.add(jLabelArrendamientoLocalNegocio, gridBagConstraints15);
         panelCaptura.add(getT2_pais(), gridBagConstraints9);
         panelCaptura.add(getT2_nombre(), gridBagConstraints4);
         panelCaptura.add(jLabel, gridBagConstraints6);
         panelCaptura.add(jLabelNombreApellidos, gridBagConstraints2);
         panelCaptura.add(jLabelNIFPerceptor, gridBagConstraints11);
         panelCaptura.add(jLabelNIFRepresentante, gridBagConstraints21);
         panelCaptura.add(getT2_nif(), gridBagConstraints1);
         panelCaptura.add(getT2_nif_representante(), gridBagConstraints3);
         panelCaptura.add(getT2_arrendamiento_local(), gridBagConstraints5);
         panelCaptura.add(jLabePais, gridBagConstraints8);
         panelCaptura.add(jLabelDatosPerceptor, gridBagConstraints121);
         panelCaptura.add(getT2_codProvincia(), gridBagConstraints12);
         panelCaptura.add(getT2_clave_Operacion(), gridBagConstraints22);
         panelCaptura.add(getT2_operaciones(), gridBagConstraints111);
         panelCaptura.add(jLabelImporteOperaciones, gridBagConstraints10);
         panelCaptura.add(getT2_operacion_seguro(), gridBagConstraints41);
         panelCaptura.add(jLabelOperacionSeguro, gridBagConstraints13);
         panelCaptura.add(jLabel_t2_clave_Operacion, gridBagConstraints31);
         panelCaptura.add(labelTransfiereFocoNIF_NIFR, gridBagConstraints23);
         panelCaptura.add(jLabel1_t2_imp_percibido, gridBagConstraints);
         panelCaptura.add(jLabel1_t2_imp_percibido_transmisiones, gridBagConstraints16);
         panelCaptura.add(jLabel1_t2_imp_percibido_transmisiones_Aux, gridBagConstraints24);
         panelCaptura.add(getJTextField_t2_imp_percibido(), gridBagConstraints32);
         panelCaptura.add(getJTextField_t2_imp_percibido_transmisiones(), gridBagConstraints42);

      }
      // Later calls skip the builder and return the same panel, so fields are never created twice
      // or re-added.
      return panelCaptura;
   }

   /**
    * Método para obtener el campo del <code>NIF</code> del declarado.
    *  
    * @return campo del <code>NIF</code> del declarado.
    */
   private StringTextField getT2_nif() 
   {
      // The argument 9 is passed to the StringTextField constructor unchanged; the component name
      // "T2_NIF" is shared with its caption label and is the value returned by
      // getNombreControlAsignarFoco.
      if (t2_nif == null) 
      {
    	  t2_nif = new StringTextField(9);
    	  t2_nif.setName("T2_NIF");
      }
      return t2_nif;
   }
   
   /**
    * Método para obtener el campo del <code>NIF</code> del representante.
    *
    * @return campo del <code>NIF</code> del representante.
    */
   private StringTextField getT2_nif_representante()
   {
      if (t2_nif_representante == null)
      {
    	  t2_nif_representante = new StringTextField(9);
    	  t2_nif_representante.setName("T2_NIF_REPRESENTANTE");
    	  // Built with the same argument 9 as the declared NIF field, then given 10 columns, which
    	  // widens its preferred size.
    	  t2_nif_representante.setColumns(10);
      }
      return t2_nif_representante;
   }
   
   /**
    * Método para obtener el campo del <code>nombre</code> del declarado.
    *
    * @return campo del <code>nombre</code> del declarado.
    */
   private StringTextField getT2_nombre()
   {
      if (t2_nombre == null)
      {
    	  // Both the constructor argument and the column count are 40, the largest of the three
    	  // text fields, which fits the two-column span it gets in the layout.
    	  t2_nombre = new StringTextField(40);
    	  t2_nombre.setName("T2_NOMBRE");
    	  t2_nombre.setColumns(40);
      }
      return t2_nombre;
   }
   
   /**
    * Método para obtener el campo del <code>pais</code> del declarado.
    *  
    * @return campo del <code>pais</code> del declarado.
    */
   private JComboTbl getT2_pais() 
   {
      // The combo is configured only through client properties: source table "Paises", filter
      // length 0, key size 2, an empty "blanqueable" value and alphanumeric key type. The province
      // and operation-key combos use the same five keys and differ in table, key size and key
      // type.
      if (t2_pais == null) 
      {
    	  t2_pais = new JComboTbl();
    	  t2_pais.setName("T2_PAIS");
         // Fixes the preferred size at 75 by 25; the constraints use fill NONE, so the layout
         // keeps that width.
         t2_pais.setPreferredSize(new Dimension(75, 25));
         t2_pais.putClientProperty("COMBO_TABLA_CARGA", "Paises");
		 t2_pais.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
		 t2_pais.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(2));
		 t2_pais.putClientProperty("COMBO_BLANQUEABLE", "");
		 t2_pais.putClientProperty("COMBO_TIPO_CLAVE", "ALFANUMERICA");
      }
      return t2_pais;
   }
   
   /**
    * Método para obtener el campo de las <code>operaciones</code> del declarado.
    *  
    * @return campo de las <code>operaciones</code> del declarado.
    */
   private NumberTextField getT2_operaciones() 
   {
      if (t2_operaciones == null) 
      {
    	  // Numeric amount field for the operations total; it is created with the no-argument
    	  // constructor like the two received-amount fields.
    	  t2_operaciones = new NumberTextField();
    	  t2_operaciones.setName("T2_OPERACIONES");         
      }
      return t2_operaciones;
   }
   
   /**
    * Método para obtener el campo de la <code>Provincia</code> del declarado.
    *  
    * @return campo de la <code>Provincia</code> del declarado.
    */
   private AEATComboField getT2_codProvincia() 
   {
      if (t2_codprovincia == null) 
      {
    	  t2_codprovincia = new AEATComboField();
      	t2_codprovincia.setName("T2_CODPROVINCIA");
      	// The renderer is installed before the client properties are set, and its argument is
      	// passed through unchanged.
      	t2_codprovincia.setRenderer(new MulticolumnRenderer(0x1));
      	t2_codprovincia.putClientProperty("COMBO_TABLA_CARGA", "ProvinciasNoResidentes");
      	t2_codprovincia.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
      	t2_codprovincia.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(2));
      	t2_codprovincia.putClientProperty("COMBO_BLANQUEABLE", "");
      	// Unlike the country combo, the province key is marked numeric, while the key size is the
      	// same 2 and the table is "ProvinciasNoResidentes".
      	t2_codprovincia.putClientProperty("COMBO_TIPO_CLAVE", "NUMERICA");
      }
      return t2_codprovincia;
   }
      
  
   /**
    * Método para obtener el nombre de la pestaña 'Declarado'
    * 
    * @return nombre de la pestaña 'Declarado'
    */
   public String getNombre()
   {
      // Fixed tab title for this form.
      return "Declarado";
   }
  
   public void addAction(Map action)
   {
      // Adds nothing beyond the base class; the override only forwards the action map to super.
      super.addAction(action);
   }
      
   public void setVista(IVistaPlataformaInformativas informativas)
   {
		// Replaces the stored view; the event controllers already attached in the constructor are
		// not rewired by this call.
		vista = informativas;
   }
   
   protected String getNombreControlAsignarFoco()
   {
	   // Returns "T2_NIF", the component name given to the declared NIF field, while the
	   // constructor registers "T2_NIF_DECLARADO" through setNombreConstrolAsignarFoco.
	   return "T2_NIF";
   }

   /**
    * @return the t2_clave_Operacion
    */
   private JComboTbl getT2_clave_Operacion()
   {
      if (t2_clave_Operacion == null) 
      {
    	  t2_clave_Operacion = new JComboTbl();
    	  t2_clave_Operacion.setName("T2_CLAVE_CODIGO");
    	  
    	  t2_clave_Operacion.setPreferredSize(new Dimension(75, 25));
    	  t2_clave_Operacion.putClientProperty("COMBO_TABLA_CARGA", "Clave347");
    	  t2_clave_Operacion.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
    	  // Key size is 1 here, against 2 for country and province, with table "Clave347" and
    	  // alphanumeric keys; it keeps the same 75 by 25 preferred size as the country combo.
    	  t2_clave_Operacion.putClientProperty("COMBO_TAMAÑO_CLAVE", new Integer(1));
    	  t2_clave_Operacion.putClientProperty("COMBO_BLANQUEABLE", "");
    	  t2_clave_Operacion.putClientProperty("COMBO_TIPO_CLAVE", "ALFANUMERICA");
      }
      return t2_clave_Operacion;
   }

   /**
    * @return the AEATCheckField
    */
   private AEATCheckField getT2_operacion_seguro()
   {
      if (t2_operacion_seguro == null) 
      {
    	  // Check field for the insurance-operation flag, placed in column 2, row 9 under its
    	  // caption.
    	  t2_operacion_seguro = new AEATCheckField();
    	  t2_operacion_seguro.setName("T2_OPERACION_SEGURO");
      }
      return t2_operacion_seguro;
   }

   /**
    * @return the AEATCheckField
    */
   private AEATCheckField getT2_arrendamiento_local()
   {
      if (t2_arrendamiento_local == null) 
      {
    	  // Check field for the business-premises lease flag, in column 3, row 9; the focus policy
    	  // reports it as the last component.
    	  t2_arrendamiento_local = new AEATCheckField();
    	  t2_arrendamiento_local.setName("T2_ARRENDAMIENTO_LOCAL");
      }
      return t2_arrendamiento_local;
   }
   
   
   private NumberTextField getJTextField_t2_imp_percibido()
   {
      if (jTextField_t2_imp_percibido == null) 
      {
    	  // Amount received in cash, in column 0, row 12 under its caption in row 11.
    	  jTextField_t2_imp_percibido = new NumberTextField();
    	  jTextField_t2_imp_percibido.setName("T2_IMP_PERCIBIDO");         
      }
      return jTextField_t2_imp_percibido;
   }
   
   private NumberTextField getJTextField_t2_imp_percibido_transmisiones()
   {
      if (jTextField_t2_imp_percibido_transmisiones == null) 
      {
    	  // Amount received from property transmissions, in column 2, row 12 under its two-line
    	  // caption in rows 10 and 11; its component name is the shortened
    	  // "T2_IMP_PERCIBIDO_TRANSM".
    	  jTextField_t2_imp_percibido_transmisiones = new NumberTextField();
    	  jTextField_t2_imp_percibido_transmisiones.setName("T2_IMP_PERCIBIDO_TRANSM");         
      }
      return jTextField_t2_imp_percibido_transmisiones;
   }

}
