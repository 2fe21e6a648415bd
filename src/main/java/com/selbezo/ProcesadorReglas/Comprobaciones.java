package com.selbezo.ProcesadorReglas;

import com.selbezo.Utilidades.Formatear;
import com.selbezo.Utilidades.Validaciones;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * Título: Comprobaciones
 * </p>
 * <p>
 * Descripción: Conjunto de comprobaciones a partidas que se deben realizar en la validación de un Modelo.
 * </p>
 */
public class Comprobaciones
{
  /**
   * A single ValidaNif instance is shared by every static check in this class.
   */
  static ValidaNif validarNif = new ValidaNif();

  /**
    * Comprueba que el número de serie es válido y empieza por el número de justificante.
    * 
    * @param numeroJustificante String
    * @param nSerie String
    * @return boolean
    */
   public static boolean compNumJust(String numeroJustificante, String nSerie)
   {
      int contador = 0;
      int contador2 = 0;
      String auxiliar = "";
      boolean resultado;
      // An empty justificante fails before anything else; a null one throws, and this method does
      // not catch it.
      if (numeroJustificante.length() == 0)
      {
         resultado = false;
      }
      else if (FiltroNSerie(nSerie, auxiliar) == 0)
      { // Error no es VALIDO
         resultado = false;
      }
      else if (nSerie.substring(0, 3).equals(numeroJustificante.toString()))
      {
         resultado = true;
      }
      else
      {
         resultado = false;
      }
      return resultado;
   }

   /**
    * "0" is accepted without a check; any other value must pass the same 13-character serial
    * filter.
    */
   public static boolean comprobarNumeroJustificante(String numeroJustificante)
   {
      int contador = 0;
      int contador2 = 0;
      String auxiliar = "";
      boolean resultado;
      if (numeroJustificante.compareToIgnoreCase("0") == 0)
      {
         resultado = true;
      }
      else if (FiltroNSerie(numeroJustificante, auxiliar) == 0)
      { // Error no es VALIDO
         resultado = false;
      }
      else
      {
         resultado = true;
      }
      return resultado;
   }

   // NIFFISICA
   public static boolean nifFisica(Object[] parametros)
   {
      try
      {
         // A short array or a null first element is caught here and gives false.
         return nifFisica(parametros[0].toString());
      }
      catch (Exception e)
      {
         System.out.println("Error en Comprobaciones NifFisica : " + e.toString());
      }
      return false;
   }

   // NifFisica
   public static boolean nifFisica(String nif)
   {
      try
      {
         int tipo = validarNif.checkNif(nif);
         // Types 1 to 4 from checkNif count as natural persons; every other code, and any
         // exception, gives false.
         if (tipo == 1 || tipo == 4 || tipo == 3 || tipo == 2)
         {
            return true;
         }
      }
      catch (Exception e)
      {
         System.out.println("Error en Comprobaciones NifFisica : " + e.toString());
      }
      return false;
   }

   // NifJuridica
   public static boolean nifJuridica(Object[] parametros)
   {
      try
      {
         return nifJuridica(parametros[0].toString());
      }
      catch (Exception e)
      {
         System.out.println("Error en Comprobaciones NifFisica : " + e.toString());
      }
      return false;
   }

   // NifJuridica
   public static boolean nifJuridica(String nif)
   {
      try
      {
         int tipo = validarNif.checkNif(nif);
         // Types 20 to 23 count as legal entities; type 23 is also the one tested by
         // nifRegimenAtribucionRentas.
         if (tipo == 21 || tipo == 23 || tipo == 20 || tipo == 22)
         {
            return true;
         }
      }
      catch (Exception e)
      {
         System.out.println("Error en Comprobaciones NifJuridica :" + e.toString());
      }
      return false;
   }

   /**
    * Dado un nif [parametros[0] ] devuelve falso si este no es valido - nifValido()
    * 
    * @param parametros nif en la primera posición
    * @return boolean
    */
   public static boolean nifValido(Object[] parametros)
   {
      try
      {
         String nif = parametros[0].toString();
         // An empty NIF passes, so an optional field is not rejected here.
         if (nif.length() == 0)// Si vacio lo consideraremos valido
         {
            return true;
         }
         // A result of zero or less from checkNifSinFormatear means invalid.
         if (validarNif.checkNifSinFormatear(nif) <= 0) return false;
         else return true;
      }
      catch (Exception e)
      {
         System.out.println(e.toString());
      }
      return false;
   }

