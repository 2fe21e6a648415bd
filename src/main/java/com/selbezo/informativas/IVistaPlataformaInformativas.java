/*
 * Defines what the informativas view must offer. It routes display commands through showDisplay
 * and showDisplayFoco using EnumDisplay tokens, links to a controller and GUI frames, and gives
 * read access to partida values and states, visual configuration and auxiliary file tables. Many
 * query methods repeat signatures from IModeloPlataformaInformativas, so a view can pass them
 * through to a model. The error flags and the secondary GUI are state the implementation keeps
 * between calls.
 */
package com.selbezo.informativas;

import com.selbezo.informativas.gui.IGui;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.MotorVisualException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Interface que definen los metodos que se deben implementar para la vista de 
 * informativas.
 */
public interface IVistaPlataformaInformativas {
	/**
	 * Typesafe constant pattern rather than a Java enum. Each constant is a distinct instance, so
	 * receivers compare with == by identity. It has no name, ordinal or toString, so logging a
	 * constant prints only Object's default text. It also cannot drive a classic switch statement,
	 * so handlers need if chains.
	 */
	public static final class EnumDisplay{
		 /**
		  * The private constructor means the constants declared below are the only instances that
		  * can ever exist. This is what makes identity comparison reliable.
		  */
		 private EnumDisplay() { }
		 /**
		  * Each constant is a bare token with no fields. Its meaning comes only from how
		  * showDisplay implementations react when they match it.
		  */
		 public static final EnumDisplay ABRIR_MODELO = new EnumDisplay();
		 public static final EnumDisplay CARGAR_MENU = new EnumDisplay();
		 public static final EnumDisplay CARGAR_MODELO = new EnumDisplay();
		 public static final EnumDisplay CERRAR_MODELO = new EnumDisplay();
		 public static final EnumDisplay VER_PREFERENCIAS = new EnumDisplay();
		 public static final EnumDisplay VER_ERROR = new EnumDisplay();
		 public static final EnumDisplay VER_LISTAERROR = new EnumDisplay();
		 public static final EnumDisplay CERRAR_LISTA_ERRORES = new EnumDisplay();
		 public static final EnumDisplay VER_LISTAMODELOS = new EnumDisplay();
		 public static final EnumDisplay VER_ACERCADE = new EnumDisplay();
		 public static final EnumDisplay VER_LISTA_DECLARACIONES = new EnumDisplay();
		 public static final EnumDisplay TAREAS_EJEC_TODO = new EnumDisplay();
		 public static final EnumDisplay TAREAS_EJEC_BACK = new EnumDisplay();
		 public static final EnumDisplay BARRA_MOD_ETIQ = new EnumDisplay();
		 public static final EnumDisplay BARRA_MOD_ICONO = new EnumDisplay();
		 public static final EnumDisplay VER_DECLARACION = new EnumDisplay();
		 public static final EnumDisplay ACTUALIZAR_LISTA_DECLARACIONES = new EnumDisplay();
		 public static final EnumDisplay VER_LISTA_DECLARADOS = new EnumDisplay();
		 public static final EnumDisplay VER_LISTA_DECLARADOS_AL_ABRIR_DECLARACION = new EnumDisplay();
                 public static final EnumDisplay VER_LISTA_DECLARADOS_AL_ABRIR_DECLARACION_ASINCRONO = new EnumDisplay();
		 public static final EnumDisplay ACTUALIZAR_ABRIR_MODELO = new EnumDisplay();
		 public static final EnumDisplay VER_DECLARADO = new EnumDisplay();
		 public static final EnumDisplay CERRAR_DECLARADO = new EnumDisplay();
		 public static final EnumDisplay ACTUALIZAR_LISTA_DECLARADOS = new EnumDisplay();
                 public static final EnumDisplay ACTUALIZAR_LISTA_DECLARADOS_NO_SQL = new EnumDisplay();
		 public static final EnumDisplay REPINTADO_PANELES = new EnumDisplay();
		 public static final EnumDisplay REPINTADO_PARTIDA_MODIFICADA = new EnumDisplay();
		 public static final EnumDisplay REPINTADO_PARTIDA_MODIFICADA_ERRORES = new EnumDisplay();
		 public static final EnumDisplay VER_LOG = new EnumDisplay();
		 public static final EnumDisplay VER_IMPORTACION = new EnumDisplay();
		 public static final EnumDisplay IMPRIMIRBORRADORDECLARACION = new EnumDisplay();
		 public static final EnumDisplay ACTUALIZAR_ACCESIBILIDAD = new EnumDisplay();
		 public static final EnumDisplay ACTIVAR_TAB = new EnumDisplay();
		 public static final EnumDisplay VER_PRESENTADOR = new EnumDisplay();
		 public static final EnumDisplay ACTUALIZAR_PRESENTADOR = new EnumDisplay();
		 public static final EnumDisplay VER_FILTRO = new EnumDisplay();
		 public static final EnumDisplay VER_WIZARDCONSULTAS = new EnumDisplay();
		 public static final EnumDisplay ACTUALIZAR_UI_MANAGER = new EnumDisplay();
		 public static final EnumDisplay VER_CHEQUEAR = new EnumDisplay();
		 public static final EnumDisplay SALIR_APLICACION = new EnumDisplay();
		 public static final EnumDisplay MAXIMIZAR_TAB = new EnumDisplay();
		 public static final EnumDisplay AJUSTARTAM_TAB = new EnumDisplay();
		 public static final EnumDisplay VER_AYUDA = new EnumDisplay();
		 public static final EnumDisplay CERRAR_DECLARACION = new EnumDisplay();
                 public static final EnumDisplay ACTUALIZAR_ABIERTO_LISTA_DECLARACIONES = new EnumDisplay();
                 public static final EnumDisplay ACTUALIZAR_ABIERTO_LISTA_DECLARADOS = new EnumDisplay();
                 public static final EnumDisplay MOSTRAR_WAIT = new EnumDisplay();
                 public static final EnumDisplay OCULTAR_WAIT = new EnumDisplay();
                 public static final EnumDisplay ABRIRNAVEGADOR = new EnumDisplay();
                 public static final EnumDisplay ACTUALIZAR_PLATAFORMA = new EnumDisplay();
                 public static final EnumDisplay ACTUALIZAR_PLATAFORMA_SILENCIOSO = new EnumDisplay();
                 public static final EnumDisplay CARGAR_CONFIG_PROXY = new EnumDisplay();
                 public static final EnumDisplay VER_MOSTRAR_WIZARD_EXPORTAR = new EnumDisplay();
                 public static final EnumDisplay VISORPDF = new EnumDisplay();
                 public static final EnumDisplay AVISO_OPCIONAL = new EnumDisplay();
                 public static final EnumDisplay IMPRIMIRDECLARACIONINTERNET = new EnumDisplay();
                 public static final EnumDisplay IMPRIMIRDECLARACIONSOPORTEINDIVIDUAL = new EnumDisplay();
                 public static final EnumDisplay IMPRIMIRDECLARACIONSOPORTECOLECTIVO = new EnumDisplay();
                 public static final EnumDisplay IMPRIMIRDECLARACIONENPAPEL = new EnumDisplay();
                 public static final EnumDisplay IMPRIMIRCONSULTAS = new EnumDisplay();
                 public static final EnumDisplay MOSTRAR_MSG_ERROR = new EnumDisplay();
                 public static final EnumDisplay ESTABLECER_FOCO = new EnumDisplay();
                 public static final EnumDisplay COLOCAR_VER_REGISTRO = new EnumDisplay();
                 public static final EnumDisplay CERRAR_LISTA_DECLARACIONES = new EnumDisplay();
                 public static final EnumDisplay ACTUALIZAR_LISTA_DECLARACIONES_OCULTO = new EnumDisplay();
                 public static final EnumDisplay ACTUALIZAR_LISTA_DECLARADOS_OCULTO = new EnumDisplay();
                 public static final EnumDisplay VER_RESUMENDECLARACION = new EnumDisplay();
                 public static final EnumDisplay CERRAR_TABS_DECLARADOS = new EnumDisplay();
                 public static final EnumDisplay ABRIR_MODELO_VALIDACION = new EnumDisplay();
                 public static final EnumDisplay MOSTRAR_ERROR_VALIDACION = new EnumDisplay();
                 public static final EnumDisplay IMPRIMIR_VALIDACION = new EnumDisplay();
                 public static final EnumDisplay PRESENTACION_INMEDIATA = new EnumDisplay();
                 public static final EnumDisplay LIMPIAR_GLASSPANE = new EnumDisplay();
        }
 /**
  * Devuelve el mensaje de error a mostrar en 
  * el cuadro de dialogo de error grave ocurrido
  * @return String mensaje a mostrar
  */
 public String verError();

