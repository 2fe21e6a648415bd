package com.selbezo.informativas.gui.obtencion;

import com.selbezo.informativas.vo.ModeloVO;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Formulario de entrada del asistente de obtención: qué modelo se va a obtener y los pasos que
 * siguen.
 */
public class PanelPresentacion extends JPanel {

	public PanelPresentacion(ModeloVO modelo) {
		setLayout(new BorderLayout(0, 15));
		add(UtilPaneles.cabecera("PanelPresentacion.Titulo", "PanelPresentacion.Explicacion"), BorderLayout.NORTH);
		JPanel datos = new JPanel(new BorderLayout());
		// Without a model, only the header is shown.
		if (modelo != null) {
			datos.add(new JLabel(ObtencionMensajes.getString("PanelPresentacion.Modelo") + " "
					+ modelo.getCodigo() + " - " + ObtencionMensajes.getString("PanelPresentacion.Ejercicio")
					+ " " + modelo.getEjercicio()), BorderLayout.NORTH);
		}
		add(datos, BorderLayout.CENTER);
	}
}
