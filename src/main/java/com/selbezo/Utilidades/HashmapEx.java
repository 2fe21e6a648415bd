package com.selbezo.Utilidades;

import java.util.HashMap;

// Mapa de los conjuntos de la configuración (clave -> registro)

public class HashmapEx extends HashMap {
}
