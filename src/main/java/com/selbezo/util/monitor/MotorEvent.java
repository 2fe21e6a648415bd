package com.selbezo.util.monitor;

import java.util.EventObject;

/**
 * Evento comunicado desde objetos del motor hasta los registrados como oyentes
 * de los mismos.
 */
public class MotorEvent extends EventObject {
    private String partida;
    private Object valor;

    /**
     * Constructor de clase que almacena la referencia del objeto que creo el evento.
     */
    public MotorEvent(Object source) {
        // EventObject rejects a null source with IllegalArgumentException; partida and valor stay
        // null here.
        super(source);
    }

    /**
     * Constructor de clase que almacena la referencia del objeto que creo el evento,
     * la partida y el valor que se envia al oyente.
     */
    public MotorEvent(Object source, String partida, Object valor) {
        super(source);
        this.partida = partida;
        this.valor = valor;
    }

    /**
     * Retorna la partida asociada al evento
     */
    public String getPartida() {
        // Null when the event was built with the source-only constructor.
        return partida;
    }

    /**
     * Retorna el valor asociado al evento.
     */
    public Object getValor() {
        // Null when the event was built with the source-only constructor.
        return valor;
    }

}