 /**
  * Permite establecer ciertos displays a nivel global desde
  * el aplicativo informativas
  * @param display EnumDisplay
  * @param param Object
  */
 public void showDisplay( EnumDisplay display, Object param );
 /**
  * Añade el controlador
  *
  * @param c IControladorPlataformaInformativas
  */
 public void addControlador( IControladorPlataformaInformativas c );

 /**
  * Devuelve el controlador
  *
  * @return IControladorPlataformaInformativas
  */
 public IControladorPlataformaInformativas getControlador();

/**
 * Devuelve los controladores de eventos
 * @return Map
 */
 public Map getControladoresDeEventos();

/**
 * Devuelve el IGui instanciado por la VistaInformativas
 * @return IGui
 */
 public IGui getFrame();

/**
 * Devuelve el IGui de la plataforma
 * @return IGui
 */
 public IGui getFramePrincipal();

  
 /**
  * Returns a raw HashMap, the same as the model method of the same name. Keys and values are
  * untyped, so callers must cast what they read.
  */
 public HashMap getDatosTabla(String tabla);

 public HashMap getEstadosTabla(String tabla);

 public String getEstadoPartida(String nombrePartida);

 public String getValorPartida(String nombrePartida);

 /**
  * Adds a location object and the current record to the one-argument lookup. The model interface
  * declares only the one-argument getValorPartida, so this overload has no direct counterpart
  * there.
  */
 public String getValorPartida(String nombrePartida, Object donde, String registroActual);

