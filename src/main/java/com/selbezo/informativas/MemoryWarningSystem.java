package com.selbezo.informativas;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryNotificationInfo;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.management.Notification;
import javax.management.NotificationEmitter;
import javax.management.NotificationListener;

/**
 * Clase que captura el sistema de información de memoria.
 *
 */
public class MemoryWarningSystem {
    /**
     * Lista de clases que extienden "Listener".
     */
    private final Collection<Listener> listeners = new ArrayList<Listener>();
    /**
     * Pool de memoria vigilado.
     */
    private static final MemoryPoolMXBean tenuredGenPool = findTenuredGenPool();

    /**
     * Interface para comprobar el uso de la memoria.
     */
    public interface Listener {
        /**
         * Called with used and maximum bytes of the watched pool once its threshold is passed.
         */
        public void memoryUsageLow(long usado, long max);
    }

    /**
     * Constructor de la clase.
     */
    public MemoryWarningSystem() {
        MemoryMXBean mbean = ManagementFactory.getMemoryMXBean();
        NotificationEmitter emitter = (NotificationEmitter)mbean;
        // Registers on the platform memory bean, so each instance adds one more listener that is
        // never removed.
        emitter.addNotificationListener(new NotificationListener() {
                @Override
                public void handleNotification(Notification notification,
                        Object handback) {
                    String notifType = notification.getType();
                    // Only threshold-exceeded notifications are passed on; other types are
                    // ignored.
                    if (notifType.equals(MemoryNotificationInfo.MEMORY_THRESHOLD_EXCEEDED)){
                        // Read again at notification time, so the numbers are current and not
                        // those seen when the threshold was set.
                        long maxMemory = tenuredGenPool.getUsage().getMax();
                        long usedMemory = tenuredGenPool.getUsage().getUsed();
                        for (Iterator iterator = listeners.iterator();
                                iterator.hasNext();) {
                            Listener listener = (Listener)iterator.next();
                            listener.memoryUsageLow(usedMemory, maxMemory);
                        }
                    }
                }
            }, null, null);
    }

    /**
     * Añade un nuevo listener (para controlar el estado de la memoria).
     *
     * @param listener listener que comprueba el estado de la memoria.
     * @return boolean true si se ha añadido, en otro caso false.
     */
    public boolean addListener(Listener listener) {
        return listeners.add(listener);
    }

    /**
     * Elimina un listener (dede el que controlaba el estado de la memoria).
     *
     * @param listener listener que comprueba el estado de la memoria.
     * @return boolean true si se ha eliminado, en otro caso false.
     */
    public boolean removeListener(Listener listener) {
        return listeners.remove(listener);
    }

    /**
     * Porcentaje de uso de la memoria.
     */
    public static void setPercentageUsageThreshold(double porcentaje) {
        // The fraction must be in (0, 1]; 0.8 means 80 percent of the pool maximum.
        if (porcentaje <= 0.0 || porcentaje > 1.0) {
          throw new IllegalArgumentException("Percentage not in range");
        }
        long maxMemory = tenuredGenPool.getUsage().getMax();
        // For example, a maximum of 1000 MB and 0.8 give a threshold of 800 MB.
        long warningThreshold = (long) (maxMemory * porcentaje);
        tenuredGenPool.setUsageThreshold(warningThreshold);
    }

    /**
     * Primer pool de heap que admite umbral de uso.
     *
     * @return el pool de memoria encontrado.
     */
    private static MemoryPoolMXBean findTenuredGenPool() {
        // Picks the first heap pool that supports a usage threshold; without one, class loading
        // fails with the AssertionError.
        for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            // Tenured 	Old Gen
            if (pool.getType() == MemoryType.HEAP && pool.isUsageThresholdSupported()) {
                return pool;
            }
        }
        throw new AssertionError("Could not find tenured space");
    }
}
