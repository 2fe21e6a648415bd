/*
 * Base class for a rule processor: when a data item ("partida") changes, it writes the new value
 * through a data bridge inside a transaction, runs the subclass's dispararRegla for that item, and
 * commits or rolls back depending on the outcome. gp must be set before constructor() runs,
 * because constructor() resolves the configuration manager and the bridge from gp and then
 * initializes the bridge. Each change run rebuilds a map of affected items, keyed by item name,
 * which is shared with the bridge. Errors collect in a list that callers drain.
 * buscarReglasDePartida fetches an item's rules from the configuration, filters them by a numeric
 * type code and returns them sorted by orden.
 */
package com.selbezo.ProcesadorReglas;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.Configuracion.RegRegla;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.Puente.IPuenteOperacionesConDatos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AbstractProcesadorReglas implements IProcesadorReglas {
	protected ArrayList listeners = new ArrayList();
	protected GestorPrincipal gp = null;
	protected boolean haHabidoErrorValidacion = false;

        /**
         * When false, the error list is emptied at the start of each value change; when true,
         * errors build up across changes until getListaErroresEnReglas drains them.
         */
        protected boolean almacenarErrorLista = false;
	protected IGestorConfiguracion gestorConfigManager = null;
	protected String discriminante = "";
	protected String partidaProcesando = "";
	protected boolean ejecutandoReglas = false;
	protected boolean cortarEjecucionReglas = false;
	protected String rutaFicheroJar = "";
	/**
	 * Created by constructor(); it stays null until that runs.
	 */
	protected ArrayList listaErroresEnReglas = null;
        protected ArrayList listaPartidasAfectadasEnUnaEjecucion = null;
        /**
         * Maps an item name to the PartidaModificada holding its previous value. It is replaced at
         * the start of every partidaModificada or establecerDatosExportacionPartida call, and the
         * list above is rebuilt from its keys on request.
         */
        protected HashMap mapaPartidasAfectadasEnUnaEjecucion = null;
	protected boolean mostrarErrorPantalla = true;

        public IPuenteOperacionesConDatos puente = null;

	/**
	 * Rule filter used by buscarReglasDePartida: 0 keeps every rule, while 1 to 9 keep only rules
	 * of type V, O, R, F, E, C, B, W or D respectively. Any other value keeps none.
	 */
	protected int tipoValidacionReglas = 0;
	protected String rutaBDDatos = null;
	protected String usuarioBDDatos = null;
	protected String passwordBDDatos = null;
	protected boolean extraerReglasEnHashMap = false;
        protected String separadorDestinos;
         protected int ultimaReglaProcesada= -1;


	protected ArrayList ListaTipoReglasBusqueda = null;

	public AbstractProcesadorReglas getMotor(){return this;}

	/**
	 * Runs in a fixed order: configuration manager, bridge, error list, then bridge
	 * initialization. A failure at any step is passed to mostrarError, and the fields after that
	 * step stay null.
	 */
	protected void constructor(){
		try{
			gestorConfigManager = (IGestorConfiguracion)gp.getClass("ClaseGestorConfiguracion");
                        puente = (IPuenteOperacionesConDatos)gp.getClass("ClasePuenteOperacionesConDatos");
                        listaErroresEnReglas = new ArrayList();
                        puente.inicializar();
		}catch(Exception e){
			mostrarError("constructor",e.toString());
		}
	}

        protected abstract void mostrarError(String funcion,String cad);
	
	/**
	 * Compares the string forms of both values, ignoring case, so Integer 5 and "5" match, as do
	 * "ABC" and "abc". A null dato1 gives false. A null dato2 with a non-null dato1 throws inside
	 * the try and also gives false.
	 */
	protected boolean SonIguales(Object dato1,Object dato2){
		try{
if(dato1 != null && dato1.toString().compareToIgnoreCase(dato2.toString()) == 0)
					return true;

			return false;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Fires the rules for an item without changing its value. The commit runs whatever
	 * dispararRegla returns; only an exception leads to rollBack.
	 */
	public boolean chequear(String nombre,boolean transaccion){
		boolean result = false;
                try{
                    if (transaccion)
                        puente.beginTrans();
                    puente.cacheResetLista();
                    result = this.dispararRegla(nombre);
                    if (transaccion)
                        puente.commitTrans();
                }catch(Exception e){
                    result = false;
                    puente.rollBack();
                }
		return result;
	}

	/**
	 * Stores the value and then fires the item's rules.
	 */
	public boolean partidaModificada(String nombre,Object valor){
		return partidaModificada_O_establecerDatosExportacionPartida(nombre, valor, "partidaModificada", false);
	}
	/**
	 * Stores the value and then sets the item's state to estado instead of firing rules.
	 */
	public boolean establecerDatosExportacionPartida(String nombre,Object valor,boolean estado){
		return partidaModificada_O_establecerDatosExportacionPartida(nombre, valor, "establecerDatosExportacionPartida", estado);
	}

	/**
	 * nombreMetodo chooses the branch and also labels errors. Returns true if the value was
	 * already equal, or if the write and the follow-up step both succeeded and were committed.
	 * Otherwise it returns false.
	 */
	private boolean partidaModificada_O_establecerDatosExportacionPartida(String nombre,Object valor,String nombreMetodo,boolean estado){
		boolean result = false;
		int commitHecho = 0;
		boolean reglasActivadas = false;
		// Cleared first, so a call that fails early leaves no map from an earlier run visible
		// through the getters.
		mapaPartidasAfectadasEnUnaEjecucion = null;

		try{
                    // The match ignores case, so the "partidaModificada" passed by the wrapper
                    // selects rule firing.
                    boolean partidaModificada = (nombreMetodo.compareToIgnoreCase("PartidaModificada")==0);
                    mapaPartidasAfectadasEnUnaEjecucion = new HashMap();
                    listaPartidasAfectadasEnUnaEjecucion = new ArrayList();
                    PartidaModificada pm = new PartidaModificada(nombre,valor);
                    int pos = 0;
                    String interfaz = "";
                    Object resultado = puente.obtenerPartida(nombre.toString());
                    // An unknown item returns false before any transaction is opened or the engine
                    // flag is set.
                    if (resultado==null)
			return result;
                    // Recorded before the write, so obtenerValorAnteriorPartida can report the
                    // value from before this run.
                    pm.setValorAnterior(resultado);
                    mapaPartidasAfectadasEnUnaEjecucion.put(nombre, pm);

                    // An unchanged value counts as success; it opens no transaction and fires no
                    // rules.
                    if(SonIguales(resultado, valor)){
	            result = true;
                    }else{
			puente.setEstamosEjecutandoReglasDelMotor(true);
			// Tells the finally block to clear the engine flag again. This covers both normal and
			// exceptional exit.
			reglasActivadas = true;
                        // The bridge receives the same map instance, so any entries it adds during
                        // the run show up in this object's getters.
                        puente.setMapaPartidasAfectadasEnUnaEjecucion(mapaPartidasAfectadasEnUnaEjecucion);

                        if(!almacenarErrorLista){
                            listaErroresEnReglas.clear();
                        }
                        this.resetearParser();
                        this.partidaProcesando = nombre;

                        // A null value writes nothing and returns false, although the flag, error
                        // list and parser have already been reset.
                        if (valor != null){
                            puente.beginTrans();
                            puente.cacheResetLista();
			    // Marks the transaction as open, so the catch block rolls it back if any later
			    // call throws.
			    commitHecho = 1;

        		    if (puente.establecerPartida(nombre,valor,resultado)){
                                boolean dpr = false;
                                if(partidaModificada)
                                    dpr = this.dispararRegla(nombre);
                                else
					dpr = puente.establecerEstado(nombre, estado);

                                if (dpr){
                                    // The cache is reset again before the commit. This follows the
                                    // same reset done when the transaction was opened.
                                    puente.cacheResetLista();
                                    puente.commitTrans();
                                    commitHecho = 0;
                                    result = true;
                                }else{
                                    puente.rollBack();
                                    commitHecho = 0;
                                }
			    }else{
                                puente.rollBack();
                                commitHecho = 0;
                            }
                        }
                    }
		}catch(Exception e){
			// Only rolls back when the transaction is still open. commitHecho is set back to 0
			// after each commit or rollback, so this avoids a second rollback.
			if (commitHecho == 1)
				puente.rollBack();
                        mostrarError(nombreMetodo,e.toString());
                        result = false;
		}finally{
			if (reglasActivadas)
				puente.setEstamosEjecutandoReglasDelMotor(false);
		}
		return result;
	}

	protected abstract void resetearParser();

	public abstract boolean procesaRegla(RegRegla reg_regla,String nombrePartida);

	protected abstract boolean dispararRegla(String partida);

	protected abstract boolean dispararRegla(String partida,ArrayList desde);


        /**
         * Returns the index of the first rule whose orden is strictly greater, so rules with equal
         * orden keep their arrival order. For example, with orders [1,3,3,7] a new rule of orden 3
         * returns index 3 and lands before 7. Integer.MAX_VALUE, or any exception, gives the end
         * of the list.
         */
        protected int enQueOrdenInsertarRegla(ArrayList lista,RegRegla r){
            try{
                int nuevoOrden = r.getOrden();
                if (nuevoOrden==java.lang.Integer.MAX_VALUE)
                    return lista.size();

                for (int i=0;i<lista.size();i++){
                    RegRegla regAux = (RegRegla)lista.get(i);
                    int ordenAux = regAux.getOrden();

                    if (nuevoOrden<ordenAux){
                        return i;
                    }
                }
                return lista.size();
            }catch(Exception e){
                return lista.size();
            }
        }

	/**
	 * Returns null when the configuration has no list for the item, when that list is empty, or
	 * when an exception occurs. If rules exist but the filter drops them all, an empty list is
	 * returned.
	 */
	public java.util.ArrayList buscarReglasDePartida(String nombrePartida){
		try{
                    ArrayList lista = gestorConfigManager.getReglasDePartida(nombrePartida);
                    if(lista==null)
                        return null;
                    ArrayList result = new ArrayList();
                    RegRegla reg = null;
                    for(int i=0;i<lista.size();i++){
                        reg = (RegRegla)lista.get(i);

                        switch(this.tipoValidacionReglas){
                            case 0:
                                // Insertion by position keeps result sorted by orden as it grows.
                                result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 1:
				if (reg.getTipoRegla().compareToIgnoreCase("V")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 2:
				if (reg.getTipoRegla().compareToIgnoreCase("O")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 3:
				if (reg.getTipoRegla().compareToIgnoreCase("R")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 4:
				if (reg.getTipoRegla().compareToIgnoreCase("F")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 5:
				if (reg.getTipoRegla().compareToIgnoreCase("E")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 6:
				if (reg.getTipoRegla().compareToIgnoreCase("C")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 7:
				if (reg.getTipoRegla().compareToIgnoreCase("B")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 8:
				if (reg.getTipoRegla().compareToIgnoreCase("W")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                            case 9:
				if (reg.getTipoRegla().compareToIgnoreCase("D")==0)
                                    result.add(this.enQueOrdenInsertarRegla(result, reg),reg);
                            break;
                        }
                    }
                    // The test is on the source list, not on result.
                    if (lista.size()==0)
                        result = null;
                    return result;
		}catch(Exception e){
			mostrarError("BuscarReglasDePartida",nombrePartida+" : "+e.toString());
		}
                return null;
	}

	public boolean getEjecutandoReglas(){
		return this.ejecutandoReglas;
	}

        protected ArrayList getReferenciaListaErroresEnReglas(){return this.listaErroresEnReglas;}

	/**
	 * Returns a copy and empties the internal list, so each error is handed out only once.
	 */
	public ArrayList getListaErroresEnReglas(){
            ArrayList result = new ArrayList();
            for (int i=0;i<this.listaErroresEnReglas.size();i++)
                result.add(listaErroresEnReglas.get(i));
            listaErroresEnReglas.clear();

            return result;
	}

	/**
	 * "VALI" and "NULO" (case-sensitive) return an empty string without asking the bridge; any
	 * other name is looked up through it.
	 */
	protected Object obtenerDestino(String nombreDestino){
            Object result;
            if (nombreDestino.compareTo("VALI")==0)
                return new String("");
            else if (nombreDestino.compareTo("NULO")==0)
                    return new String("");
            else{
                result = puente.obtenerDatoPartida(nombreDestino);
            }
            return result;
	}

        public IPuenteOperacionesConDatos getPuente(){return puente;}
        protected IPuenteOperacionesConDatos getPuenteOperacionesConDato(){return puente;}

        protected boolean getMostrarErrorPantalla(){return this.mostrarErrorPantalla;}
        protected void setMostrarErrorPantalla(boolean valor){
            mostrarErrorPantalla = valor;
        }



        public IPuenteOperacionesConDatos getPuenteAccesoDatos(){return this.puente;}

	public void setDiscriminante(String disc){discriminante = disc;}
	public String getDiscriminante(){return discriminante;}

        /**
         * Rebuilds the list from the map's keys on each call. HashMap key order is unspecified, so
         * the order of entries can vary.
         */
        public ArrayList getListaPartidasAfectadasEnUnaEjecucion(){
            if (this.mapaPartidasAfectadasEnUnaEjecucion!=null)
                this.volcarMapaPartidasAfectadasEnArrayList();
            return this.listaPartidasAfectadasEnUnaEjecucion;
        }

        public HashMap getMapaPartidasAfectadasEnUnaEjecucion(){
            return this.mapaPartidasAfectadasEnUnaEjecucion;
        }

        public void setTipoReglaBusqueda(int tipo){
            this.tipoValidacionReglas = tipo;
        }

        public int getTipoReglaBusqueda(){return this.tipoValidacionReglas;}


	public boolean getExtraerReglasEnHashMap(){return this.extraerReglasEnHashMap;}

	public void setExtraerReglasEnHashMap(boolean d){this.extraerReglasEnHashMap = d;}

        /**
         * If copying fails, the list is cleared rather than left half-filled.
         */
        protected void volcarMapaPartidasAfectadasEnArrayList(){
            try{
                this.listaPartidasAfectadasEnUnaEjecucion.clear();
                Object o = null;
                Iterator it = this.mapaPartidasAfectadasEnUnaEjecucion.keySet().iterator();
                while (it.hasNext()){
                    o = it.next();
                    listaPartidasAfectadasEnUnaEjecucion.add(o);
                }
            }catch(Exception e){
                this.mostrarError("VolcarMapaPartidasAfectadasEnArrayList", e.toString());
                this.listaPartidasAfectadasEnUnaEjecucion.clear();
            }
        }



        /**
         * Returns null when no run has built a map or when the item was not recorded in it.
         */
        public Object obtenerValorAnteriorPartida(String partida){
            if (this.mapaPartidasAfectadasEnUnaEjecucion!=null){
                PartidaModificada p = (PartidaModificada)this.mapaPartidasAfectadasEnUnaEjecucion.get(partida);
                if (p!=null)
                    return p.valorAnterior;
            }
            return null;
        }

        /**
         * Reads estadoAnterior from the same map entry as the previous value; returns null when
         * there is no map or no entry.
         */
        public String obtenerEstadoAnteriorPartida(String partida){
            if (this.mapaPartidasAfectadasEnUnaEjecucion!=null){
                PartidaModificada p = (PartidaModificada)this.mapaPartidasAfectadasEnUnaEjecucion.get(partida);
                if (p!=null)
                    return String.valueOf(p.estadoAnterior);
            }
            return null;
        }

        /**
         * Only stored here; buscarReglasDePartida filters by tipoValidacionReglas, not by this
         * list.
         */
        public java.util.ArrayList getListaTipoReglasBusqueda() {
            return ListaTipoReglasBusqueda;
	}

        public void setListaTipoReglasBusqueda(java.util.ArrayList ListaTipoReglasBusqueda) {
            this.ListaTipoReglasBusqueda = ListaTipoReglasBusqueda;
        }

        public String getSeparadorDestinos() {
            return this.separadorDestinos;
	}

        /**
         * Starts at -1; this class only reads it.
         */
        public int getUltimaReglaProcesada() {
          	return ultimaReglaProcesada;
        }
}
