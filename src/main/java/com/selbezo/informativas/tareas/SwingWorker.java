package com.selbezo.informativas.tareas;

import javax.swing.SwingUtilities;

/**
 * Trabajo que se ejecuta en un hilo propio. Se implementa construct() con el trabajo, que corre
 * en ese hilo, y, si hace falta, finished(), que se llama después en el hilo de eventos de Swing.
 * El trabajo empieza al llamar a start().
 *
 * No es javax.swing.SwingWorker (doInBackground/execute).
 */
public abstract class SwingWorker {

	private Thread hilo;

	/**
	 * El trabajo a realizar; se ejecuta en el hilo del SwingWorker.
	 *
	 * @return el resultado del trabajo (no se guarda)
	 */
	public abstract Object construct();

	/**
	 * Se llama en el hilo de eventos cuando construct() ha terminado. Por defecto no hace nada.
	 */
	public void finished() {
	}

	/**
	 * Crea el hilo del trabajo; start() lo arranca.
	 */
	public SwingWorker() {
		final Runnable alTerminar = new Runnable() {
			public void run() {
				finished();
			}
		};

		Runnable trabajo = new Runnable() {
			public void run() {
				// finished() is queued even if construct() throws. The exception still ends the
				// thread.
				try {
					// The result is discarded. A subclass that needs it in finished() must keep it
					// itself.
					construct();
				} finally {
					SwingUtilities.invokeLater(alTerminar);
				}
			}
		};

		hilo = new Thread(trabajo);
	}

	/**
	 * Arranca el trabajo.
	 */
	public void start() {
		// A Thread can start only once, so a second call throws IllegalThreadStateException. Each
		// worker runs one time.
		hilo.start();
	}
}
