/*
 * Copies the proxy settings kept in preferences into the JVM system properties, which affect later
 * HTTP and HTTPS connections across the process. When the UsarProxy preference is exactly "true",
 * each protocol's host and port pair is set or cleared on its own; otherwise all four properties
 * are removed.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.util.Properties;

/*
 *	Carga la configuracion del proxy de las preferencias en las propiedades del sistema
 */
public class CargarConfiguracionProxyCommand
    extends AbstractCommand
{

    public CargarConfiguracionProxyCommand() {
      super();
    }

    public CargarConfiguracionProxyCommand(Object object) {
        super(object);
    }


    public void ejecutar(IFramePlataforma vista) {

    	// This is the live system property table, so put and remove act on it directly.
    	Properties props = System.getProperties();
		String usarproxy = AccesoPreferencias.getValorPreferencia("AEATWEB", "AEATWEB.UsarProxy");
		if (usarproxy != null && usarproxy.equals("true")){
			//Cogemos la configuracion del proxy de la ventana de configuracion
			String ip_https = AccesoPreferencias.getValorPreferencia("AEATWEB", "AEATWEB.IP_HTTPS");
			String puerto_https = AccesoPreferencias.getValorPreferencia("AEATWEB", "AEATWEB.Puerto_HTTPS");
			// A pair is set only when both host and port are non-empty; for example, a host with
			// an empty port removes both HTTPS properties, while the HTTP pair is decided
			// separately below.
			if(ip_https != null && ip_https.length()!=0 && puerto_https != null && puerto_https.length()!=0){
				props.put("https.proxyHost", ip_https); //$NON-NLS-1$
				props.put("https.proxyPort", puerto_https); //$NON-NLS-1$
			}else{
				props.remove("https.proxyHost");
				props.remove("https.proxyPort");
			}
			String ip_http = AccesoPreferencias.getValorPreferencia("AEATWEB", "AEATWEB.IP_HTTP");
			String puerto_http = AccesoPreferencias.getValorPreferencia("AEATWEB", "AEATWEB.Puerto_HTTP");
			if(ip_http != null && ip_http.length()!=0 && puerto_http != null && puerto_http.length()!=0){
					props.put("http.proxyHost", ip_http); //$NON-NLS-1$
					props.put("http.proxyPort", puerto_http); //$NON-NLS-1$
			}else{
					props.remove("http.proxyHost");
					props.remove("http.proxyPort");
			}
		} else {
			//Borrada la informacion proxy
			props.remove("http.proxyHost");
			props.remove("http.proxyPort");
			props.remove("https.proxyHost");
			props.remove("https.proxyPort");
		}
    }
}
