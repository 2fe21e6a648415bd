package com.selbezo.informativas.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Lista de declarados de una multitabla que se rellena de forma asíncrona: el modelo añade las
 * filas a getListaDec() desde un SwingWorker y avisa con los métodos fireCargaAsincrona*, que
 * se llaman en el hilo de eventos. Quien pinta la lista se registra con
 * addCargaAsincronaListener.
 *
 * Extiende la ListaDeclaradosTabla de la carga síncrona, de modo que getIndice() y
 * getListaDec() se leen igual en las dos.
 *
 * @param <T> tipo de la colección de filas (por ejemplo List&lt;List&lt;String&gt;&gt;)
 */
public class ListaDeclaradosTabla<T extends Collection> extends com.selbezo.informativas.ListaDeclaradosTabla {

	/**
	 * Oyente de la carga asíncrona de una lista de declarados.
	 */
	public interface CargaAsincronaListener {

		/**
		 * Los metadatos (nombres de columnas SQL y nombres de columnas visibles) ya están en
		 * getMetadata().
		 */
		public void cargaAsincronaInit(ListaDeclaradosTabla lista);

		/**
		 * Se han añadido más filas a getListaDec().
		 */
		public void cargaAsincronaPerformed(ListaDeclaradosTabla lista);

		/**
		 * La carga ha terminado (o se ha cancelado).
		 */
		public void cargaAsincronaEnd(ListaDeclaradosTabla lista);
	}

	/**
	 * This is the caller's vector, kept as given; the loader fills it in before
	 * fireCargaAsincronaInit.
	 */
	private Vector metadata;
	private ArrayList oyentes = new ArrayList();

	/**
	 * @param indice posición de la multitabla en el modelo
	 * @param datos colección (vacía) donde se irán añadiendo las filas
	 * @param metadata vector (vacío) donde se añaden los nombres de las columnas SQL y los de
	 * las columnas visibles, en ese orden
	 */
	public ListaDeclaradosTabla(int indice, T datos, Vector metadata) {
		super(indice, datos);
		this.metadata = metadata;
	}

	public T getListaDec() {
		// Unchecked cast. It holds only while the stored collection is the T given to the
		// constructor.
		return (T) super.getListaDec();
	}

	public Vector getMetadata() {
		return metadata;
	}

	/**
	 * Synchronized with copiaOyentes, so listeners may be added from any thread while a load is
	 * notifying.
	 */
	public synchronized void addCargaAsincronaListener(CargaAsincronaListener oyente) {
		oyentes.add(oyente);
	}

	public synchronized void removeCargaAsincronaListener(CargaAsincronaListener oyente) {
		oyentes.remove(oyente);
	}

	private synchronized ArrayList copiaOyentes() {
		// Listeners are notified from a copy taken under the lock. A listener may add or remove
		// listeners during a notification without a ConcurrentModificationException, and the lock
		// is not held while listeners run.
		return new ArrayList(oyentes);
	}

	/**
	 * A listener registered after this call does not receive this event.
	 */
	public void fireCargaAsincronaInit() {
		for (Iterator it = copiaOyentes().iterator(); it.hasNext();)
			((CargaAsincronaListener) it.next()).cargaAsincronaInit(this);
	}

	public void fireCargaAsincronaPerformed() {
		for (Iterator it = copiaOyentes().iterator(); it.hasNext();)
			((CargaAsincronaListener) it.next()).cargaAsincronaPerformed(this);
	}

	public void fireCargaAsincronaEnd() {
		for (Iterator it = copiaOyentes().iterator(); it.hasNext();)
			((CargaAsincronaListener) it.next()).cargaAsincronaEnd(this);
	}
}
