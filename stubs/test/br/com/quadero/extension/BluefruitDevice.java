/*
 * Stand-in for the Bluefruit module, a device: under Robolectric's Bluetooth shadows it shows up in
 * a scan started after it is made, accepts the GATT link, offers the Nordic UART service and echoes
 * each write to TX back as an RX notification, as Android's stack delivers one.
 */
package br.com.quadero.extension;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class BluefruitDevice {

	private static final String UART = "-B5A3-F393-E0A9-E50E24DCCA9E";

	final BluetoothDevice device;

	public BluefruitDevice(Context context, String address, String name) {
		BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
		// Each module adds one scan result with a fixed RSSI of -60 and no scan record. A real
		// module's signal strength varies with distance, and its advertisement carries a scan
		// record.
		shadowOf(adapter.getBluetoothLeScanner())
				.addScanResult(new ScanResult(device, null, -60, System.nanoTime()));
	}

	private void accept(BluetoothGatt gatt) {
		BluetoothGattService uart = new BluetoothGattService(UUID.fromString("6E400001" + UART),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UUID.fromString("6E400002" + UART),
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(UUID.fromString("6E400003" + UART),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		BluetoothGattDescriptor config = new BluetoothGattDescriptor(
				UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"), BluetoothGattDescriptor.PERMISSION_WRITE);
		rx.addDescriptor(config);
		uart.addCharacteristic(tx);
		uart.addCharacteristic(rx);
		ShadowBluetoothGatt link = shadowOf(gatt);
		link.addDiscoverableService(uart);
		link.allowCharacteristicNotification(rx);
		BluetoothGattCallback app = link.getGattCallback();
		link.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				app.onConnectionStateChange(gatt, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				app.onServicesDiscovered(gatt, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic written, int status) {
				app.onCharacteristicWrite(gatt, written, status);
				if (written == tx && Arrays.equals(config.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
					byte[] echo = tx.getValue().clone();
					rx.setValue(echo);
					app.onCharacteristicChanged(gatt, rx, echo);
				}
			}
		});
		gatt.connect();
	}
}
