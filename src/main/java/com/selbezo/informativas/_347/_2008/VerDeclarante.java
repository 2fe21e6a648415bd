/*
 * Builds the Swing capture form for the TIPO1 declarant record and its toolbar. The form stacks
 * four titled GridBag sub-panels inside one focus-cycle panel: declarant identity, contact person,
 * complementary or substitute declaration, and signature data used only for printing. The
 * constructor lays out the form through initialize before it hands the finished panel to the
 * inherited event wiring. After that, addAction must receive a map from action command to Action,
 * so that the print, per-table list and check buttons reach the shared actions. Most components
 * are created lazily by getters and cached in fields, so the toolbar and addAction work on the
 * same button instances.
 */
package com.selbezo.informativas._347._2008;

import com.selbezo.gui.LabelTransfiereFoco;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.util.javahelp.JavaHelpLauncher;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.border.TitledBorder;

/**
 * Relies on members it inherits from FormularioCaptura and does not declare: vista, toolBar,
 * logger, getNombreMultiTabla, cambiaColor, liberarInputVerifiers, setNombreConstrolAsignarFoco
 * and setControladoresDeEventos.
 */
public class VerDeclarante extends com.selbezo.informativas.gui.FormularioCaptura
{
	private javax.swing.JButton jButtonImprimir = null;
	private javax.swing.JButton jButtonLista = null;
	private javax.swing.JButton jButtonChequear = null;
	private javax.swing.JButton jButtonAyuda = null;
	/**
	 * Caches one list button per multi-table index, keyed by Integer. Repeated getJButtonLista(i)
	 * calls from getToolBar, addAction and listaDeclarados therefore return the same JButton.
	 * Entries are only ever added, never removed.
	 */
	private java.util.HashMap listaBotonesTablas = new java.util.HashMap();
	private javax.swing.JLabel jlabelNombre = null;
	private com.selbezo.gui.StringTextField t1_nif;
	private com.selbezo.gui.StringTextField t1_nombre;
	private com.selbezo.gui.AEATCheckField t1_complementaria;
	/**
	 * Shares the component name T1_JUSTIFICANTE_ANTERIOR with jLabelNumeroJustificante2 and with
	 * the receipt field. The two labels hold the two lines of one caption.
	 */
	private javax.swing.JLabel jLabelNumeroJustificante;
	private com.selbezo.gui.AEATCheckField t1_sustitutiva;
	private com.selbezo.gui.StringTextField t1_justificante_anterior;
	private javax.swing.JPanel panelCaptura;
	private com.selbezo.gui.DateTextField t1_presentacion_fecha = null;
	private javax.swing.JLabel jLabelFecha = null;
	private javax.swing.JLabel jLabelNombreFirmante = null;
	private javax.swing.JLabel jLabelCargoFirmante = null;
	private com.selbezo.gui.StringTextField t1_presentacion_firmante = null;
	private com.selbezo.gui.StringTextField t1_presentacion_cargo = null;
	private javax.swing.JLabel jLabelTelefonoContacto = null;
	private com.selbezo.gui.StringTextField t1_relacion_tlf = null;
	private com.selbezo.gui.StringTextField t1_relacion_nombre = null;
	private JLabel jLabel = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabelNumeroJustificante2 = null;
	private JPanel jPanelDatosDeclarante = null;
	private JPanel jPanelDatosContacto = null;
	private JPanel jPanelDeclaracionCompSust = null;
	private JPanel jPanelDatosImpresion = null;
	private JLabel jLabelNif = null;
	private com.selbezo.gui.StringTextField t1_nif_representante = null;
	private JLabel jLabelNifRepresentante = null;
	private JLabel jLabel1Comentario = null;
	private JLabel jLabel1Comentario1 = null;
	/**
	 * Placed in column 1 of the declarant panel, between the NIF and NIF Representante fields, and
	 * shown with an empty image icon.
	 */
	private LabelTransfiereFoco labelTransfiereFocoNIF_NIFRepresentante;
	
