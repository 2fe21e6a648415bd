/*
 * Supplies Spanish texts for two keys through ListResourceBundle, which builds its key lookup from
 * the table that getContents returns.
 */
package com.selbezo.informativas.recursos;

import java.util.ListResourceBundle;

public class PlataformaInformativasResourceBundle_es extends ListResourceBundle {

	/**
	 * Each row pairs a lookup key with its display text.
	 */
	private static final Object[][] CONTENTS =	{
			  {"T1_NIF","NIF"},
			  {"T1_NOMBRE","Apellidos y nombre, raz\u00f3n social o denominaci\u00f3n"}
			};

	@Override
	protected Object[][] getContents() {
		return CONTENTS;
	}	
	
}
