/*
 * Robolectric tests that drive the extension only through its ActionScript function names via
 * AirHost. They check the status lines it records and, for writes, the bytes that reached the
 * simulated module. Each test gets a fresh host, so modules and lines never carry over. A module
 * must be made before as_startScan for the scan to report it. linkedModule() hands a test a
 * connected module with the setup's lines cleared.
 */
package br.com.quadero.extension;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluefruitExtensionTest {

	private static final String MODULE = "11:22:33:44:55:66";

	/**
	 * The host fills this with status and started-activity lines, and tests clear it to drop
	 * whatever their setup produced.
	 */
	private final List<String> lines = new ArrayList<>();
	private final AirHost host = new AirHost(lines::add);

	private FREObject call(String name, String text) throws Exception {
		return host.call(name, FREObject.newObject(text));
	}

	private BluefruitDevice linkedModule() throws Exception {
		BluefruitDevice module = new BluefruitDevice(host.activity, MODULE, "Bluefruit52");
		host.call("as_init");
		call("as_connectByAddress", MODULE);
		lines.clear();
		return module;
	}

	@Test
	public void passStringAddsTheSuffix() throws Exception {
		assertEquals("hi + an addition from the Android side", call("as_passString", "hi").getAsString());
	}

	@Test
	public void startCameraAsksForAnImageCapture() throws Exception {
		host.installCameraApp();
		assertNull(host.call("as_startCamera"));
		// The shadow reports the intent's action together with request code 1, the code the
		// extension passed when it started the capture.
		assertEquals(List.of("started android.media.action.IMAGE_CAPTURE for result 1"), lines);
	}

	@Test
	public void scanReportsAModuleInRange() throws Exception {
		new BluefruitDevice(host.activity, MODULE, "Bluefruit52");
		host.call("as_init");
		assertEquals("scan started", host.call("as_startScan").getAsString());
		// The found line joins address and name with a bar. It is already recorded when
		// as_startScan returns, because the scanner shadow delivers the result during the call.
		assertEquals(List.of("status device_found 11:22:33:44:55:66|Bluefruit52"), lines);
	}

	@Test
	public void connectDeviceLinksAScannedModule() throws Exception {
		new BluefruitDevice(host.activity, MODULE, "Bluefruit52");
		host.call("as_init");
		host.call("as_startScan");
		// Drops the device_found line so that only the connect's own event remains.
		lines.clear();
		call("as_connectDevice", MODULE);
		assertEquals(List.of("status device_connected notification"), lines);
	}

	@Test
	public void connectByAddressLinksAModuleThatWasNeverScanned() throws Exception {
		new BluefruitDevice(host.activity, MODULE, "Bluefruit52");
		host.call("as_init");
		call("as_connectByAddress", MODULE);
		assertEquals(List.of("status device_connected notification"), lines);
	}

	@Test
	public void sendMessageReachesTheModuleAndItsEchoComesBack() throws Exception {
		BluefruitDevice module = linkedModule();
		call("as_sendMessage", "hello");
		assertArrayEquals("hello".getBytes(UTF_8),
				shadowOf(shadowOf(module.device).getBluetoothGatts().get(0)).getLatestWrittenBytes());
		assertEquals(List.of("status data_received hello"), lines);
	}

	@Test
	public void disconnectEndsTheLink() throws Exception {
		linkedModule();
		host.call("as_disconnect");
		assertEquals(List.of("status device_disconnected notification"), lines);
	}

	@Test
	public void passStringGivesThePlaceholderForAnArgumentThatIsNoString() throws Exception {
		// Getting 42 as a string throws a type mismatch, so the expected text is the extension's
		// placeholder, matched character for character, plus the suffix.
		assertEquals("string arrived emtpy from ActionScriot. + an addition from the Android side",
				host.call("as_passString", FREObject.newObject(42)).getAsString());
	}

	@Test
	public void startCameraStartsNothingWithoutACameraApp() throws Exception {
		host.call("as_startCamera");
		assertEquals(List.of(), lines);
	}

	@Test
	public void scanReportsAModuleOnceAndANamelessOneWithNull() throws Exception {
		new BluefruitDevice(host.activity, MODULE, "Bluefruit52");
		new BluefruitDevice(host.activity, MODULE, "Bluefruit52");
		// The same address is added twice as a scan result, yet only two lines are expected, one
		// per address. A null name prints as "null", and comparing as sets leaves the order of the
		// two free.
		new BluefruitDevice(host.activity, "AA:BB:CC:DD:EE:FF", null);
		host.call("as_init");
		host.call("as_startScan");
		assertEquals(2, lines.size());
		assertEquals(Set.of("status device_found 11:22:33:44:55:66|Bluefruit52",
				"status device_found AA:BB:CC:DD:EE:FF|null"), Set.copyOf(lines));
	}

	@Test
	public void connectDeviceIgnoresAnAddressTheScanHasNotReported() throws Exception {
		BluefruitDevice scanned = new BluefruitDevice(host.activity, "AA:BB:CC:DD:EE:FF", null);
		host.call("as_init");
		host.call("as_startScan");
		// This module is made after the scan started, so it is never reported. Connecting by its
		// address must then open no GATT link on either device.
		BluefruitDevice module = new BluefruitDevice(host.activity, MODULE, "Bluefruit52");
		lines.clear();
		call("as_connectDevice", MODULE);
		assertEquals(List.of(), lines);
		assertTrue(shadowOf(module.device).getBluetoothGatts().isEmpty());
		assertTrue(shadowOf(scanned.device).getBluetoothGatts().isEmpty());
	}

	@Test
	public void connectByAddressFailsForAMalformedAddress() throws Exception {
		host.call("as_init");
		call("as_connectByAddress", "not an address");
		// The address fails BluetoothAdapter.checkBluetoothAddress in the UART helper, so the
		// failure is reported before any link is tried.
		assertEquals(List.of("status connection_failed notification"), lines);
	}
}
