/*
 * Starts a scan on the shared BluetoothInterface and returns the text "scan started". Found
 * devices arrive separately as device_found status events.
 */
package br.com.quadero.extension.api;

import android.util.Log;

import br.com.quadero.extension.BluefruitExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class ASStartScan implements FREFunction {

	public ASStartScan() {
		Log.d("BLETest", "Start scan constructor");
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("BLETest", "call start scan");
		
		BluefruitExtension.btInterface.startScan();
		
		FREObject outputASString = null;
		try {
			// The text only confirms the call was made. It is null if the string object could not
			// be created.
			outputASString = FREObject.newObject("scan started");
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return outputASString;
	}

}
