/*
 * Supplies record counts and field values to the PDF filler.
 */
package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.IdenCampo;

public interface ProveeDat {
	public int getTotalReg(IdenCampo iden);
	public Object getCampo (IdenCampo iden, boolean esIdenSalto);
}
