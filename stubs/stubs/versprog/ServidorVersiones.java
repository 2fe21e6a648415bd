/*
 * Stand-in for the program download server (https://descargas.example/sincertificados) that
 * publishes the version list read by com.selbezo.versprog (DialogoVersprog, VersprogNoGui).
 * It is not part of the program: a tiny local HTTP server to try the update check on this machine.
 *
 * Use:
 *   java stubs.versprog.ServidorVersiones [port] [folder]      (defaults 8790 and ".")
 *   run the program with -Dcom.selbezo.versprog.url=http://localhost:8790/sincertificados
 *
 * Every file of the folder is served under /sincertificados/, so the check reads
 * <folder>/versiones.txt. Format of that file (UTF-8, one published version a line, fields
 * separated by blanks, blank lines and lines starting with '#' are skipped):
 *   # programa so ejercicio version [descarga]
 *   INF L 2008 1.21 http://localhost:8790/sincertificados/INF_1.21_L.zip
 */
package stubs.versprog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class ServidorVersiones {

	public static final String CONTEXTO = "/sincertificados/";

	public static void main(String[] args) throws IOException {
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
		final File carpeta = new File(args.length > 1 ? args[1] : ".").getCanonicalFile();

		HttpServer servidor = HttpServer.create(new InetSocketAddress(puerto), 0);
		servidor.createContext(CONTEXTO, new HttpHandler() {
			public void handle(HttpExchange intercambio) throws IOException {
				String nombre = intercambio.getRequestURI().getPath().substring(CONTEXTO.length());
				File fichero = new File(carpeta, nombre).getCanonicalFile();
				if (nombre.length() == 0 || !fichero.isFile()
						|| !fichero.getParentFile().equals(carpeta)) {
					intercambio.sendResponseHeaders(404, -1);
					intercambio.close();
					return;
				}
				if (nombre.endsWith(".txt"))
					intercambio.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
				intercambio.sendResponseHeaders(200, fichero.length());
				InputStream in = new FileInputStream(fichero);
				OutputStream out = intercambio.getResponseBody();
				try {
					byte[] buffer = new byte[8192];
					int leidos;
					while ((leidos = in.read(buffer)) != -1)
						out.write(buffer, 0, leidos);
				} finally {
					in.close();
					out.close();
				}
			}
		});
		servidor.start();
		System.out.println("Lista de versiones en http://localhost:" + puerto + CONTEXTO
				+ " desde " + carpeta);
	}
}
