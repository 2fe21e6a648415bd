/*
 * Tests two 347 rules without starting the program. The first test calls the static
 * cadastral-reference check, passing each reference as the single element of an Object array. The
 * second test builds a ModeloVO from modelo.properties on disk and asks MenuLoader for the model's
 * menus.
 */
package com.selbezo.informativas._347._2008;

import static org.junit.Assert.*;

import com.selbezo.informativas._347._2008.event.InmueblesAction;
import com.selbezo.informativas.gui.menus.MenuLoader;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JMenu;

import org.junit.Test;

/**
 * Las reglas del 347 en las que se apoyan sus trabajos: la referencia catastral que comprueban
 * las reglas del inmueble y el menú propio del modelo (config.xml leído con MenuLoader).
 */
public class Reglas347Test {

	@Test
	public void laReferenciaCatastralValeSoloConSusDosLetrasDeControl() {
		// All three references share the same first 18 characters. Only the trailing pair differs,
		// or is missing.
		assertTrue(ReferenciaCatastral.esCorrectaReferenciaCatastral(new Object[] { "9872023VH5797S0001WX" }));
		assertFalse(ReferenciaCatastral.esCorrectaReferenciaCatastral(new Object[] { "9872023VH5797S0001AA" }));
		// A reference cut off before its last two characters is rejected as well, not only one
		// with a wrong pair.
		assertFalse(ReferenciaCatastral.esCorrectaReferenciaCatastral(new Object[] { "9872023VH5797S0001" }));
	}

	@Test
	public void elMenuDelModeloTieneLaAccionDeInmuebles() throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream("src/main/model/347/modelo.properties");
		p.load(in);
		in.close();
		// The anonymous subclass resolves each requested resource path under
		// src/main/model/347/modelo in the source tree. Any I/O failure is rethrown wrapped in a
		// RuntimeException.
		ModeloVO modelo = new ModeloVO(p) {
			public InputStream getRecursoAsStream(String ruta) {
				try {
					return new FileInputStream(new File("src/main/model/347/modelo", ruta));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		// The result is copied into an ArrayList so it can be indexed whatever collection type
		// getMenusModelo returns.
		List menus = new ArrayList(new MenuLoader(null).getMenusModelo(getClass().getClassLoader(), modelo));
		assertEquals(1, menus.size());
		JMenu menu = (JMenu) menus.get(0);
		assertEquals("Inmuebles", menu.getText());
		assertEquals(1, menu.getItemCount());
		assertTrue(menu.getItem(0).getAction() instanceof InmueblesAction);
		assertEquals("Prueba de Inmuebles", menu.getItem(0).getText());
	}
}