   /**
    * Comprobación del nombre de una partida - nombreValido()
    * 
    * @param parametros nombre en la primera posición
    * @return boolean
    */
   public static boolean nombreValido(Object[] parametros)
   {
      if (parametros.length > 0)
      {
         String nombre = parametros[0].toString();
         if (nombre.length() == 0)
         {
            /*
             * El nombre no puede ser blanco
             */
            return false;
         }
         // At least one space is required, so a single word is rejected.
         if (nombre.indexOf(" ", 0) == -1)
         {
            /*
             * El nombre debe contener al menos dos apellidos separados por un espacio
             */
            return false;
         }
         char[] caracteres = nombre.toCharArray();
         if (caracteres[0] == ' ')
         {
            return false;
         }
         // Three equal leading characters are rejected, so "AAA X" fails. A name shorter than
         // three characters throws ArrayIndexOutOfBoundsException, which is not caught here.
         if ((caracteres[0] == caracteres[1] && caracteres[0] == caracteres[2]) || nombre.compareTo("") == 0) { return false; }
         return true;
      }
      else
      { return false; }
   }

   /**
    * Comprobación de que una fecha esta contenida entre las dos fechas dadas
    * 
    * @param parametros fecha (yyyyMMdd), año inicial y año final
    * @return boolean
    */
   public static boolean validarFecha(Object[] parametros)
   {
      final String FORMATO_AAAAMMDD = "yyyyMMdd";
      boolean devolver = false;
      try
      {
         String parametro0 = parametros[0].toString();
         String fecini = "", fecfin = "";
         try
         {
            // The years may arrive as BigDecimal or Double. Any other type makes the second cast
            // throw, and the outer catch then returns false.
            fecini = ((BigDecimal)parametros[1]).intValue() + "0101";
         }
         catch (Exception e1)
         {
            fecini = ((Double)parametros[1]).intValue() + "0101";
         }
         try
         {
            // The range covers whole years: years 2000 and 2005 give "20000101" to "20051231".
            fecfin = ((BigDecimal)parametros[2]).intValue() + "1231";
         }
         catch (Exception e1)
         {
            fecfin = ((Double)parametros[2]).intValue() + "1231";
         }
         boolean cadEsFecha = esFecha(parametro0);
         if (cadEsFecha == true)
         				{
            boolean fecEsFecha = esFecha(fecini);
            boolean fecEsFecha2 = esFecha(fecfin);
            if (fecEsFecha && fecEsFecha2 && cadEsFecha)
            {
               SimpleDateFormat formateador = new SimpleDateFormat(FORMATO_AAAAMMDD);
               // Non-lenient parsing rejects values such as "20230230" instead of rolling them
               // into the next month.
               formateador.setLenient(false);

               Date fecha1 = formateador.parse(parametro0);
               Date fecha2 = formateador.parse(fecini);
               Date fecha3 = formateador.parse(fecfin);

               // Both bounds are inclusive.
               if (fecha1.compareTo(fecha2) >= 0 && fecha3.compareTo(fecha1) >= 0) devolver = true;
            }
         }
      }
      catch (Exception e)
      {
         System.out.println(e.toString());
         return false;
      }
      return devolver;
   }

   // AbsInt
   public static int abs(int n1)
   {
      return (int)Math.abs(n1);
   }

   // AbsDouble
   public static double abs(double n1)
   {
      return Math.abs(n1);
   }

   // AbsLong
   public static long abs(long n1)
   {
      return Math.abs(n1);
   }

   // AbsObject
   public static Object abs(Object n1)
   {
      // Object es un String|BigDecimal|Double
      if (n1 instanceof String)
      {
         // Es un cadena
         return abs(n1.toString());
      }
      else if (n1 instanceof BigDecimal) { return abs((BigDecimal)n1); }
      // Anything other than a String or a BigDecimal is parsed from its toString() as a double, so
      // a non-numeric value throws NumberFormatException.
      return new Double(Math.abs(new Double(n1.toString()).doubleValue()));
   }

