/*
 * Closes the current link through the shared BluetoothInterface and returns null. as_init must
 * have run first.
 */
package br.com.quadero.extension.api;

import android.util.Log;

import br.com.quadero.extension.BluefruitExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ASDisconnect implements FREFunction {

	public ASDisconnect() {
		Log.d("BLETest", "Disconnect constructor");
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		BluefruitExtension.btInterface.disconnect();
		return null;
	}

}
