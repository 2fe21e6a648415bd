package com.selbezo.informativas.modulos;

import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.command.AbstractCommand;
import com.selbezo.informativas.command.CommandManager;
import com.selbezo.informativas.command.EstablecerFocoCommand;
import com.selbezo.informativas.gui.IGui;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.MotorVisualException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Clase responsable de gestionar la Vista en la arquitectura de
 * Plataforma
 *
 */
public class VistaPlataformaModulosInformativas implements IVistaPlataformaInformativas {

    /**
     * Logger para esta clase
     */
    private static Logger logger = Logger.getLogger(VistaPlataformaModulosInformativas.class.getName());
    /**
     * Controlador asociado a esta vista.<br>
     * El controlador en la arquitectura de plataforma se comunica con el modelo
     * y es el responsable de proporcionar la funcionalidad.
     */
    private IControladorPlataformaInformativas controlador = null;
    /**
     * The frame; it receives the view and every command.
     */
    private IGui gui = null;
    /**
     * These flags are only stored and returned; this class never reads them.
     */
    private boolean errorTimeout;
    private boolean errorTarea;

    /**
     * The gui must not be null, because setVista is called on it straight away.
     */
    public VistaPlataformaModulosInformativas(IGui gui) {
        this.gui = gui;
        // IMPORTANTE: Establecer la vista en el gui mediante este método
        // cuando se use como IVistaPlataformaInformativas
        gui.setVista(this);
    }

    /**
     * Asigna el controlador a esta vista
     * @param controlador
     */
    public void addControlador(IControladorPlataformaInformativas controlador) {
        this.controlador = controlador;
    }

    /**
     * No se usa en esta vista
     * @return null
     */
    public String verError() {
        return null;
    }

    /**
     * Instancia la ayuda a través del controlador
     */
    public void instanciaAyuda() {
        // Throws NullPointerException if called before addControlador.
        controlador.instanciaAyuda();
    }

    /**
     * Controla el contenido del panel que se muestra a través de
     * {@link IGui gui}
     * @param tipo tipo de pantalla a mostrar
     * @param posicion Object
     */
    public void showDisplay(EnumDisplay tipo, Object posicion) {
        // A null command means there is nothing to show, and the gui is not called.
        AbstractCommand c = CommandManager.getCommand(tipo, posicion);
        if (c != null) {
            gui.showDisplay(c);
        }
    }

    /**
     * Retorna el controlador asociado a esta vista
     * @return controlador
     */
    public IControladorPlataformaInformativas getControlador() {
        return this.controlador;

    }

    /**
     * Esta vista no tiene controladores de eventos
     * @return null
     */
    public Map getControladoresDeEventos() {
        return null;
    }

    /**
     * Retorna los datos de una tabla del motor a partir del nombre de la tabla.
     * Retorna un array con el conjunto de las partidas contenidas en la tabla
     * @param nombreTabla String
     * @return el contenido de un array formado por el nombre de la partida de
     *         la tabla y su valor
     */
    public HashMap getDatosTabla(String nombreTabla) {
        // The data-access methods below all go through the controller, so they need addControlador
        // to have been called first.
        return getControlador().getDatosTabla(nombreTabla);
    }

    /**
     * Retorna los estados de una tabla del motor a partir del nombre de la
     * tabla. Retorna un array con el conjunto de los estados de las partidas
     * contenidas en la tabla
     * @param nombreTabla String
     * @return el contenido de un array formado por el nombre de la partida de
     *         la tabla y su estado
     */
    public HashMap getEstadosTabla(String nombreTabla) {
        return getControlador().getEstadosTabla(nombreTabla);
    }

    /**
     * Retorna el valor del estado del motor a partir del nombre de la partida
     * @param nombrePartida String el nombre de la partida
     * @return el estado correspondiente a la partida en el modelo
     */
    public String getEstadoPartida(String nombrePartida) {
        return getControlador().getEstadoPartida(nombrePartida);
    }

