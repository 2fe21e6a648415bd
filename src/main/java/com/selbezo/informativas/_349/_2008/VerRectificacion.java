/*
 * Builds a Swing capture form for one record: the upper block holds the declared intra-community
 * operation and the lower block the rectified values, as the two bold titles show. The constructor
 * hands the view to the superclass, and initialize then builds panelCaptura through
 * getPanelCaptura, whose getters each create their field once and tag it with a T3_ name. Each
 * caption label carries the same T3_ name as the field it captions. Colour and the view's event
 * controllers are applied only after the panel exists. The inner focus policy swaps Tab and
 * Shift+Tab between the operator-number field and a focus-transfer label and defers to the default
 * policy elsewhere.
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

/**
 * Form view on top of FormularioCapturaMultiRegistro; its whole content is the single
 * panelCaptura, built on the first call to getPanelCaptura and kept for the life of the form.
 */
public class VerRectificacion
    extends FormularioCapturaMultiRegistro
{

    // JPanels
    private JPanel panelCaptura;

    /**
     * Captions and fields below are created inside getPanelCaptura or its lazy getters, not here;
     * each getter checks its field for null, so repeated calls return the same component.
     */
    private JLabel jLabelCodPais;
    private JLabel jLabelNumOperador;
    /**
     * Operator number of the declared operation, named T3_NIF; the focus policy pairs it with
     * labelTransfiereFocoNIF_NIFR.
     */
    private StringTextField t3_num_operador;
    private StringTextField t3_nombre;
    private JLabel jLabelDatosOperacion = null;
    private JLabel jLabelBaseImpAnterior = null;
    private JLabel jLabelEjercicio = null;
    /**
     * Placed in the upper block at row 8, column 0, though its name and its caption's name are
     * T3_RECTI_EJERCICIO.
     */
    private NumberTextField t3_ejercicio = null;

    private JLabel jLabelPeriodo = null;
    private JLabel jLabeCodPais2 = null;
    private JLabel jLabelNumOperador2 = null;
    private JLabel jLabelNombreYApellidos2 = null;
    private JLabel jLabelNombreYApellidos = null;
    /**
     * Sits at column 2 of row 4 with the literal text "JLabel"; the focus policy routes traversal
     * from t3_num_operador to it and back.
     */
    private LabelTransfiereFoco labelTransfiereFocoNIF_NIFR = null;
    /**
     * Declared country combo named T3_PAIS; it is the default and first component of
     * PanelFocusPolicy and the control named by getNombreControlAsignarFoco.
     */
    private AEATComboField AEATComboFieldPais = null;
    private JLabel jLabelRectificacionOperacion = null;
    private AEATComboField AEATComboFieldPeriodo = null;
    private JLabel jLabelClave = null;
    private JComboTbl tblComboClave = null;
    /**
     * Declared taxable base, shown in column 4 beside the declared key combo.
     */
    private NumberTextField t3_anterior_base = null;

    /**
     * Holds the rectified operator-number field named T3_RECTI_NIF; it is built by
     * getT3_recti_nombre.
     */
    private StringTextField t3_recti_nif = null;
    private AEATComboField AEATComboFieldRectiPais = null;
    /**
     * Caption and combo for the rectified key, loaded from the same clavescodigo table as
     * tblComboClave.
     */
    private JLabel jLabelClave2 = null;
    private JComboTbl tblComboClave2 = null;
    private JLabel jLabelBaseImpRectificada = null;
    private NumberTextField t3_recti_base = null;
    /**
     * Holds the rectified name field named T3_RECTI_NOMBRE; it is built by getStringTextField.
     */
    private StringTextField t3_recti_nombre = null;

    /**
     * Focus policy whose cycle starts at AEATComboFieldPais and ends at t3_recti_base; only
     * t3_num_operador and labelTransfiereFocoNIF_NIFR get special neighbours, and every other
     * component is resolved by the keyboard focus manager's default policy.
     */
    class PanelFocusPolicy
        extends FocusTraversalPolicy
    {
        @Override
        public Component getDefaultComponent(Container focusCycleRoot)
        {
            // Initial focus goes to the declared-country combo, the same T3_PAIS control the
            // constructor registers.
            return AEATComboFieldPais;
        }

        @Override
        public Component getFirstComponent(Container focusCycleRoot)
        {
            return AEATComboFieldPais;
        }

        @Override
        public Component getLastComponent(Container focusCycleRoot)
        {
            // Last component is the rectified base field, which sits on the bottom row of the
            // layout.
            return t3_recti_base;
        }

        @Override
        public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
        {
            //Primero lleva al labelTransfiereFocoNIF_NIFR y luego de vuelta al t3_num_operador.
            if (aComponent.equals(t3_num_operador))
            {
                // Forward traversal from the operator number lands on the transfer label rather
                // than on the next field in the layout.
                return labelTransfiereFocoNIF_NIFR;
            }
            else if (aComponent.equals(labelTransfiereFocoNIF_NIFR))
            {
                // From the transfer label focus returns to the operator number, so these two
                // components form a two-step loop for forward traversal.
                return t3_num_operador;
            }
            else
            {
                // Any other component: ask the current default policy with the same cycle root, so
                // ordering follows that policy.
                return KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy()
                    .getComponentAfter(focusCycleRoot, aComponent);
            }
        }

        /**
         * Mirrors getComponentAfter exactly: backward traversal uses the same swap between the
         * operator number and the transfer label, so both directions give the same neighbour for
         * these two.
         */
        @Override
        public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
        {
            //Primero lleva al labelTransfiereFocoNIF_NIFR y luego de vuelta al t3_num_operador.
            if (aComponent.equals(t3_num_operador))
            {
                return labelTransfiereFocoNIF_NIFR;
            }
            else if (aComponent.equals(labelTransfiereFocoNIF_NIFR))
            {
                return t3_num_operador;
            }
            else
            {
                return KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy()
                    .getComponentBefore(focusCycleRoot, aComponent);
            }
        }
    }

    /**
     * Order matters: super(vista) sets up the base form, initialize builds panelCaptura, and only
     * then are colour and event controllers applied; before initialize, panelCaptura is still
     * null.
     */
    public VerRectificacion(IVistaPlataformaInformativas vista)
    {
        super(vista);
        setName("VerRectificacion");
        // Registers T3_PAIS as the control to focus on entry, the same value
        // getNombreControlAsignarFoco returns.
        setNombreConstrolAsignarFoco("T3_PAIS");
        initialize();
        setI18n();
        // Applies the RGB colour (210, 210, 222) starting from this form; it runs after
        // initialize, so the panel is already added to the form.
        cambiaColor(this, new Color(210, 210, 222));
        // Passes the view's event controllers to the inherited setup together with the fully built
        // capture panel.
        setControladoresDeEventos(vista.getControladoresDeEventos(), panelCaptura);

    }

    /**
     * This method initializes this
     */
    @Override
    protected void initialize()
    {
        // Base setup runs first so the inherited form state exists before this form adds its own
        // panel.
        super.initialize();
        // Makes this container the root of its focus cycle, so traversal wraps inside the form
        // instead of leaving it.
        this.setFocusCycleRoot(true);
        // Fixed 625 x 367 size for the form.
        this.setSize(625, 367);
        // This first call to getPanelCaptura builds the whole panel and every field; the null
        // constraint goes to the inherited add.
        this.add(getPanelCaptura(), null);
    }

    /**
     * Fixed key TIPO3; every input field built here has a name starting with T3_.
     */
    protected String getNombreTablaRecuperacionDeDatos()
    {
        return "TIPO3";
    }

    /**
     * Empty: every caption gets its text directly in getPanelCaptura.
     */
    protected void setI18n()
    {
    }

    /**
     * Builds the form once on a GridBagLayout and returns the same panel on later calls. Rows 1 to
     * 8 hold the declared operation under its title, row 9 holds the rectification title, and rows
     * 10 to 15 hold the rectified values; captions sit on one row with their fields on the next,
     * mostly in columns 0, 2, 3 and 4.
     */
    public JPanel getPanelCaptura()
    {
        if (panelCaptura == null)
        {
            // Row 13, column 3: rectified name field, left-aligned at its natural width with 20
            // pixels below.
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.gridy = 13;
            gridBagConstraints18.weightx = 0.0;
            gridBagConstraints18.insets = new Insets(0, 0, 20, 0);
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridx = 3;
            // Row 15, column 4: rectified base. The -150 left inset makes the cell start 150
            // pixels left of its column, pulling the field toward column 3, while the 90 right
            // inset keeps it off the panel edge; net width change is +150 - 90 = +60.
            GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
            gridBagConstraints141.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints141.gridy = 15;
            gridBagConstraints141.weightx = 1.0;
            gridBagConstraints141.anchor = GridBagConstraints.NORTH;
            gridBagConstraints141.insets = new Insets(0, -150, 20, 90);
            gridBagConstraints141.gridx = 4;
            // Row 14, column 4: rectified-base caption, shifted by the same -150 inset so it lines
            // up with its field below.
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 4;
            gridBagConstraints13.insets = new Insets(20, -150, 0, 0);
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.gridy = 14;
            // Caption named T3_RECTI_BASE, matching the rectified base field.
            jLabelBaseImpRectificada = new JLabel();
            jLabelBaseImpRectificada.setName("T3_RECTI_BASE");
            jLabelBaseImpRectificada.setText("Base Imponible Rectificada");
            // Row 15, column 3: rectified key combo; ipadx 23 adds 23 pixels to its requested
            // width, since this combo sets no preferred size of its own.
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = GridBagConstraints.NONE;
            gridBagConstraints12.gridy = 15;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.insets = new Insets(0, 60, 20, 120);
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.ipadx = 23;
            gridBagConstraints12.gridx = 3;
            // Row 14, column 3: rectified key caption, indented 60 pixels like the combo under it.
            GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
            gridBagConstraints112.gridx = 3;
            gridBagConstraints112.anchor = GridBagConstraints.WEST;
            gridBagConstraints112.insets = new Insets(20, 60, 0, 0);
            gridBagConstraints112.gridy = 14;
            jLabelClave2 = new JLabel();
            jLabelClave2.setName("T3_RECTI_CLAVE");
            jLabelClave2.setText("Clave Operaci\u00f3n");
            // Row 11, column 0: rectified country combo; ipadx 90 on its 90-pixel preferred width
            // makes it request 90 + 90 = 180 pixels before the horizontal fill stretches it.
            GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
            gridBagConstraints82.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints82.gridy = 11;
            gridBagConstraints82.weightx = 1.0;
            gridBagConstraints82.insets = new Insets(0, 20, 0, 20);
            gridBagConstraints82.anchor = GridBagConstraints.NORTH;
            gridBagConstraints82.ipadx = 90;
            gridBagConstraints82.gridx = 0;
            // Row 11, column 3: the T3_RECTI_NIF field, stretched across its cell minus a
            // 100-pixel right margin and 20 pixels below.
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridy = 11;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.anchor = GridBagConstraints.NORTH;
            gridBagConstraints7.insets = new Insets(0, 0, 20, 100);
            gridBagConstraints7.gridx = 3;
            // Row 8, column 4: declared base field, with the same -150 and 90 side insets as the
            // rectified base.
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints61.gridy = 8;
            gridBagConstraints61.weightx = 1.0;
            gridBagConstraints61.anchor = GridBagConstraints.NORTH;
            gridBagConstraints61.insets = new Insets(0, -150, 20, 90);
            gridBagConstraints61.gridx = 4;
            // Row 8, column 3: declared key combo, indented 60 pixels; ipadx is 0 because that
            // combo sets its own 75 x 20 preferred size.
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.fill = GridBagConstraints.NONE;
            gridBagConstraints51.gridy = 8;
            gridBagConstraints51.weightx = 1.0;
            gridBagConstraints51.anchor = GridBagConstraints.WEST;
            gridBagConstraints51.insets = new Insets(0, 60, 20, 120);
            gridBagConstraints51.ipadx = 0;
            gridBagConstraints51.gridx = 3;
            // Row 7, column 3: declared key caption, indented 60 pixels to match its combo.
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 3;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.insets = new Insets(20, 60, 0, 0);
            gridBagConstraints41.gridy = 7;
            jLabelClave = new JLabel();
            jLabelClave.setText("Clave Operaci\u00f3n");
            jLabelClave.setName("T3_CLAVE");
            // Row 8, column 2: period combo, stretched horizontally with a 20-pixel gap on the
            // right and below.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridy = 8;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.anchor = GridBagConstraints.NORTH;
            gridBagConstraints2.insets = new Insets(0, 0, 20, 20);
            gridBagConstraints2.gridx = 2;
            // Row 9: rectification title spanning 5 columns from column 0, centred at natural
            // width, 10 pixels below the declared block.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridwidth = 5;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
            gridBagConstraints1.gridy = 9;
            jLabelRectificacionOperacion = new JLabel();
            jLabelRectificacionOperacion.setFont(new Font("Dialog", Font.BOLD, 16));
            jLabelRectificacionOperacion.setText("DATOS DE LA RECTIFICACIÓN");
            jLabelRectificacionOperacion.setHorizontalAlignment(SwingConstants.CENTER);
            // Row 3, column 0: declared country combo, sized the same way as the rectified one: 90
            // preferred plus ipadx 90 gives a 180-pixel request.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.insets = new Insets(0, 20, 0, 20);
            gridBagConstraints.ipadx = 90;
            gridBagConstraints.gridx = 0;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            jLabelNumOperador = new JLabel();
            jLabelCodPais = new JLabel();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            panelCaptura = new JPanel();
            labelTransfiereFocoNIF_NIFR = new LabelTransfiereFoco();
            jLabeCodPais2 = new JLabel();
            jLabelNombreYApellidos = new JLabel();
            jLabelNombreYApellidos2 = new JLabel();
            jLabelNumOperador2 = new JLabel();
            jLabelPeriodo = new JLabel();
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            jLabelBaseImpAnterior = new JLabel();
            jLabelEjercicio = new JLabel();
            jLabelDatosOperacion = new JLabel();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            // The layout is set before any add call, since the constraint objects only take effect
            // under a GridBagLayout.
            panelCaptura.setLayout(new GridBagLayout());
            jLabelCodPais.setText("Código del País");
            jLabelCodPais.setName("T3_PAIS");
            gridBagConstraints16.gridx = 2;
            gridBagConstraints16.gridy = 7;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            // Trailing spaces widen this caption's preferred width, and with it column 2, which
            // also holds the period combo.
            jLabelPeriodo.setText("Periodo                                       ");
            jLabelPeriodo.setName("T3_PERIODO");
            jLabelNumOperador.setText("Número de Operador");
            jLabelNumOperador.setName("T3_NIF");
            // Row 3, column 3: declared operator number, stretched with a 100-pixel right margin
            // and 20 pixels below.
            gridBagConstraints3.gridx = 3;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(0, 0, 20, 100);
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            // Row 6, column 3: declared name field at its own size, left-aligned, since fill is
            // NONE.
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.gridy = 6;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.insets = new Insets(0, 0, 20, 0);
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridheight = 1;
            // Row 2 captions: country at column 0 and operator number at column 3, each with 20
            // pixels above.
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(20, 20, 0, 20);
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(20, 0, 0, 20);
            gridBagConstraints21.gridx = 3;
            gridBagConstraints21.gridy = 2;
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 9;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 7;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(20, 20, 0, 0);
            jLabelEjercicio.setText("Ejercicio");
            jLabelEjercicio.setName("T3_RECTI_EJERCICIO");
            // Row 8, columns 0 and 1: exercise field spanning two columns, stretched horizontally.
            gridBagConstraints111.gridx = 0;
            gridBagConstraints111.gridy = 8;
            gridBagConstraints111.weightx = 1.0;
            gridBagConstraints111.fill = GridBagConstraints.HORIZONTAL;
            // Row 1: declared-operation title spanning 11 columns from column 0, with 25 pixels
            // above and 30 below.
            gridBagConstraints121.gridx = 0;
            gridBagConstraints121.gridy = 1;
            gridBagConstraints121.fill = GridBagConstraints.NONE;
            gridBagConstraints121.gridwidth = 11;
            gridBagConstraints121.insets = new Insets(25, 0, 30, 0);
            gridBagConstraints9.insets = new Insets(0, 0, 0, 5);
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.gridy = 9;
            gridBagConstraints14.weightx = 1.0;
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.insets = new Insets(0, 0, 0, 5);
            gridBagConstraints111.insets = new Insets(0, 20, 20, 40);
            gridBagConstraints3.gridwidth = 1;
            gridBagConstraints4.gridwidth = 1;
            // Row 12, column 3: caption for the rectified name field on row 13.
            gridBagConstraints81.gridx = 3;
            gridBagConstraints81.gridy = 12;
            gridBagConstraints81.anchor = GridBagConstraints.WEST;
            jLabelNombreYApellidos2.setText("Apellidos y nombre o razón social del operador comunitario");
            jLabelNombreYApellidos2.setName("T3_RECTI_NOMBRE");
            // Row 4, column 3: caption for the declared name; its field is on row 6, and no
            // component uses row 5.
            gridBagConstraints15.gridx = 3;
            gridBagConstraints15.gridy = 4;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(20, 0, 0, 0);
            jLabelNombreYApellidos.setText("Apellidos y nombre o razón social del operador comunitario");
            jLabelNombreYApellidos.setName("T3_NOMBRE");
            gridBagConstraints5.gridwidth = 4;
            gridBagConstraints5.insets = new Insets(0, 0, 20, 20);
            gridBagConstraints111.gridwidth = 2;
            gridBagConstraints111.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.insets = new Insets(20, 0, 0, 10);
            gridBagConstraints17.insets = new Insets(20, 20, 0, 0);
            gridBagConstraints81.insets = new Insets(20, 0, 0, 0);
            jLabelDatosOperacion.setText("DATOS DE LA OPERACIÓN INTRACOMUNITARIA");
            jLabelDatosOperacion.setFont(new Font("Dialog", Font.BOLD, 16));
            jLabelDatosOperacion.setHorizontalAlignment(SwingConstants.CENTER);
            // Row 7, column 4: declared-base caption, shifted left 150 pixels by the negative
            // inset to line up with its field on row 8.
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridy = 7;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(20, -150, 0, 20);
            jLabelBaseImpAnterior.setText("Base Imponible Declarada");
            jLabelBaseImpAnterior.setName("T3_ANTERIOR_BASE");
            // Row 10 captions: rectified country at column 0 and rectified operator number at
            // column 3.
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 10;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            jLabeCodPais2.setText("Código del País");
            jLabeCodPais2.setName("T3_RECTI_PAIS");
            gridBagConstraints32.gridx = 3;
            gridBagConstraints32.gridy = 10;
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.insets = new Insets(20, 0, 0, 0);
            jLabelNumOperador2.setText("Número de Operador");
            jLabelNumOperador2.setName("T3_RECTI_NIF");
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 13;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 8;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridx = 2;
            gridBagConstraints22.gridy = 9;
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints31.gridx = 2;
            gridBagConstraints31.gridy = 8;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            // Row 4, column 2: transfer label, anchored east so it sits against column 3.
            gridBagConstraints33.gridx = 2;
            gridBagConstraints33.gridheight = 1;
            gridBagConstraints33.gridy = 4;
            labelTransfiereFocoNIF_NIFR.setText("JLabel");
            gridBagConstraints33.anchor = GridBagConstraints.EAST;
            gridBagConstraints33.insets = new Insets(0, 14, 20, 18);
            // Every constraint passed below has explicit gridx and gridy, so the order of these
            // add calls does not decide where components appear.
            panelCaptura.add(jLabelPeriodo, gridBagConstraints16);
            panelCaptura.add(jLabelNombreYApellidos, gridBagConstraints15);
            panelCaptura.add(jLabeCodPais2, gridBagConstraints17);
            // The getters called in these adds create their components on first use.
            panelCaptura.add(getT3_Ejercicio(), gridBagConstraints111);
            panelCaptura.add(getT3_nombre(), gridBagConstraints4);
            panelCaptura.add(jLabelNumOperador, gridBagConstraints21);
            panelCaptura.add(getT3_num_operador(), gridBagConstraints3);
            panelCaptura.add(jLabelBaseImpAnterior, gridBagConstraints6);
            panelCaptura.add(jLabelEjercicio, gridBagConstraints10);
            panelCaptura.add(jLabelNombreYApellidos2, gridBagConstraints81);
            panelCaptura.add(jLabelNumOperador2, gridBagConstraints32);
            panelCaptura.add(jLabelCodPais, gridBagConstraints11);
            panelCaptura.add(labelTransfiereFocoNIF_NIFR, gridBagConstraints33);
            panelCaptura.add(jLabelDatosOperacion, gridBagConstraints121);
            panelCaptura.add(getAEATComboFieldPais(), gridBagConstraints);
            panelCaptura.add(jLabelRectificacionOperacion, gridBagConstraints1);
            panelCaptura.add(getAEATComboFieldPeriodo(), gridBagConstraints2);
            panelCaptura.add(jLabelClave, gridBagConstraints41);
            panelCaptura.add(getAEATComboFieldClave(), gridBagConstraints51);
            panelCaptura.add(getJTextFieldAnteriorBase(), gridBagConstraints61);
            // getT3_recti_nombre supplies the T3_RECTI_NIF field for row 11.
            panelCaptura.add(getT3_recti_nombre(), gridBagConstraints7);
            panelCaptura.add(getAEATComboFieldRectiPais(), gridBagConstraints82);
            panelCaptura.add(jLabelClave2, gridBagConstraints112);
            panelCaptura.add(getTblComboClave2(), gridBagConstraints12);
            panelCaptura.add(jLabelBaseImpRectificada, gridBagConstraints13);
            panelCaptura.add(get_RectiBase(), gridBagConstraints141);
            // getStringTextField supplies the T3_RECTI_NOMBRE field for row 13.
            panelCaptura.add(getStringTextField(), gridBagConstraints18);
        }
        // On later calls the null check is skipped and the same panel is returned unchanged.
        return panelCaptura;
    }

    /**
     * Método que devuelve el campo T3_num_operador
     * 
     * @return StringTextField
     */
    private StringTextField getT3_num_operador()
    {
        if (t3_num_operador == null)
        {
            // Built with argument 9 and then given 10 visible columns; named T3_NIF like its
            // caption.
            t3_num_operador = new StringTextField(9);
            t3_num_operador.setName("T3_NIF");
            t3_num_operador.setColumns(10);
        }
        return t3_num_operador;
    }

    /**
     * Método que devuelve el campo t3_nombre
     * 
     * @return StringTextField
     */
    private StringTextField getT3_nombre()
    {
        if (t3_nombre == null)
        {
            // Built with 40 and given 40 columns, plus a fixed 200 x 20 preferred size; its
            // constraint uses fill NONE, so the layout does not stretch it.
            t3_nombre = new StringTextField(40);
            t3_nombre.setName("T3_NOMBRE");
            t3_nombre.setPreferredSize(new Dimension(200, 20));
            t3_nombre.setColumns(40);
        }
        return t3_nombre;
    }

    /**
     * Método que devuelve el campo T3_Ejercicio
     * 
     * @return NumberTextField
     */
    private NumberTextField getT3_Ejercicio()
    {
        if (t3_ejercicio == null)
        {
            // Built with no arguments, unlike the string fields; named T3_RECTI_EJERCICIO like its
            // caption.
            t3_ejercicio = new NumberTextField();
            t3_ejercicio.setName("T3_RECTI_EJERCICIO");
        }
        return t3_ejercicio;
    }

    /**
     * Método que devuelve el nombre de la vista
     * 
     * @return String
     */
    public String getNombre()
    {
        // Fixed display name of this view.
        return "Rectificación";
    }

    /**
     * Método que añade las actions a la vista
     * 
     * @param action Map
     */
    @Override
    public void addAction(Map action)
    {
        // Only delegates to the superclass; the override adds no behaviour of its own.
        super.addAction(action);
    }

    /**
     * Método que establece la vista a la que pertenece
     * 
     * @param informativas IVistaPlataformaInformativas
     */
    public void setVista(IVistaPlataformaInformativas informativas)
    {
        // Replaces the inherited vista reference; the constructor has already passed a view to
        // super.
        vista = informativas;
    }

    /**
     * Método que devuelve el nombre del control al que ha de asignarse el foco cuando se entre en esta vista
     * 
     * @return String
     */
    protected String getNombreControlAsignarFoco()
    {
        // Same T3_PAIS name given to setNombreConstrolAsignarFoco in the constructor and to
        // AEATComboFieldPais.
        return "T3_PAIS";
    }

    /**
     * Método que devuelve el campo AEATComboFieldPais
     * 
     * @return AEATComboField
     */
    private AEATComboField getAEATComboFieldPais()
    {
        if (AEATComboFieldPais == null)
        {
            // Preferred size 90 x 20, which its grid constraints pad by 90 more pixels.
            AEATComboFieldPais = new AEATComboField();
            AEATComboFieldPais.setName("T3_PAIS");
            AEATComboFieldPais.setPreferredSize(new Dimension(90, 20));
            AEATComboFieldPais.setRenderer(new MulticolumnRenderer(1));
            // Its list is set up through client properties: load table codigopais, filter length
            // 0, key size 2, ALFABETICA key type, COMBO_BLANQUEABLE as an empty string and
            // COMBO_ORDENAR false; AEATComboFieldRectiPais repeats the same set.
            AEATComboFieldPais.putClientProperty("COMBO_TABLA_CARGA", "codigopais");
            AEATComboFieldPais.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
            AEATComboFieldPais.putClientProperty("COMBO_TAMA\u00d1O_CLAVE", new Integer(2));
            AEATComboFieldPais.putClientProperty("COMBO_BLANQUEABLE", "");
            AEATComboFieldPais.putClientProperty("COMBO_TIPO_CLAVE", "ALFABETICA");
            AEATComboFieldPais.putClientProperty("COMBO_ORDENAR", new Boolean(false));
        }
        return AEATComboFieldPais;
    }

    /**
     * Método que devuelve el Campo AEATComboFieldPeriodo
     * 
     * @return AEATComboField
     */
    private AEATComboField getAEATComboFieldPeriodo()
    {
        if (AEATComboFieldPeriodo == null)
        {
            // Same size and renderer as the country combo.
            AEATComboFieldPeriodo = new AEATComboField();
            AEATComboFieldPeriodo.setName("T3_PERIODO");
            AEATComboFieldPeriodo.setPreferredSize(new Dimension(90, 20));
            AEATComboFieldPeriodo.setRenderer(new MulticolumnRenderer(1));
            // Same properties as the country combo except load table periodo and no COMBO_ORDENAR
            // entry.
            AEATComboFieldPeriodo.putClientProperty("COMBO_TABLA_CARGA", "periodo");
            AEATComboFieldPeriodo.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
            AEATComboFieldPeriodo.putClientProperty("COMBO_TAMA\u00d1O_CLAVE", new Integer(2));
            AEATComboFieldPeriodo.putClientProperty("COMBO_BLANQUEABLE", "");
            AEATComboFieldPeriodo.putClientProperty("COMBO_TIPO_CLAVE", "ALFABETICA");
        }
        return AEATComboFieldPeriodo;
    }

    /**
     * Método que devuelve el campo tblComboClave
     * 
     * @return JComboTbl
     */
    private JComboTbl getAEATComboFieldClave()
    {
        if (tblComboClave == null)
        {
            // A JComboTbl rather than an AEATComboField, with no renderer set and a fixed 75 x 20
            // preferred size.
            tblComboClave = new JComboTbl();
            tblComboClave.setName("T3_CLAVE");
            tblComboClave.setPreferredSize(new Dimension(75, 20));
            // Loads from clavescodigo with the same filter, key-size and key-type properties as
            // the other combos.
            tblComboClave.putClientProperty("COMBO_TABLA_CARGA", "clavescodigo");
            tblComboClave.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
            tblComboClave.putClientProperty("COMBO_TAMA\u00d1O_CLAVE", new Integer(2));
            tblComboClave.putClientProperty("COMBO_BLANQUEABLE", "");
            tblComboClave.putClientProperty("COMBO_TIPO_CLAVE", "ALFABETICA");
        }
        return tblComboClave;
    }

    /**
     * Método que devuelve el campo t3_anterior_base
     * 
     * @return NumberTextField
     */
    private NumberTextField getJTextFieldAnteriorBase()
    {
        if (t3_anterior_base == null)
        {
            // Declared base field named T3_ANTERIOR_BASE, built with no arguments.
            t3_anterior_base = new NumberTextField();
            t3_anterior_base.setName("T3_ANTERIOR_BASE");
        }
        return t3_anterior_base;
    }

    /**
     * Método que devuelve el campo t3_recti_nif
     * 
     * @return StringTextField
     */
    private StringTextField getT3_recti_nombre()
    {
        if (t3_recti_nif == null)
        {
            // Stored in t3_recti_nif and named T3_RECTI_NIF; built with the no-argument
            // constructor, unlike the 40-column name fields.
            t3_recti_nif = new StringTextField();
            t3_recti_nif.setName("T3_RECTI_NIF");
        }
        return t3_recti_nif;
    }

    /**
     * Método que devuelve el campo AEATComboFieldRectiPais
     * 
     * @return AEATComboField
     */
    private AEATComboField getAEATComboFieldRectiPais()
    {
        if (AEATComboFieldRectiPais == null)
        {
            // Same size, renderer and client properties as the declared country combo, so both
            // lists are set up identically.
            AEATComboFieldRectiPais = new AEATComboField();
            AEATComboFieldRectiPais.setName("T3_RECTI_PAIS");
            AEATComboFieldRectiPais.setPreferredSize(new Dimension(90, 20));
            AEATComboFieldRectiPais.setRenderer(new MulticolumnRenderer(1));
            AEATComboFieldRectiPais.putClientProperty("COMBO_TABLA_CARGA", "codigopais");
            AEATComboFieldRectiPais.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
            AEATComboFieldRectiPais.putClientProperty("COMBO_TAMA\u00d1O_CLAVE", new Integer(2));
            AEATComboFieldRectiPais.putClientProperty("COMBO_BLANQUEABLE", "");
            AEATComboFieldRectiPais.putClientProperty("COMBO_TIPO_CLAVE", "ALFABETICA");
            AEATComboFieldRectiPais.putClientProperty("COMBO_ORDENAR", new Boolean(false));
        }
        return AEATComboFieldRectiPais;
    }

    /**
     * Método que devuelve el campo tblComboClave2
     * 
     * @return JComboTbl
     */
    private JComboTbl getTblComboClave2()
    {
        if (tblComboClave2 == null)
        {
            // Same client properties as tblComboClave but no preferred size; its extra width comes
            // from ipadx 23 in its grid constraints.
            tblComboClave2 = new JComboTbl();
            tblComboClave2.setName("T3_RECTI_CLAVE");
            tblComboClave2.putClientProperty("COMBO_TABLA_CARGA", "clavescodigo");
            tblComboClave2.putClientProperty("COMBO_LONGITUD_FILTRO", new Integer(0));
            tblComboClave2.putClientProperty("COMBO_TAMA\u00d1O_CLAVE", new Integer(2));
            tblComboClave2.putClientProperty("COMBO_BLANQUEABLE", "");
            tblComboClave2.putClientProperty("COMBO_TIPO_CLAVE", "ALFABETICA");
        }
        return tblComboClave2;
    }

    /**
     * Método que devuelve el campo t3_recti_base
     * 
     * @return NumberTextField
     */
    private NumberTextField get_RectiBase()
    {
        if (t3_recti_base == null)
        {
            // Rectified base, the last component of PanelFocusPolicy.
            t3_recti_base = new NumberTextField();
            t3_recti_base.setName("T3_RECTI_BASE");
        }
        return t3_recti_base;
    }

    /**
     * Método que devuelve el campo t3_recti_nombre
     * 
     * @return StringTextField
     */
    private StringTextField getStringTextField()
    {
        if (t3_recti_nombre == null)
        {
            // Stored in t3_recti_nombre with the same 40-column setup as t3_nombre, but without a
            // fixed preferred size.
            t3_recti_nombre = new StringTextField(40);
            t3_recti_nombre.setName("T3_RECTI_NOMBRE");
            t3_recti_nombre.setColumns(40);
        }
        return t3_recti_nombre;
    }

}
