/*
 * Round-trip test function that reads a string from the first argument, appends a fixed suffix and
 * returns the result to ActionScript. For example, the input "hi" returns "hi + an addition from
 * the Android side".
 */
package br.com.quadero.extension.api;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class ASPassString implements FREFunction {

	public ASPassString() {
		Log.d("BLETest", "PassString constructor");
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("BLETest", "PassString call");
		FREObject outputASString = null;
		
		String inputString = null;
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
		// A read failure or a null argument falls back to a fixed message, so the suffix is always
		// added to a non-null string.
		if (null == inputString) {
			inputString = "string arrived emtpy from ActionScriot.";
		}
		
		inputString += " + an addition from the Android side";

		try {
			// If creating the result throws, outputASString stays null and ActionScript receives
			// null.
			outputASString = FREObject.newObject(inputString);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return outputASString;
	}
	
	private enum arguments {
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
