package com.selbezo.Puente;

import java.util.ArrayList;

/**
 * Treats an ArrayList as a flat record of alternating entries: name at even indexes, value at the
 * odd index after it. All methods are static and share one error slot.
 */
public class DataSourceArrayManager {

    /**
     * Static and unsynchronized, so concurrent callers overwrite each other's last error.
     */
    private static String LastError = "";

	/*
     * Devuelve el último error producido y borra la cadena de errores
	 */
    static public String getLastError() {
        // Read-and-clear: a second call returns "" until a new error occurs.
        String aux = LastError;
        LastError = "";
        return aux;
    }

    /*
* Dado un campo obtiene el indice en el arraylist que se trata como flat file.
* -1              = ERROR !!!!!
* mayor que -1    = indice de la posicion en el arraylist donde se encuentra el valor asociado.
*/
    private static int indiceCampo(ArrayList Registro, String Campo) {
        try {
            if (Registro == null) {
                return -1;
            }

            // Steps over names only. With an odd size the last name has no value, and the caller
            // fails when it reads the value.
            for (int i = 0; i < Registro.size(); i = i + 2) {
                if (Registro.get(i).toString().compareToIgnoreCase(Campo) == 0) {
                    // Returns the value's index, not the name's. For ["A",1,"B",2] and "b" this
                    // gives 3.
                    return i + 1; // fin si lo he encontrado, devuelvo el indice donde esta el valor del campo.
                }
            }
            return -1;

        } catch (Exception e) {
            LastError = "indiceCampo : " + e.toString();
            return -1;
        }
    }

	/* A partir de aquí uso de un ArrayList como un flat file donde cada
	   2 posiciones tengo un campo: una su nombre, la otra su valor.
	
	  Accede a cualquier campo de un arraylist usado como flat file:
	  return nulo - error
	  return valor - dato encontrado
	  */

    public static Object dameCampoArrayList(ArrayList Registro, String Campo) {
        try {
            if (Registro == null) {
                return null;
            }
            int i = indiceCampo(Registro, Campo);
            if (i <= -1) {
                return null;
            }
            return Registro.get(i);


        } catch (Exception e) {
            LastError = "dameCampoArrayList : " + e.toString();
            return null;
        }
    }

	/*
	 Elimina cualquier campo de un ArrayList!!!
	 true - eliminado
	 false - problemas al eliminar*/

    public static boolean eliminaCampoArrayList(ArrayList Registro, String Campo) {

        try {
            if (Registro == null) {
                return false;
            }
            int i = indiceCampo(Registro, Campo);
            if (i <= -1) {
                return false;
            }
            // The value is removed before the name, so the name's index i - 1 is still valid when it
            // is removed.
            Registro.remove(i);
            Registro.remove(i - 1);

            return true;


        } catch (Exception e) {
            LastError = "eliminaCampoArrayList : " + e.toString();
            return false;
        }
    }

	/*
 	Escribe cualquier campo de un ArrayList usado como flat file !!!
 	true - escrito;
 	false - error

   */

    public static boolean escribeCampoArrayList(ArrayList Registro, String Campo, Object Valor) {
        try {
            if (Registro == null) {
                return false;
            }

            int i = indiceCampo(Registro, Campo);
            if (i <= -1) {
                return false;
            }

            // Writes only fields that already exist, and returns false for new ones.
            Registro.set(i, Valor);
            return true;
        } catch (Exception e) {
            LastError = "escribeCampoArrayList : " + e.toString();
            return false;
        }
    }

	/*
 	Agrega un nuevo campo a  un ArrayList usado como flat file !!!
 	true - agregado;
 	false - error, posiblemente este campo ya existe

   */

    public static boolean agregarCampoArrayList(ArrayList Registro, String Campo, Object Valor) {

        try {
            if (Registro == null) {
                return false;
            }

            int i = indiceCampo(Registro, Campo);
            // Rejects duplicate names, case-insensitively, so a name appears at most once.
            if (i > -1) {
                return false; //Significa que ya existe el campo
            }

            //El campo no existe, es nuevo y lo agrego..
            Registro.add(Campo);
            Registro.add(Valor);

            return true;

        } catch (Exception e) {
            LastError = "agregarCampoArrayList : " + e.toString();
            return false;
        }
    }
}
