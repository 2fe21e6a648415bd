package org.selbezo.validador;

public class ReglaIncompatibilidadXML extends AdaptadorReglaXML implements
		InterfazRegla {
	protected String[] rutas;

	protected Operacion op;

	/**
	 * Los espacios de nombres no importan en la busqueda.
	 * @param jv validador.
	 * @param s1 rutas incompatibles entre si.
	 */
	public ReglaIncompatibilidadXML(JValidadorXml jv, String[] s1) {
		super(jv);
		this.rutas = s1;
	}

	/**
	 * Los espacios de nombres importan en la busqueda.
	 * @param jv validador.
	 * @param s1 prefijos de espacios de nombres.
	 * @param s2 rutas incompatibles entre si.
	 * @param op operacion.
	 */
	public ReglaIncompatibilidadXML(JValidadorXml jv,
									String[] s1,
									String[] s2,
									Operacion op) {
		super(s1,jv);
		this.rutas = s2;
		this.op = op;
	}
	
	/**
	 * Valida la regla: falla si aparece mas de una de las rutas.
	 */
	@Override
	public Resultado validar() {
		// Fails as soon as a second path is present; having no paths present, or exactly one,
		// passes.
		int s = 0;
		for (int i = 0; i < rutas.length; i++) {
			// A path counts as present whenever valores returns non-null, even if the value is
			// empty.
			if(this.valores(rutas[i])!=null)
			{
				
				if(s>0)return Resultado.Errores;
				s++;
			}

		}

		return Resultado.Bien;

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
		c = c + "son incompatibles.";
		añadirError(new ValidacionError(c, this));
	}

}
