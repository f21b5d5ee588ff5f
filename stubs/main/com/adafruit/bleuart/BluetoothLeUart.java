/*
 * Stand-in for the BLE UART helper library (com.adafruit.bleuart), which no registry serves: a small
 * working replacement written from its callers in BluetoothInterface, over Android's BLE API and the
 * Nordic UART service.
 */
package com.adafruit.bleuart;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Connects to one BLE device as a UART client over the Nordic UART service. Scan results go to the
 * registered callback, and connect opens GATT with this object as its callback. Once services are
 * discovered, RX notifications are turned on and tx is set, so send writes only after onConnected.
 * Failures, bad addresses and disconnects close the link, clear tx and report through the
 * callback, so registerCallback must come before scanning or connecting. This stub never calls
 * onDeviceInfoAvailable.
 */
public class BluetoothLeUart extends BluetoothGattCallback {

	public static final UUID UART_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
	public static final UUID TX_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
	public static final UUID RX_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
	/** The Client Characteristic Configuration descriptor, which turns notifications on. */
	public static final UUID CLIENT_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

	public interface Callback {
		void onConnected(BluetoothLeUart uart);

		void onConnectFailed(BluetoothLeUart uart);

		void onDisconnected(BluetoothLeUart uart);

		void onReceive(BluetoothLeUart uart, BluetoothGattCharacteristic rx);

		void onDeviceFound(BluetoothDevice device);

		void onDeviceInfoAvailable();
	}

	private final Context context;
	private final BluetoothAdapter adapter;
	private Callback callback;
	private BluetoothGatt gatt;
	/** Set while the UART link is up. */
	private BluetoothGattCharacteristic tx;

	private final ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			callback.onDeviceFound(result.getDevice());
		}
	};

	public BluetoothLeUart(Context context) {
		this.context = context;
		this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	public void registerCallback(Callback callback) {
		this.callback = callback;
	}

	public void startScan() {
		adapter.getBluetoothLeScanner().startScan(scanCallback);
	}

	public void connect(BluetoothDevice device) {
		gatt = device.connectGatt(context, false, this);
	}

	public void connectByAddress(String address) {
		if (!BluetoothAdapter.checkBluetoothAddress(address)) {
			callback.onConnectFailed(this);
			return;
		}
		connect(adapter.getRemoteDevice(address));
	}

	public void send(String text) {
		if (tx == null) {
			return;
		}
		tx.setValue(text.getBytes(StandardCharsets.UTF_8));
		gatt.writeCharacteristic(tx);
	}

	public void disconnect() {
		if (gatt != null) {
			gatt.disconnect();
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			close(gatt);
			callback.onConnectFailed(this);
		} else if (newState == BluetoothProfile.STATE_CONNECTED) {
			gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			close(gatt);
			callback.onDisconnected(this);
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		BluetoothGattService uart = gatt.getService(UART_UUID);
		if (status != BluetoothGatt.GATT_SUCCESS || uart == null) {
			close(gatt);
			callback.onConnectFailed(this);
			return;
		}
		BluetoothGattCharacteristic rx = uart.getCharacteristic(RX_UUID);
		gatt.setCharacteristicNotification(rx, true);
		BluetoothGattDescriptor config = rx.getDescriptor(CLIENT_UUID);
		config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		gatt.writeDescriptor(config);
		tx = uart.getCharacteristic(TX_UUID);
		callback.onConnected(this);
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		if (RX_UUID.equals(characteristic.getUuid())) {
			callback.onReceive(this, characteristic);
		}
	}

	private void close(BluetoothGatt link) {
		tx = null;
		link.close();
	}
}
