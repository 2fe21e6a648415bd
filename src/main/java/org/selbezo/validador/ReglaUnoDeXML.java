package org.selbezo.validador;

public class ReglaUnoDeXML extends AdaptadorReglaXML implements
		InterfazRegla {
	protected String[] rutas;

	protected Operacion op;


	/**
	 * Los espacios de nombres no importan en la busqueda.
	 * @param jv validador.
	 * @param s1 rutas de las que debe aparecer una y solo una.
	 */
	public ReglaUnoDeXML(JValidadorXml jv, String[] s1) {
		super(jv);
		this.rutas = s1;
	}

	/**
	 * Los espacios de nombres importan en la busqueda.
	 * @param jv validador.
	 * @param s1 prefijos de espacios de nombres.
	 * @param s2 rutas de las que debe aparecer una y solo una.
	 * @param op operacion.
	 */
	public ReglaUnoDeXML(JValidadorXml jv,
								   String[] s1, String[] s2,Operacion op) {
		super(s1,jv);
		this.rutas = s2;
		this.op = op;
	}

	/**
	 * Valida la regla.
	 */
	@Override
	public Resultado validar() {
		// Passes only when exactly one path is present: none or two or more give Errores.
		boolean v = false;
		for (int i = 0; i < rutas.length; i++) {
			if(this.valores(rutas[i])!=null)
			{
				if(v==true)return Resultado.Errores;
				v=true;
			}

		}
		return Resultado.deBooleano(v);

	}

	/**
	 * Añade el error ocurrido al validador.
	 */
	@Override
	public void accionError() {
		String c = "";
		for (int i = 0; i < rutas.length; i++) {
			c += rutas[i] + ", ";
		}
		c = c + "debe aparecer uno y solo uno.";
		añadirError(new ValidacionError(c, this));
	}

}
