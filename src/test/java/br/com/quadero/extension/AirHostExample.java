/*
 * Turns system properties into a scripted session. A camera app is installed by default, and one
 * BluefruitDevice is placed per devices entry before any call. Each call then runs in order, and
 * its result is printed after the lines the host printed for it.
 */
package br.com.quadero.extension;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the AIR runtime with the Bluefruit modules of -Ddevices ("ADDRESS NAME;ADDRESS")
 * in range and makes the calls of -Dcalls ("as_init;as_connectByAddress ADDRESS") in order. The
 * phone has a camera app unless -Dcamera=none. Run as
 * mvn -B -q test -Dtest=AirHostExample -Ddevices="..." -Dcalls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	@Test
	public void run() throws Exception {
		AirHost host = new AirHost(System.out::println);
		if (!"none".equals(System.getProperty("camera"))) {
			host.installCameraApp();
		}
		for (String device : System.getProperty("devices", "").split(";")) {
			if (!device.isBlank()) {
				// The limit of 2 keeps a name with spaces whole, and an entry with only an address
				// makes a nameless module.
				String[] parts = device.trim().split(" ", 2);
				new BluefruitDevice(host.activity, parts[0], parts.length > 1 ? parts[1] : null);
			}
		}
		for (String call : System.getProperty("calls", "").split(";")) {
			if (!call.isBlank()) {
				String[] parts = call.trim().split(" ", 2);
				// At most one argument is passed, always as a string, so "as_passString a b" sends
				// "a b".
				FREObject result = parts.length > 1
						? host.call(parts[0], FREObject.newObject(parts[1])) : host.call(parts[0]);
				System.out.println(parts[0] + " -> " + (result == null ? null : result.getAsString()));
			}
		}
		host.dispose();
	}
}