    /**
     * Retorna un valor del motor a partir del nombre de la partida
     * @param nombrePartida
     * @return el valor deseado
     */
    public String getValorPartida(String nombrePartida) {
        return getControlador().getValorPartida(nombrePartida);
    }

    /**
     * Recupera el texto del registro de un fichero de inicialización a partir
     * del nombre de registro y de la etiqueta (clave)
     * @param registro registro en el fichero de inicialización
     * @param clave etiqueta en el registro
     * @return el texto asociado a la etiqueta
     */
    public String getRegistroFicherosAuxiliares(String registro, String clave) {
        return getControlador().getRegistroFicherosAuxiliares(registro, clave);
    }

    /**
     * Obtiene la tabla de la información almacenada en un fichero de
     * inicialización, a condición de estar activa en el mismo
     * @param nombreTabla nombre de la tabla
     * @return la tabla deseada como ArrayList con las opciones de la tabla
     *         seguidas de los elementos que componen la tabla
     */
    public ArrayList getTablaFicherosAuxiliares(String nombreTabla) {
        return getControlador().getTablaFicherosAuxiliares(nombreTabla);
    }

    /**
     * Obtiene la tabla de la información almacenada en un fichero de
     * inicialización, a condición de que la variable active corresponda al
     * valor
     * @param nombreTabla nombre de la tabla
     * @param valor del elemento active
     * @return la tabla seleccionada por el valor de la variable active con sus
     *         componentes
     */
    public ArrayList getTablaFicherosAuxiliares(String nombreTabla, boolean valor) {
        return getControlador().getTablaFicherosAuxiliares(nombreTabla, valor);
    }

    /**
     * Obtiene la tabla de la información almacenada en un fichero de
     * inicialización, a condición de estar activa en el mismo, para un valor
     * como condición adicional
     * @param nombreTabla nombre de la tabla
     * @param condicion Propiedad en la tabla que se añade como condición
     *            adicional
     * @param valorCondicion Valor de la condición
     * @return la tabla deseada como ArrayList con las opciones de la tabla
     *         seguidas de los elementos que componen la tabla
     */
    public ArrayList getTablaFiltradaFicherosAuxiliares(String nombreTabla, String condicion, String valorCondicion) {
        // The short form filters by active elements only.
        return getTablaFiltradaFicherosAuxiliares(nombreTabla, condicion, valorCondicion, true);
    }

    /**
     * Obtiene la tabla de la información almacenada en un fichero de
     * inicialización, a condición de estar activa en el mismo, para un valor
     * como condición adicional
     * @param nombreTabla nombre de la tabla
     * @param condicion Propiedad en la tabla que se añade como condición
     *            adicional
     * @param valorCondicion Valor de la condición
     * @param soloActivo Indica si se filtra la tabla por los elementos que
     *            están activos o se devuelve todos
     * @return la tabla deseada como ArrayList con las opciones de la tabla
     *         seguidas de los elementos que componen la tabla
     */
    public ArrayList getTablaFiltradaFicherosAuxiliares(String nombreTabla, String condicion, String valorCondicion,
            boolean soloActivo) {
        return getControlador().getTablaFiltradaFicherosAuxiliares(nombreTabla, condicion, valorCondicion, soloActivo);
    }

    /**
     * Obtiene el objeto Configuración Visual deseado del MODELO
     * @param tipoVisualizacion Por el cual se recupera
     * @return Configuracion Visual asociada
     */
    public ConfiguracionVisual getConfiguracionVisual(String tipoVisualizacion) {
        return getControlador().getConfiguracionVisual(tipoVisualizacion);
    }

    /**
     * Obtiene el Mapa con las configuraciones cambiadas respecto de la
     * configuración estandard
     * @param primerMay primer parámetro de la consulta
     * @param primerMin segundo parámetro de la consulta
     * @return Map con las configuraciones cambiadas
     * @throws MotorVisualException En caso de errores
     */
    public Map getMapaConfiguracionesCambiadas(String primerMay, String primerMin) throws MotorVisualException {
        return getControlador().getMapaConfiguracionesCambiadas(primerMay, primerMin);
    }

