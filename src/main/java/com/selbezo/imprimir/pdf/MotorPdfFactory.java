/*
 * Creates the PDF engine by reflection. The class name comes from the system property
 * "com.selbezo.imprimir.pdf", defaulting to MotorPdf, and that class is loaded and initialised
 * through the given class loader. It must be MotorPdf or a subclass with a public constructor
 * matching the chosen parameter list. Every failure is rethrown as CreaPdfExcp, including a
 * missing class or constructor, a failed cast, or an exception from the constructor.
 */
package com.selbezo.imprimir.pdf;

import com.selbezo.informativas.vo.ModeloVO;

import java.lang.reflect.Constructor;

public class MotorPdfFactory {
	
        public static final String PROP_MOTOR_PDF_CLASS = 
             "com.selbezo.imprimir.pdf";
        public static final String DEF_MOTOR_PDF_CLASS = 
             "com.selbezo.imprimir.pdf.MotorPdf";

    private MotorPdfFactory() {
    	
    }

    /**
     * Calls the (ModeloVO, ProveeDat) constructor; for MotorPdf that constructor parses the print
     * definition immediately.
     */
    public static MotorPdf createMotorPdf(ModeloVO modelo, 
    									  ClassLoader cl,
    									  ProveeDat motor) throws CreaPdfExcp {
        MotorPdf resultado = null;
        String cname = System.getProperty(PROP_MOTOR_PDF_CLASS,
                                          DEF_MOTOR_PDF_CLASS);
        Class[] paramType = {ModeloVO.class, ProveeDat.class};
        Object[] params = {modelo, motor};
        try {
        	Constructor c = Class.forName(cname,true, cl)
            	                          .getConstructor(paramType);
            resultado = (MotorPdf)c.newInstance(params);
        } catch(ClassNotFoundException cnf) {
            throw new CreaPdfExcp(cnf);
        } catch(SecurityException se) {
            throw new CreaPdfExcp(se);
        } catch(Exception e) {
        	 throw new CreaPdfExcp(e);
        }
        return resultado;
    }    
    
    /**
     * Calls the one-argument constructor; a MotorPdf made this way loads no definition, so its
     * crearPdf throws CreaPdfExcp.
     */
    public static MotorPdf createMotorPdf(ModeloVO modelo, 
			  								ClassLoader cl) throws CreaPdfExcp {
		MotorPdf resultado = null;
		String cname = System.getProperty(PROP_MOTOR_PDF_CLASS,
                                        DEF_MOTOR_PDF_CLASS);
		Class[] paramType = {ModeloVO.class};
		Object[] params = {modelo};
		try {
			Constructor c = Class.forName(cname,true, cl)
		        	                          .getConstructor(paramType);
		    resultado = (MotorPdf)c.newInstance(params);
		} catch(ClassNotFoundException cnf) {
		    throw new CreaPdfExcp(cnf);
		} catch(SecurityException se) {
		    throw new CreaPdfExcp(se);
		} catch(Exception e) {
			 throw new CreaPdfExcp(e);
		}
		return resultado;
    }
}
