package com.selbezo.informativas.gui.importacion;

import java.util.concurrent.Callable;

/** exploracion (temporal): cancelar nada mas empezar */
public class Prueba {
	public static void main(String[] a) throws Exception {
		Programa.abrirModelo("347");
		String[] muchos = new String[3001];
		muchos[0] = Importacion347Test.DECLARACION[0];
		for (int i = 1; i < muchos.length; i++)
			muchos[i] = Importacion347Test.declarado("12345678Z", "DECLARADO " + i, "A", i);
		Asistente as = Asistente.abrir("BOE");
		as.siguiente(Asistente.fichero(".txt", muchos));
		PanelProcesoImportacion p = Programa.esperarComponente(PanelProcesoImportacion.class);
		Programa.pulsar(p, "Cancelar");
		Programa.esperarSinDialogos();
		Programa.esperar("fin", new Callable<Boolean>() { public Boolean call() { return Asistente.codigosDeErrores().size() > 0; } });
		Thread.sleep(2000);
		System.out.println("ERRORES " + Asistente.codigosDeErrores() + " TIPO1=" + Programa.motor().recordCount("TIPO1"));
		System.exit(0);
	}
}