    /**
     * Recupera el último valor de una partida
     * @param nombrePartida de la partida de la que se quiere saber el valor
     * @return valor de la partida anterior
     */
    public String getValorAnteriorPartida(String nombrePartida) {
        return getControlador().getValorAnteriorPartida(nombrePartida);
    }

    /**
     * Recupera el último estado de una partida
     * @param nombrePartida de la partida de la que se quiere saber el estado
     * @return el estado de la partida anterior
     */
    public String getEstadoAnteriorPartida(String nombrePartida) {
        return getControlador().getEstadoAnteriorPartida(nombrePartida);
    }

    /**
     * Envía al gui la orden de foco para que la distribuya al panel activo
     * @param foco tipo de foco
     * @param parametros parámetros del foco
     */
    public void setFocus(EnumDisplay foco, Object parametros) {
        AbstractCommand c = CommandManager.getCommand(foco, parametros);
        if (c != null) {
            gui.showDisplay(c);
        }
    }

    /**
     * Envía al gui la orden indicada; si es de foco, antes fija el panel a
     * mostrar
     * @param foco tipo de foco
     * @param parametros parámetros del foco
     * @param panel panel a mostrar
     */
    public void showDisplayFoco(EnumDisplay foco, Object parametros, int panel) {
        AbstractCommand c = CommandManager.getCommand(foco, parametros);
        // The panel is fixed before the command is sent, because the focus command works on the
        // panel that is showing.
        if (c instanceof EstablecerFocoCommand) {
            gui.setPanelAMostrar(panel);
        }
        if (c != null) {
            gui.showDisplay(c);
        }
    }

    /**
     * Retorna el gui empleado por la vista
     * @return el gui
     */
    public IGui getFrame() {
        return this.gui;
    }

    /**
     * Obtiene el valor de una partida en el registro TIPO1 indicado, dejando
     * el motor en el estado en que estaba.
     * @param tipo no se utiliza
     * @param partida posición (desde 1) del registro TIPO1
     * @param nombrePartida nombre de la partida de la que se quiere ver el valor
     * @return el valor de la partida en ese registro
     */
    public String getValorPartida(String tipo, Object partida, String nombrePartida) {
        FreezerMotor estado = null;
        String res = null;
        // The engine state is saved so that the cursor can be put back after moving through TIPO1.
        estado = new FreezerMotor(getControlador().getMotor());
        estado.freeze();
        getControlador().getMotor().moveFirst("TIPO1"); // Siempre se empieza
        // por el primer tipo
        long posicion = new Long(partida.toString()).longValue();
        getControlador().getMotor().move("TIPO1", posicion - 1); // Ya estamos
        // situados en la posicion buscada
        res = getControlador().getValorPartida(nombrePartida);
        // estado is never null here. If the engine calls throw, unfreeze is skipped and the engine
        // stays on the moved record.
        if (estado != null) {
            estado.unfreeze();
            estado = null;
        }
        return res;
    }

    /**
     * This view has no actions to rebuild.
     */
    public void reconfigurarAcciones() {}

    public void setErrorTimeOut(boolean errorTO) {
        this.errorTimeout = errorTO;
    }

    public boolean getErrorTimeOut() {
        return errorTimeout;
    }

    public void setErrorTarea(boolean errorT) {
        this.errorTarea = errorT;
    }

    public boolean getErrorTarea() {
        return errorTarea;
    }

    /**
     * This view has no secondary frame, so the value passed in is ignored.
     */
    public void setGuiSecundario(IGui frameS) {

    }

    public IGui getGuiSecundario() {
        return null;
    }

    public IGui getFramePrincipal() {

        return null;
    }

    /**
     * Always false: this view shows no child-record queries.
     */
    public boolean verConsultaRegistroHijo(String nombreRegistro, Object filtro) {
        return false;
    }

}
