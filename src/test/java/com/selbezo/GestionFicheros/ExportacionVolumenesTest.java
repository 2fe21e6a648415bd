/*
 * Checks that an export on media splits declarants into volumes by byte size and that a cancelled
 * export returns nothing. exportador builds each exporter over a fresh engine holding DECLARACION,
 * with seal position 23 and final seal character M, and declarantes builds the table-and-position
 * pairs that exporta takes.
 */
package com.selbezo.GestionFicheros;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.selbezo.GestionFicheros.Exportacion.BOE.ExportacionBOE;
import com.selbezo.Motor.FactoriaMotorTest;
import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.FuncionesUtiles;

/**
 * La exportacion en volumenes y su cancelacion, con el modelo de prueba (registros de 40
 * caracteres, sello en la posicion 23) como la usa la obtencion en soporte.
 */
public class ExportacionVolumenesTest {

	IMotor motor;

	@BeforeClass
	public static void empaquetarModelo() throws Exception {
		// The helpers of ImportacionExportacionTest read this static field, so it must be set
		// before any of them runs.
		ImportacionExportacionTest.jar = FactoriaMotorTest.empaquetar();
	}

	/** Un volumen nuevo cuando el siguiente registro (y su CR LF) no cabe; cada volumen sellado */
	@Test
	public void cadaVolumenConLosRegistrosQueCabenYSuSello() throws Exception {
		// A record plus its CR LF is 42 bytes: three make 126 of the 130 and a fourth would make
		// 168, so the first volume holds a declarant and its two declared, and the second holds
		// the rest.
		ExportacionBOE exportador = exportador(130);
		ArrayList resultado = exportador.exporta(declarantes(1, 2));

		ArrayList ficheros = (ArrayList) resultado.get(0);
		assertEquals(2, ficheros.size());
		String[] d = ImportacionExportacionTest.DECLARACION;
		List volumen1 = Files.readAllLines(new File(ficheros.get(0).toString()).toPath());
		List volumen2 = Files.readAllLines(new File(ficheros.get(1).toString()).toPath());
		assertEquals(Arrays.asList(d[1], d[2]), volumen1.subList(1, 3));
		assertEquals(Arrays.asList(d[4]), volumen2.subList(1, 2));
		// From position 23 on, the first line holds the seal, so only the 4 type, 9 NIF and 10
		// amount characters are compared.
		assertEquals(d[3].substring(0, 23), volumen2.get(0).toString().substring(0, 23));
		for (int i = 0; i < 2; i++) {
			assertTrue(FuncionesUtiles.compruebaSello(ficheros.get(i).toString(), 23));
			// The second list of the result has one identifier per volume, ending in the final
			// seal character.
			assertTrue(((ArrayList) resultado.get(1)).get(i).toString().matches("[0-9A-Z]{13}M"));
		}
		FuncionesUtiles.borraFicherosTemporalesExportacion(resultado);
	}

	/** Cancelada, la exportacion no devuelve ficheros */
	@Test
	public void cancelada() throws Exception {
		ExportacionBOE exportador = exportador(0);
		exportador.cancelar();
		// Not even an empty list of files comes back.
		assertEquals(0, exportador.exporta(declarantes(1, 2)).size());
	}

	ExportacionBOE exportador(int tamVolumenes) throws Exception {
		motor = ImportacionExportacionTest.motorNuevo();
		ImportacionExportacionTest.importarBOE(motor, ImportacionExportacionTest.fichero(ImportacionExportacionTest.DECLARACION));
		GestorFicheros gf = new GestorFicheros(motor.getGestorPrincipal());
		gf.setRutaJar(ImportacionExportacionTest.jar);
		gf.setnombreFicheroTraducciones(ImportacionExportacionTest.opcion(motor, "TRANS1"));
		ExportacionBOE exportador = new ExportacionBOE(motor, gf, true);
		exportador.setPosicionSello(23);
		exportador.setCaracterFinalSello('M');
		exportador.setTamVolumenes(tamVolumenes);
		return exportador;
	}

	/**
	 * declarantes(1, 2) gives [TIPO1, 1, TIPO1, 2].
	 */
	ArrayList declarantes(int... posiciones) {
		ArrayList lista = new ArrayList();
		for (int i = 0; i < posiciones.length; i++) {
			lista.add("TIPO1");
			lista.add(new Long(posiciones[i]));
		}
		return lista;
	}
}
