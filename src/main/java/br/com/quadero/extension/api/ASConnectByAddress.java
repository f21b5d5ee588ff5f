/*
 * Reads an address string from the first argument and asks the shared BluetoothInterface to
 * connect to it directly, without a prior scan. It returns null, and the result is reported only
 * through the status events BluetoothInterface dispatches.
 */
package br.com.quadero.extension.api;

import android.util.Log;

import br.com.quadero.extension.BluefruitExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class ASConnectByAddress implements FREFunction {

	public ASConnectByAddress() {
		Log.d("BLETest", "PassString constructor");
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("BLETest", "ConnectByAddress call");
		
		String inputString = null;
		// A failed read is only printed. inputString then stays null and is still passed on below.
		try {
			inputString = args[arguments.ARG_INPUT_STRING.value()]
					.getAsString();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (FRETypeMismatchException e1) {
			e1.printStackTrace();
		} catch (FREInvalidObjectException e1) {
			e1.printStackTrace();
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}
		Log.d("BLETest", String.valueOf(inputString));
		BluefruitExtension.btInterface.connectByAddress(inputString);
		
		// Logged once the request is handed off, whatever the connection outcome.
		Log.d("BLETest", "connected");
		
		return null;
	}

	private enum arguments {
		/**
		 * Position of the address within args.
		 */
		ARG_INPUT_STRING(0);

		private int value;

		private arguments(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}

}
