package com.selbezo.param;

/*
Guarda los datos de cada parámetro indicado por consola. Cada letra a procesar tiene unas
características como puede ser su nombre, si es obligatoria, si se puede repetir, el valor
por defecto etc. En esta clase se guardan todas estas características.
*/
class Parametro {
    /**
     * Defaults: mandatory and unique, with no name or values.
     */
    Parametro() {}
    private String nombre = null;
    private boolean obligatorio = true;
    private String valorDefecto = null;
    private String valorParametro = null;
    private boolean valorUnico = true;
    
    /**
     * This constructor ignores its arguments; the fields keep their defaults.
     */
    protected Parametro(String _nombre, boolean _obligatorio,
        String _valorDefecto, boolean _valorUnico){}

    String getNombre() {
        return nombre;
    }

    void setNombre(String _nombre) {
        nombre = _nombre;
    }

    boolean isObligatorio() {
        return obligatorio;
    }

     void setObligatorio(boolean _obligatorio) {
        obligatorio = _obligatorio;
    }

    String getValorDefecto() {
        return valorDefecto;
    }

    void setValorDefecto(String _valorDefecto) {
        valorDefecto = _valorDefecto;
    }

    String getValorParametro() {
        return valorParametro;
    }

    void setValorParametro(String _valorParametro) {
        valorParametro = _valorParametro;
    }

    boolean isValorUnico() {
        return valorUnico;
    }

    void setValorUnico(boolean _valorUnico) {
        valorUnico = _valorUnico;
    }
	
	void setValores(String[] valores){
		m_valores = valores;
	}
	protected String[] m_valores=null;

	
	public String[] valores() {
		return m_valores;
	}
			
	/**
	 * True when there is no list of allowed values, when no value was given, or when the value
	 * matches an entry ignoring case. A null entry in the list accepts any value.
	 */
	public boolean validaValores() {
				if (m_valores==null) {
                    return true;
                }
				for (int ii=0; ii<m_valores.length; ii++) {
                    if ((m_valores[ii]==null) || (getValorParametro()==null)) {
                        return true;
                    }
                    else if (m_valores[ii].equalsIgnoreCase(getValorParametro())) {
                        return true;
                    }
				}
           
				return false;
	}
}
