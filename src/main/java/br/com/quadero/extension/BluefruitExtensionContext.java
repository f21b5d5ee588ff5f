/*
 * Tells the AIR runtime which Java function answers each ActionScript function name. getFunctions
 * builds a fresh map from names to FREFunction objects, each its own class, several of which reach
 * Bluetooth through the static BluefruitExtension.btInterface.
 */
package br.com.quadero.extension;

import android.util.Log;

import br.com.quadero.extension.api.ASConnectByAddress;
import br.com.quadero.extension.api.ASConnectDevice;
import br.com.quadero.extension.api.ASDisconnect;
import br.com.quadero.extension.api.ASInit;
import br.com.quadero.extension.api.ASPassString;
import br.com.quadero.extension.api.ASSendMessage;
import br.com.quadero.extension.api.ASStartCameraActivity;
import br.com.quadero.extension.api.ASStartScan;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class BluefruitExtensionContext extends FREContext {
	
	public BluefruitExtensionContext() {
		Log.d("BLETest", "context constructor");
	}

	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.d("BLETest", "map");
		// The keys must match exactly the names the ActionScript side calls. Each call of
		// getFunctions makes new instances of every function class.
		Map<String, FREFunction> functionsToSet = new HashMap<String, FREFunction>();

		functionsToSet.put("as_passString", new ASPassString());
		functionsToSet.put("as_startCamera", new ASStartCameraActivity());
		functionsToSet.put("as_startScan", new ASStartScan());
		// as_init creates the shared interface and so has to be called before as_startScan,
		// as_connectDevice, as_connectByAddress and as_disconnect.
		functionsToSet.put("as_init", new ASInit());
		functionsToSet.put("as_connectDevice", new ASConnectDevice());
		functionsToSet.put("as_sendMessage",  new ASSendMessage());
		functionsToSet.put("as_connectByAddress", new ASConnectByAddress());
		functionsToSet.put("as_disconnect", new ASDisconnect());
		return functionsToSet;
	}

}
