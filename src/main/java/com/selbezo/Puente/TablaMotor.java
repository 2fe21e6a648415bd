/*
 * Represents one node of a table tree. It keeps the table's logical, state and physical names, its
 * parent's name, a level, three numeric keys, and two maps holding the current row's field values
 * and field states. Children sit in a ListaTablaMotor keyed by Integer relation index, and
 * cerrarTabla and prvPrintTree walk them in that index order. Every constructor runs
 * comunConstructor first, which fetches the configuration manager and resets the fields. The
 * two-argument setters can fill missing fields from that configuration. cerrarTabla clears the
 * subtree, and printTree, writeTree and dameListaTablas render it as text.
 */
package com.selbezo.Puente;

import com.selbezo.Configuracion.IGestorConfiguracion;
import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.Motor.GestorPrincipal;
import com.selbezo.Utilidades.FileWriterAEAT;
import com.selbezo.Utilidades.GestorLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TablaMotor {
    private String nombre;
    private String nombreEstados;
    private String nombreFisicas;
    /**
     * comunConstructor never resets this field, so it keeps "" unless the seven-argument
     * constructor or the setter assigns it; nombreFisicas, by contrast, stays null in that case.
     */
    private String nombreEstadosFisicas = ""; // Sólo si la tabla es fisicas...
    private String nombreTablaPadre = "";
    private int nivel;
    /**
     * Stays null unless a constructor or setListaRelacionadas supplies a list; the getTablaMotor
     * methods dereference it without a check, while cerrarTabla and prvPrintTree test for null.
     */
    private ListaTablaMotor relacionadas;
    /**
     * printTree labels claveActiva "ID LOGICO", claveSuperior "IDINF" and claveAccesoADatos "ID
     * FISICO"; comunConstructor and cerrarTabla reset all three to 0.
     */
    private long claveActiva;
    private long claveSuperior;
    private long claveAccesoADatos; //Es el id unico asociado a sus tablas fisicas
    private IPuenteOperacionesConDatos refPuenteDatos;

    /**
     * Both maps start null and return to null in cerrarTabla; the fill-in setters key them by
     * upper-cased field name.
     */
    private HashMap rsDatos = null;
    private HashMap rsEstados = null;

    /**
     * Taken from GestorPrincipal under the key "ClaseGestorConfiguracion"; it supplies the field
     * lists and initial values used by the fill-in setters.
     */
    private IGestorConfiguracion gestorConfiguracion = null;

    TablaMotor(GestorPrincipal miGestorPrincipal) {
        comunConstructor(miGestorPrincipal);

    }

    /**
     * comunConstructor must run before the assignments below, because it overwrites nombre,
     * nombreEstados, refPuenteDatos and nombreTablaPadre with defaults.
     */
    TablaMotor(String nombre, String nombreEstados, IPuenteOperacionesConDatos _refPuente, String nombreTablaPadre, GestorPrincipal miGestorPrincipal) {

        comunConstructor(miGestorPrincipal);

        this.nombre = nombre;
        this.nombreEstados = nombreEstados;
        this.refPuenteDatos = _refPuente;
        this.nombreTablaPadre = nombreTablaPadre;
    }

    TablaMotor(String nombre, String nombreEstados, String nombresFisicas, String nombreEstadosFisicas, IPuenteOperacionesConDatos _refPuente, String nombreTablaPadre, GestorPrincipal miGestorPrincipal) {

        comunConstructor(miGestorPrincipal);
        this.nombre = nombre;
        this.nombreEstados = nombreEstados;
        this.refPuenteDatos = _refPuente;
        this.nombreTablaPadre = nombreTablaPadre;

        //Son fisicas...
        this.nombreFisicas = nombresFisicas;
        this.nombreEstadosFisicas = nombreEstadosFisicas;
    }

    TablaMotor(String nombre, String nombreEstados, ListaTablaMotor relacion, IPuenteOperacionesConDatos _refPuente, String nombreTablaPadre, GestorPrincipal miGestorPrincipal) {
        comunConstructor(miGestorPrincipal);


        this.nombre = nombre;
        this.nombreEstados = nombreEstados;
        this.relacionadas = relacion;
        this.refPuenteDatos = _refPuente;
        this.nombreTablaPadre = nombreTablaPadre;
    }


    //Funciones implementadas para el constructor:
    //************************************************************
    TablaMotor(String nombre, String nombreEstados, ListaTablaMotor relacion, Registro rsDatos, Registro rsEstados, IPuenteOperacionesConDatos _refPuente, String nombreTablaPadre, GestorPrincipal miGestorPrincipal) {
        comunConstructor(miGestorPrincipal);

        this.nombre = nombre;
        this.nombreEstados = nombreEstados;
        this.relacionadas = relacion;
        this.refPuenteDatos = _refPuente;
        this.nombreTablaPadre = nombreTablaPadre;
    }

    /**
     * Public, so calling it later resets the names, parent reference, keys and child list. It
     * leaves rsDatos, rsEstados, nivel and the physical names untouched. The cast throws
     * ClassCastException if the registered object is not an IGestorConfiguracion.
     */
    public void comunConstructor(GestorPrincipal miGestorPrincipal) {
        this.gestorConfiguracion = (IGestorConfiguracion) miGestorPrincipal.getClass("ClaseGestorConfiguracion");

        this.claveActiva = 0;
        this.claveSuperior = 0;
        this.claveAccesoADatos = 0; //El id físico empieza en 0.

        nombre = "";
        nombreEstados = "";
        this.refPuenteDatos = null;
        this.nombreTablaPadre = "";
        this.relacionadas = null;
    }


    //A partir de aquí las funciones publicas a las que pueden acceder desde afuera..
    public String getNombre() {
        return nombre;
    }

    public String getNombreEstados() {
        return nombreEstados;
    }

    // Funciones específicas para las FISICAS *****************************************************
    public String getNombresFisicas() {
        return nombreFisicas;
    }

    public String getNombreEstadosFisicas() {
        return nombreEstadosFisicas;
    }
    //*****************************************************************************************************


    public String getNombreTablaPadre() {
        return nombreTablaPadre;
    }

    public int getNivel() {
        return nivel;
    }

    public IPuenteOperacionesConDatos getRefPuenteDatos() {
        return refPuenteDatos;
    }

    public ListaTablaMotor getRelacionadas() {
        return relacionadas;
    }

    public void setListaRelacionadas(ListaTablaMotor rel) {
        relacionadas = rel;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNombreEstados(String nombreEstadoAsociado) {
        this.nombreEstados = nombreEstadoAsociado;
    }


    public void setNombreFisicas(String _n) {
        this.nombreFisicas = _n;
    }

    public void setNombreEstadosFisicas(String _n) {
        this.nombreEstadosFisicas = _n;
    }

    public void setNombreTablaPadre(String nombreTablaPadre) {
        this.nombreTablaPadre = nombreTablaPadre;
    }

    public void setNivel(int _nivel) {
        nivel = _nivel;
    }

    /**
     * Delegates to the child list, whose name lookup is case-insensitive and descends recursively
     * into the children's own lists.
     */
    public TablaMotor getTablaMotor(String _nombre) {
        return relacionadas.getTablaMotor(_nombre);
    }

    /**
     * Direct lookup by relation index in this node's list only, with no recursion.
     */
    public TablaMotor getTablaMotor(Integer _nombre) {
        return relacionadas.getTablaMotor(_nombre);

    }

    public long getClaveActiva() {
        return claveActiva;
    }

    public long getClaveSuperior() {
        return claveSuperior;
    }

    public void setClaveSuperior(long _newClave) {
        claveSuperior = _newClave;
    }

    public void setClaveActiva(long _newClave) {
        claveActiva = _newClave;
    }

    public void setClaveAccesoADatos(long _newClave) {
        claveAccesoADatos = _newClave;
    }

    public long getClaveAccesoADatos() {
        return claveAccesoADatos;
    }

    public void setOrigenDatos(IPuenteOperacionesConDatos _reOrigenDatos) {
        refPuenteDatos = _reOrigenDatos;
    }

    public HashMap getRsDatos() {
        return rsDatos;
    }

    public HashMap getRsEstados() {
        return rsEstados;
    }


    public void setRsDatos(HashMap rs) {
        rsDatos = rs;
    }

    //Asigna los datos y, si se pide, rellena los campos que falten con su valor inicial.
    public void setRsDatos(HashMap rsAux, boolean updRSForValorInicial) {
        // The map is stored before any filling, so the caller's map is modified in place. If an
        // exception occurs partway, it keeps the fields already added, and the error is only
        // logged through mostrarError.
        try {
            rsDatos = rsAux;
            if (updRSForValorInicial) {
                ArrayList tablasDelArbol = gestorConfiguracion.getCamposDeTabla(this.nombre);

                Object objectResult = null;
                String cadena = "";

                if (tablasDelArbol != null) {
                    for (int j = 0; j < tablasDelArbol.size(); j++) {
                        // Keys are upper-cased before containsKey, which is case-sensitive: a map
                        // holding "importe" with a configured field "Importe" ends up with a new
                        // "IMPORTE" entry as well.
                        String nombreCampoDeTabla = tablasDelArbol.get(j).toString().toUpperCase();
                        if (nombreCampoDeTabla != null) {
                            //Si no existe el registro lo creo y
                            if (!rsDatos.containsKey(nombreCampoDeTabla)) {
                                //lo relleno su valor inicial, que lo cojo de la configuración de entradas.
                                RegEntrada regEntradaAux = gestorConfiguracion.getEntrada(nombreCampoDeTabla);
                                // The configured type is compared case-insensitively. "Entero" is
                                // wrapped as Integer, "Doble" as Double and "Logico" as Boolean;
                                // "BigDecimal" and any other type store the initial value exactly
                                // as returned. A null entry throws, which stops the loop and is
                                // logged.
                                String valorInicialAux = regEntradaAux.getTipoDato();
                                if (valorInicialAux.compareToIgnoreCase("Entero") == 0) {
                                    rsDatos.put(nombreCampoDeTabla, new Integer(regEntradaAux.getValorInicial()));
                                } else {
                                    if (valorInicialAux.compareToIgnoreCase("Doble") == 0) {
                                        rsDatos.put(nombreCampoDeTabla, new Double(regEntradaAux.getValorInicial()));
                                    } else {
                                        if (valorInicialAux.compareToIgnoreCase("BigDecimal") == 0) {
                                            rsDatos.put(nombreCampoDeTabla, regEntradaAux.getValorInicial());
                                        } else {
                                            if (valorInicialAux.compareToIgnoreCase("Logico") == 0) {
                                                rsDatos.put(nombreCampoDeTabla, new Boolean(regEntradaAux.getValorInicial()));
                                            } else {
                                                rsDatos.put(nombreCampoDeTabla, regEntradaAux.getValorInicial());
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            this.mostrarError("setRsDatos", e.toString());
        }
    }

    public void setRsEstados(HashMap _rs) {
        rsEstados = _rs;
    }

    //Asigna los estados y, si se pide, rellena los campos que falten con su estado inicial.
    public void setRsEstados(HashMap rsAux, boolean updRSForValorInicial) {
        // Unlike setRsDatos this has no try/catch, so a missing configuration entry propagates its
        // exception to the caller.
        rsEstados = rsAux;
        if (updRSForValorInicial) {
            ArrayList tablasDelArbol = gestorConfiguracion.getCamposDeTabla(this.nombre);

            if (tablasDelArbol != null) {
                for (int j = 0; j < tablasDelArbol.size(); j++) {
                    String nombreCampoDeTabla = tablasDelArbol.get(j).toString().toUpperCase();
                    if (nombreCampoDeTabla != null) {
                        //Si no existe el registro lo creo y
                        if (!rsEstados.containsKey(nombreCampoDeTabla)) {
                            //lo relleno su valor inicial, que lo cojo de la configuración de entradas.
                            Integer valorInicialAux = new Integer(gestorConfiguracion.getEntrada(nombreCampoDeTabla).getEstadoInicial());

                            // States are stored as text: an initial state of 3 is put into the map
                            // as the String "3".
                            String aux = valorInicialAux.intValue() + "";
                            rsEstados.put(nombreCampoDeTabla, aux);
                        }
                    }
                }
            }
        }
    }

    public void cerrarTabla() {
        // Depth-first reset of every descendant. It throws if an index
        // has no node.
        for (int i = 0; relacionadas != null && i < relacionadas.count(); i++) {
            // Assumes the relation indices run contiguously from 0 to count()-1; names and the
            // child list survive, so the node can be filled again afterwards.
            TablaMotor nodo = relacionadas.getTablaMotor(new Integer(i));
            nodo.cerrarTabla();
        }

        claveSuperior = 0;
        claveActiva = 0;
        claveAccesoADatos = 0;

        this.rsDatos = null;
        this.rsEstados = null;
    }

    private void mostrarError(String modulo, String cadenaError) {
        // Produces messages such as "TablaMotor::setRsDatos::<exception text>".
        GestorLog.mostrarERROR("TablaMotor::" + modulo + "::" + cadenaError);
    }

    //Func que solo printTree utilizan.
    private String ordenaCamposParaPrintTree(String cadenaAOrdenar) {
        // Sorts the pieces of a HashMap's text form split on commas. "{B=2, A=1}" becomes the
        // pieces "{B=2" and " A=1}", which sort to "[ A=1}, {B=2]" because a space orders before
        // '{'. Braces stay attached to their pieces, and a value containing a comma is split too.
        try {
            String[] arrayCamposDatos = cadenaAOrdenar.split(",");

            ArrayList listaAux = new ArrayList();
            for (int i = 0; i < arrayCamposDatos.length; i++) {
                listaAux.add(arrayCamposDatos[i]);
            }

            Object objectResult = null;
            Collections.sort(listaAux);

            return listaAux.toString();

        } catch (Exception e) {
            return cadenaAOrdenar;
        }
    }

    //Func de apoyo para printTree, se llama recursivamente para el resto de nodos.
    private String prvPrintTree(String tabs, boolean HacerUnaJodidaListaConLasTablas) throws Exception {

        String cadenaInformacionArbol;
        String cadenaAux = tabs + " ";
        String cadenaAux2;

        // The underline has one '=' fewer than the header: for nombre "CLI", "+TABLA     : CLI" is
        // 16 characters, so 15 '=' follow tabs plus a space.
        int longitudString = new String("+TABLA     : " + this.nombre).length() - 1;

        for (int j = 0; j < longitudString; j++) {
            cadenaAux2 = "=";
            cadenaAux = cadenaAux + cadenaAux2;
        }
        cadenaAux2 = cadenaAux + "\n" + tabs + "+TABLA     : " + this.nombre + "\n";

        // cerramos las cabeceras del file...
        cadenaAux2 = cadenaAux2 + cadenaAux;

        cadenaAux2 = cadenaAux2 + "\n" + tabs + " TABLA EST : " + this.nombreEstados + "\n";
        cadenaAux2 = cadenaAux2 + tabs + " ID FISICO : " + this.claveAccesoADatos + "\n";
        cadenaAux2 = cadenaAux2 + tabs + " ID LOGICO : " + this.claveActiva + "\n";
        cadenaAux2 = cadenaAux2 + tabs + " IDINF     : " + this.claveSuperior + "\n";

        //Cabeceras añadidas.!!

        //Intento ordenar por campo la representación en cadena de los HashMap.

        String objectString = "Null";
        if (rsDatos != null) {
            objectString = rsDatos.toString();
            objectString = ordenaCamposParaPrintTree(objectString);
        }
        cadenaAux2 = cadenaAux2 + tabs + " DATOS     : " + objectString + "\n";

        objectString = "Null";
        if (rsEstados != null) {
            objectString = rsEstados.toString();
            objectString = ordenaCamposParaPrintTree(objectString);
        }

        cadenaInformacionArbol = cadenaAux2 + tabs + " ESTADOS   : " + objectString + "\n";

        //Si viene como parámetro que sólo presentemos los nombres de tablas (Para obtener los nombres de tablas únicamente mas rápidamente..
        if (HacerUnaJodidaListaConLasTablas == true) {
            // List mode discards the whole detail block built above, so the tree yields pre-order
            // text such as ";A;;B;;C;".
            cadenaInformacionArbol = ";" + this.nombre + ";";
        }

        if (relacionadas != null) {
            Object objectResult = null;
            for (int i = 0; i < relacionadas.count(); i++) {
                TablaMotor nodo = relacionadas.getTablaMotor(new Integer(i));
                // Null children are skipped here, unlike in cerrarTabla; each level adds three
                // spaces of indentation.
                if (nodo != null) {
                    cadenaInformacionArbol = cadenaInformacionArbol + nodo.prvPrintTree(tabs + "   ", HacerUnaJodidaListaConLasTablas);
                }
            }
        }
        return cadenaInformacionArbol;
    }


    /*
    DESCRIPCION : Transforma los datos dentro de la tabla en una cadena con formato tipo tree.
    PARÁMETROS DE ENTRADA : Ninguno

    RETURNS
       - cadena con el formato resultado.
       - Error registrado en el GestorLOG.
     */
    public String printTree() {
        try {
            String finSeparador = "//////////////////////////////////////////////////////////\n";
            // Starts the root at a one-space indent; on failure the error is logged and a fixed
            // marker string is returned instead of throwing.
            return (finSeparador + "INFORMACIÓN NODO :\n" + prvPrintTree(" ", false) + "\n" + finSeparador);
        } catch (Exception e) {
            mostrarError("printTree", e.toString());
            return "¡¡¡ERROR!!!";
        }
    }


    /*
       DESCRIPCION : Escribe información del estado del árbol de la tabla dentro de un fichero.

       PARÁMETROS DE ENTRADA :
           String nombreFichero - Nombre y ruta en la que se pondrá el file.

       RETURNS
          true - si consigue guardarlo correctamente.
          false - no lo consigue guardar.
        */
    public boolean writeTree(String nombreFichero) {
        try {
            String cadena = "";
            String informacionArbol = "";
            // A failure to create the writer reaches the catch and returns false. A printTree
            // failure does not, because printTree returns its error marker, which is then written
            // out.
            FileWriterAEAT miFileWriter = new FileWriterAEAT(nombreFichero);

            informacionArbol = printTree();

            Object objectResult = null;
            // Splits the text on '\n' and writes each piece with writeln, so each line of the tree
            // becomes one line of the file.
            for (int j = 0; j < informacionArbol.length(); j++) {
                char element = informacionArbol.charAt(j);
                if (element == '\n') {
                    miFileWriter.writeln(cadena);
                    cadena = "";
                } else
                    cadena = cadena + element;

            }
            if (cadena.length() > 0) //Escribo lo que quede pendiente tras el último salto de línea.
                miFileWriter.writeln(cadena);

            //Cierro el File
            miFileWriter.close();
            objectResult = null;

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String dameListaTablas() {
        try {
            // Uses an empty indent and list mode, returning only the semicolon-wrapped table
            // names; errors are logged and give "".
            return prvPrintTree("", true); //Cadena con la lista de nombres de tablas del árbol
        } catch (Exception e) {
            mostrarError("dameListaTablas", e.toString());
            return "";
        }
    }
}
