/*
 * Maps each IVistaPlataformaInformativas.EnumDisplay value to a newly built AbstractCommand
 * subclass, so callers ask for a command by display value and handle it only through the
 * AbstractCommand type. The single static method walks an if/else-if chain, compares valor by
 * identity against each constant and stops at the first match. Most constructors receive the
 * caller's data unchanged. The two model-opening commands receive it cast to Collection, a few
 * commands are built without it, and most print commands get a fixed Integer instead. No state is
 * kept between calls, so every request yields a fresh instance.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.util.Collection;

/**
 * Factoría de Comandos
 */
public final class CommandManager
{

    /**
     * Private so the class is never instantiated; with the class declared final, the static
     * getCommand is the only way to use it.
     */
    private CommandManager() 
    {
    }

    /**
     * Crea el Comando indicado
     * @param valor el nombre del Comando que se necesita
     * @param data Objeto que envía datos al Comando
     * @return el Comando que se necesitaba
     */
    public static AbstractCommand getCommand(IVistaPlataformaInformativas.EnumDisplay valor,Object data)
    {
        // Stays null unless a branch matches, so an unmapped display value or a null valor makes
        // the method return null, and callers must check for that before executing the result.
        AbstractCommand aux = null;
        // Enum constants are singletons, so == is an exact identity test; each constant appears in
        // one branch only, so the order of branches changes how many comparisons run, never which
        // command is built.
        if (valor==IVistaPlataformaInformativas.EnumDisplay.ABRIR_MODELO)
        {
            // The cast lets null through but throws ClassCastException for any other
            // non-Collection object, so ABRIR_MODELO callers must pass a Collection or null.
            aux= new AbrirModeloCommand((Collection) data);
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.CARGAR_MENU)
        {
            // This branch and most of those below pass data without a cast, so the factory itself
            // puts no type requirement on it; only the two Collection casts can fail inside this
            // method.
            aux= new CargarMenuCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.CARGAR_MODELO)
        {
            // This command and the other ones built without arguments (CERRAR_MODELO,
            // VER_PREFERENCIAS, VER_LISTAERROR, CERRAR_LISTA_ERRORES, VER_LOG,
            // ACTUALIZAR_ACCESIBILIDAD) never receive data, so whatever the caller passes for them
            // is discarded.
            aux= new CargarModeloCommand();
        }

        else if (valor==IVistaPlataformaInformativas.EnumDisplay.CERRAR_MODELO)
        {
            aux= new CerrarModeloCommand();
        }

        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_PREFERENCIAS)
        {
            aux= new VerPreferenciasCommand();
        }

        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_ERROR)
        {
            aux= new VerErrorCommand(data);
        }

        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_LISTAERROR)
        {
            aux= new VerListaErrorCommand();
        }

        else if (valor==IVistaPlataformaInformativas.EnumDisplay.CERRAR_LISTA_ERRORES)
        {
            aux= new CerrarListaErrorCommand();
        }
		else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_LISTAMODELOS)
        {
            aux= new VerListaModelosCommand(data);
        }
		
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.TAREAS_EJEC_TODO)
        {
            aux= new TareasEjecTodoCommand(data);
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.TAREAS_EJEC_BACK)
        {
            aux= new TareasEjecBackCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.BARRA_MOD_ETIQ)
        {
            aux= new BarraModEtiqCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.BARRA_MOD_ICONO)
        {
            aux= new BarraModIconoCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_DECLARACION)
        {
            aux = new VerDeclaracionCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_ACERCADE)
        {
            aux = new VerAcercaDeCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_LISTA_DECLARACIONES)
        {
            aux = new VerListaDeclaracionesCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARACIONES)
        {
            aux = new ActualizarListaDeclaracionesCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARACIONES_OCULTO)
        {
            aux = new ActualizarListaDeclaracionesOcultoCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.CERRAR_LISTA_DECLARACIONES)
        {
            aux = new CerrarListaDeclaracionesCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_LISTA_DECLARADOS)
        {
            aux = new VerListaDeclaradosCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_LISTA_DECLARADOS_AL_ABRIR_DECLARACION)
        {
            aux = new VerListaDeclaradosAlAbrirDeclaracionCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_LISTA_DECLARADOS_AL_ABRIR_DECLARACION_ASINCRONO)
        {
            aux = new VerListaDeclaradosAlAbrirDeclaracionAsincronoCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ABRIR_MODELO)
        {
            aux = new ActualizarAbrirModeloCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_DECLARADO)
        {
            aux = new VerDeclaradoCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.CERRAR_DECLARADO)
        {
            aux = new CerrarDeclaradoCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARADOS)
        {
            aux = new ActualizarListaDeclaradosCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARADOS_NO_SQL)
        {
            aux = new ActualizarListaDeclaradosNoSQLCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_LISTA_DECLARADOS_OCULTO)
        {
            aux = new ActualizarListaDeclaradosOcultoCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.REPINTADO_PARTIDA_MODIFICADA)
        {
            aux = new RepintadoPartidaModificadaCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.REPINTADO_PANELES)
        {
            aux = new RepintadoPanelesCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.REPINTADO_PARTIDA_MODIFICADA_ERRORES)
        {
            aux = new RepintadoPartidaModificadaErroresCommand(data);
        }
            
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_LOG)
        {
            aux= new VerLogCommand();
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_IMPORTACION)
        {
            aux= new VerImportacionCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ACCESIBILIDAD)
        {
            aux= new ActualizarAccesibilidadCommand();
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTIVAR_TAB)
        {
            aux= new ActivarTabCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_PRESENTADOR)
        {
            aux= new VerPresentadorCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_PRESENTADOR)
        {
            aux= new ActualizarPresentadorCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_CHEQUEAR)
        {
            aux= new VerChequearCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.SALIR_APLICACION)
        {
            aux= new SalirAplicacionCommand(data);
        }

        else if (valor==IVistaPlataformaInformativas.EnumDisplay.MAXIMIZAR_TAB)
        {
            aux= new MaximizarTabCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.AJUSTARTAM_TAB)
        {
            aux= new AjustarTamTabCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_AYUDA)
        {
            aux= new VerAyudaCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.CERRAR_DECLARACION)
        {
            aux= new CerrarDeclaracionCommand(data);
        }
        /** 
         * Comando que actualiza el abierto en la lista de declaraciones
         * de una modelo
         * @param data Parametro que envia datos al Comando
         */
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ABIERTO_LISTA_DECLARACIONES)
        {
            aux= new ActualizarAbiertoListaDeclaracionesCommand(data);
        }

        /**
         * Comando que actualiza el abierto en la lista de declarados
         */
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_ABIERTO_LISTA_DECLARADOS)
        {
            aux= new ActualizarAbiertoListaDeclaradosCommand(data);
        }

        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_FILTRO)
        {
            aux= new VerFiltroDeclaradosCommand(data);
        }
		
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_WIZARDCONSULTAS)
        {
            aux= new VerWizardConsultasCommand(data);
        }
        
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_UI_MANAGER)
        {
            aux= new ActualizarUIManagerCommand(data);
        }
		
		else if (valor==IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_WAIT)
        {
            // MOSTRAR_WAIT here and OCULTAR_WAIT in the next branch both build a MostarWAITCommand
            // from the same data argument, so one class serves both requests.
            aux= new MostarWAITCommand(data);
        }
		
		else if (valor==IVistaPlataformaInformativas.EnumDisplay.OCULTAR_WAIT)
        {
            aux= new MostarWAITCommand(data);
        }
		
		else if (valor==IVistaPlataformaInformativas.EnumDisplay.ABRIRNAVEGADOR)
        {
            aux= new AbrirNavegadorCommand(data);
        }

		else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_PLATAFORMA)
        {
            aux= new ActualizarPlataformaCommand(data);
        }
		
		else if (valor==IVistaPlataformaInformativas.EnumDisplay.ACTUALIZAR_PLATAFORMA_SILENCIOSO)
        {
            aux= new ActualizarPlataformaSilenciosoCommand(data);
        }
		
		else if (valor==IVistaPlataformaInformativas.EnumDisplay.CARGAR_CONFIG_PROXY)
        {
            aux= new CargarConfiguracionProxyCommand(data);
        }
		
		else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_MOSTRAR_WIZARD_EXPORTAR)
        {
            aux= new MostrarWizardExportacionCommand(data);
        }

	else if (valor==IVistaPlataformaInformativas.EnumDisplay.VISORPDF)
        {
            aux= new MostrarWizardVisorPDFCommand(data);
        }
		
		else if (valor==IVistaPlataformaInformativas.EnumDisplay.AVISO_OPCIONAL)
        {
            aux= new AvisoOpcionalCommand(data);
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRBORRADORDECLARACION)
        {
            // The print branches from here on share ImprimirDeclaracionCommand and differ by the
            // fixed Integer passed: 1 here, then 5, 3, 4, 7 and 2 in the following branches; all
            // except IMPRIMIRCONSULTAS ignore the caller's data.
            aux= new ImprimirDeclaracionCommand(new Integer(1));
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONINTERNET)
        {
            aux= new ImprimirDeclaracionCommand(new Integer(5));
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONSOPORTEINDIVIDUAL)
        {
            aux= new ImprimirDeclaracionCommand(new Integer(3));
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONSOPORTECOLECTIVO)
        {
            aux= new ImprimirDeclaracionCommand(new Integer(4));
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRCONSULTAS)
        {
            // The only Integer-coded print branch that also forwards data, alongside the fixed
            // value 7.
            aux= new ImprimirDeclaracionCommand(new Integer(7), data);
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRDECLARACIONENPAPEL)
        {
            aux= new ImprimirDeclaracionCommand(new Integer(2));
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_MSG_ERROR)
        {
            aux= new MostrarMsgErrorCommand(data);
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.ESTABLECER_FOCO)
        {
            aux = new EstablecerFocoCommand(data);
        }
        else if (valor==IVistaPlataformaInformativas.EnumDisplay.COLOCAR_VER_REGISTRO)
        {
            aux = new ColocarVerRegistroFocoCommand(data);
        }
	else if (valor==IVistaPlataformaInformativas.EnumDisplay.VER_RESUMENDECLARACION)
	{
	    aux = new VerResumenDeclaracionCommand(data);
	}
	    /**
	   * Comando que cierra los tabs de declarados
	   */
	else if (valor==IVistaPlataformaInformativas.EnumDisplay.CERRAR_TABS_DECLARADOS)
	    {
		aux = new CerrarTabsDeclaradosCommand(data);
	    }
    	else if (valor==IVistaPlataformaInformativas.EnumDisplay.ABRIR_MODELO_VALIDACION)
	{ 
	    // Same cast rule as ABRIR_MODELO: data must be a Collection or null, otherwise a
	    // ClassCastException is thrown here.
	    aux= new AbrirModeloValidacionCommand((Collection)data);
	}
    else if (valor==IVistaPlataformaInformativas.EnumDisplay.MOSTRAR_ERROR_VALIDACION)
		{ 
		    aux = new MostrarErrorValidacionCommand(data);
		}
    else if (valor == IVistaPlataformaInformativas.EnumDisplay.IMPRIMIR_VALIDACION)
		{ 
    		// Validation printing uses its own class and receives data directly, unlike the
    		// Integer-coded print branches above.
    		aux = new ImprimirDeclaracionValidacionCommand(data);
    	}
	else if (valor == IVistaPlataformaInformativas.EnumDisplay.PRESENTACION_INMEDIATA)
	{ 
		aux = new PresentacionInmediataCommand(data);
	}
    else if (valor == IVistaPlataformaInformativas.EnumDisplay.LIMPIAR_GLASSPANE)
    {
    	aux = new LimpiarGlassPaneCommand(data);
    } 
        // The method only constructs the command; running it is left to the caller.
        return aux;
    }

   
}