   // AbsBigDecimal
   public static BigDecimal abs(BigDecimal n1)
   {
      return n1.abs();
   }

   // AbsString
   public static String abs(String cadena1)
   {
      // Throws NumberFormatException for a non-numeric or empty string.
      return abs(new BigDecimal(cadena1)).toString();
   }

   /**
    * Comprueba si el nif es de régimen de atribución de rentas (tipo 23).
    * 
    * @param parametros nif en la primera posición
    * @return boolean
    */
   public static boolean nifRegimenAtribucionRentas(Object[] parametros)
   {
      boolean resultado;
      try
      {
         String parametro = parametros[0].toString();
         int tipo = validarNif.checkNif(parametro);
         if (tipo == 23)
         {
            resultado = true;
         }
         else
         {
            resultado = false;
         }
      }
      catch (Exception e)
      {
         resultado = false;
         System.out.println("Error en Comprobaciones NifRegimenAtribucionRentas : " + e.toString());
      }
      return resultado;
   }

   public static int dameTipoNif(Object[] parametros)
   {
      // -1 is returned if the array or the call to checkNif throws.
      int resultado = -1;
      try
      {
         String parametro = parametros[0].toString();
         resultado = validarNif.checkNif(parametro);
      }
      catch (Exception e1)
      {
         System.out.println(e1.toString());
      }
      return resultado;
   }

   /**
    * Valida una cuenta dada en sus cuatro campos; si alguno está vacío se considera válida.
    * 
    * @param parametros banco, sucursal, dígito de control y número de cuenta
    * @return Boolean
    */
   public static Boolean valCntaPCampos(Object[] parametros)
   {
      boolean resultado = false;
      String cadena = "";
      if (parametros.length == 4)
      {
         String ctaP1 = parametros[0].toString();
         String ctaP2 = parametros[1].toString();
         String ctaP3 = parametros[2].toString();
         String ctaP4 = parametros[3].toString();
         // If any one of the four fields is empty, the account is treated as valid and no check is
         // made.
         if (ctaP1.compareTo("") == 0 || ctaP2.compareTo("") == 0 || ctaP3.compareTo("") == 0
            || ctaP4.compareTo("") == 0) { return new Boolean(true); }
         cadena = ctaP1.trim() + ctaP2.trim() + ctaP3.trim() + ctaP4.trim();
         // Only a 20-character result is checked. An all-zero account fails, and controlaCuenta
         // must return 0 for a pass.
         if (cadena.length() == 20)
         {
            if (cadena.compareToIgnoreCase("00000000000000000000") != 0)
            {
               if (validarNif.controlaCuenta(cadena) == 0)
               {
                  resultado = true;
               }
            }
         }
      }
      return new Boolean(resultado);
   }

   /**
    * Valida una cuenta dada como cadena de 20 caracteres; si está vacía se considera válida.
    * 
    * @param parametros cuenta en la primera posición
    * @return Boolean
    */
   public static Boolean valCntaPCadena(Object[] parametros)// Solo un parametro
   {
      String ctaP;
      boolean resultado = false;

      // A null first element throws NullPointerException here; this method does not catch it.
      ctaP = "" + parametros[0].toString();

      if (ctaP.length() == 0)
      {
         resultado = true;
      }
      else
      {
         // A non-empty value that is not 20 characters long gives false. A valid length is split
         // 4+4+2+10 into bank, branch, control digits and account.
         if (ctaP.length() == 20)
         {
            return valCntaPCampos(new Object[] {ctaP.substring(0, 4), ctaP.substring(4, 8),
               ctaP.substring(8, 10), ctaP.substring(10)});
         }
      }
      return new Boolean(resultado);

   }

