package com.selbezo.versprog.nogui;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.FrameInformativas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Comprobación de versión del programa sin diálogo propio.
 * <p>
 * El servidor publica la lista de versiones en &lt;url&gt;/versiones.txt, donde &lt;url&gt; es la
 * dirección que pasa el llamante (https://descargas.example/sincertificados) o, si está definida,
 * la propiedad del sistema <b>com.selbezo.versprog.url</b> (por ejemplo
 * -Dcom.selbezo.versprog.url=http://localhost:8790/sincertificados).
 * <p>
 * Formato de versiones.txt (UTF-8): una línea por versión publicada, campos separados por blancos;
 * las líneas vacías y las que empiezan por '#' no cuentan:
 * <pre>
 * # programa so ejercicio version [descarga]
 * INF W 2008 1.21 https://descargas.example/sincertificados/INF_1.21_W.zip
 * INF L 2008 1.21 https://descargas.example/sincertificados/INF_1.21_L.zip
 * </pre>
 * El programa y el sistema salen del identificador que pasa el llamante, "INF_1.20_W" (MODELO,
 * VERSION y OSId.getOSChar): lo anterior al primer '_' y lo posterior al último. Cuentan las
 * líneas de ese programa y sistema cuyo ejercicio está entre los ejercicios pasados; las versiones
 * se comparan por números separados por puntos (1.10 es posterior a 1.9).
 */
public class VersprogNoGui {

	/** Propiedad del sistema que sustituye la dirección del servidor de versiones. */
	public static final String PROPIEDAD_URL = "com.selbezo.versprog.url";
	/** Nombre de la lista de versiones en el servidor. */
	public static final String FICHERO_VERSIONES = "versiones.txt";

	private static Logger logger = Logger.getLogger(VersprogNoGui.class.getName());

	private FrameInformativas frame;
	private String programa;
	private String version;
	private String url;
	private String[] ejercicios;
	private String versionNueva = null;
	private String descarga = null;

	/**
	 * @param frame ventana principal.
	 * @param programa identificador del programa, "MODELO_VERSION_SO".
	 * @param anioInicio primer año de la plataforma ("2005"); la comprobación no lo usa.
	 * @param version versión instalada.
	 * @param url dirección del servidor de versiones.
	 * @param ejercicios ejercicios del programa instalado.
	 */
	public VersprogNoGui(FrameInformativas frame, String programa, String anioInicio, String version,
			String url, String[] ejercicios) {
		this.frame = frame;
		this.programa = programa;
		this.version = version;
		this.url = url;
		this.ejercicios = ejercicios;
	}

	private static String getString(String key) {
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.ACTUALIZAR_BUNDLE, key);
	}

	/**
	 * Comprueba en segundo plano si hay una versión nueva. Sólo si la hay se avisa al usuario, que
	 * puede abrir la página de descarga; si no la hay, o no se puede consultar el servidor, no se
	 * muestra nada (queda en el log).
	 */
	public void siguiente() {
		Thread hilo = new Thread("Versprog") {
			public void run() {
				try {
					if (comprobar()) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								avisar();
							}
						});
					}
				} catch (IOException e) {
					logger.log(Level.INFO, "No se pudo consultar la lista de versiones", e);
				}
			}
		};
		hilo.setDaemon(true);
		hilo.start();
	}

	private void avisar() {
		String mensaje = getString("Versprog.Mensaje.VersionNueva") + " " + versionNueva + " ("
				+ getString("Versprog.Mensaje.VersionInstalada") + " " + version + ")";
		if (descarga == null) {
			JOptionPane.showMessageDialog(frame, mensaje, getString("Versprog.Titulo"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int respuesta = JOptionPane.showConfirmDialog(frame,
				new Object[] { mensaje, getString("Versprog.Mensaje.AbrirDescarga") },
				getString("Versprog.Titulo"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		if (respuesta == JOptionPane.YES_OPTION)
			abrirDescarga();
	}

	/**
	 * Abre la página de descarga de la versión nueva en el navegador.
	 */
	public void abrirDescarga() {
		frame.getVistaInformativas().showDisplay(IVistaPlataformaInformativas.EnumDisplay.ABRIRNAVEGADOR, descarga);
	}

	/**
	 * Pide la lista de versiones al servidor y busca la más nueva del programa.
	 *
	 * @return true si el servidor ofrece una versión posterior a la instalada (queda en
	 *         getVersionNueva y getDescarga).
	 * @throws IOException si no se puede leer la lista.
	 */
	public boolean comprobar() throws IOException {
		String nombre = programa;
		String so = "";
		if (programa.indexOf('_') != -1) {
			nombre = programa.substring(0, programa.indexOf('_'));
			so = programa.substring(programa.lastIndexOf('_') + 1);
		}
		String base = System.getProperty(PROPIEDAD_URL, url);
		if (!base.endsWith("/"))
			base += "/";

		URLConnection con = new URL(base + FICHERO_VERSIONES).openConnection();
		con.setConnectTimeout(15000);
		con.setReadTimeout(15000);
		con.setUseCaches(false);
		BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
		String mejorVersion = null;
		String mejorDescarga = null;
		try {
			String linea;
			while ((linea = in.readLine()) != null) {
				linea = linea.trim();
				if (linea.length() == 0 || linea.startsWith("#"))
					continue;
				String[] campos = linea.split("\\s+");
				if (campos.length < 4 || !campos[0].equals(nombre) || !campos[1].equals(so)
						|| !esEjercicio(campos[2]))
					continue;
				if (mejorVersion == null || comparaVersiones(campos[3], mejorVersion) > 0) {
					mejorVersion = campos[3];
					mejorDescarga = campos.length > 4 ? campos[4] : null;
				}
			}
		} finally {
			in.close();
		}
		if (mejorVersion != null && comparaVersiones(mejorVersion, version) > 0) {
			versionNueva = mejorVersion;
			descarga = mejorDescarga;
			return true;
		}
		versionNueva = null;
		descarga = null;
		return false;
	}

	private boolean esEjercicio(String ejercicio) {
		if (ejercicios == null)
			return true;
		for (int i = 0; i < ejercicios.length; i++)
			if (ejercicio.equals(ejercicios[i]))
				return true;
		return false;
	}

	/**
	 * Compara versiones por partes separadas por puntos: numéricamente si las dos partes son
	 * números, como texto si no. Una parte que falta cuenta como 0.
	 *
	 * @return negativo, 0 o positivo si a es anterior, igual o posterior a b.
	 */
	public static int comparaVersiones(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i] : "0";
			String sb = i < pb.length ? pb[i] : "0";
			int r;
			try {
				r = Long.valueOf(sa).compareTo(Long.valueOf(sb));
			} catch (NumberFormatException e) {
				r = sa.compareTo(sb);
			}
			if (r != 0)
				return r;
		}
		return 0;
	}

	/** @return versión nueva encontrada por comprobar(), o null. */
	public String getVersionNueva() {
		return versionNueva;
	}

	/** @return dirección de descarga de la versión nueva, o null si la lista no la da. */
	public String getDescarga() {
		return descarga;
	}
}
