/*
 * Optional provider extension receiving each group's slot count before filling.
 */
package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.IdenCampo;

public interface ProveeDatEx {
	public void setNumRepes(IdenCampo iden, int numRepes);
}