	public VerDeclarante(IVistaPlataformaInformativas miVista)
	{
		// initialize builds panelCaptura through getPanelCaptura, so it must run before
		// setControladoresDeEventos receives that panel at the end. The name given to
		// setNombreConstrolAsignarFoco, T1_NIF, is carried by both the declarant NIF field and its
		// label.
		super(miVista);
		this.setName("VerDeclarante");
		this.initialize();
		this.setNombreConstrolAsignarFoco("T1_NIF");
		cambiaColor(this,new java.awt.Color(188,199,222));
		setI18n();
		setControladoresDeEventos(miVista.getControladoresDeEventos(), panelCaptura);
	}
	public void addAction(java.util.Map action)
	{
		int numeroTablas ;
		// Each Action is looked up by the button's own action command. The map therefore needs
		// entries under the names that ImprimirBorradorDeclaracionAction, ListaDeclaradosAction
		// and ComprobarAction report. The getters are cached, so calling addAction twice registers
		// every listener twice. The help button is not wired here.
		getJButtonImprimir().addActionListener(((javax.swing.Action)action.get(getJButtonImprimir().getActionCommand())));
		// Reads the table count from the current model again. It matches the list buttons on the
		// toolbar only while the model is the one getToolBar saw on its first call.
		numeroTablas = this.vista.getControlador().getModeloActual().getNumeroMultiTabla() ;
        for (int i=0;i<numeroTablas;i++)
        {
            getJButtonLista(i).addActionListener(((javax.swing.Action)action.get(getJButtonLista(i).getActionCommand())));
            // Copied into a final local because the anonymous listener can only capture a final
            // value; i itself changes on every pass of the loop.
            final int index = i;
            getJButtonLista(i).addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
                    listaDeclarados(index);
				}
			});
        }
        getJButtonChequear().addActionListener(((javax.swing.Action)action.get(getJButtonChequear().getActionCommand())));
         // On each click, stores the located ID of the current declarant on the check button as
         // its SELECTED client property.
         getJButtonChequear().addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				listaDeclaracioneAChequear((javax.swing.JComponent)e.getSource());
			}
		});
	}
	private void listaDeclaracioneAChequear(javax.swing.JComponent obj)
	{
		// Builds a one-element list holding, as a string, the result of localizaID for the ID
		// found in the TIPO1 data map, and puts it under SELECTED on the clicked component. The ID
		// value must print as a long. For example, an Integer 42 becomes the string 42 and then
		// Long 42. A missing ID throws NullPointerException, and text such as 42a throws
		// NumberFormatException.
		java.util.ArrayList list = new java.util.ArrayList(1);
		java.util.HashMap m;
   		m = vista.getDatosTabla("TIPO1");
   		list.add(String.valueOf(vista.getControlador().localizaID("TIPO1",new Long(m.get("ID").toString()),true)));
   		obj.putClientProperty("SELECTED",list);
   		// Empties the map returned by getDatosTabla once its ID has been read.
   		m.clear();
   		m=null;
	}
	private void listaDeclarados(int i)
	{
		// Runs on every list-button click. It takes the table name from multi-table i of the model
		// current at click time and refreshes the TABLA value first set in getJButtonLista.
		String nombreTabla = vista.getControlador().getModeloActual().getMultiTabla(i).getNombre();
		// Passing null removes any SELECTED value left by an earlier click, because
		// putClientProperty with a null value drops the key.
		getJButtonLista(i).putClientProperty("SELECTED",null);
		getJButtonLista(i).putClientProperty("TABLA",nombreTabla);
	}
	/**
	 * This method initializes jJToolBar
	 *
	 * @return javax.swing.JToolBar
	 */
	public javax.swing.JToolBar getToolBar() {
		// Built only once. The button order is fixed on the first call: print, one list button per
		// multi-table in index order, check, then help. A model with 3 tables gives 6 buttons.
		// Later calls return the cached toolbar even if the table count has changed.
		if (toolBar == null)
		{
			int i;
			toolBar = new javax.swing.JToolBar();
			toolBar.add(getJButtonImprimir());
			int numeroTablas = vista.getControlador().getModeloActual().getNumeroMultiTabla();
		    for (i=0;i<numeroTablas;i++)
		    	toolBar.add(getJButtonLista(i));
		    toolBar.add(getJButtonChequear());
		    toolBar.add(getJButtonAyuda());

		}
		return toolBar;
	}
	/**
	 * This method initializes jButtonAyuda
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonAyuda() {
		if (jButtonAyuda == null) {
			jButtonAyuda = new javax.swing.JButton();
			jButtonAyuda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/help_16.gif")));
			jButtonAyuda.setToolTipText("Mostrar Ayuda");
			// This call is the only setup the help button gets in this class, with the help page
			// as its topic; addAction does not touch it.
			JavaHelpLauncher.enableHelpButton(jButtonAyuda, "formulariodeldeclarante.htm");
		}
		return jButtonAyuda;
	}
	/**
	 * This method initializes jButtonImprimir
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonImprimir() {
		if (jButtonImprimir == null) {
			jButtonImprimir = new javax.swing.JButton();
			jButtonImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/imprimir_16.gif")));
			jButtonImprimir.setToolTipText("Listado resumen de la declaraci\u00f3n");
			// A throwaway action instance is built only to read its name. That name is the key
			// addAction uses to fetch the real Action from its map, so the two must stay in step.
			jButtonImprimir.setActionCommand(new com.selbezo.informativas.gui.event.ImprimirBorradorDeclaracionAction(null).getNombre());
		}
		return jButtonImprimir;
	}
	/**
	 * This method initializes jButtonChequear
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonChequear()
	{
		if (jButtonChequear == null) {
			jButtonChequear = new javax.swing.JButton();
			jButtonChequear.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/ok_16.gif")));
			jButtonChequear.setToolTipText("Comprobar errores y avisos pendientes");
			// Same pattern as the print button: the command string is the name of a throwaway
			// ComprobarAction, and addAction uses it as the lookup key.
			jButtonChequear.setActionCommand(new com.selbezo.informativas.gui.event.ComprobarAction(null).getNombre());
		}
		return jButtonChequear;
	}
	private javax.swing.JButton getJButtonLista(int i)
	{
		// Every list button gets the same action command, so addAction attaches the same Action to
		// all of them. The buttons are told apart only by their TABLA client property. Each
		// button's icon and tooltip come from multi-table i of the current model.
		if (listaBotonesTablas.get(new Integer(i)) == null)
		{
			javax.swing.JButton jButtonLista = new javax.swing.JButton();
	        jButtonLista.putClientProperty("TABLA", this.getNombreMultiTabla(i));
	        jButtonLista.setIcon(this.getImagenBotonLista(i));
	        jButtonLista.setToolTipText(getToolTipTextBotonListaTipos2(i));
	        jButtonLista.setActionCommand(new com.selbezo.informativas.gui.event.ListaDeclaradosAction(null).getNombre());
			listaBotonesTablas.put(new Integer(i),jButtonLista);
		}
		return (javax.swing.JButton)(listaBotonesTablas.get(new Integer(i)));
	}
	private javax.swing.ImageIcon getImagenBotonLista(int i)
	{
		// Returns the icon named by multi-table i, falling back to a byte copy of the model's
		// resource stream. If reading that stream throws IOException, the trace is printed and
		// null comes back, so the button has no icon.
		javax.swing.ImageIcon img = null;
		java.io.InputStream is = null;
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		String nombreIcono = this.vista.getControlador().getModeloActual().getMultiTabla(i).getIcono();
		java.net.URL url = this.getClass().getResource("/com/selbezo/informativas/gui/imagenes/" + nombreIcono);
		
		if (url != null)
		{
			img =  new javax.swing.ImageIcon(url);
			// An image bundled with the application under this name takes precedence over a
			// resource the model supplies with the same name.
			return img;
		}
		// Not bundled with the application: read the icon from the model's resources
		try
		{
			int leido;
			is = this.vista.getControlador().getModeloActual().getRecursoAsStream(nombreIcono);

			// Reads one byte per call until read returns -1 at the end of the stream, collecting
			// everything in memory before the icon is built.
			for (;(leido = is.read())!=-1;)
			{
				out.write(leido);
			}
			out.flush();
			is.close();
			img  = new javax.swing.ImageIcon(out.toByteArray());
			out.close();
			return img;
		}
		catch(java.io.IOException e)
		{
			e.printStackTrace();
		}

		return img;
	}
	private String getToolTipTextBotonListaTipos2(int i)
	{
		String tabla;
		 String titulo;
		// Searches the name list for the name of multi-table i. For example, with the list [TIPO2,
		// X, TIPO3, Y] and table i named TIPO3, j takes the values 0 and then 2, matches at 2 and
		// returns Ver Y. If nothing matches, or there is no current model, the tooltip is Ver
		// declarados.
		ModeloVO modeloVo = this.vista.getControlador().getModeloActual();
		if (modeloVo != null)
		{
			java.util.ArrayList nombreRegistrosVo = modeloVo.getNombresRegistroOrdenadoPlural();
			// Pairs of (table name, plural record name)
			for (int j = 0; j < nombreRegistrosVo.size(); j = j + 2)
			{
				tabla = (String)nombreRegistrosVo.get(j);
				if (tabla.equals(modeloVo.getMultiTabla(i).getNombre()))
				{
					titulo = (String)nombreRegistrosVo.get(j + 1);
					return "Ver " + titulo;
				}
			}
			return "Ver declarados";
		}
		else
		{
			return  "Ver declarados";
		}
	}
	public boolean cerrarTab()
	{
		Object nombre = null;
		try
		{
			// Closes the declared-record tabs first, then releases the input verifiers. The
			// declaration list is reopened only when the frame is not null and the Plataforma
			// preference MostrarListaDeclarantes equals exactly the string true; the comparison is
			// case-sensitive, and null skips it. The method returns true when every step
			// completes. Any exception is logged as SEVERE and makes it return false after the
			// steps that already ran. This includes a ClassCastException when the view's frame is
			// not a FrameInformativas.
			vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.CERRAR_TABS_DECLARADOS,null);
			FrameInformativas frame = (FrameInformativas)vista.getFrame();
			liberarInputVerifiers();
			String preferenciaMostrarListaDeclarados = com.selbezo.informativas.preferencias.AccesoPreferencias.getValorPreferencia("Plataforma","MostrarListaDeclarantes");
			if (preferenciaMostrarListaDeclarados != null && preferenciaMostrarListaDeclarados.equals("true"))
			{
				if (frame != null)
					frame.getVistaInformativas().getControlador().listaDeclaraciones();
			}
			return true;
		}
		catch(Exception e)
		{
			logger.log(java.util.logging.Level.SEVERE,"Error en cerrarTab en componente " + nombre, e);
		}
		return false;
	}

	private javax.swing.JFrame GetParentFrame(Component ob)
	{
		// Walks up the parent chain recursively and returns the first FrameInformativas it meets,
		// cast to JFrame. ob must be such a frame or have one among its ancestors.
		if (ob instanceof FrameInformativas)
			return (javax.swing.JFrame)ob;
		else
			return GetParentFrame(ob.getParent());
	}
	/**
	 * This method initializes this
	 *
	 * @return javax.swing.JPanel
	 */
	public javax.swing.JPanel getPanelCaptura() {
		// Stacks the four sub-panels in column 0, each spanning two columns, in gridy order:
		// declarant at row 0, contact at row 1, complementary or substitute at row 8, and print
		// data at row 10. GridBagLayout gives rows with no components zero height, so the gaps
		// between these numbers add no space; only the 20-pixel bottom insets on the last two
		// panels do. Tab focus traversal stays inside the panel because it is a focus cycle root.
		if (panelCaptura == null)
		{
			GridBagConstraints constraintsDatosDeclaranteconstraintsDatosDeclarante = new GridBagConstraints();
			constraintsDatosDeclaranteconstraintsDatosDeclarante.gridx = 0;
			constraintsDatosDeclaranteconstraintsDatosDeclarante.anchor = GridBagConstraints.WEST;
			constraintsDatosDeclaranteconstraintsDatosDeclarante.gridwidth = 2;
			constraintsDatosDeclaranteconstraintsDatosDeclarante.fill = GridBagConstraints.HORIZONTAL;
			constraintsDatosDeclaranteconstraintsDatosDeclarante.weightx = 0.0;
			constraintsDatosDeclaranteconstraintsDatosDeclarante.weighty = 0.0;
			constraintsDatosDeclaranteconstraintsDatosDeclarante.ipadx = 0;
			constraintsDatosDeclaranteconstraintsDatosDeclarante.ipady = 0;
			constraintsDatosDeclaranteconstraintsDatosDeclarante.gridy = 0;
			GridBagConstraints constraintsDatosContactoconstraintsDatosContacto = new GridBagConstraints();
			constraintsDatosContactoconstraintsDatosContacto.gridx = 0;
			constraintsDatosContactoconstraintsDatosContacto.gridwidth = 2;
			constraintsDatosContactoconstraintsDatosContacto.anchor = GridBagConstraints.WEST;
			constraintsDatosContactoconstraintsDatosContacto.fill = GridBagConstraints.HORIZONTAL;
			constraintsDatosContactoconstraintsDatosContacto.gridy = 1;
			GridBagConstraints constraintsDatosImpresionconstraintsDatosImpresion = new GridBagConstraints();
			constraintsDatosImpresionconstraintsDatosImpresion.gridx = 0;
			constraintsDatosImpresionconstraintsDatosImpresion.anchor = GridBagConstraints.WEST;
			constraintsDatosImpresionconstraintsDatosImpresion.gridwidth = 2;
			constraintsDatosImpresionconstraintsDatosImpresion.insets = new Insets(0, 0, 20, 0);
			constraintsDatosImpresionconstraintsDatosImpresion.fill = GridBagConstraints.HORIZONTAL;
			constraintsDatosImpresionconstraintsDatosImpresion.ipadx = 0;
			constraintsDatosImpresionconstraintsDatosImpresion.gridy = 10;
			GridBagConstraints constraintsDeclaracionCompSustconstraintsDeclaracionCompSust = new GridBagConstraints();
			constraintsDeclaracionCompSustconstraintsDeclaracionCompSust.gridx = 0;
			constraintsDeclaracionCompSustconstraintsDeclaracionCompSust.gridwidth = 2;
			constraintsDeclaracionCompSustconstraintsDeclaracionCompSust.anchor = GridBagConstraints.WEST;
			constraintsDeclaracionCompSustconstraintsDeclaracionCompSust.fill = GridBagConstraints.HORIZONTAL;
			constraintsDeclaracionCompSustconstraintsDeclaracionCompSust.insets = new Insets(0, 0, 20, 0);
			constraintsDeclaracionCompSustconstraintsDeclaracionCompSust.gridy = 8;
			LayoutFocusTraversalPolicy layoutFocusTraversalPolicy0  = new LayoutFocusTraversalPolicy();

			// These labels must exist before the sub-panel getters below run, because those
			// getters add these label fields to their panels. Their texts are set further down,
			// which still takes effect because the same label objects are already in place.
			jLabelTelefonoContacto = new javax.swing.JLabel();
			jLabel = new javax.swing.JLabel();
			jLabelCargoFirmante = new javax.swing.JLabel();
			jLabelNombreFirmante = new javax.swing.JLabel();
			jLabelFecha = new javax.swing.JLabel();
			jLabelNumeroJustificante = new javax.swing.JLabel();
			panelCaptura = new javax.swing.JPanel();
			jLabelNumeroJustificante2 = new javax.swing.JLabel();
			jLabel3 = new javax.swing.JLabel();
			jLabel2 = new javax.swing.JLabel();

			panelCaptura.setLayout(new GridBagLayout());
			jLabelNumeroJustificante.setText("N\u00famero identificativo de ");
			jLabelNumeroJustificante.setName("T1_JUSTIFICANTE_ANTERIOR");
			panelCaptura.setName("DECLARANTE");
			panelCaptura.setFocusCycleRoot(true);
			panelCaptura.setPreferredSize(new Dimension(620,493));
			panelCaptura.add(getJPanelDeclaracionCompSust(), constraintsDeclaracionCompSustconstraintsDeclaracionCompSust);
			panelCaptura.add(getJPanelDatosImpresion(), constraintsDatosImpresionconstraintsDatosImpresion);
			panelCaptura.add(getJPanelDatosContacto(), constraintsDatosContactoconstraintsDatosContacto);
			panelCaptura.add(getJPanelDatosDeclarante(), constraintsDatosDeclaranteconstraintsDatosDeclarante);
			GridBagConstraints constraintsRow9Col0 = new GridBagConstraints();
			constraintsRow9Col0.gridx = 0;
			constraintsRow9Col0.gridy = 9;

			constraintsRow9Col0.weightx = 1.0D;
			constraintsRow9Col0.fill = GridBagConstraints.NONE;
			constraintsRow9Col0.anchor = GridBagConstraints.WEST;

			GridBagConstraints constraintsRow8Col1 = new GridBagConstraints();
			constraintsRow8Col1.gridx = 1;
			constraintsRow8Col1.gridy = 8;

			GridBagConstraints constraintsRow9Col1 = new GridBagConstraints();
			constraintsRow9Col1.gridx = 1;
			constraintsRow9Col1.gridy = 9;

			GridBagConstraints constraintsRow12Col1 = new GridBagConstraints();
			constraintsRow12Col1.gridx = 1;
			constraintsRow12Col1.gridy = 12;
			constraintsRow12Col1.anchor = GridBagConstraints.WEST;

			GridBagConstraints constraintsRow12Col0 = new GridBagConstraints();
			constraintsRow12Col0.gridx = 0;
			constraintsRow12Col0.gridy = 12;

			constraintsRow12Col0.weightx = 1.0D;
			constraintsRow12Col0.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints constraintsRow6Col1 = new GridBagConstraints();
			constraintsRow6Col1.gridx = 1;
			constraintsRow6Col1.gridy = 6;
			constraintsRow6Col1.gridwidth = 0;
			constraintsRow6Col1.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsRow22Col4 = new GridBagConstraints();
			constraintsRow22Col4.gridx = 4;
			constraintsRow22Col4.gridy = 22;
			constraintsRow22Col4.anchor = GridBagConstraints.WEST;
			constraintsRow22Col4.insets = new Insets(0, 0, 0, 0);

			GridBagConstraints constraintsRow23Col4 = new GridBagConstraints();
			constraintsRow23Col4.gridx = 4;
			constraintsRow23Col4.gridy = 23;
			constraintsRow23Col4.weightx = 1.0D;
			constraintsRow23Col4.fill = GridBagConstraints.NONE;
			constraintsRow23Col4.anchor = GridBagConstraints.WEST;
			constraintsRow23Col4.ipadx = 100;
			constraintsRow23Col4.insets = new Insets(0, 0, 0, 0);

			jLabelFecha.setText("Fecha (dd/mm/aaaa)");
			// The trailing spaces widen the label's preferred size, and GridBagLayout sizes each
			// column to its widest preferred component.
			jLabelNombreFirmante.setText("Apellidos y nombre del firmante               ");
			jLabelCargoFirmante.setText("Cargo o empleo del firmante             ");
			jLabelTelefonoContacto.setText("Tel\u00e9fono de contacto");
			jLabelTelefonoContacto.setName("T1_RELACION_TLF");
			jLabel.setText("Apellidos y nombre de la persona con quien relacionarse");
			jLabel.setName("T1_RELACION_NOMBRE");
			jLabel2.setText("Declaraci\u00f3n complementaria(*)");
			jLabel2.setName("T1_COMPLEMENTARIA");
			jLabel3.setText("Declaraci\u00f3n sustitutiva");
			jLabel3.setName("T1_SUSTITUTIVA");
			jLabelNumeroJustificante2.setText("la declaraci\u00f3n anterior");
			jLabelNumeroJustificante2.setName("T1_JUSTIFICANTE_ANTERIOR");
		}
		return panelCaptura;
	}
	private String getTextLabelDatos()
	{
		// Returns the model's record name for TIPO1, or Declarante when there is no current model.
		String nombre = "Declarante";
		ModeloVO modeloActual = this.vista.getControlador().getModeloActual();
		if (modeloActual != null)
			nombre = modeloActual.getNombreRegistro("TIPO1");
		return nombre;
	}
	
	/**
	 * Empty, so the constructor's call leaves unchanged the texts the getters set.
	 */
	protected void setI18n() {}
	private javax.swing.JLabel getLabel_nombre()
	{
		if (jlabelNombre == null)
		{
			jlabelNombre = new javax.swing.JLabel();
			jlabelNombre.setName("T1_NOMBRE");
			jlabelNombre.setText("Apellidos y nombre,  raz\u00f3n social o denominaci\u00f3n                             ");
		}
		return jlabelNombre;
	}
	private javax.swing.JLabel getLabel_Nif()
	{
		if (jLabelNif == null)
		{
			jLabelNif = new javax.swing.JLabel();
			jLabelNif.setText("NIF                 ");
			jLabelNif.setName("T1_NIF");
		}
		return jLabelNif;
	}
	private com.selbezo.gui.StringTextField getT1_nif()
	{
		// setColumns(8) sets only the field's preferred width. The panel's horizontal fill and 0.1
		// column weight can stretch the field beyond that.
		if (t1_nif == null)
		{
			t1_nif = new com.selbezo.gui.StringTextField(12);
			t1_nif.setName("T1_NIF");
			t1_nif.setColumns(8);
			t1_nif.setFocusCycleRoot(false);
		}
		return t1_nif;
	}
	private com.selbezo.gui.StringTextField getT1_nombre()
	{
		// With zero columns, JTextField takes its preferred width from its content. The visible
		// width therefore comes from the layout's horizontal fill and the 0.8 weight of the name
		// column.
		if (t1_nombre == null)
		{
			t1_nombre = new com.selbezo.gui.StringTextField();
			t1_nombre.setName("T1_NOMBRE");
			t1_nombre.setColumns(0);
		}
		return t1_nombre;
	}
	private com.selbezo.gui.AEATCheckField getT1_complementaria()
	{
		if (t1_complementaria == null)
		{
			t1_complementaria = new com.selbezo.gui.AEATCheckField();
			t1_complementaria.setText("");
			t1_complementaria.setName("T1_COMPLEMENTARIA");
		}
		return t1_complementaria;
	}
	private com.selbezo.gui.AEATCheckField getT1_sustitutiva()
	{
		if (t1_sustitutiva == null)
		{
			t1_sustitutiva = new com.selbezo.gui.AEATCheckField();
			t1_sustitutiva.setText("");
			t1_sustitutiva.setName("T1_SUSTITUTIVA");
		}
		return t1_sustitutiva;
	}
	private com.selbezo.gui.StringTextField getT1_justificante_anterior()
	{
		if (t1_justificante_anterior == null)
		{
			t1_justificante_anterior = new com.selbezo.gui.StringTextField(13);
			t1_justificante_anterior.setName("T1_JUSTIFICANTE_ANTERIOR");
			t1_justificante_anterior.putClientProperty("TEXT_MOSTAR_CERO_CADENA",new Boolean(false));
			t1_justificante_anterior.setColumns(0);
		}
		return t1_justificante_anterior;
	}
	public void setVista(IVistaPlataformaInformativas miVista)
	{
		// Only swaps the view reference. The toolbar, buttons and listeners already built are
		// kept, while the click handlers read vista when they run and so use the new view.
		vista = miVista;
	}
	
	public String getNombre()
	{
		// Same string as the component name set in the constructor.
		return "VerDeclarante";
	}
	protected String getNombreTablaRecuperacionDeDatos()
	{
		// The same TIPO1 table from which listaDeclaracioneAChequear reads its ID.
		return "TIPO1";
	}
	/**
	 * This method initializes this
	 *
	 */
	protected void initialize()
	{
		// Runs the base initialization first, then adds the capture panel; that add is what first
		// creates panelCaptura and every field inside it. The preferred size of 630 by 710 differs
		// from the initial size of 620 by 529, and setSize only holds until a layout manager
		// resizes the form.
		super.initialize();
		this.setPreferredSize(new Dimension(630,710));
		this.setSize(620,529);
		this.add(this.getPanelCaptura(), null);
	}
	private javax.swing.text.MaskFormatter getMascara()
	{
		// Each # in the mask accepts one digit, giving two digits, a slash, two digits, a slash
		// and four digits. null is returned only if MaskFormatter rejects the pattern.
		try
		{
			return  new javax.swing.text.MaskFormatter("##/##/####");
		}
		catch(java.text.ParseException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	private javax.swing.JFormattedTextField getT1_presentacion_fecha()
	{
		// Declared to return JFormattedTextField while it holds a DateTextField, so callers see
		// only the JFormattedTextField API. Fifteen columns set its preferred width.
		if (t1_presentacion_fecha == null)
		{
			t1_presentacion_fecha = new com.selbezo.gui.DateTextField();
			t1_presentacion_fecha.setColumns(15);
			t1_presentacion_fecha.setName("T1_PRESENTACION_FECHA");
		}
		return t1_presentacion_fecha;
	}
	private com.selbezo.gui.StringTextField getT1_presentacion_firmante()
	{
		if (t1_presentacion_firmante == null)
		{
			t1_presentacion_firmante = new com.selbezo.gui.StringTextField();
			t1_presentacion_firmante.setName("T1_PRESENTACION_FIRMANTE");
			t1_presentacion_firmante.setHorizontalAlignment(javax.swing.JTextField.LEFT);
			t1_presentacion_firmante.setColumns(40);
		}
		return t1_presentacion_firmante;
	}
	private com.selbezo.gui.StringTextField getT1_presentacion_cargo()
	{
		if (t1_presentacion_cargo == null)
		{
			t1_presentacion_cargo = new com.selbezo.gui.StringTextField();
			t1_presentacion_cargo.setName("T1_PRESENTACION_CARGO");
			t1_presentacion_cargo.setHorizontalAlignment(javax.swing.JTextField.LEFT);
			t1_presentacion_cargo.setColumns(40);
		}
		return t1_presentacion_cargo;
	}
	private com.selbezo.gui.StringTextField getT1_relacion_tlf()
	{
		if (t1_relacion_tlf == null)
		{
			t1_relacion_tlf = new com.selbezo.gui.StringTextField();
			t1_relacion_tlf.setName("T1_RELACION_TLF");
			// LEADING aligns text to the start edge of the component's orientation, which is the
			// left edge for left-to-right text.
			t1_relacion_tlf.setHorizontalAlignment(javax.swing.JTextField.LEADING);
			t1_relacion_tlf.setColumns(8);
			t1_relacion_tlf.putClientProperty("TEXT_MOSTAR_CERO_CADENA",new Boolean(false));
		}
		return t1_relacion_tlf;
	}
	private com.selbezo.gui.StringTextField getT1_relacion_nombre()
	{
		if (t1_relacion_nombre == null)
		{
			t1_relacion_nombre = new com.selbezo.gui.StringTextField();
			t1_relacion_nombre.setName("T1_RELACION_NOMBRE");
			t1_relacion_nombre.setColumns(0);
		}
		return t1_relacion_nombre;
	}
	private JPanel getJPanelDatosDeclarante()
	{
		// Two-row grid with captions in row 2 and fields in row 4. The columns are 0 for NIF, 1
		// for the focus-transfer label, 2 for NIF Representante and 3 for the name. Column weights
		// of 0.1, 0, 0.1 and 0.8 split any extra width: with 100 extra pixels, each NIF column
		// gains about 10 and the name column about 80. The 30-pixel bottom insets on the fields
		// leave space below the row.
		if (jPanelDatosDeclarante == null)
		{
		    labelTransfiereFocoNIF_NIFRepresentante = new com.selbezo.gui.LabelTransfiereFoco();
		    labelTransfiereFocoNIF_NIFRepresentante.setText("JLabel");
		    labelTransfiereFocoNIF_NIFRepresentante.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/vacio.gif")));
		    GridBagConstraints constraintsTransfiereFoco = new GridBagConstraints();
		    constraintsTransfiereFoco.gridx = 1;
		    constraintsTransfiereFoco.anchor = GridBagConstraints.NORTH;
		    constraintsTransfiereFoco.weightx = 0.0D;
		    constraintsTransfiereFoco.weighty = 0.0D;
		    constraintsTransfiereFoco.gridy = 4;
			GridBagConstraints constraintsLabelNif = new GridBagConstraints();
			constraintsLabelNif.anchor = GridBagConstraints.WEST;
			constraintsLabelNif.gridx = 0;
			constraintsLabelNif.gridy = 2;
			constraintsLabelNif.fill = GridBagConstraints.NONE;
			constraintsLabelNif.weightx = 0.1D;
			constraintsLabelNif.weighty = 0.0D;
			constraintsLabelNif.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints constraintsNif = new GridBagConstraints();
			constraintsNif.anchor = GridBagConstraints.WEST;
			constraintsNif.insets = new Insets(0, 5, 30, 10);
			constraintsNif.gridx = 0;
			constraintsNif.gridy = 4;
			constraintsNif.ipadx = 0;
			constraintsNif.weightx = 0.1D;
			constraintsNif.weighty = 0.0D;
			constraintsNif.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsLabelNifRepresentante = new GridBagConstraints();
			constraintsLabelNifRepresentante.anchor = GridBagConstraints.WEST;
			constraintsLabelNifRepresentante.gridx = 2;
			constraintsLabelNifRepresentante.gridy = 2;
			constraintsLabelNifRepresentante.weightx = 0.1D;
			constraintsLabelNifRepresentante.weighty = 0.0D;
			constraintsLabelNifRepresentante.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints constraintsNifRepresentante = new GridBagConstraints();
			constraintsNifRepresentante.anchor = GridBagConstraints.WEST;
			constraintsNifRepresentante.insets = new Insets(0, 0, 30, 30);
			constraintsNifRepresentante.gridwidth = 1;
			constraintsNifRepresentante.gridx = 2;
			constraintsNifRepresentante.gridy = 4;
			constraintsNifRepresentante.ipadx = 0;
			constraintsNifRepresentante.weightx = 0.1D;
			constraintsNifRepresentante.weighty = 0.0D;
			constraintsNifRepresentante.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsLabelNombre = new GridBagConstraints();
			constraintsLabelNombre.anchor = GridBagConstraints.WEST;
			constraintsLabelNombre.gridx = 3;
			constraintsLabelNombre.gridy = 2;
			constraintsLabelNombre.gridwidth = 1;
			constraintsLabelNombre.weightx = 0.8D;
			constraintsLabelNombre.weighty = 0.0D;
			constraintsLabelNombre.gridheight = 1;
			constraintsLabelNombre.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelNombre.insets = new Insets(0, 10, 0, 0);
			GridBagConstraints constraintsNombre = new GridBagConstraints();
			constraintsNombre.anchor = GridBagConstraints.WEST;
			constraintsNombre.insets = new Insets(0, 10, 30, 10);
			constraintsNombre.gridwidth = 1;
			constraintsNombre.gridx = 3;
			constraintsNombre.gridy = 4;
			constraintsNombre.ipadx = 0;
			constraintsNombre.weightx = 0.8D;
			constraintsNombre.weighty = 0.0D;
			constraintsNombre.gridheight = 1;
			constraintsNombre.fill = GridBagConstraints.HORIZONTAL;
			jLabelNifRepresentante = new JLabel();
			jLabelNifRepresentante.setText("NIF Representante");
			jLabelNifRepresentante.setName("T1_NIF_REPRESENTANTE");
			jPanelDatosDeclarante = new JPanel();
			jPanelDatosDeclarante.setLayout(new GridBagLayout());
			jPanelDatosDeclarante.setBorder(BorderFactory.createTitledBorder(null, "Datos del Declarante", TitledBorder.CENTER, TitledBorder.TOP, new java.awt.Font("Dialog", java.awt.Font.BOLD, 16), new java.awt.Color(51, 51, 51)));
			jPanelDatosDeclarante.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

			// Positions come from the gridx and gridy of each constraint, not from the order of
			// these add calls.
			jPanelDatosDeclarante.add(labelTransfiereFocoNIF_NIFRepresentante, constraintsTransfiereFoco);
			jPanelDatosDeclarante.add(getLabel_Nif(), constraintsLabelNif);
			
			jPanelDatosDeclarante.add(getT1_nif_representante(),constraintsNifRepresentante);
			jPanelDatosDeclarante.add(jLabelNifRepresentante, constraintsLabelNifRepresentante);


			jPanelDatosDeclarante.add(getT1_nif(), constraintsNif);
			jPanelDatosDeclarante.add(getLabel_nombre(), constraintsLabelNombre);
			jPanelDatosDeclarante.add(getT1_nombre(), constraintsNombre);

		}
		return jPanelDatosDeclarante;
	}
	
	/**
	 * This method initializes jPanelDatosContacto
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelDatosContacto() {
		// Captions sit in row 0 and fields in row 1. The phone column has weight 0 and the name
		// column 1.0, so all extra width goes to the contact-name field. The border is created
		// with a 12-point title font and then switched to 16 points, so 16 is what shows.
		if (jPanelDatosContacto == null) {
			javax.swing.border.TitledBorder titledBorder = BorderFactory.createTitledBorder(null, "Persona y tel\u00e9fono de contacto", TitledBorder.CENTER, TitledBorder.TOP, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51));
			titledBorder.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
			GridBagConstraints constraintsTelefono = new GridBagConstraints();
			
			GridBagConstraints constraintsNombreContacto = new GridBagConstraints();
			constraintsNombreContacto.anchor = GridBagConstraints.EAST;
			constraintsNombreContacto.insets = new Insets(0, 10, 10, 10);
			constraintsNombreContacto.gridwidth = 1;
			constraintsNombreContacto.gridx = 1;
			constraintsNombreContacto.gridy = 1;
			constraintsNombreContacto.ipadx = 0;
			constraintsNombreContacto.weightx = 1.0D;
			constraintsNombreContacto.weighty = 0.0D;
			constraintsNombreContacto.ipadx = 0;
			constraintsNombreContacto.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsLabelNombreContacto = new GridBagConstraints();
			constraintsLabelNombreContacto.anchor = GridBagConstraints.WEST;
			constraintsLabelNombreContacto.gridwidth = 1;
			constraintsLabelNombreContacto.gridx = 1;
			constraintsLabelNombreContacto.gridy = 0;
			constraintsLabelNombreContacto.insets = new Insets(0, 10, 0, 0);

			constraintsTelefono.anchor = GridBagConstraints.WEST;
			constraintsTelefono.insets = new Insets(0, 5, 10, 20);
			constraintsTelefono.gridx = 0;
			constraintsTelefono.gridy = 1;
			constraintsTelefono.ipadx = 0;
			constraintsTelefono.weightx = 0.0D;
			constraintsTelefono.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsLabelTelefono = new GridBagConstraints();
			constraintsLabelTelefono.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefono.gridx = 0;
			constraintsLabelTelefono.gridy = 0;
			constraintsLabelTelefono.ipadx = 0;
			constraintsLabelTelefono.insets = new Insets(0, 5, 0, 0);
			jPanelDatosContacto = new JPanel();
			jPanelDatosContacto.setLayout(new GridBagLayout());
			jPanelDatosContacto.setBorder(titledBorder);
			jPanelDatosContacto.add(jLabelTelefonoContacto, constraintsLabelTelefono);
			jPanelDatosContacto.add(getT1_relacion_tlf(), constraintsTelefono);
			jPanelDatosContacto.add(jLabel, constraintsLabelNombreContacto);
			jPanelDatosContacto.add(getT1_relacion_nombre(), constraintsNombreContacto);
		}
		return jPanelDatosContacto;
	}
	/**
	 * This method initializes jPanelDeclaracionCompSust
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelDeclaracionCompSust() {
		// Columns 0, 1 and 2 hold the complementary check, the substitute check and the previous
		// receipt. Captions sit in row 4, with the receipt caption split over rows 3 and 4, and
		// the check fields and receipt field sit in row 6. Rows 7 and 8 carry the two-line
		// footnote for the (*) in the complementary caption. Extra width is shared equally by
		// column 0, whose weight comes from jLabel2, and column 2, whose weight comes from the
		// receipt field; column 1 gains none.
		if (jPanelDeclaracionCompSust == null) {
			GridBagConstraints constraintsComentario1 = new GridBagConstraints();
			constraintsComentario1.gridx = 0;
			constraintsComentario1.insets = new Insets(0, 0, 5, 0);
			constraintsComentario1.gridy = 8;
			jLabel1Comentario1 = new JLabel();
			jLabel1Comentario1.setText("complementarias por modificaci\u00f3n o anulaci\u00f3n de datos");
			jLabel1Comentario1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
			GridBagConstraints constraintsComentario = new GridBagConstraints();
			constraintsComentario.gridx = 0;
			constraintsComentario.insets = new Insets(10, 0, 0, 0);
			constraintsComentario.gridy = 7;
			jLabel1Comentario = new JLabel();
			jLabel1Comentario.setText("(*)El Programa de Ayuda no contempla las declaraciones");
			jLabel1Comentario.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
			javax.swing.border.TitledBorder declaracionBorder = BorderFactory.createTitledBorder(null, "Declaraci\u00f3n complementaria o sustitutiva", TitledBorder.CENTER, TitledBorder.TOP, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51));
			declaracionBorder.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
			GridBagConstraints constraintsJustificanteAnterior = new GridBagConstraints();
			constraintsJustificanteAnterior.anchor = GridBagConstraints.WEST;
			constraintsJustificanteAnterior.insets = new Insets(0, 20, 20, 40);
			constraintsJustificanteAnterior.gridwidth = 1;
			constraintsJustificanteAnterior.gridx = 2;
			constraintsJustificanteAnterior.gridy = 6;
			constraintsJustificanteAnterior.ipadx = 0;
			constraintsJustificanteAnterior.weightx = 1.0D;
			constraintsJustificanteAnterior.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsLabelJustificante2 = new GridBagConstraints();
			constraintsLabelJustificante2.anchor = GridBagConstraints.WEST;
			constraintsLabelJustificante2.gridx = 2;
			constraintsLabelJustificante2.gridy = 4;
			constraintsLabelJustificante2.insets = new Insets(0, 20, 0, 0);
			GridBagConstraints constraintsLabelJustificante = new GridBagConstraints();
			constraintsLabelJustificante.anchor = GridBagConstraints.WEST;
			constraintsLabelJustificante.insets = new Insets(0, 20, 0, 0);
			constraintsLabelJustificante.gridwidth = 1;
			constraintsLabelJustificante.gridx = 2;
			constraintsLabelJustificante.gridy = 3;
			constraintsLabelJustificante.fill = GridBagConstraints.NONE;
			GridBagConstraints constraintsSustitutiva = new GridBagConstraints();
			constraintsSustitutiva.anchor = GridBagConstraints.WEST;
			constraintsSustitutiva.gridx = 1;
			constraintsSustitutiva.gridy = 6;
			constraintsSustitutiva.insets = new Insets(0, 80, 20, 0);
			GridBagConstraints constraintsLabel3 = new GridBagConstraints();
			constraintsLabel3.anchor = GridBagConstraints.WEST;
			constraintsLabel3.gridx = 1;
			constraintsLabel3.gridy = 4;
			constraintsLabel3.insets = new Insets(0, 20, 0, 20);
			GridBagConstraints constraintsComplementaria = new GridBagConstraints();
			constraintsComplementaria.anchor = GridBagConstraints.CENTER;
			constraintsComplementaria.gridx = 0;
			constraintsComplementaria.gridy = 6;
			constraintsComplementaria.insets = new Insets(0, 20, 20, 0);
			GridBagConstraints constraintsLabel2 = new GridBagConstraints();
			constraintsLabel2.anchor = GridBagConstraints.CENTER;
			constraintsLabel2.insets = new Insets(0, 60, 0, 0);
			constraintsLabel2.gridx = 0;
			constraintsLabel2.gridy = 4;
			constraintsLabel2.ipadx = 0;
			constraintsLabel2.weightx = 1.0D;
			constraintsLabel2.fill = GridBagConstraints.NONE;
			jPanelDeclaracionCompSust = new JPanel();
			jPanelDeclaracionCompSust.setLayout(new GridBagLayout());
			jPanelDeclaracionCompSust.setBorder(declaracionBorder);
			jPanelDeclaracionCompSust.add(jLabel2, constraintsLabel2);
			jPanelDeclaracionCompSust.add(getT1_complementaria(), constraintsComplementaria);
			jPanelDeclaracionCompSust.add(jLabel3, constraintsLabel3);
			jPanelDeclaracionCompSust.add(getT1_sustitutiva(), constraintsSustitutiva);
			jPanelDeclaracionCompSust.add(jLabelNumeroJustificante, constraintsLabelJustificante);
			jPanelDeclaracionCompSust.add(jLabelNumeroJustificante2, constraintsLabelJustificante2);
			jPanelDeclaracionCompSust.add(getT1_justificante_anterior(), constraintsJustificanteAnterior);
			jPanelDeclaracionCompSust.add(jLabel1Comentario, constraintsComentario);
			jPanelDeclaracionCompSust.add(jLabel1Comentario1, constraintsComentario1);
		}
		return jPanelDeclaracionCompSust;
	}
	/**
	 * This method initializes jPanelDatosImpresion
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelDatosImpresion() {
		// Captions sit in row 2 and fields in row 3: date, signer name and signer post in columns
		// 0 to 2. Each field has weight 1.0, so 90 extra pixels give each column about 30.
		if (jPanelDatosImpresion == null) {
			GridBagConstraints constraintsCargoField = new GridBagConstraints();
			constraintsCargoField.anchor = GridBagConstraints.WEST;
			constraintsCargoField.insets = new Insets(0, 0, 30, 10);
			constraintsCargoField.gridwidth = 1;
			constraintsCargoField.gridx = 2;
			constraintsCargoField.gridy = 3;
			constraintsCargoField.ipadx = 0;
			constraintsCargoField.weightx = 1.0D;
			constraintsCargoField.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsLabelCargo = new GridBagConstraints();
			constraintsLabelCargo.anchor = GridBagConstraints.WEST;
			constraintsLabelCargo.gridx = 2;
			constraintsLabelCargo.gridy = 2;
			constraintsLabelCargo.gridwidth = 1;
			constraintsLabelCargo.insets = new Insets(0, 0, 0, -20);
			GridBagConstraints constraintsFecha = new GridBagConstraints();
			constraintsFecha.anchor = GridBagConstraints.WEST;
			constraintsFecha.insets = new Insets(0, 0, 30, 10);
			constraintsFecha.gridx = 0;
			constraintsFecha.gridy = 3;
			constraintsFecha.ipadx = 0;
			constraintsFecha.weightx = 1.0D;
			constraintsFecha.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsLabelNombreFirmante = new GridBagConstraints();
			constraintsLabelNombreFirmante.anchor = GridBagConstraints.WEST;
			constraintsLabelNombreFirmante.gridx = 1;
			constraintsLabelNombreFirmante.gridy = 2;
			constraintsLabelNombreFirmante.insets = new Insets(0, 0, 0, 30);
			GridBagConstraints constraintsFirmante = new GridBagConstraints();
			constraintsFirmante.anchor = GridBagConstraints.WEST;
			constraintsFirmante.insets = new Insets(0, 0, 30, 10);
			constraintsFirmante.gridwidth = 1;
			constraintsFirmante.gridx = 1;
			constraintsFirmante.gridy = 3;
			constraintsFirmante.ipadx = 0;
			constraintsFirmante.weightx = 1.0D;
			constraintsFirmante.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraintsLabelFecha = new GridBagConstraints();
			constraintsLabelFecha.anchor = GridBagConstraints.WEST;
			constraintsLabelFecha.gridx = 0;
			constraintsLabelFecha.gridy = 2;
			constraintsLabelFecha.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelFecha.insets = new Insets(0, 0, 0, 10);
			GridBagConstraints constraintsFechaLabelSpacing = new GridBagConstraints();
			constraintsFechaLabelSpacing.anchor = GridBagConstraints.WEST;
			constraintsFechaLabelSpacing.gridx = 0;
			constraintsFechaLabelSpacing.gridy = 2;
			constraintsFechaLabelSpacing.fill = GridBagConstraints.HORIZONTAL;
			constraintsFechaLabelSpacing.insets = new Insets(0, 10, 0, 30);
			jPanelDatosImpresion = new JPanel();
			jPanelDatosImpresion.setLayout(new GridBagLayout());
			jPanelDatosImpresion.setBorder(BorderFactory.createTitledBorder(null, "Datos adicionales para la impresi\u00f3n de la hoja resumen", TitledBorder.CENTER, TitledBorder.TOP, new java.awt.Font("Dialog", java.awt.Font.BOLD, 16), new java.awt.Color(51, 51, 51)));
			jPanelDatosImpresion.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jPanelDatosImpresion.add(jLabelFecha, constraintsLabelFecha);
			jPanelDatosImpresion.add(getT1_presentacion_firmante(), constraintsFirmante);
			jPanelDatosImpresion.add(jLabelNombreFirmante, constraintsLabelNombreFirmante);
			jPanelDatosImpresion.add(getT1_presentacion_fecha(), constraintsFecha);
			jPanelDatosImpresion.add(jLabelCargoFirmante, constraintsLabelCargo);
			jPanelDatosImpresion.add(getT1_presentacion_cargo(), constraintsCargoField);
		}
		return jPanelDatosImpresion;
	}
	/**
	 * This method initializes t1_nif_representante
	 *
	 * @return com.selbezo.gui.StringTextField
	 */
	private com.selbezo.gui.StringTextField getT1_nif_representante() {
		// Built like the declarant NIF field, with the same constructor argument and eight
		// columns. It is named T1_NIF_REPRESENTANTE, the same name its label carries.
		if (t1_nif_representante == null) {
			t1_nif_representante = new com.selbezo.gui.StringTextField(12);
			t1_nif_representante.setColumns(8);
			t1_nif_representante.setName("T1_NIF_REPRESENTANTE");
			
		}
		return t1_nif_representante;
	}

}
