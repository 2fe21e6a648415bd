/*
 * Checks a tax-return XML document held by a JValidadorXml against two lookup tables read from the
 * classpath. EnEpi walks the activity entries and looks each key and code up in Epigrafe.TAB.
 * EnDelegAdmon joins the delegation and administration codes and looks them up in ADMON.TAB. Both
 * rules record messages through añadirError and errorPorCodigo, inherited from AdaptadorReglaXML,
 * and return Resultado.Errores at the first failure or Resultado.Bien otherwise. The outer class
 * only supplies factory methods, because the rules are inner classes and need an enclosing
 * instance.
 */
package org.selbezo.ivaPDF;

import com.sun.org.apache.xpath.internal.XPathAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.selbezo.validador.AdaptadorReglaXML;
import org.selbezo.validador.InterfazRegla;
import org.selbezo.validador.JValidadorXml;
import org.selbezo.validador.Resultado;
import org.selbezo.validador.ValidacionError;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReglasBuscarEnFicheros 
{
	/**
	 * Builds the rule from inside the outer instance, so callers don't need the outer.new syntax.
	 */
	public EnEpi enEpi(JValidadorXml jv)
	{
		return new EnEpi(jv);
	}
	public EnDelegAdmon enDelegAdmon(JValidadorXml jv)
	{
		return new EnDelegAdmon(jv);
	}
	public class EnEpi extends AdaptadorReglaXML implements InterfazRegla
	{
		public EnEpi(JValidadorXml jv)
		{
			super(jv);
		}
		/**
		 * Starts at the first Pral node, then moves to each Otras node in turn, using j as the
		 * index of the next one. The second pass rechecks the node left over from the first pass,
		 * because nodo is not reset, and then walks the RegSimplificado/Actividad nodes.
		 */
		public Resultado validar()
		{
			try
			{
				NodeList epis = XPathAPI.selectNodeList(m_jv.getDoc(), "/AEATIVA2008/DatEstadisticos/Pral");
				NodeList motivos = XPathAPI.selectNodeList(m_jv.getDoc(), "/AEATIVA2008/DatEstadisticos/Otras");

				// Without a main activity the rule fails either way; only the message depends on
				// whether other activities exist.
				if(epis.getLength() == 0)
				{
					if(motivos.getLength() != 0)
					{
						añadirError(new ValidacionError(
							"No pueden existir otras actividades si no existe actividad principal",
							this));
						return Resultado.Errores;
					}
					else
					{
						añadirError(new ValidacionError(
								"No existe actividad principal",this));
							return Resultado.Errores;						
					}
				}

				Node nodo = epis.item(0);
				int j = 0;
				// Primera pasada: datos estadisticos; segunda: actividades del regimen simplificado
				for(int i = 0; i < 2; i++)
				{
					while(true)
					{
						String epigrafe = "";
						String clave = "";
						// Takes the text of the Epigrafe and Clave child elements; a missing or
						// empty child leaves the value as "".
						for(int k = 0; k < nodo.getChildNodes().getLength(); k++)
						{
							if(nodo.getChildNodes().item(k).getNodeName().equals("Epigrafe") && 
								(nodo.getChildNodes().item(k).getFirstChild() != null))
								epigrafe = nodo.getChildNodes().item(k).getFirstChild().getNodeValue();
							else if(nodo.getChildNodes().item(k).getNodeName().equals("Clave") && 
								(nodo.getChildNodes().item(k).getFirstChild() != null))
								clave = nodo.getChildNodes().item(k).getFirstChild().getNodeValue();
						}
						// Key 3 accepts only the codes 862, 861.2 and 8612. With no further node
						// it falls to the break below and ends the pass.
						if(clave.equals("3"))
						{
							if(!epigrafe.equals("862") && !epigrafe.equals("861.2") && !epigrafe.equals("8612"))
							{
								añadirError(errorPorCodigo("EEPI042",new String[]{""}));
								return Resultado.Errores;
							}
							if(motivos.getLength() > j)
							{
								nodo = motivos.item(j);
								j++;
								continue;
							}
						}
						else if(clave.equals("4") || clave.equals("5") || clave.equals("6"))
						{
							// Keys 4 to 6 must carry no code at all.
							if((epigrafe != null) && (! epigrafe.equals("")))
							{
								añadirError(errorPorCodigo("EEPI012",new String[]{""}));
								return Resultado.Errores;
							}
							if(motivos.getLength() > j)
							{
								nodo = motivos.item(j);
								j++;
								continue;
							}
						}
						else
						{
							// In the first pass, any key other than 1 or 2 fails, including an
							// empty one. It reports E01015R for the main activity (j is 0) and
							// E01018R for later ones.
							if((i == 0) && ! (clave.equals("1") || clave.equals("2")))
							{
								if(j == 0)
									añadirError(errorPorCodigo("E01015R",new String[]{Integer.toString(j)}));
								else
									añadirError(errorPorCodigo("E01018R",new String[]{Integer.toString(j)}));
								return Resultado.Errores;
							}
							// A code shorter than four characters gets one trailing space. For
							// example, key 1 with "862" gives the lookup prefix "1862 ", while
							// "861.2" loses its dot and gives "18612".
							if(epigrafe == null)
								epigrafe = "   ";
							else if(epigrafe.length() < 4)
								epigrafe = epigrafe + " ";
							String epigrafeSinPuntos = epigrafe.replaceAll("\\.", "");
							String epigrafeCompleto = clave+epigrafeSinPuntos;
							// For key 2 a table line is also accepted under the prefix 3 plus the
							// same code.
							String epigrafeCompleto3 = "$$$$";
							if(clave.equals("2"))
								epigrafeCompleto3 = "3"+epigrafeSinPuntos;
							// Example: key 1 with no code pads to " ", so the prefix is "1 " (two
							// characters) and the rule reports NO_EPI_TAB.
							if((epigrafeCompleto.length() < 4) && (clave != ""))
							{
								añadirError(errorPorCodigo("NO_EPI_TAB",			new String[]{epigrafe}));									
								return Resultado.Errores;
							}							
							// Opens the table again and reads it from the start for every activity
							// checked.
							InputStream flujo = getClass().getResourceAsStream("Epigrafe.TAB");
							BufferedReader in = new BufferedReader( new InputStreamReader(flujo) );	
							String s = in.readLine();
							while((s!=null))
							{
								if(clave == "")
									s = s.substring(1);
								if(s.startsWith(epigrafeCompleto) || s.startsWith(epigrafeCompleto3))
									break;
								s= in.readLine();
							}
							// Reaching the end of the table means no line matched. NO_EPI_TAB is
							// reported, plus a second code chosen by the key.
							if(s == null)
							{
								añadirError(errorPorCodigo("NO_EPI_TAB", 
																	new String[]{epigrafe}));									
								
								if(clave.equals("1"))
									añadirError(errorPorCodigo("EEPI022", new String[]{epigrafe}));	
								else if(clave.equals("2"))
									añadirError(errorPorCodigo("EEPI032", new String[]{epigrafe}));	
								else if(clave.equals("3"))
									añadirError(errorPorCodigo("EEPI042", new String[]{epigrafe}));	
								else if(clave.equals("4") || clave.equals("5") || clave.equals("6"))
									añadirError(errorPorCodigo("EEPI042", new String[]{epigrafe}));	
								
								return Resultado.Errores;
							}
							
							// After a successful lookup the walk continues with the next node, or
							// the pass ends when the list is used up.
							if(motivos.getLength() <= j)
								break;
							nodo = motivos.item(j);
							j++;
							continue;
						}
						break;
					}
					// The second pass reads the simplified-regime activities, starting from index
					// 0.
					motivos = XPathAPI.selectNodeList(m_jv.getDoc(), "/AEATIVA2008/RegSimplificado/Actividad");
					j = 0;
				}
			}
			catch(TransformerException e1){
				añadirError(new ValidacionError("Error leyendo los epigrafes",this));
				return Resultado.Errores;
			} 
			catch(IOException e)
			{
				añadirError(new ValidacionError("Error leyendo la tabla de epigrafes",this));
				return Resultado.Errores;
			}
			return Resultado.Bien;
		}
	}
	
	public class EnDelegAdmon extends AdaptadorReglaXML implements InterfazRegla
	{
		public EnDelegAdmon(JValidadorXml jv)
		{
			super(jv);
		}
	
		/**
		 * Joins the first CDeleg value and the first CAdmon value, and needs at least five
		 * characters. A code ending in 850 or 950 is cut to its first two characters, so "28850"
		 * is looked up as "28". The rule passes when some line of ADMON.TAB starts with the code.
		 */
		public Resultado validar()
		{
			try
			{
				InputStream flujo = getClass().getResourceAsStream("ADMON.TAB");
				String codAdmon;
				
				// valores returns null when the path matches nothing, so a missing element is
				// reported as EMALADM.
				List lcdeleg = valores("/AEATIVA2008/CodAdmon/CDeleg");
				if(lcdeleg == null)
				{
					añadirError(errorPorCodigo("EMALADM"));
					return Resultado.Errores;
				}
				
				List lcadmon = valores("/AEATIVA2008/CodAdmon/CAdmon");
				if(lcadmon == null)
				{
					añadirError(errorPorCodigo("EMALADM"));
					return Resultado.Errores;
				}
				
				codAdmon = (String) lcdeleg.get(0) + (String) lcadmon.get(0); 
				
				if(codAdmon.length() < 5)
				{
					añadirError(errorPorCodigo("EMALADM"));
					return Resultado.Errores;
				}
											
				if (codAdmon.endsWith("850") || codAdmon.endsWith("950"))
					codAdmon = codAdmon.substring(0,2);
				
				BufferedReader in = new BufferedReader( new InputStreamReader(flujo) );	
				String s = in.readLine();
				while((s!=null) && (!s.startsWith(codAdmon)))
					s= in.readLine();
				
				if(s==null)
				{
					añadirError(errorPorCodigo("EMALADM"));
					return Resultado.Errores;
				}
			}
			catch (IOException e)
			{
				añadirError(new ValidacionError("Error leyendo la tabla de Admon", this));	
				return Resultado.Errores;
			}
			return Resultado.Bien;
		}
	}
}
