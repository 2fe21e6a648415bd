package com.selbezo.informativas.gui.event;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;

/**
 * Recibe los mensajes del recurso de idiomas eventmensajes
 */
public class EventMensajes
{

	/**
	 * Holder of static lookups only; the private constructor keeps it from being instantiated.
	 */
	private EventMensajes()
	{
	}

	/**
	 * Looks up key in the eventmensajes bundle through the shared language manager, so the text
	 * follows the currently selected language.
	 */
	public static String getString(String key)
	{
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.EVENT_BUNDLE, key);
	}
}
