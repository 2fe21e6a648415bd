/*
 * Imports the TIPO3 lines of a BOE file, merging rectification lines. A line with a positive
 * previous base supplies, from its rectified fields, the country, NIF, name, key and period of the
 * row inserted. When its rectified base is zero the line is held, and the next TIPO3 line is
 * inserted with the held values overriding its own; a line still held after the file walk is
 * inserted alone. Field lists alternate name and value, so a value sits at its name's index plus
 * one.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.Importacion.BOE.ReglasValidacion;
import com.selbezo.Motor.IMotor;

import java.util.ArrayList;

public class ReglasValidacion_BOE extends ReglasValidacion {

    private ArrayList datosAnterioresRectificacion = null;
    private ArrayList ultimosCampos = null;
    private ArrayList datosAnterioresRectificacionRestantesParaCasoEspecial = null;
    
    public ReglasValidacion_BOE(IGestorFicheros GestorFichero, IMotor mot) {
        super(GestorFichero, mot);
        datosAnterioresRectificacion = new ArrayList();
        datosAnterioresRectificacionRestantesParaCasoEspecial = new ArrayList();
    }
    
    /**
     * Returns a copy of Inicial with each pair from ArrayConNuevos appended whose name appears
     * nowhere in Inicial, so Inicial's values win; for example [T3_NIF, A] merged with [T3_NIF, B,
     * T3_CLAVE, C] gives [T3_NIF, A, T3_CLAVE, C].
     */
    private ArrayList agregaCamposADatosAnteriores(ArrayList Inicial, ArrayList ArrayConNuevos) throws Exception {
        ArrayList ret = (ArrayList) Inicial.clone();
        for (int i = 0; i < ArrayConNuevos.size(); i += 2) {
            if (! Inicial.contains(ArrayConNuevos.get(i))) {
                ret.add(ArrayConNuevos.get(i));
                ret.add(ArrayConNuevos.get(i + 1));
            } 
        }
        return ret;
    }
    
    protected boolean registroNuevo(ArrayList ListaTablas, ArrayList ListaTablasAdicionales, int I, ArrayList Campos) throws Exception {
        if (ListaTablas.get(I).toString().compareToIgnoreCase("TIPO3") != 0) {
            return super.registroNuevo(ListaTablas, ListaTablasAdicionales, I, Campos);
        }
        // Lines with a positive T3_ANTERIOR_BASE are rectifications; any other line is inserted at
        // once, merged with whatever is held.
        boolean darDeAltaTipo3 = false;
        if (new Double(Campos.get(Campos.indexOf("T3_ANTERIOR_BASE") + 1).toString()) > 0) {
            // A new rectification arriving while an earlier one is held with zero rectified base
            // first inserts the held one from its own fields; with nothing held the merged list is
            // empty and esCasoEspecial gives false.
            if (esCasoEspecial(agregaCamposADatosAnteriores(datosAnterioresRectificacion, datosAnterioresRectificacionRestantesParaCasoEspecial))) {
                if (!super.registroNuevo(ListaTablas,
                               ListaTablasAdicionales,
                               I,
                               agregaCamposADatosAnteriores(datosAnterioresRectificacion, datosAnterioresRectificacionRestantesParaCasoEspecial))) {
                    return false;
                }
            }
            // Kept so recorridoFicheroReglasValidacion can insert this line if it is still held
            // when the file ends.
            ultimosCampos = (ArrayList) Campos.clone();
            datosAnterioresRectificacion.clear();
            datosAnterioresRectificacion.add("T3_PAIS");
            // The rectified values of the current record become the base fields of the row that is
            // finally inserted. They are not fields of the record layout, so nothing formats them:
            // the blanks that fill them in the line are cut here.
            datosAnterioresRectificacion.add(Campos.get(Campos.indexOf("T3_RECTI_PAIS") + 1).toString().trim());
            datosAnterioresRectificacion.add("T3_NIF");
            datosAnterioresRectificacion.add(Campos.get(Campos.indexOf("T3_RECTI_NIF") + 1).toString().trim());
            datosAnterioresRectificacion.add("T3_NOMBRE");
            datosAnterioresRectificacion.add(Campos.get(Campos.indexOf("T3_RECTI_NOMBRE") + 1).toString().trim());
            datosAnterioresRectificacion.add("T3_CLAVE");
            datosAnterioresRectificacion.add(Campos.get(Campos.indexOf("T3_RECTI_CLAVE") + 1).toString().trim());
            datosAnterioresRectificacion.add("T3_PERIODO");
            datosAnterioresRectificacion.add(Campos.get(Campos.indexOf("T3_PERIODO") + 1));
            // The whole line is kept so a held record can later be inserted from its own fields.
            datosAnterioresRectificacionRestantesParaCasoEspecial = (ArrayList) Campos.clone();
            darDeAltaTipo3 = false;
            // A positive rectified base inserts the line now; a zero one holds it with its
            // previous base, e.g. previous base 100 and rectified base 0 carries T3_ANTERIOR_BASE
            // 100 into the next line.
            if (new Double(Campos.get(Campos.indexOf("T3_RECTI_BASE") + 1).toString()) > 0) 
                darDeAltaTipo3 = true;
            else {
                datosAnterioresRectificacion.add("T3_ANTERIOR_BASE");
                datosAnterioresRectificacion.add(Campos.get(Campos.indexOf("T3_ANTERIOR_BASE") + 1));
            }
        } else 
            darDeAltaTipo3 = true;
        if (darDeAltaTipo3) {
            if (!super.registroNuevo(ListaTablas, ListaTablasAdicionales, I, agregaCamposADatosAnteriores(datosAnterioresRectificacion, Campos))) {
                return false;
            }
            // After an insert nothing is held, so the end of the file walk adds no extra row.
            datosAnterioresRectificacion.clear();
            datosAnterioresRectificacionRestantesParaCasoEspecial.clear();
            ultimosCampos = null;
        }
        return true;
    }
    
    /**
     * True only when T3_RECTI_BASE is present with value zero; a missing name gives indexOf -1, so
     * index 0, a name, fails to parse and the catch returns false.
     */
    private boolean esCasoEspecial(ArrayList regAnteriorCompleto) {
        try {
            if (new Double(regAnteriorCompleto.get(regAnteriorCompleto.indexOf("T3_RECTI_BASE") + 1).toString()).doubleValue() == 0.0)
                return true;
            else
                return false;
        } catch (Exception Ex) {
            return false;
        }
    }
    
    protected void recorridoFicheroReglasValidacion() throws Exception {
        super.recorridoFicheroReglasValidacion();
        if (ultimosCampos != null) {
            ArrayList listaTablas = gestorBOE.getTablas();
            ArrayList listaTablasAdicionales = gestorBOE.getTablasAuxiliares();
            // TIPO3 is searched in steps of two because the table list alternates entries; index 6
            // stays if none matches.
            int I = 6;
            for (int j = 0; j < listaTablas.size(); j += 2) {
                if (listaTablas.get(j).toString().compareToIgnoreCase("TIPO3") == 0) {
                    I = j;
                    break;
                }
            }
            // A failed insert of the held line stops the import with an exception.
            if (! super.registroNuevo(listaTablas, listaTablasAdicionales, I, agregaCamposADatosAnteriores(datosAnterioresRectificacion, ultimosCampos)))
                throw new Exception("Error al insertar registro en la base de datos");
            listaTablas = null;
            listaTablasAdicionales = null;
        }
    }
}
