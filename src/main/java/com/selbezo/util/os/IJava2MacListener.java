/*
 * Callbacks for the Mac application menu's Preferences, Quit and About actions, which
 * MacApplication forwards here.
 */
package com.selbezo.util.os;

public interface IJava2MacListener {
	/**
	 * handlePreferences
	 *
	 */
	 public void handleMacPreferences();
	 
	/**
	 * handleQuit
	 *
	 */
	 public void handleMacQuit();
	 
	/**
	 * handleAbout
	 *
	 */
	 public void handleMacAbout();
}
