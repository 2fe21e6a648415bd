/*
 * Package-private abstract base implementing the empty IModeloModuloInformativas; it keeps only a
 * private IMotor field.
 */
package com.selbezo.informativas.modulos;

import com.selbezo.Motor.IMotor;

abstract class AbstractModeloModuloInformativas
        implements
        IModeloModuloInformativas {

    /**
     * El Motor
     */
    private IMotor motor;

}
