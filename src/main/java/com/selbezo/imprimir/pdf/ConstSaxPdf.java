/*
 * Gathers fixed string keys in one interface, so any class implementing it can use them without
 * qualification. Each constant's value is its own name in lower case, except TIPOUSO and
 * ORDENENPDF.
 */
package com.selbezo.imprimir.pdf;

public interface ConstSaxPdf {

	public static final String PAGINA = "pagina";

	public static final String PIE_PG_ESP = "pie_pg_esp";

	public static final String CAMPO = "campo";

	public static final String PIE = "pie";

	public static final String FUENTE = "fuente";

	public static final String FUENTE_CAMP = "fuente_camp";

	public static final String NOMB_FUENTE = "nomb_fuente";

	public static final String TAM_FUENTE = "tam_fuente";

	public static final String ID_CAMP = "id_camp";

	public static final String NUM_REG = "num_reg";

	public static final String NOMBRE = "nombre";

	public static final String TABLA = "tabla";

	public static final String COORDENADAS = "coordenadas";

	public static final String COORD_X = "coord_x";

	public static final String COORD_Y = "coord_y";

	public static final String TIPO = "tipo";

	public static final String ALINEA = "alinea";

	public static final String TRATO = "trato";

	public static final String GRUPO = "grupo";

	/**
	 * Camel-case value "tipoUso": a case-sensitive comparison must match this exact casing, and
	 * "tipouso" will not match; ORDENENPDF likewise holds "ordenEnPdf".
	 */
	public static final String TIPOUSO = "tipoUso";

	/**
	 * DESCRIBE ("describe") and DESCRIP ("descrip") are different strings and cannot be used for
	 * each other.
	 */
	public static final String DESCRIBE = "describe";

	public static final String ACUMULADOR = "acumulador";

	public static final String CAMP_ACU = "camp_acu";

	public static final String ESCALA_IMG = "escala_img";
	
	public static final String ORDENENPDF = "ordenEnPdf";
	
	public static final String NOMB_PAG = "nomb_pag";
	
	public static final String AGRUPACION = "agrupacion";

	public static final String REF_PAGINA = "ref_pagina";

	public static final String DESCRIP = "descrip";
	
	public static final String COPIAS = "copias";
	
	public static final String NOMB_COPIAS = "nomb_copias";

	public static final String PIE_PG = "pie_pg";
	
	public static final String REF_AGRUPACION = "ref_agrupacion";
}
