/*
 * Connects Swing form controls to a rules engine (IMotor). A container tree is walked, and named
 * controls get shared focus, key, mouse, action and item listeners. Each listener turns a
 * control's text or selection into a value and passes it to partidaModificada, usually only when
 * it differs from the engine's stored string. The static listener fields start null and must be
 * assigned, and then ponerMotor (and ponerDoc for the focus listener) called, before events
 * arrive. After an accepted change, a listener climbs the parent chain and calls cargar on each
 * AEATcontenedores ancestor so the screen shows the engine's values again.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;
import com.selbezo.aplicacion.Aplicacion;
import com.selbezo.gui.AEATCheckField;
import com.selbezo.gui.AEATComboField;
import com.selbezo.gui.AEATTextField;
import com.selbezo.gui.StringTextField;
import com.selbezo.motorreglas.LectorInformacionXML.Entrada;
import com.selbezo.motorreglas.LectorInformacionXML.RegError;
import com.selbezo.motorvisual.Documento;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.w3c.dom.Document;

public class AEATmotorListener {

    /**
     * Holds the last component that lost focus. focusLost sets it as its first step, and
     * obtenerComponente and ponerComponente read and replace it.
     */
    public static Component componentePierdeFoco = null;
    /**
     * Single shared listener instances that annadirListeners registers on every matching control.
     * They start null, and ponerMotor dereferences all five, so it throws NullPointerException
     * until every one is assigned.
     */
    public static AEATmotorFocoListener mfl = null;
    public static AEATmotorKeyListener mkl = null;
    public static AEATmotorMouseListener mm1 = null;
    public static AEATmotorComboListener mcl = null;
    public static AEATmotorItemListener mil = null;

    public static Component obtenerComponente() {
        return componentePierdeFoco;
    }

    public static void ponerComponente(Component comp) {
        componentePierdeFoco = comp;
    }

    /**
     * The same engine goes into all five listeners. Only the focus listener's document is set
     * elsewhere (ponerDoc), so the mouse listener's m_doc is never set by this class.
     */
    public static void ponerMotor(com.selbezo.Motor.IMotor motor) {
        mfl.m_motor = motor;
        mm1.m_motor = motor;
        mkl.m_motor = motor;
        mcl.m_motor = motor;
        mil.m_motor = motor;
    }

    public static void ponerDoc(Document doc) {
        mfl.m_doc = doc;
    }

    /**
     * Recurses only into JPanel children; any other container is handled as a leaf. A named JPanel
     * is descended into and gets no listeners. Named non-checkbox controls get focus, key and
     * mouse listeners, plus the action listener for combos. Named checkboxes get only the item
     * listener. Calling this twice on the same tree registers each listener twice, so events are
     * handled twice.
     */
    public static void annadirListeners(Container cnt) {
        try {
            int cc = cnt.getComponentCount();
            for (int i = 0; i < cc; i++) {
                try {
                    if (cnt.getComponent(i) instanceof JPanel) {
                        annadirListeners((Container) cnt.getComponent(i));
                    } else if (cnt.getComponent(i).getName() != null && esModificable(cnt.getComponent(i)) && !(cnt.getComponent(i) instanceof JCheckBox)) {
                        cnt.getComponent(i).addFocusListener(mfl);
                        cnt.getComponent(i).addKeyListener(mkl);
                        cnt.getComponent(i).addMouseListener(mm1);
                        if (cnt.getComponent(i) instanceof JComboBox) {
                            ((JComboBox) cnt.getComponent(i)).addActionListener(mcl);
                        }
                    } else if (cnt.getComponent(i).getName() != null && esModificable(cnt.getComponent(i)) && cnt.getComponent(i) instanceof JCheckBox) {
                        ((JCheckBox) cnt.getComponent(i)).addItemListener(mil);
                    }
                } catch (Exception exx) {
                    // A failure on one child is printed and the loop moves on to the next child.
                    exx.printStackTrace();
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Always true, so whether a component is named is the only filter in annadirListeners.
     */
    public static boolean esModificable(Component cmp) {
        return true;
    }

    /**
     * On focus gain, rewrites the field's text into an editing form. On focus loss, converts the
     * text back into the engine's format, pushes it if changed, and then shows the first rule
     * error.
     */
    public class AEATmotorFocoListener implements FocusListener {

        com.selbezo.Motor.IMotor m_motor;
        Document m_doc;

        public void focusGained(FocusEvent e) {
            Object obj = e.getSource();
            // Placeholder only; replaced by the event source when the source is a text field.
            JTextField jText = new JTextField();
            String sContenido = "";

            // obj.getClass().isAssignableFrom(X) is true only when the source's runtime class
            // equals X or is a supertype of X. Other JTextField subclasses therefore fall through
            // this test.
            if (obj.getClass().isAssignableFrom(JTextField.class) || obj.getClass().isAssignableFrom(StringTextField.class) || obj.getClass().isAssignableFrom(JFormattedTextField.class)) {
                jText = (JTextField) e.getSource();
                // Ancestor containers are reloaded before the text is read, so the reformatting
                // below works on the refreshed value.
                Actualizar(e);
                sContenido = jText.getText();
                // Código para adaptar la cadena numérica:
                if (AEATmotorCtrlDocument.dDbl.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                    // A null LanzaVentana is normalised to empty so that the equals test below
                    // cannot throw.
                    if (((AEATmotorCtrlDocument.AEATDobleDocument) jText.getDocument()).LanzaVentana == null) {
                        ((AEATmotorCtrlDocument.AEATDobleDocument) jText.getDocument()).LanzaVentana = "";
                    }
                    // Only double fields without a pop-up window are reformatted.
                    if (((AEATmotorCtrlDocument.AEATDobleDocument) jText.getDocument()).LanzaVentana.equals("")) {
                        // Thousands dots are removed, then one trailing zero of the decimals is
                        // dropped, or the whole ",0"/",00" part. Example: "1.234,50" becomes
                        // "1234,50", then "1234,5". "12,00" becomes "12". Text of three characters
                        // or fewer, such as "1,0", is left as is.
                        sContenido = sContenido.replaceAll("\\.", "");
                        if (sContenido.length() > 3 && sContenido.lastIndexOf(',') != -1) {
                            String sValorDecimales = sContenido.substring(sContenido.lastIndexOf(','), sContenido.length());
                            if (sValorDecimales.equals(",00") || sValorDecimales.equals(",0")) {
                                sContenido = sContenido.substring(0, sContenido.length() - sValorDecimales.length());
                            } else if (sValorDecimales.charAt(sValorDecimales.length() - 1) == '0') {
                                sContenido = sContenido.substring(0, sContenido.length() - 1);
                            }
                        }
                    }
                } else if (AEATmotorCtrlDocument.dInt.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                    // Integers only lose their thousands dots, so "12.345" becomes "12345".
                    sContenido = sContenido.replaceAll("\\.", "");
                } else if (AEATmotorCtrlDocument.dFecha.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                    // A blank date shows the empty mask so the user types into the slash
                    // positions.
                    sContenido = sContenido.trim();
                    if (sContenido.equalsIgnoreCase("")) {
                        sContenido = "  /  /    ";
                    }
                }
                // The text is written back even when nothing changed.
                jText.setText(sContenido);
            } else if (obj.getClass().isAssignableFrom(JTextArea.class)) {
                JTextArea jTextArea = (JTextArea) e.getSource();
                sContenido = jTextArea.getText();
                // Adaptar el contenido del objeto:
                if (sContenido.length() > 17) {
                    sContenido = sContenido.replaceAll("\n", "");
                    StringBuffer stmp = new StringBuffer(sContenido);
                    stmp.insert(18, "\n");
                    sContenido = stmp.toString();
                }
                jTextArea.setText(sContenido);
            } else if (obj.getClass().isAssignableFrom(JCheckBox.class)) {
                // For checkboxes, focus gain only reloads the ancestors.
                Actualizar(e);
            }
            // This shared flag is cleared on every focus gain, whatever the control type.
            AEATmotorCtrlDocument.m_bCadNumDesdeCargar = false;
        }

        /**
         * Synchronized on the listener instance. The value is built according to the control type
         * and compared with the engine's stored string, and partidaModificada is called only on a
         * difference. bActualizar records whether a change was pushed, and it gates the reload at
         * the end. The date branch never sets it.
         */
        public synchronized void focusLost(FocusEvent e) {
            boolean bActualizar = false;

            try {
                Object obj = e.getSource();
                // Recorded before any parsing, so it is set even when the conversion below throws.
                AEATmotorListener.componentePierdeFoco = (Component) obj;
                String nombre = "";
                String valor = "";

                // This list names AEATTextField where focusGained names StringTextField.
                if (obj.getClass().isAssignableFrom(JTextField.class) || obj.getClass().isAssignableFrom(AEATTextField.class) || obj.getClass().isAssignableFrom(JFormattedTextField.class)) {
                    nombre = ((Component) e.getSource()).getName();
                    valor = ((JTextField) e.getSource()).getText().trim();
                    JTextField jText = (JTextField) e.getSource();

                    if (AEATmotorCtrlDocument.dDbl.getClass().isAssignableFrom(jText.getDocument().getClass()) || AEATmotorCtrlDocument.dInt.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                        // Numeric text is turned into the engine's form. Example: "1.234,,5" loses
                        // its dots to become "1234,,5", the doubled comma gives "1234,5", and the
                        // comma becomes a dot, giving "1234.5".
                        valor = valor.replaceAll("\\.", "");
                        // Si viene un campo con dos comas, deberemos eliminar una:
                        int posComa = valor.indexOf(",,");
                        if (posComa != -1) {
                            valor = valor.replaceAll(",,", ",");
                        }

                        // Fuerzo que la coma ahora sea un punto, ya que para las reglas pasa a ser un punto:
                        valor = valor.replaceAll(",", ".");
                        // A lone "0", "-" or "." counts as an empty field.
                        if (valor.equals("0") || valor.equals("-") || valor.equals(".")) {
                            valor = "";
                        }
                        boolean modifica = false;
                        // DOBLE and BIGDECIMAL fields are compared as numbers, with empty taken as
                        // 0. Typing "5.0" over a stored "5" is therefore no change, and clearing a
                        // field holding 0 is none either. A blank field that does change is sent
                        // as "0". Text that fails parseDouble throws, and the outer catch skips
                        // the update.
                        if (m_motor.obtenerCaracteristicasPartida(nombre).getTipoDato().equalsIgnoreCase("DOBLE") || m_motor.obtenerCaracteristicasPartida(nombre).getTipoDato().equalsIgnoreCase("BIGDECIMAL")) {
                            // Si esta en blanco lo fuerzo a cero para que haga la comparacion numérica:
                            if (valor.length() == 0) {
                                valor = "0";
                            }
                            String s = m_motor.obtenerPartidaString(nombre);
                            if (s == null || s.equals("")) {
                                s = "0";
                            }
                            modifica = (Double.parseDouble(valor) != Double.parseDouble(s));
                        } else {
                            // Other numeric types compare the exact strings, so a null stored
                            // value always counts as a change.
                            modifica = !valor.equals(m_motor.obtenerPartidaString(nombre));
                        }
                        Entrada ent = null;
                        // The window settings are read from the general engine returned by
                        // AEAT_gestor_con_motor, not from m_motor.
                        IMotor im = AEAT_gestor_con_motor.DameMotorGeneral();
                        ent = im.obtenerCaracteristicasPartida(nombre);

                        String LanzaVentana = "";
                        if (ent != null) {
                            LanzaVentana = ent.getLanzaVentana();
                        }
                        // A LanzaVentana ending in "#T" cancels the update on focus loss, whatever
                        // the value.
                        if (!LanzaVentana.equals("")) {
                            String cadfin = LanzaVentana.substring(LanzaVentana.length() - 2);
                            if (cadfin.equals("#T")) {
                                modifica = false;
                            }
                        }

                        if (modifica) {
                            m_motor.partidaModificada(nombre, valor);
                            bActualizar = true;
                        }
                    } else if (AEATmotorCtrlDocument.dString.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                        // Control del literal #F al terminar de escribir un String
                        Entrada ent = null;
                        IMotor im = AEAT_gestor_con_motor.DameMotorGeneral();
                        ent = im.obtenerCaracteristicasPartida(nombre);
                        // If the Documento registered under this name has a class name ending in
                        // DocumentStringNIF, the value is zero-padded before it is compared.
                        if (Aplicacion.mapaDocumentos != null) {
                            Documento doc = null;
                            doc = (Documento) Aplicacion.mapaDocumentos.get(nombre);
                            if (doc != null && doc.getNombreClaseDocumento() != null && doc.getNombreClaseDocumento().endsWith("DocumentStringNIF")) {
                                valor = ajustaNIF(valor);
                            }
                        }
                        // LanzaVentana es la cadena entera del lanzaventana, que puede terminar con #F o #T
                        String LanzaVentana = "";
                        if (ent != null) {
                            LanzaVentana = ent.getLanzaVentana();
                        }

                        boolean bEnVentana = false;
                        // When LanzaVentana ends in "#F", a non-empty value that differs from the
                        // stored one is held back. Only clearing the field or leaving it unchanged
                        // reaches the normal comparison.
                        if (!LanzaVentana.equals("")) {
                            String cadfin = LanzaVentana.substring(LanzaVentana.length() - 2);
                            if (cadfin.equals("#F")) {
                                String ss = m_motor.obtenerPartidaString(nombre);
                                if (ss == null) {
                                    ss = "";
                                }
                                if (!(valor.equals(ss) || valor.equals(""))) {
                                    bEnVentana = true;
                                }
                            }
                        }
                        // A null stored value counts as a change here too.
                        if (!valor.equals(m_motor.obtenerPartidaString(nombre)) && !bEnVentana) {
                            m_motor.partidaModificada(nombre, valor);
                            bActualizar = true;
                        }

                    } else if (AEATmotorCtrlDocument.dAlfab.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                        if (!valor.equals(m_motor.obtenerPartidaString(nombre))) {
                            m_motor.partidaModificada(nombre, valor);
                            bActualizar = true;
                        }

                    } else if (AEATmotorCtrlDocument.dCadNum.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                        // Arreglo de irregularidad de entradas DRPJAA, ZANNO y LISPAA. Si se entra un año menor de 50, lo paso a siglo XXI y si es mayor de
                        // 50, lo pongo con el siglo XX
                        if (nombre.equals("DRPJAA") || nombre.equals("ZANNO") || nombre.equals("LISPAA")) {
                            if (valor.length() == 2) {
                                double dValor = Double.parseDouble(valor);
                                if (dValor < 50) {
                                    valor = "20" + valor;
                                } else {
                                    valor = "19" + valor;
                                }
                                jText.setText(valor);
                            }
                        }
                        if (!valor.equals(m_motor.obtenerPartidaString(nombre))) {
                            m_motor.partidaModificada(nombre, valor);
                            bActualizar = true;
                        }
                    } else if (AEATmotorCtrlDocument.dFecha.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                        // Nothing happens when the text equals the stored value.
                        if (!valor.equals(m_motor.obtenerPartidaString(nombre))) {

                            // Texts of 7 to 9 characters are taken as short dates. They are
                            // reparsed, and their year is widened and sent to the engine. The
                            // strict check below then runs on the result and may send it again.
                            if ((valor.length() >= 7) && (valor.length() < 10)) {
                                SimpleDateFormat formatter = new SimpleDateFormat("dd/mm/yyyy", Locale.FRANCE);
                                Date valorFecha = formatter.parse(valor);
                                // Values ending in "/0", "/00" or "/000" keep their typed form
                                // rather than the formatter's output.
                                if (!valor.endsWith("/00") && !valor.endsWith("/000") && !valor.endsWith("/0")) {
                                    valor = formatter.format(valorFecha);
                                }
                                String anno = valor.substring(6, valor.length());
                                // The year goes through a double, so its text carries ".0", which
                                // the four-character cut below removes. Example: "8" gives 2008.0,
                                // then "2008.0", then "2008". "85" gives 1985.0, then "1985".
                                // Values of 100 or more keep their own text.
                                double danno = (Double.parseDouble(anno));
                                if (danno <= 9) {
                                    danno = danno + 2000;
                                    anno = danno + "";
                                } else if (danno < 100) {
                                    danno = danno + 1900;
                                    anno = danno + "";
                                }
                                String sAnyo = anno.toString();
                                sAnyo = sAnyo.substring(0, 4);
                                valor = valor.substring(0, 6) + sAnyo;
                                m_motor.partidaModificada(nombre, valor);
                            }

                            // An empty date is passed on as a cleared value without validation.
                            if (valor.equals("")) {
                                m_motor.partidaModificada(nombre, valor);
                            } else {
                                // Strict dd/MM/yyyy parsing. The year must lie between 1882 and
                                // 2008, or up to 2009 when the name starts with DRPPDD. An
                                // out-of-range year or a parse failure shows the FECHAM message
                                // and clears the value in the engine.
                                try {
                                    String fdt = "dd/MM/yyyy";
                                    SimpleDateFormat sdf = new SimpleDateFormat(fdt);
                                    sdf.setLenient(false);
                                    sdf.parse(valor);
                                    // The year is read from the formatter's calendar, which holds
                                    // the fields of the last parse.
                                    int anno = sdf.getCalendar().get(Calendar.YEAR);
                                    int annofin = 2008;

                                    if (nombre.startsWith("DRPPDD")) {
                                        annofin = 2009;
                                    }

                                    if (anno >= 1882 && anno <= annofin) {
                                        m_motor.partidaModificada(nombre, valor);
                                    } else {
                                        JMensajes dialogoError = new JMensajes();
                                        dialogoError.setModal(true);
                                        dialogoError.Mensaje("FECHAM", "images/admiracion.gif", "", false);
                                        m_motor.partidaModificada(nombre, "");
                                    }
                                } catch (Exception ex) {
                                    JMensajes dialogoError = new JMensajes();
                                    dialogoError.setModal(true);
                                    dialogoError.Mensaje("FECHAM", "images/admiracion.gif", "", false);
                                    m_motor.partidaModificada(nombre, "");
                                }
                            }
                        }
                    }
                } else {
                    // Checkbox and radio states are sent as the strings "true" and "false",
                    // compared against the stored string.
                    if (obj.getClass().isAssignableFrom(JCheckBox.class)) {
                        nombre = ((Component) e.getSource()).getName();
                        JCheckBox check = (JCheckBox) e.getSource();
                        if (check.isSelected()) {
                            valor = "true";
                        } else {
                            valor = "false";
                        }

                        if (!valor.equals(m_motor.obtenerPartidaString(nombre))) {
                            m_motor.partidaModificada(nombre, valor);
                            bActualizar = true;
                        }
                    } else if (obj.getClass().isAssignableFrom(JRadioButton.class)) {
                        nombre = ((Component) e.getSource()).getName();
                        JRadioButton radio = (JRadioButton) e.getSource();
                        if (radio.isSelected()) {
                            valor = "true";
                        } else {
                            valor = "false";
                        }

                        if (!valor.equals(m_motor.obtenerPartidaString(nombre))) {
                            m_motor.partidaModificada(nombre, valor);
                            bActualizar = true;
                        }
                    } else if (obj instanceof AEATComboField) {     // para el arraylist de AEATComboField
                        nombre = ((Component) e.getSource()).getName();
                        JComboBox combo = (JComboBox) e.getSource();
                        ArrayList<String> temp = (ArrayList<String>) combo.getSelectedItem();
                        valor = temp.get(0);
                        if (!valor.equals(m_motor.obtenerPartidaString(nombre))) {
                            m_motor.partidaModificada(nombre, valor);
                            bActualizar = true;
                        }

                    } else if (obj.getClass().isAssignableFrom(JComboBox.class) || obj.getClass().getSuperclass().isAssignableFrom(JComboBox.class)) {
                        nombre = ((Component) e.getSource()).getName();
                        JComboBox combo = (JComboBox) e.getSource();
                        valor = combo.getSelectedItem().toString();

                        if (!valor.equals(m_motor.obtenerPartidaString(nombre))) {
                            m_motor.partidaModificada(nombre, valor);
                            bActualizar = true;
                        }
                    } else if (obj.getClass().isAssignableFrom(JTextArea.class)) {
                        nombre = ((Component) e.getSource()).getName();
                        valor = ((JTextArea) e.getSource()).getText();
                        JTextArea jTextArea = (JTextArea) e.getSource();

                        // For multiline string documents, line breaks are removed before
                        // comparison, including the one focusGained inserts, so they are not
                        // stored.
                        if (AEATmotorCtrlDocument.dString.getClass().isAssignableFrom(jTextArea.getDocument().getClass()) || AEATmotorCtrlDocument.dAlfab.getClass().isAssignableFrom(jTextArea.getDocument().getClass()) || AEATmotorCtrlDocument.dCadNum.getClass().isAssignableFrom(jTextArea.getDocument().getClass())) {
                            if (((AEATmotorCtrlDocument.AEATStringDocument) jTextArea.getDocument()).bMultilinea) {
                                valor = valor.replaceAll("\n", "");
                            }
                            if (!valor.equals(m_motor.obtenerPartidaString(nombre))) {
                                m_motor.partidaModificada(nombre, valor);
                                bActualizar = true;
                            }
                        }
                    }
                }

                // Only the first error in the engine's list is shown. Text before a "#" goes to a
                // modal JMensajes dialog, so a message "A#B" shows "A". Text without "#" goes to a
                // plain JOptionPane.
                ArrayList err = new ArrayList();
                err = m_motor.getListaErroresEnReglas();

                if (err.size() > 0) {
                    RegError miErr = (RegError) err.get(0);
                    String texto = miErr.getMsg();

                    int ipos2 = texto.indexOf("#");
                    if (ipos2 != -1) {
                        texto = texto.substring(0, ipos2);
                        JMensajes dialogoError = new JMensajes();
                        dialogoError.setModal(true);
                        dialogoError.Mensaje(texto, "images/admiracion.gif", "", false);
                    } else {
                        JOptionPane.showMessageDialog(null, texto);
                    }

                }

            } catch (Exception exx) {
                // Any failure above is printed and not rethrown. A change already pushed still
                // triggers the reload below.
                exx.printStackTrace();
            }

            if (bActualizar) {
                // Reloads only when a value was actually sent in a branch that sets the flag.
                Actualizar(e);
            }
        }

        /**
         * Climbs from the source's parent to the top of the hierarchy and calls cargar on every
         * AEATcontenedores found, innermost first.
         */
        public void Actualizar(FocusEvent e) {

            Container c = ((Component) e.getSource()).getParent();

            while (c != null) {
                if (AEATcontenedores.class.isAssignableFrom(c.getClass())) {
                    ((AEATcontenedores) c).cargar();
                }

                c = c.getParent();
            }

        }
    }

    /**
     * Left-pads a NIF with zeros to nine characters and keeps a leading letter in front. "X1234L"
     * (6 characters) gets three zeros after the letter: "X0001234L". "1234567L" becomes
     * "01234567L". Empty input stays empty, and input of nine or more characters is unchanged.
     */
    private String ajustaNIF(String sNifEntrada) {
        String sNifSalida = "";

        if (!sNifEntrada.equals("")) {
            char primerCaracter = sNifEntrada.charAt(0);
            if (Character.isLetter(primerCaracter)) {
                sNifSalida = sNifEntrada.substring(0, 1);
                for (int i = 0; i < (9 - sNifEntrada.length()); i++) {
                    sNifSalida = sNifSalida + "0";
                }
                sNifSalida = sNifSalida + sNifEntrada.substring(1, sNifEntrada.length());
            } else {
                for (int i = 0; i < (9 - sNifEntrada.length()); i++) {
                    sNifSalida = sNifSalida + "0";
                }
                sNifSalida = sNifSalida + sNifEntrada;
            }
        } else {
            sNifSalida = "";
        }

        return sNifSalida;
    }

    /***********************************************************************/
    /***********************************************************************/
    /************    LISTENER DE RATON               ***********************/
    /***********************************************************************/
    /***********************************************************************/
    public class AEATmotorMouseListener implements MouseListener {

        /**
         * Receives the engine from ponerMotor. m_doc is not assigned anywhere in this class.
         */
        com.selbezo.Motor.IMotor m_motor;
        Document m_doc;

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        /**
         * Left-clicking an editable boolean-document field toggles between "X" and empty and sends
         * the matching Boolean. Checkbox and radio clicks send "true" or "false" strings, and a
         * JButtonPartida always sends "true". Ancestors reload only when partidaModificada returns
         * true. Failures are printed and swallowed.
         */
        public void mouseClicked(MouseEvent e) {

            try {
                if (e.getSource().getClass().isAssignableFrom(JTextField.class) || e.getSource().getClass().isAssignableFrom(StringTextField.class)) {
                    if (e.getButton() == MouseEvent.BUTTON1) {
                        String nombre = ((Component) e.getSource()).getName();
                        String valor = ((JTextField) e.getSource()).getText();
                        JTextField jText = (JTextField) e.getSource();
                        boolean b = false;
                        // Read-only fields ignore the click, so their value cannot be toggled.
                        if (AEATmotorCtrlDocument.dBoolean.getClass().isAssignableFrom(jText.getDocument().getClass()) && jText.isEditable()) {
                            if (valor.equalsIgnoreCase("")) {
                                valor = "X";
                            } else {
                                valor = "";
                            }
                            ((JTextField) e.getSource()).setText(valor);

                            if (valor.equalsIgnoreCase("X")) {
                                // The engine gets a Boolean object here, while the focus path
                                // sends strings.
                                b = m_motor.partidaModificada(nombre, new Boolean(true));
                            } else {
                                b = m_motor.partidaModificada(nombre, new Boolean(false));
                            }

                            if (b) {
                                Actualizar(e);
                            }
                        }
                    }
                } else {
                    if (e.getSource().getClass().isAssignableFrom(JCheckBox.class) || e.getSource().getClass().isAssignableFrom(AEATCheckField.class)) {
                        String nombre = ((Component) e.getSource()).getName();
                        JCheckBox check = (JCheckBox) e.getSource();

                        boolean b = false;
                        String valor;
                        if (check.isSelected()) {
                            valor = "true";
                        } else {
                            valor = "false";
                        }
                        b = m_motor.partidaModificada(nombre, valor);
                        if (b) {
                            Actualizar(e);
                        }
                    } else if (e.getSource() instanceof JButtonPartida) {
                        String nombre = ((Component) e.getSource()).getName();
                        boolean b = false;
                        String valor;
                        valor = "true";
                        b = m_motor.partidaModificada(nombre, valor);
                        if (b) {
                            Actualizar(e);
                        }
                    } else if (e.getSource().getClass().isAssignableFrom(JRadioButton.class)) {
                        String nombre = ((Component) e.getSource()).getName();
                        JRadioButton radio = (JRadioButton) e.getSource();

                        boolean b = false;
                        String valor;
                        if (radio.isSelected()) {
                            valor = "true";
                        } else {
                            valor = "false";
                        }
                        b = m_motor.partidaModificada(nombre, valor);
                        if (b) {
                            Actualizar(e);
                        }
                    }
                }
            } catch (Exception exx) {
                System.out.print(exx);
            }

        }

        public void Actualizar(MouseEvent e) {

            Container c = ((Component) e.getSource()).getParent();
            while (c != null) {
                if (AEATcontenedores.class.isAssignableFrom(c.getClass())) {
                    ((AEATcontenedores) c).cargar();
                }
                c = c.getParent();
            }

        }
    }

    /***********************************************************************/
    /***********************************************************************/
    /************    LISTENER DE TECLADO             ***********************/
    /***********************************************************************/
    /***********************************************************************/
    public class AEATmotorKeyListener implements KeyListener {

        com.selbezo.Motor.IMotor m_motor;

        /**
         * On an editable boolean-document field, X in either case sets true, and Backspace or
         * Delete sets false. Other keys send nothing.
         */
        public void keyPressed(KeyEvent e) {
            Object obj = e.getSource();
            JTextField jText = new JTextField();

            // Asociado a controlDocumentBoolean:
            if (obj.getClass().isAssignableFrom(JTextField.class) || obj.getClass().isAssignableFrom(StringTextField.class)) {
                jText = (JTextField) e.getSource();
                if (AEATmotorCtrlDocument.dBoolean.getClass().isAssignableFrom(jText.getDocument().getClass()) && jText.isEditable()) {
                    char valor = e.getKeyChar();
                    boolean b = false;
                    String nombre = ((Component) jText).getName();
                    if (Character.toUpperCase(valor) == 'X') {
                        b = m_motor.partidaModificada(nombre, new Boolean(true));
                    } else {
                        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE) {
                            b = m_motor.partidaModificada(nombre, new Boolean(false));
                        }
                    }
                    if (b) {
                        Actualizar(e);
                    }
                }
            }

            // Gestión de teclas especiales: DELETE o BACKSPACE.
            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE) {
                if (obj.getClass().isAssignableFrom(JTextField.class) || obj.getClass().isAssignableFrom(StringTextField.class)) {
                    jText = (JTextField) e.getSource();
                    // Asociado al control de campos incompletos:
                    if (AEATmotorCtrlDocument.dDbl.getClass().isAssignableFrom(jText.getDocument().getClass())) {
                        // For double fields with a window setting, Backspace or Delete reinserts a
                        // copy of the first character at the start of the document. When the
                        // setting ends in "#T", the document's window opens modally instead.
                        String sLanzaVentana = ((AEATmotorCtrlDocument.AEATDobleDocument) jText.getDocument()).LanzaVentana;
                        if (!sLanzaVentana.equals("")) {
                            try {
                                if (!sLanzaVentana.endsWith("#T")) {
                                    jText.getDocument().insertString(0, jText.getText().substring(0, 1), ((AEATmotorCtrlDocument.AEATDobleDocument) jText.getDocument()).attribute);
                                } else {
                                    ((AEATmotorCtrlDocument.AEATDobleDocument) jText.getDocument()).DameVentana().setModal(true);
                                    ((AEATmotorCtrlDocument.AEATDobleDocument) jText.getDocument()).DameVentana().setVisible(true);
                                }
                            } catch (BadLocationException ioe) {
                            }
                        }
                    }
                }
            }

            // Si pulsa INTRO, cambia de foco:
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                ((Component) e.getSource()).transferFocus();
            }
        }

        /**
         * Same parent-chain reload as the focus listener, starting from the key event's source.
         */
        public void Actualizar(KeyEvent e) {

            Container c = ((Component) e.getSource()).getParent();

            while (c != null) {
                if (AEATcontenedores.class.isAssignableFrom(c.getClass())) {
                    ((AEATcontenedores) c).cargar();
                }
                c = c.getParent();
            }

        }

        /**
         * Space on a checkbox or radio moves focus away and requests it back. This raises
         * focus-lost and focus-gained events on that control.
         */
        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                if (e.getSource().getClass().isAssignableFrom(JCheckBox.class)) {
                    JCheckBox check = (JCheckBox) e.getSource();
                    check.transferFocus();
                    check.requestFocus();
                } else if (e.getSource().getClass().isAssignableFrom(JRadioButton.class)) {
                    JRadioButton radio = (JRadioButton) e.getSource();
                    radio.transferFocus();
                    radio.requestFocus();
                }
            }
        }

        public void keyTyped(KeyEvent e) {
        }
    }

    /***********************************************************************/
    /***********************************************************************/
    /************    LISTENER DE COMBO               ***********************/
    /***********************************************************************/
    /***********************************************************************/
    public class AEATmotorComboListener implements ActionListener {

        /**
         * Receives the engine from ponerMotor.
         */
        com.selbezo.Motor.IMotor m_motor;

        /**
         * The engine key comes from an ObjetoCombo's sClave, the first element of an ArrayList
         * row, or else toString(), checked in that order. A null selection is ignored. A null
         * stored value counts as a change.
         */
        public void actionPerformed(ActionEvent e) {
            Object obj = e.getSource();
            // Uses the same exact-class test as the other listeners, so only plain JComboBox,
            // AEATComboField, or their supertypes are handled.
            if (obj.getClass().isAssignableFrom(JComboBox.class) || obj.getClass().isAssignableFrom(AEATComboField.class)) {
                String nombre = ((Component) e.getSource()).getName();
                JComboBox combo = (JComboBox) e.getSource();
                if (combo.getSelectedItem() == null) {
                    return;
                }
                String valor;
                String ant;

                if (combo.getSelectedItem() instanceof ObjetoCombo) {
                    ObjetoCombo objCB = (ObjetoCombo) combo.getSelectedItem();
                    valor = objCB.sClave;
                } else if (combo.getSelectedItem() instanceof ArrayList) {
                    ArrayList<String> al = (ArrayList<String>) combo.getSelectedItem();
                    valor = al.get(0);
                } else {
                    valor = combo.getSelectedItem().toString();
                }

                ant = m_motor.obtenerPartidaString(nombre);

                if (ant == null || !ant.equals(valor)) {
                    // Ancestors reload only when the engine reports the change as accepted.
                    boolean b = m_motor.partidaModificada(nombre, valor);
                    if (b) {
                        Actualizar(e);
                    }
                }
            }
        }

        /**
         * Same parent-chain reload, starting from the combo that fired the action.
         */
        public void Actualizar(ActionEvent e) {

            Container c = ((Component) e.getSource()).getParent();
            while (c != null) {
                if (AEATcontenedores.class.isAssignableFrom(c.getClass())) {
                    ((AEATcontenedores) c).cargar();
                }
                c = c.getParent();
            }

        }
    }

    /***********************************************************************/
    /***********************************************************************/
    /************    LISTENER DE CHECKBOX            ***********************/
    /***********************************************************************/
    /***********************************************************************/
    public class AEATmotorItemListener implements ItemListener {

        /**
         * Receives the engine from ponerMotor.
         */
        com.selbezo.Motor.IMotor m_motor;

        /**
         * Runs on both selection and deselection and sends a Boolean without comparing it to the
         * stored value. Ancestors reload only when partidaModificada returns true.
         */
        public void itemStateChanged(ItemEvent evento) {
            String nombre = ((Component) evento.getSource()).getName();
            JCheckBox check = (JCheckBox) evento.getSource();

            boolean b = false;
            if (check.isSelected()) {
                b = m_motor.partidaModificada(nombre, new Boolean(true));
            } else {
                b = m_motor.partidaModificada(nombre, new Boolean(false));
            }
            if (b) {
                Actualizar(evento);
            }
        }

        /**
         * Same parent-chain reload, starting from the checkbox.
         */
        public void Actualizar(ItemEvent evento) {

            Container c = ((Component) evento.getSource()).getParent();
            while (c != null) {
                if (AEATcontenedores.class.isAssignableFrom(c.getClass())) {
                    ((AEATcontenedores) c).cargar();
                }
                c = c.getParent();
            }

        }
    }

    /**
     * The listener classes are inner (non-static) classes, so each instance needs an enclosing
     * AEATmotorListener. This constructor limits creating one to this package and subclasses.
     */
    protected AEATmotorListener() {
    }
}
