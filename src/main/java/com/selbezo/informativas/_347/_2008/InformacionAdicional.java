/*
 * A fixed-layout Swing panel that shows four summary totals for the record whose number it
 * receives: how many persons and entities, the amount of related operations, how many properties,
 * and the amount of lease operations. The caller gives the record number to setID. setID freezes
 * the data engine cursor and moves to that TIPO1 record. It then runs four Validador347 functions,
 * each with an optional filter taken from the controller. It formats the two amounts with the
 * T2_OPERACIONES visual configuration and writes all four values into the labels, then unfreezes
 * the cursor.
 */
package com.selbezo.informativas._347._2008;

import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.IInformacionAdicional;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class InformacionAdicional extends JPanel implements
		IInformacionAdicional {
	/**
	 * Only the second constructor sets this, and setID reaches the controller, data engine and
	 * visual engine through it.
	 */
	private IVistaPlataformaInformativas vista;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabelTotalPersonas = null;
	private JLabel jLabelOperaciones = null;
	private JLabel jLabelTotalInmuebles = null;
	private JLabel jLabelInmuebles = null;
	private String ID;
	private JLabel jLabel6 = null;
	private JLabel jLabel2 = null;

	/**
	 * This is the default constructor
	 */
	public InformacionAdicional() {
		super();
		initialize();
	}

	/**
	 * Constructor que recibe la vista de la plataforma como parametro.
	 * 
	 * @param vista
	 *            Vista de la plataforma.
	 */
	public InformacionAdicional(IVistaPlataformaInformativas vista) {
		super();
		this.vista = vista;
		initialize();
	}

	/**
	 * Builds every label by hand: the captions sit near x=10 and the value labels are
	 * right-aligned, with right edges between 361 and 366, so the figures line up in one column
	 * inside the 410x208 panel.
	 */
	private void initialize() {
		jLabelTotalInmuebles = new JLabel();
		jLabel2 = new JLabel();
		jLabel6 = new JLabel();
		jLabelInmuebles = new JLabel();
		jLabelOperaciones = new JLabel();
		jLabelTotalPersonas = new JLabel();
		jLabel1 = new JLabel();
		jLabel = new JLabel();
		// With a null layout, the setSize, setLocation and setBounds calls below are what place
		// each label; a layout manager would ignore them.
		setLayout(null);
		this.setSize(410, 208);
		jLabel.setText("Número Total de Personas y Entidades Relacionadas:"); //$NON-NLS-1$
		jLabel.setSize(325, 18);
		jLabel.setLocation(9, 37);
		jLabel1.setText("Importe Total de Operaciones Relacionadas:"); //$NON-NLS-1$
		jLabel1.setSize(269, 18);
		jLabel1.setLocation(9, 79);
		// The value labels start empty and get their text only from setID.
		jLabelTotalPersonas.setText(""); //$NON-NLS-1$
		jLabelTotalPersonas.setLocation(330, 36);
		jLabelTotalPersonas.setSize(31, 20);
		jLabelTotalPersonas.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabelTotalPersonas.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOperaciones.setText(""); //$NON-NLS-1$
		jLabelOperaciones.setSize(114, 18);
		jLabelOperaciones.setLocation(251, 80);
		jLabelOperaciones.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelInmuebles.setText(""); //$NON-NLS-1$
		jLabelInmuebles.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelInmuebles.setSize(114, 18);
		jLabelInmuebles.setLocation(252, 154);
		jLabel6.setText("Importe Total de Operaciones de Arrendamientos:"); //$NON-NLS-1$
		jLabel6.setSize(267, 18);
		jLabel6.setLocation(10, 154);
		jLabel2.setBounds(11, 121, 321, 17);
		jLabel2.setText("Número Total de Inmuebles Relacionados:"); //$NON-NLS-1$
		jLabelTotalInmuebles.setBounds(331, 119, 35, 20);
		jLabelTotalInmuebles.setText(""); //$NON-NLS-1$
		jLabelTotalInmuebles.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(jLabel, null);
		this.add(jLabel1, null);
		this.add(jLabelTotalPersonas, null);
		this.add(jLabelOperaciones, null);
		this.add(jLabelInmuebles, null);
		this.add(jLabel6, null);
		this.add(jLabel2, null);
		this.add(jLabelTotalInmuebles, null);
	}

	@Override
	public void setID(Object object) {
		// The argument must be non-null and its string form must parse as a long, because the same
		// text is converted at the record positioning step below.
		ID = object.toString();

		// Durante este proceso el cursor de la base de datos no debe moverse.
		FreezerMotor congelador = new FreezerMotor(
				vista.getControlador().getMotor());
		congelador.freeze();

		vista.getControlador().getMotor().moveFirst("TIPO1"); //$NON-NLS-1$
		// The ID is taken as one-based: ID "1" gives lcod 0 and ID "3" gives lcod 2. A non-numeric
		// ID throws NumberFormatException.
		long lcod = (new Long(object.toString())).longValue() - 1;
		vista.getControlador().getMotor().move("TIPO1", lcod); //$NON-NLS-1$

		Object resultado1 = null;
		Object resultado2 = null;
		String valorFormateado1 = ""; //$NON-NLS-1$
		String valorFormateado2 = ""; //$NON-NLS-1$
		String prefijo = ""; //$NON-NLS-1$
		String where = ""; //$NON-NLS-1$
		Object[] filtro = null;
		// The validator gets the engine's data bridge through constructor before any
		// ejecutarFuncion call in this method.
		Validador347 val = new Validador347();
		val.constructor((IPuenteOperacionesConDatos) vista.getControlador()
				.getMotor().getPuenteDatos());
		// With the controller's filter active, the function gets {"FILTRO", where}, built from the
		// T2 prefix for the operations and persons totals and from T3 for the leases and
		// properties totals. Otherwise it gets null.
		if (vista.getControlador().getFiltro()) {
			prefijo = "T2"; //$NON-NLS-1$
			where = vista.getControlador().getWhereFiltro(prefijo);
			filtro = new Object[2];
			filtro[0] = "FILTRO"; //$NON-NLS-1$
			filtro[1] = where;
		} else {
			filtro = null;
		}

		// The cast accepts null but throws ClassCastException if the function returns something
		// other than a Double.
		resultado1 = (Double) val.ejecutarFuncion("totalTipo2Operaciones", filtro); //$NON-NLS-1$

		if (vista.getControlador().getFiltro()) {
			prefijo = "T3"; //$NON-NLS-1$
			where = vista.getControlador().getWhereFiltro(prefijo);
			filtro = new Object[2];
			filtro[0] = "FILTRO"; //$NON-NLS-1$
			filtro[1] = where;
		} else {
			filtro = null;
		}
		resultado2 = (Double) val.ejecutarFuncion("totaltipo2arrendamientos", filtro); //$NON-NLS-1$
		// Null results become zero, so the toString calls during formatting never see null.
		if (resultado1 == null) {
			resultado1 = new Double("0"); //$NON-NLS-1$
		}
		if (resultado2 == null) {
			resultado2 = new Double("0"); //$NON-NLS-1$
		}
		// Both amounts share the T2_OPERACIONES configuration, so they get the same number format.
		ConfiguracionVisual configuracion = (((IMotorVisual) vista
				.getControlador().getMotorVisual())
				.getConfiguracionVisual("T2_OPERACIONES")); //$NON-NLS-1$
		if (configuracion != null) {
			IFormateadorDesdeMotor formateadorVista = (IFormateadorDesdeMotor) FactoriaFormateadores
					.crearFactoriaFormateadores(configuracion);
			if (formateadorVista != null) {
				valorFormateado1 = (String) formateadorVista
						.formatearDesdeMotor(resultado1.toString());
				valorFormateado2 = (String) formateadorVista
						.formatearDesdeMotor(resultado2.toString());
			}
		}

		// When there is no configuration, no formatter, or an empty formatted result, the label
		// shows "0,00". For example, if getConfiguracionVisual returns null, valorFormateado1
		// stays empty and becomes "0,00" whatever resultado1 holds.
		if (valorFormateado1.equals("")) { //$NON-NLS-1$
			valorFormateado1 = "0,00"; //$NON-NLS-1$
		}
		if (valorFormateado2.equals("")) { //$NON-NLS-1$
			valorFormateado2 = "0,00"; //$NON-NLS-1$
		}
		jLabelOperaciones.setText(valorFormateado1);
		jLabelInmuebles.setText(valorFormateado2);

		if (vista.getControlador().getFiltro()) {
			prefijo = "T2"; //$NON-NLS-1$
			where = vista.getControlador().getWhereFiltro(prefijo);
			filtro = new Object[2];
			filtro[0] = "FILTRO"; //$NON-NLS-1$
			filtro[1] = where;
		} else {
			filtro = null;
		}
		// The counts are cast to Integer and shown as plain toString text, with no formatter.
		resultado1 = (Integer) val.ejecutarFuncion("totaltipo2personas", filtro); //$NON-NLS-1$

		if (vista.getControlador().getFiltro()) {
			prefijo = "T3"; //$NON-NLS-1$
			where = vista.getControlador().getWhereFiltro(prefijo);
			filtro = new Object[2];
			filtro[0] = "FILTRO"; //$NON-NLS-1$
			filtro[1] = where;
		} else {
			filtro = null;
		}

		resultado2 = (Integer) val.ejecutarFuncion("totaltipo2inmuebles", filtro); //$NON-NLS-1$
		if (resultado1 == null) {
			resultado1 = new Integer("0"); //$NON-NLS-1$
		}
		if (resultado2 == null) {
			resultado2 = new Integer("0"); //$NON-NLS-1$
		}
		jLabelTotalPersonas.setText(resultado1.toString());
		jLabelTotalInmuebles.setText(resultado2.toString());

		// Descongelamos el cursor
		if (congelador != null) {
			congelador.unfreeze();
			congelador = null;
		}

	}

	/**
	 * Callers always get null as the description of this panel.
	 */
	@Override
	public String getDescripcion() {
		return null;
	}

}
