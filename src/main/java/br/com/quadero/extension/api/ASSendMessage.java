/*
 * A FREFunction that reads one string argument from ActionScript and passes it to the static
 * btInterface held by BluefruitExtension. That shared field must therefore be set before
 * ActionScript calls this function.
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

/**
 * Sends the text over the UART link that as_connectDevice or as_connectByAddress opened.
 */
public class ASSendMessage implements FREFunction {

	public ASSendMessage() {
		Log.d("BLETest", "SendMessage constructor");
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("BLETest", "SendMessage call");
		// This stays null when reading the argument throws. Each such failure is only printed as a
		// stack trace and is never reported back to ActionScript.
		String inputString = null;
		try {
			// The text is the first ActionScript argument.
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
		BluefruitExtension.btInterface.sendMessage(inputString);

		// Always returns null; an answer from the device arrives as a data_received event.
		return null;
	}

	/**
	 * Gives the index of each argument in args. Because ARG_INPUT_STRING is 0, an empty args array
	 * throws ArrayIndexOutOfBoundsException, and none of the catches above handles it.
	 */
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
