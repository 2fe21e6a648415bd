/*
 * Wraps an input stream so every read or skip that consumes bytes advances a Swing
 * ProgressMonitor, whose maximum is the stream's available() count taken at construction. Once the
 * user has cancelled, reads throw InterruptedIOException with bytesTransferred set to the running
 * total; skip never checks cancellation. close shuts both the stream and the monitor.
 */
package com.selbezo.gui.utilidades;

import java.awt.Component;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import javax.swing.ProgressMonitor;

public class ProgressMonitorInputStream extends FilterInputStream {
	private ProgressMonitor monitor;
	private int nread = 0, size = 0;
	
	public ProgressMonitorInputStream(Component parentComponent,
			Object mensaje,
			InputStream in) {
		super(in);
		try {
			// available() is only an estimate, so progress may pass the maximum; on IOException
			// the maximum is 0.
			size = in.available();
		} catch(IOException e) {
			size = 0;
		}
		monitor =
			new ProgressMonitor(parentComponent,
					mensaje, null, 0, size);
	}
	public ProgressMonitor getProgressMonitor() {
		return monitor;
	}
	
	public int read() throws IOException {
		int c = in.read();
		if (c >= 0)
			monitor.setProgress(++nread);
		if (monitor.isCanceled()) {
			InterruptedIOException exception =
				new InterruptedIOException("progress");
			exception.bytesTransferred = nread;
			throw exception;
		}
		return c;
	}
	
	public int read(byte b[]) throws IOException {
		int nr = in.read(b);
		if (nr > 0)
			monitor.setProgress(nread += nr);
		if (monitor.isCanceled()) {
			InterruptedIOException exception =
				new InterruptedIOException("progress");
			exception.bytesTransferred = nread;
			throw exception;
		}
		return nr;
	}
	
	public int read(byte b[], int off, int len) throws IOException {
		int nr = in.read(b, off, len);
		if (nr > 0)
			monitor.setProgress(nread += nr);
		if (monitor.isCanceled()) {
			InterruptedIOException exception =
				new InterruptedIOException("progress");
			exception.bytesTransferred = nread;
			throw exception;
		}
		return nr;
	}
	
	public long skip(long n) throws IOException {
		long nr = in.skip(n);
		if (nr > 0)
			monitor.setProgress(nread += nr);
		return nr;
	}
	
	public void close() throws IOException {
		in.close();
		monitor.close();
	}
	
	public synchronized void reset() throws IOException {
		in.reset();
		// Progress is rebuilt from what remains available, e.g. size 100 with 70 available after
		// reset gives 30.
		nread = size - in.available();
		monitor.setProgress(nread);
	}
}