   /**
    * Comprueba que el nombre es coherente con el tipo de nif.
    * 
    * @param parametros nif y nombre
    * @return boolean
    */
   public static boolean nombreyNif(Object[] parametros)
   {
      try
      {
         String nif = parametros[0].toString();
         String nombre = parametros[1].toString();

         // If either field is empty, the check is skipped and passes.
         if (nif.compareToIgnoreCase("") == 0 || nombre.compareToIgnoreCase("") == 0) { return true; }
         char[] caracteres = nombre.toCharArray();
         if (nifFisica(nif))
         { // es nif de fisica
            // The NIF checks for natural persons add alphabetic and non-numeric tests to those in
            // nombreValido.
            if (nombre.indexOf(" ", 0) == -1) { return false; }
            if (caracteres[0] == ' ') { return false; }
            if ((caracteres[0] == caracteres[1]) && (caracteres[0] == caracteres[2])) { return false; }
            if (Validaciones.esAlfabeticoAEAT(nombre) == false) { return false; }
            if (Validaciones.esNumericaAEAT(nombre) == true) { return false; }
         }
         else
         { // es nif de juridica
            // For any NIF that is not a natural person, a checkNif result of 0 rejects it.
            if (validarNif.checkNif(nif) == 0) { return false; }
            if (caracteres[0] == ' ') { return false; }
         }
         // Two consecutive spaces anywhere in the name fail. A name with fewer than three
         // characters throws, and the catch turns this into false.
         for (int i = 1; i < caracteres.length; i++)
            if (caracteres[i] == ' ' && caracteres[i - 1] == ' ')
              return false;
         return true;
      }
      catch (Exception e)
      {
         return false;
      }
   }

   /**
    * Comprueba que una cadena numérica no tenga todos sus caracteres iguales.
    * 
    * @param cadena String
    * @return boolean
    */
   public static boolean CaracteresDiferentes(String cadena)
   {
      char primero = cadena.substring(0, 1).toCharArray()[0];
      int i = 0;
      // A non-digit first character passes. Otherwise at least 9 characters are read, and a
      // shorter string throws StringIndexOutOfBoundsException.
      if (!(primero >= '0' && primero <= '9')) { return true; }
      // compruebo que todos sus caracteres son iguales
      for (i = 0; i <= 7; i++)
	    	{
         char sig = cadena.substring(i + 1, i + 2).toCharArray()[0];
         if (primero != sig)
            break;
    	}
      // i reaches 8 only when characters 1 to 8 all equal the first one, so "111111111" gives
      // false.
      return i == 8 ? false : true;
   }

   public static boolean esFecha(String fecha)
   {
      final String FORMATO_AAAAMMDD = "yyyyMMdd";
      try
      {
    	  SimpleDateFormat formateador = new SimpleDateFormat(FORMATO_AAAAMMDD);
          formateador.setLenient(false);
          formateador.parse(fecha);
    	  return true;
	  }
      catch (Exception e)
      {
      }
      return false;
   }

   /**
    * Devuelve 1 si el número de serie es válido y 0 en caso contrario.
    * 
    * @param nSerie String
    * @param auxiliar String
    * @return int
    */

   private static int FiltroNSerie(String nSerie, String auxiliar)
   {
      try
      {
         int valor = 0;
         if (nSerie.length() == 13)
         {
            valor = 0;
            String cadena = "";
            String variable2 = ObtenerNSerie(nSerie);
            int longitud = variable2.length();
            // The input is 13 characters long, but ObtenerNSerie may return something shorter, and
            // then the serial is rejected.
            if (longitud == 13)
            {
               if (ComprobarDigitoControl(variable2, longitud) == -1)
               {
                  valor = 1;
               }
            }
         }
         else
         {
            valor = 0;
         }
         return valor;
      }
      catch (Exception e)
      {
         System.out.println("Error en FiltroNSerie");
         return 0;
      }
   }

   /**
    * Comprueba el dígito de control (módulo 7) del número de serie; devuelve -1 si es correcto y 0 si no.
    * 
    * @param nSerie String
    * @param longitud int
    * @return int
    */
   private static int ComprobarDigitoControl(String nSerie, int longitud)
   {
      String cadena = "";
      try
      {
         // The last digit is the control digit, checked against the number formed by the digits
         // before it.
         double corte = Double.parseDouble(nSerie.toString().substring(nSerie.length() - 1,
           nSerie.length()));
         double corte1 = Double.parseDouble(nSerie.toString().substring(0, nSerie.length() - 1).toString());
         // The control digit is 7 minus (rest mod 7), with 7 mapped to 0. For 123456789012 mod 7 =
         // 3, the control digit is 4.
         double caldigi = 7 - (corte1 - ((long)(corte1 / 7)) * 7);
         if (caldigi == 7)
         {
            caldigi = 0;
         }
         if (caldigi != corte)
         {
            return 0;
         }
         else
         {
            return -1;
         }
      }
      catch (Exception e)
      {
         System.out.println("Error en ComprobarDigitoControl");
         return 0;
      }
   }

