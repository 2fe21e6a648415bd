package com.selbezo.util.os;

/**
 * Esta clase se usa como adaptador de listeners de los eventos de aplicación on-mac.
 */

public class Java2MacAdapter implements IJava2MacListener {
	/**
	 * handlePreferences
	 *
	 * @see com.selbezo.util.os.IJava2MacListener
	 *
	 */
	public void handleMacPreferences() {}
	 
	/**
	 * handleQuit
	 *
	 * @see com.selbezo.util.os.IJava2MacListener
	 *
	 */
	public void handleMacQuit() {}
	 
	/**
	 * handleAbout
	 *
	 * @see com.selbezo.util.os.IJava2MacListener
	 *
	 */
	public void handleMacAbout() {}
}
