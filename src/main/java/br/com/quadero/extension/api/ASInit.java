package br.com.quadero.extension.api;

import android.util.Log;

import br.com.quadero.extension.BluefruitExtension;
import br.com.quadero.extension.BluetoothInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ASInit implements FREFunction {

	public ASInit() {
		Log.d("BLETest", "Start scan constructor");
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("BLETest", "call init");
		
		// Each call replaces the shared interface with a new one bound to this context, which
		// drops earlier scan results. An earlier link is closed first, as nothing could reach it
		// afterwards.
		if (BluefruitExtension.btInterface != null) {
			BluefruitExtension.btInterface.disconnect();
		}
		BluefruitExtension.btInterface = new BluetoothInterface(context);
		
		return null;
	}

}
