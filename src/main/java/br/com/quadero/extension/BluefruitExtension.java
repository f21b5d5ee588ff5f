/*
 * Runtime entry point that hands out a new BluefruitExtensionContext on each createContext call.
 */
package br.com.quadero.extension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class BluefruitExtension implements FREExtension {
	
	/**
	 * Set by ASInit; the scan, connect and disconnect functions call it without a null check, so
	 * as_init must run first.
	 */
	public static BluetoothInterface btInterface;
	

	@Override
	public FREContext createContext(String extId) {
		Log.d("BLETest", "createContext");
		return new BluefruitExtensionContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {
		Log.d("BLETest", "intialize");
	}

}