   /**
    * Cuenta los caracteres numéricos de la cadena.
    * 
    * @param cadena String
    * @return int
    */
   private static int NCarsOK(String cadena)
   {
      int caracteres = 0;
      int valor = 0;
      try
      {
         for (int caracter = 0; caracter < cadena.length(); caracter++)
         {
            // A non-digit throws NumberFormatException, so the count for the whole string becomes
            // 0, not a partial count.
            valor = Integer.parseInt(cadena.substring(caracter, caracter + 1));
            if (valor < 0 || valor > 9)
            {
               valor = 0;
            }
            else
            {
               caracteres++;
            }
         }
         return caracteres;
      }
      catch (Exception e)
      {
         System.out.println("Error en NCarsOK");
         return 0;
      }
   }

   /**
    * Obtiene el número de serie a partir de la cadena dada.
    * 
    * @param nSerie String
    * @return String
    */
   private static String ObtenerNSerie(String nSerie)
   {
      String cadena = "";
      String nSerie1 = "";
      String cadena1 = nSerie;
      String nSerie2;
      try
      {
         int longitud = 0;
         int cuenta = 0;
         nSerie2 = "";
         String auxiliar1 = "";
         // The comparisons with != test reference identity, not content.
         for (int caracter = 0; caracter < cadena1.length(); caracter++)
         {
            String cadena2 = cadena1.substring(caracter, caracter + 1);
            if (cadena2.toString() != " ")
            {
               // cuenta never changes, so every character is appended and the else branch never
               // runs.
               if (cadena2.toString() != " " && cuenta < 13)
               {
                  auxiliar1 = auxiliar1 + cadena2.toString();
               }
               else
                  if (NCarsOK(auxiliar1) > NCarsOK(nSerie2))
                  {
                     nSerie2 = auxiliar1;
                  }
            }
         }
         if (NCarsOK(auxiliar1) > NCarsOK(nSerie2))
         {
            nSerie2 = auxiliar1;
         }
      }
      catch (Exception e)
      {
         System.out.println("Error en ObtenerNSerie");
         return "";
      }
      return nSerie2;
   }

   /**
    * Comprueba que el código postal esté entre 1000 y 52999.
    * 
    * @param parametros código postal en la primera posición
    * @return boolean
    */
   public static boolean validarCodigoPostal(Object[] parametros)
   {
      try
      {
         Integer codPostal = new Integer(parametros[0].toString());
         // Both bounds are inclusive, and a non-numeric value gives false.
         if (codPostal.intValue() < 1000 || codPostal.intValue() > 52999) return false;
         return true;
      }
      catch (Exception e)
      {
      }
      return false;
   }

   // RndInt
   public static int rnd(int n1)
   {
      return n1;
   }

   // RndDouble
   public static double rnd(double n1)
   {
      return Math.round(n1);
   }

   // RndLong
   public static long rnd(long n1)
   {
      return n1;
   }

   // RndBigDecimal
   public static BigDecimal rnd(BigDecimal n1)
   {
      // BigDecimal values are rounded HALF_UP to 2 decimals by default, so 2.345 becomes 2.35.
      return rnd(n1, new BigDecimal(2));
   }

   // RndNBigDecimal
   public static BigDecimal rnd(BigDecimal n1, BigDecimal n2)
   {
      try
      {
         // The value is rebuilt from toString(), and its scale comes from n2.intValue(). If this
         // fails, the input is returned unchanged.
         return new BigDecimal(n1.toString()).setScale(n2.intValue(), BigDecimal.ROUND_HALF_UP);
      }
      catch (Exception e)
      {
         System.out.println("Motor::Comprobaciones::rnd " + e.toString());
      }
      return n1;
   }

