/*
 * Declares what a component tied to a table and a field must offer: getters and setters for both
 * names, a current value, a name, two calls that take an IMotor, and a string state.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

public interface AEATConectoresMotor {
 
	static final String soloLectura="sl";
	static final String noVisible="nv";
	static final String normal="nm";
    public Object valorAct();	
    public void ponerTabla(String tabla1);
    public void ponerCampo(String campo1);
    public String cogerTabla();
    public String cogerCampo();
    public String nombre();
	public void aComponente(IMotor miMotor2) throws AEAT_ExcepcionCon;
	public void aMotor(IMotor miMotor2)throws AEAT_ExcepcionCon;
	public String estado(); 
	public void estado(String strEstado);

    
}