    /**
     * Devuelve el registro con el id indicado
     *
     * @param arrayName String
     * @param id String
     * @return String
     */
    public String getRegistroFicherosAuxiliares(String arrayName, String id);
        
    /**
     * Devuelve la tabla completa sin filtros
     *
     * @param arrayName String
     * @return ArrayList
     */
    public ArrayList getTablaFicherosAuxiliares(String arrayName);
        
    /**
     * Devuelve la tabla filtrada
     *
     * @param arrayName String
     * @return ArrayList
     */
    public ArrayList getTablaFiltradaFicherosAuxiliares(String arrayName, String posCampo, String filtro);

 /**
  * Same signature as the model's getConfiguracionVisual, keyed by partida name.
  */
 public ConfiguracionVisual getConfiguracionVisual(String nombrePartida);

 public void instanciaAyuda();

 /**
  * MotorVisualException is checked, so every caller must catch it or declare it. This is the only
  * method here with a throws clause.
  */
 public Map getMapaConfiguracionesCambiadas(String atributo, String disyuntiva) throws MotorVisualException;

 /**
  * The parameter is named idPartida here but nombrePartida in the model interface. The type is the
  * same String; only the names differ.
  */
 public String getValorAnteriorPartida(String idPartida);

 public String getEstadoAnteriorPartida(String idPartida);

 public void reconfigurarAcciones(  );

 /**
  * Takes the same EnumDisplay tokens as showDisplay plus an int. The interface does not define
  * what the number means, so implementations decide.
  */
 public void showDisplayFoco(EnumDisplay display,Object parametro1, int numero);

 /**
  * The boolean overloads mirror the model's getTablaFicherosAuxiliares and
  * getTablaFiltradaFicherosAuxiliares taking negar. Both the plain and negar forms must be
  * implemented.
  */
 public ArrayList getTablaFicherosAuxiliares(String arrayName, boolean negar);

    
 public ArrayList getTablaFiltradaFicherosAuxiliares(String arrayName, String posCampo, String filtro, boolean negar);
 
 
 /**
  * Two independent boolean flags, each with a setter and a getter. The interface has no reset
  * method, so a set value stays until the setter is called again.
  */
 public void setErrorTimeOut(boolean times);
 
 public boolean getErrorTimeOut();
 
 public boolean getErrorTarea();
 
 /**
  * The parameter name tara has no effect on behaviour. This simply stores the flag that
  * getErrorTarea reads back.
  */
 public void setErrorTarea(boolean tara);
 /**
  * Establece Gui Secundario para los menus
  * @param guiSecundario IGui
  */
 public void setGuiSecundario(IGui guiSecundario);

 /**
  * Devuelve la Gui Secundario para centrar los menus
  * @return Gui
  */
 public IGui getGuiSecundario();

 /**
  * Comprueba si se ha abierto la consulta del hijo y la cierra.
  * 
  * @param nombrePartida
  * @param registroActual
  * @return true si se ha abierto y ha cerrado, false en otro caso.
  */
 public boolean verConsultaRegistroHijo(String nombrePartida, Object registroActual);
}
