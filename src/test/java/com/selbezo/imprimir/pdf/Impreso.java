package com.selbezo.imprimir.pdf;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import javax.swing.SwingUtilities;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.selbezo.gcodbar.DimenPDF;
import com.selbezo.gcodbar.EnumTipCodBar;
import com.selbezo.gcodbar.EnumTipFichG;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.importacion.Programa;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.iva2008.motorImp.GzCompres;
import com.selbezo.pdfm.CodBarrWork;

/**
 * Un PDF impreso por el programa (carpeta ImpPDF de la carpeta de trabajo): el texto que pinta cada
 * página (cadenas de los operadores Tj de su contenido, el de los campos y el pie) y sus imágenes;
 * y las órdenes de imprimir como las da el usuario.
 */
public class Impreso {

	public final File fichero;
	/** Texto de cada página: sus cadenas separadas por "|" */
	public final List<String> paginas = new ArrayList<String>();

	/**
	 * Each page's content is read as ISO-8859-1, so every byte maps to one char.
	 */
	public Impreso(File fichero) throws Exception {
		this.fichero = fichero;
		PdfReader lector = new PdfReader(fichero.getPath());
		for (int p = 1; p <= lector.getNumberOfPages(); p++)
			paginas.add(cadenas(new String(lector.getPageContent(p), "ISO-8859-1")));
	}

	/** Cadenas (...) Tj del contenido, con los escapes de PDF deshechos */
	static String cadenas(String contenido) {
		// Starting with "|" puts every string between two "|", so a value can be matched as a
		// whole string.
		StringBuffer sb = new StringBuffer("|");
		int i = 0;
		// Each "(" opens a string. The text up to the next ")" that is not escaped is taken.
		while ((i = contenido.indexOf('(', i)) >= 0) {
			StringBuffer s = new StringBuffer();
			int j = i + 1;
			for (; j < contenido.length() && contenido.charAt(j) != ')'; j++) {
				char c = contenido.charAt(j);
				if (c == '\\') {
					c = contenido.charAt(++j);
					// This is an octal escape of up to three digits. "\341" gives 3×64 + 4×8 + 1 =
					// 225, which is 'á'.
					if (c >= '0' && c <= '7') {
						int n = 0, k = 0;
						for (; k < 3 && j < contenido.length() && contenido.charAt(j) >= '0' && contenido.charAt(j) <= '7'; k++, j++)
							n = n * 8 + (contenido.charAt(j) - '0');
						// This steps back one, since the outer loop's j++ would otherwise move
						// past the last digit.
						j--;
						c = (char) n;
					} else if (c == 'n')
						c = '\n';
				}
				// Any other escape, such as \( or \\, keeps just the character after the
				// backslash.
				s.append(c);
			}
			sb.append(s).append('|');
			i = j + 1;
		}
		return sb.toString();
	}

	/** Páginas cuyo texto contiene todos esos valores, cada uno como cadena entera */
	public int paginasCon(String... valores) {
		int n = 0;
		// A page counts only if it holds every value.
		for (String pagina : paginas) {
			boolean todos = true;
			for (String v : valores)
				todos &= pagina.indexOf("|" + v + "|") >= 0;
			if (todos)
				n++;
		}
		return n;
	}

	/**
	 * Page numbers are 1-based. The check fails on the first missing value, with the page text in
	 * the message.
	 */
	public void contiene(int pagina, String... valores) {
		for (String v : valores)
			assertTrue("página " + pagina + " sin [" + v + "]: " + paginas.get(pagina - 1), paginas.get(pagina - 1).indexOf("|" + v + "|") >= 0);
	}

	/** Objetos dibujados (Do: la plantilla, la marca de agua, los códigos de barras) en cada página */
	public List<Integer> dibujos() throws Exception {
		PdfReader lector = new PdfReader(fichero.getPath());
		List<Integer> lista = new ArrayList<Integer>();
		// With limit -1, trailing empty parts are kept, so the part count less one is the number
		// of " Do" operators. \b stops names that merely start with Do from counting.
		for (int p = 1; p <= lector.getNumberOfPages(); p++)
			lista.add(Integer.valueOf(new String(lector.getPageContent(p), "ISO-8859-1").split(" Do\\b", -1).length - 1));
		return lista;
	}

	/** Imágenes del PDF (ancho x alto), en el orden de sus objetos */
	public List<String> imagenes() throws Exception {
		List<String> lista = new ArrayList<String>();
		for (PRStream s : flujosImagen())
			lista.add(s.get(PdfName.WIDTH) + "x" + s.get(PdfName.HEIGHT));
		return lista;
	}

	List<PRStream> flujosImagen() throws Exception {
		PdfReader lector = new PdfReader(fichero.getPath());
		List<PRStream> lista = new ArrayList<PRStream>();
		// The loop starts at 1 because object 0 in a PDF cross-reference table is never a real
		// object.
		for (int i = 1; i < lector.getXrefSize(); i++) {
			PdfObject o = lector.getPdfObject(i);
			if (o != null && o.isStream() && PdfName.IMAGE.equals(((PdfDictionary) o).get(PdfName.SUBTYPE)))
				lista.add((PRStream) o);
		}
		return lista;
	}

