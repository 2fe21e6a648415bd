/*
 * Loads an iText image from a URL, wrapping load failures in CreaPdfExcp, and fixes it at an
 * absolute position so it can be drawn as a page watermark.
 */
package com.selbezo.imprimir.pdf;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class MiWaterMark{

	Image img;
	
	public MiWaterMark(){
		
	}
	
	public MiWaterMark(URL url, int posX, int posY) throws CreaPdfExcp {
		creaImagen(url);
		posXeYImg(posX, posY);		
	}
	
	private void creaImagen(URL url) throws CreaPdfExcp{
		try {
			img = Image.getInstance(url);
		} catch (BadElementException e) {
			throw new CreaPdfExcp(e);
		} catch (MalformedURLException e) {
			throw new CreaPdfExcp(e);
		} catch (IOException e) {
			throw new CreaPdfExcp(e);
		}
	}
	
	private void posXeYImg(int posX, int posY){
		if(this.img != null)
			img.setAbsolutePosition(posX, posY);
	}
	
	/**
	 * Replaces the image without positioning it; the no-argument constructor leaves img null.
	 */
	public void setUrlImg(URL urlImg) throws CreaPdfExcp{
		this.creaImagen(urlImg);
	}
	
	public Image getImagen(){
		return this.img;
	}
}
