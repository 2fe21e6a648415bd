/*
 * Subclass of the Apple eawt Application that enables the Preferences menu item and relays
 * Preferences, About and Quit events to one registered IJava2MacListener through its nested
 * adapter; Java2MacManager creates it by reflection.
 */
package com.selbezo.util.os;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

class MacApplication extends Application {
	private IJava2MacListener listener = null;

	public MacApplication () {
		addApplicationListener(new MacAdapter(this));
	    addPreferencesMenuItem();
	    setEnabledPreferencesMenu(true);
	}
	
	/**
	 * Replaces any earlier listener, so only one is kept; events that arrive before this call are
	 * dropped.
	 */
	public void addJava2MacListener(IJava2MacListener listener) {
		this.listener = listener;
	}
	
	 static class MacAdapter extends ApplicationAdapter {

	     final MacApplication application;

	     MacAdapter (MacApplication application ) {
	          this.application = application;
	     }
	      
	     public void handlePreferences(ApplicationEvent e) {
	    	 // A null listener means nothing has registered yet, so the event is ignored.
	    	 if (application.listener != null) {
	    		 application.listener.handleMacPreferences();
	    	 }
	     }

	     public void handleAbout(ApplicationEvent e) {
	    	 if (application.listener != null) {
	    		 application.listener.handleMacAbout();
	    	 }
	     }
	     public void handleQuit(ApplicationEvent e) {
	    	 if (application.listener != null) {
	    		 application.listener.handleMacQuit();
	    	 }
	     }
	 }
}