	/** Píxeles RGB de la primera imagen de ese tamaño */
	public byte[] pixeles(int ancho, int alto) throws Exception {
		// Returns the decoded bytes of the first image of that size, or null if there is none.
		for (PRStream s : flujosImagen())
			if (((PdfNumber) s.get(PdfName.WIDTH)).intValue() == ancho && ((PdfNumber) s.get(PdfName.HEIGHT)).intValue() == alto)
				return PdfReader.getStreamBytes(s);
		return null;
	}

	//---------------------------------------------------------------- código de barras

	/**
	 * Datos del código de barras de la declaración como los arma ProveedorDatosImpresion: la
	 * cabecera (modelo, ejercicio y cabecera de impreso), la longitud y el NIF delante de los datos
	 * comprimidos con gzip.
	 */
	public static byte[] comprimidos(String cabecera, String datos) throws Exception {
		ByteArrayOutputStream original = new ByteArrayOutputStream();
		original.write(datos.getBytes("ISO-8859-1"));
		// substring(8, 17) takes the 9 characters after the 8-character prefix. For "13472008" +
		// "11111111H" it gives "11111111H".
		return new GzCompres().getCompr(cabecera, datos.substring(8, 17), original).toByteArray();
	}

	public static String descomprimidos(byte[] comprimidos) throws Exception {
		return new GzCompres().getDesc(new ByteArrayInputStream(comprimidos)).toString("ISO-8859-1");
	}

	/** Píxeles RGB del primer segmento PDF417 de esos datos, con la geometría de la impresión oficial */
	public static byte[] primerSegmento(byte[] datos) throws Exception {
		CodBarrWork cb = new CodBarrWork(EnumTipCodBar.B_PDF_MACRO);
		// These settings and the DimenPDF geometry must match the official print, or the pixels
		// will differ.
		cb.setNivelPdf(6);
		cb.setResolucion(4);
		cb.setDatos(datos);
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(cb.getBufferIconPdfM(EnumTipFichG.CREAR_PNG, new DimenPDF(350, 110, 51, 16))));
		// Three bytes per pixel, row by row, to match the image stream: 350 × 110 × 3 = 115500.
		byte[] rgb = new byte[img.getWidth() * img.getHeight() * 3];
		int k = 0;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++) {
				int p = img.getRGB(x, y);
				// Alpha is dropped, and each cast keeps the low byte of its channel.
				rgb[k++] = (byte) (p >> 16);
				rgb[k++] = (byte) (p >> 8);
				rgb[k++] = (byte) p;
			}
		return rgb;
	}

	//---------------------------------------------------------------- órdenes

	public static File carpeta() {
		return new File(PathTrabajo.getPathTrabajoSinProtocolo() + "ImpPDF");
	}

	/** Sin el aviso de la ruta del PDF; el visor se ofrece (y se rechaza) para no abrir programas */
	public static void sinAvisos() {
		AccesoPreferencias.setValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoGeneracionPDF", "false");
		AccesoPreferencias.setValorPreferencia("Plataforma", "WizardPdf.Mostrar", "true");
	}

	/** Borra los PDF de la carpeta de impresión */
	public static void vaciar() {
		File[] fs = carpeta().listFiles();
		// listFiles gives null when the folder does not exist yet.
		for (int i = 0; fs != null && i < fs.length; i++)
			if (fs[i].getName().endsWith(".pdf") && fs[i].isFile())
				fs[i].delete();
	}

	/** Lanza (sin esperar) la acción del programa de ese nombre, como su botón */
	public static void accion(String nombre) throws Exception {
		final Action accion = (Action) FrameInformativas.elFrame.getAction().get(nombre);
		assertNotNull(nombre, accion);
		// invokeLater keeps the test thread free to answer the dialogs the action opens.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				accion.actionPerformed(new ActionEvent(FrameInformativas.elFrame, ActionEvent.ACTION_PERFORMED, accion.toString()));
			}
		});
	}

	/** Cierra con ese valor el primer aviso visible; devuelve el texto que muestra */
	public static String responder(final int valor) throws Exception {
		final JOptionPane pane = Programa.esperarComponente(JOptionPane.class);
		final StringBuffer texto = new StringBuffer();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (JTextComponent t : Programa.buscar(pane, JTextComponent.class))
					texto.append(t.getText()).append('\n');
				for (JLabel l : Programa.buscar(pane, JLabel.class))
					texto.append(l.getText()).append('\n');
				// Setting the value closes the option pane as if that button had been pressed.
				pane.setValue(Integer.valueOf(valor));
			}
		});
		// Tags, two HTML entities and runs of whitespace are cleaned so messages match as plain
		// text.
		return texto.toString().replaceAll("<[^>]*>", " ").replaceAll("&#225;", "\u00e1").replaceAll("&#243;", "\u00f3").replaceAll("\\s+", " ");
	}

	/** Responde que no a la pregunta de abrir el PDF con el visor y devuelve el PDF de ese nombre */
	public static Impreso esperar(final String nombre) throws Exception {
		Programa.responder(JOptionPane.NO_OPTION);
		final File f = new File(carpeta(), nombre);
		Programa.esperar("el PDF " + f, new Callable<Boolean>() {
			public Boolean call() {
				// An empty file may still be being written, so only a non-empty one counts.
				return f.isFile() && f.length() > 0;
			}
		});
		return new Impreso(f);
	}
}
