/*
 * Unit tests of the rule expression parser, the operations it depends on, and the NIF and bank
 * account checks in ValidaNif; each test asserts a fixed result for fixed inputs.
 */
package com.selbezo.ProcesadorReglas;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import com.selbezo.Motor.FactoriaMotor;
import com.selbezo.Motor.FactoriaMotorTest;
import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador.ParserNPI;

public class ReglasTest {

	@Test
	public void operadoresDelLenguajeDeReglas() throws Exception {
		// The parser needs an engine built from the test model and database, with one TIPO1 record
		// whose IMPORTE is 12.5, so that expressions reading that variable have a value.
		IMotor motor = FactoriaMotor.crearMotor(FactoriaMotorTest.MODELO, FactoriaMotorTest.baseDeDatos());
		motor.añadirRegistro("TIPO1");
		motor.establecerPartida("IMPORTE", "12.5");
		ParserNPI parser = new ParserNPI(motor.getProcesadorReglas(), new ArrayList(), motor.getGestorPrincipal());

		// Operands are pushed first and the operator comes last. The asserted values fix the
		// operand order: 7 then 2 gives 5 with '-' and 3.5 with ':'.
		assertEquals(5.0, ((Number) parser.Ejecuta("c:D:7';c:D:2';o:-;")).doubleValue(), 0.001);
		assertEquals(3.5, ((Number) parser.Ejecuta("c:D:7';c:D:2';o::;")).doubleValue(), 0.001);
		// IMPORTE 12.5 times 2 gives 25. Compared with 20, the 'L' operator yields true and 'G'
		// yields false.
		assertEquals(25.0, ((Number) parser.Ejecuta("v:IMPORTE;c:D:2';o:*;")).doubleValue(), 0.001);
		assertEquals(Boolean.TRUE, parser.Ejecuta("v:IMPORTE;c:D:20';o:L;"));
		assertEquals(Boolean.FALSE, parser.Ejecuta("v:IMPORTE;c:D:20';o:G;"));
		assertEquals(Boolean.TRUE, parser.Ejecuta("c:S:A';c:S:B';o:!;"));
		assertEquals(Boolean.FALSE, parser.Ejecuta("c:B:true';c:B:false';o:Y;"));
		assertEquals(Boolean.TRUE, parser.Ejecuta("c:B:true';c:B:false';o:O;"));
		// la comparación de valores sin tipo y la división sin decimales fijados
		assertEquals(Boolean.TRUE, com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador.Operaciones.EvaluarOperacion((Object) "abc", (Object) "abc", "=", 2));
		assertEquals(Boolean.TRUE, com.selbezo.ProcesadorReglas.ReglasPolaca.Analizador.Operaciones.EvaluarOperacion((Object) Boolean.TRUE, (Object) Boolean.TRUE, "=", 2));
		assertEquals(1.0 / 3, Operaciones.realizarDivisionDobles(1.0, 3.0), 1e-12);
	}

	@Test
	public void nifCifNieYCuenta() {
		ValidaNif v = new ValidaNif();
		// checkNif returns a different code for each of the accepted forms shown here (1, 2 and
		// 20) and returns 0 when only the last character is changed.
		assertEquals(1, v.checkNif("12345678Z"));
		assertEquals(0, v.checkNif("12345678A"));
		assertEquals(2, v.checkNif("X1234567L"));
		assertEquals(20, v.checkNif("A58818501"));
		assertEquals(0, v.checkNif("A58818502"));
		assertTrue(v.checkNifSinFormatear("1234567L") > 0);
		// controlaCuenta returns 0 for the first number. Changing a single digit makes the result
		// nonzero.
		assertEquals(0, v.controlaCuenta("21000418450200051332"));
		assertTrue(v.controlaCuenta("21000418460200051332") != 0);
	}
}
