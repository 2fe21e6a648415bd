package com.selbezo.Utilidades;

import java.io.FileWriter;
import java.io.IOException;

// Escritor de ficheros de texto por líneas (fin de línea CRLF)

public class FileWriterAEAT extends FileWriter {

	public FileWriterAEAT(String ruta) throws IOException {
		super(ruta);
	}

	public void writeln() throws IOException {
		// CRLF is written whatever the platform's line separator is. Characters are encoded with
		// FileWriter's default charset.
		write("\r\n");
	}

	public void writeln(String linea) throws IOException {
		write(linea);
		writeln();
	}
}
