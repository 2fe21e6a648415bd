/*
 * Builds the print layout model from an XML description by handling SAX events. startDocument
 * resets the collections, startElement creates the object for each structural element and reads
 * its attributes, and endElement fills that object from collected text and links it into its
 * parent. Working objects such as pag, campo, coor, pie and fuente are shared between the two
 * callbacks, so each element must close inside the element whose object it attaches to. References
 * are resolved by name when they close: pages must close before an agrupacion names them, and
 * agrupaciones before copias name them. getResult hands back the three collections once parsing
 * ends.
 */
package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.Agrupa;
import com.selbezo.imprimir.pdf.datos.Agrupaciones;
import com.selbezo.imprimir.pdf.datos.Campo;
import com.selbezo.imprimir.pdf.datos.Coordenadas;
import com.selbezo.imprimir.pdf.datos.Copias;
import com.selbezo.imprimir.pdf.datos.Fuente;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.imprimir.pdf.datos.Pagina;
import com.selbezo.imprimir.pdf.datos.PiePagina;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SaxDatosPdf extends SaxDatos implements ConstSaxPdf{
    
    /**
     * Pages in the order their pagina elements closed; searched by name when a ref_pagina closes.
     */
    private List<Pagina> lpaginas;
    private List<Copias> lcopias;
    private List<Object> result ;
    
    /**
     * Named page groups; a copias set looks up its group here by description when its
     * ref_agrupacion closes.
     */
    Agrupaciones agrupaciones;  
    Agrupa agrupa;
    /**
     * Objects for the element currently open. Each is replaced when its start tag arrives and is
     * read when child and closing tags end, so nesting in the XML decides which parent gets each
     * child.
     */
    private Pagina pag;
    private PiePagina pie;
    private Fuente fuente;    
    private Campo campo;
    private IdenCampo idencamp;
    private Coordenadas coor;
    private Copias copias;
    /**
     * Names collected from the camp_acu elements inside the current acumulador; a new list is made
     * for each acumulador.
     */
    private List<String> nombreDondeAcu;
    /**
     * Set to 0 here and never changed in this class; read through getCodError.
     */
    private int codError;
    
    public SaxDatosPdf(){
        codError=0;
    }
        
// ---------------- Métodos de org.xml.sax/DefaultHandler ------------------------------- //    
    @Override
    public void startDocument() throws SAXException{
        // The collections are created per document, so reusing this handler for a second parse
        // starts empty instead of appending.
        lpaginas  = new ArrayList();
        lcopias =new ArrayList();
        agrupaciones= new Agrupaciones();   
    }
    @Override
    public void endDocument() throws SAXException{}
    @Override
    public void startElement(String uri, String nombreLocal, String nombreCompleto, Attributes attr) throws SAXException{
        if (nombreCompleto.equals("campo")){
            campo = new Campo();
            campo.setTipoUso(attr.getValue("tipoUso"));
            // grupo is read only when the element has exactly two attributes: a campo with tipoUso
            // and grupo stores grupo, but a campo with three attributes skips it.
            if (attr.getLength() ==2){
                campo.setGrupo(attr.getValue("grupo"));
                }
        }else if (nombreCompleto.equals("coordenadas")||nombreCompleto.equals("escala_img")){
            // Both elements fill the same Coordenadas slot; endElement decides whether it becomes
            // a placement point or the image scale.
            coor=new Coordenadas();
        }else if (nombreCompleto.equals("pagina")){
            pag = new Pagina(); //nueva página
            pag.setNombre(attr.getValue("nomb_pag"));
            // ordenEnPdf is required: a missing or non-numeric value makes Integer.parseInt throw
            // NumberFormatException, which ends the parse.
            pag.setOrdenEnPdf(Integer.parseInt(attr.getValue("ordenEnPdf")));
        }else if (nombreCompleto.equals("pie_pg_esp") || nombreCompleto.equals("pie_pg")){
            pie = new PiePagina();
            pie.setPie(attr.getValue("pie"));
            if (attr.getLength() ==2){
                pie.setAlineado(attr.getValue("alinea"));
            }
        }else if (nombreCompleto.equals("fuente")||nombreCompleto.equals("fuente_camp")){
            fuente = new Fuente();
        }else if (nombreCompleto.equals("describe")){
            // describe writes to the current campo, so it must appear inside one; a third
            // attribute is taken as trato.
            campo.setTipo(attr.getValue("tipo"));
            campo.setAlineado(attr.getValue("alinea"));
            if (attr.getLength() ==3){
                campo.setTrato(attr.getValue("trato"));
            }
        }else if (nombreCompleto.equals("id_camp")){
            idencamp = new IdenCampo();
        }else if (nombreCompleto.equals("acumulador")){
            nombreDondeAcu= new ArrayList();
        }else if (nombreCompleto.equals("agrupacion")){
            agrupa = new Agrupa();
            agrupa.setDescripcion(attr.getValue("descrip"));
        }else if (nombreCompleto.equals("copias")){
            copias = new Copias();
            copias.setDescripcion(attr.getValue("nomb_copias"));
        }else if (nombreCompleto.equals("nombre")||nombreCompleto.equals("tabla")
             ||nombreCompleto.equals("coord_x")||nombreCompleto.equals("coord_y")
             ||nombreCompleto.equals("tam_fuente")||nombreCompleto.equals("nomb_fuente")  
             ||nombreCompleto.equals("ref_pagina")||nombreCompleto.equals("ref_agrupacion") 
             ||nombreCompleto.equals("camp_acu") ){      
            // Text-only elements start collecting their character data into the inherited cadena;
            // the matching branch in endElement reads it and then calls cargaCadena(false).
            cargaCadena(true);//inicializo
        }//end else if
    }//start
    @Override
    public void endElement(String uri, String nombreLocal, String nombreCompleto) throws SAXException{
    if (nombreCompleto.equals("campo")){
    //carga el campo leido a la pagina
        pag.addCampo(campo);
    }else if (nombreCompleto.equals("coordenadas")){
    //carga la coordenada leidas en campo
        campo.addCoordenadas(coor);
    }else if (nombreCompleto.equals("coord_x")){
        coor.setX(Double.parseDouble(cadena.toString()));
        cargaCadena(false);//cierro
    }else if (nombreCompleto.equals("coord_y")){
        coor.setY(Double.parseDouble(cadena.toString()));
        cargaCadena(false);//cierro
    }else if (nombreCompleto.equals("pagina")){
        lpaginas.add(pag);
    }else if (nombreCompleto.equals("ref_pagina")){
        // The name is looked up only among pages already closed; a name with no earlier pagina
        // adds null to the group.
        agrupa.setPagina(getPagina(cadena.toString()));
        cargaCadena(false);
    }else if (nombreCompleto.equals("pie_pg_esp")){
        // Type 0 marks a page-specific footer kept on the page; type 1 below marks a footer that
        // belongs to a copias set.
        pie.setTipo(0);
        pag.setPiePagInd(pie);
    }else if (nombreCompleto.equals("pie_pg")){
        pie.setTipo(1);
        copias.setPie(pie);
    }else if (nombreCompleto.equals("nomb_fuente")){
        fuente.setFuente(cadena.toString());
        cargaCadena(false);
    }else if(nombreCompleto.equals("tam_fuente")){
        fuente.setTam(Integer.parseInt(cadena.toString()));
        cargaCadena(false);
    }else if(nombreCompleto.equals("fuente")){
        // fuente always goes to the current footer and fuente_camp to the current campo, although
        // both fill the same fuente slot.
        pie.setFuente(fuente);
    }else if(nombreCompleto.equals("fuente_camp")){
        campo.setFont(fuente);
    }else if (nombreCompleto.equals("nombre")){
        idencamp.setNombre(cadena.toString());
        // The identifier records the name of the enclosing page, so id_camp must sit inside a
        // pagina.
        idencamp.setPagina(pag.getNombre());
        cargaCadena(false);
    }else if (nombreCompleto.equals("tabla")){
        idencamp.setTabla(cadena.toString());
        cargaCadena(false);
    }else if (nombreCompleto.equals("id_camp")){
        // Replaces the campo's identifier, which drops any acumulador list already stored in the
        // old one; acumulador must therefore close after id_camp.
        campo.setIden(idencamp);
    }else if (nombreCompleto.equals("agrupacion")){
        agrupaciones.setAgrupacion(agrupa);
    }else if (nombreCompleto.equals("ref_agrupacion")){
            copias.setAgrupac(agrupaciones.getAgrupacion(cadena.toString()));
            cargaCadena(false);
    }else if (nombreCompleto.equals("copias")){
        lcopias.add(copias);
    }else if (nombreCompleto.equals("camp_acu")){
        nombreDondeAcu.add(cadena.toString());
        cargaCadena(false);
    }else if (nombreCompleto.equals("acumulador")){
        campo.setDondeAcum(nombreDondeAcu);
    }else if (nombreCompleto.equals("escala_img")){
        // For escala_img the coordinates become the image scale, not a placement point.
        campo.setEscala(coor);
    }
}//end
// -------------- FIN Métodos de org.xml.sax/DefaultHandler ------------------------------- //
    
// ----------------- MetodoS DE CONSULTA ------------------------------- //
    private Pagina getPagina(String nomb_pagina){
        // Linear search that returns the first page whose name matches, or null when none does.
        Pagina pagres=null;
        Iterator iter= lpaginas.iterator();
        while(iter.hasNext()){
            Pagina funpag =(Pagina)iter.next();
            if (funpag.getNombre().equals(nomb_pagina)){
                pagres= funpag;
                break;       
            }//end if
        }//end while
      return pagres;
    }
    
    //devuelve una lista con las paginas, las copias y las agrupaciones
    public Object getResult(){
        // Positions are fixed: 0 is the page list, 1 the copias list and 2 the Agrupaciones
        // object, and callers must cast by index.
        result =new ArrayList(3);
        result.add(lpaginas);
        result.add(lcopias);
        result.add(agrupaciones);
        return result;
    }
    
    public int getCodError(){
        return codError;
    }
        
}//class