   // RndString
   public static String rnd(String cadena1)
   {
      return rnd(new BigDecimal(cadena1)).toString();
   }

   // RndNString
   public static String rnd(String cadena1, String cadena2)
   {
      return rnd(new BigDecimal(cadena1), new BigDecimal(cadena2)).toString();
   }

   // RndObject
   public static Object rnd(Object n1)
   {
      // Object es un Double solo
      return new Double(Math.round(new Double(n1.toString()).doubleValue()));
   }

   // RndNObject
   public static Object rnd(Object n1, Object n2)
   {
      // Object es un String|BigDecimal|Double
      try
      {
         if (n1 instanceof String)
         {
            // Es un cadena
            return rnd(n1.toString(), n2.toString());
         }
         else if (n1 instanceof BigDecimal) { return rnd((BigDecimal)n1, (BigDecimal)n2); }
         return Formatear.redondea(n1, n2);
      }
      catch (Exception e)
      {
         System.out.println("Motor::Comprobaciones::rnd " + e.toString());
      }
      return n1;
   }

   /**
    * Comprueba que el número de serie sea "0" o empiece por el número de justificante.
    * 
    * @param parametros número de justificante y número de serie
    * @return boolean
    */
   public static boolean cabeceraNumeroJustificante(Object[] parametros)
   {
      String numeroJustificante = parametros[0].toString();
      String nSerie = parametros[1].toString();
      if (nSerie.compareToIgnoreCase("0") == 0) { return true; }
      // This throws StringIndexOutOfBoundsException when nSerie has fewer than 3 characters.
      if (nSerie.substring(0, 3).equals(numeroJustificante.toString())) { return true; }
      return false;
   }

   // AbsString
   public static String valorAbsoluto(String cadena1)
   {
      return abs(cadena1);
   }

   /**
    * Valor absoluto de un String, Integer, Double, BigDecimal u otro objeto numérico
    * 
    * @param n1 Object
    * @return Object
    */

   public static Object valorAbsoluto(Object n1)
   {
      if (n1 instanceof String)
      {
         return abs(n1.toString()); // abs(String cadena1)
      }
      if (n1 instanceof Integer)
      {
         return new Integer(abs(((Integer)n1).intValue())); // abs(int n1)
      }
      if (n1 instanceof Double)
      {
         return new Double(abs(((Double)n1).doubleValue())); // abs(double n1)
      }
      if (n1 instanceof BigDecimal)
      {
         return abs((BigDecimal)n1);
      }
      return abs(n1); // abs(Object n1)
   }

   // BuscarNombreFisica
   public static Boolean comprobarNombreFisica(Object[] parametros)
   {
       // A fixed natural-person NIF makes nombreyNif apply its natural-person name rules.
       return new Boolean(nombreyNif(new Object[]{"00000101D",parametros[0].toString()}));
        // "00000101D" es un nif ficticio de persona física

   }

   /**
    * Compara dos fechas según el signo dado
    * 
    * @param parametros fecha1, fecha2 y signo
    * @return boolean
    */
   public static boolean compararFecha(Object[] parametros)
   {
      try
      {
         String parametro1 = parametros[0].toString();
         String parametro2 = parametros[1].toString();
         String signo = parametros[2].toString();
         // Dates are compared as strings, so the order is only right when both share a fixed-width
         // layout such as yyyyMMdd.
         boolean distinto = (signo.compareTo("<>") == 0) || (signo.compareTo("!=") == 0);
         if (distinto && parametro1.compareTo(parametro2) != 0) return true;
         if (signo.indexOf(">") > -1 && parametro1.compareTo(parametro2) > 0) return true;
         if (signo.indexOf("<") > -1 && parametro1.compareTo(parametro2) < 0) return true;
         // "<>" and "!=" must not match "=" here; ">=" and "<=" match through this check combined
         // with the ones above.
         if (!distinto && signo.indexOf("=") > -1 && parametro1.compareTo(parametro2) == 0) return true;
      }
      catch (Exception e)
      {
         System.out.println("Motor::Comprobaciones::compararFecha " + e.toString());
      }
      return false;
   }
}
