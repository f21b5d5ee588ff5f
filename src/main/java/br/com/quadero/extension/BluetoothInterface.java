/*
 * Bridges the BluetoothLeUart helper and ActionScript. Commands from the function classes are
 * forwarded to the uart, and the uart's callbacks return as status events on the stored
 * FREContext. Scan results are kept so that connect can turn an address string back into a
 * BluetoothDevice.
 */
package br.com.quadero.extension;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.adafruit.bleuart.BluetoothLeUart;
import com.adobe.fre.FREContext;

import java.util.ArrayList;
import java.util.List;

public class BluetoothInterface extends BluetoothGattCallback implements
		BluetoothLeUart.Callback {

	FREContext context;
	BluetoothLeUart uart;
	/**
	 * Grows only in onDeviceFound and is never cleared here, so it holds each device once, in the
	 * order found.
	 */
	List<BluetoothDevice> devicesFound;

	// constructor
	public BluetoothInterface(FREContext ctx) {
		devicesFound = new ArrayList<BluetoothDevice>();
		Log.d("BLETest", "interface constructor");
		this.context = ctx;
		this.uart = new BluetoothLeUart(context.getActivity().getBaseContext());
		this.uart.registerCallback(this);
	}

	public void startScan() {
		Log.d("BLETest", "interface startScan");
		this.uart.startScan();
		Log.d("BLETest", "scan started");
	}

	/**
	 * Only devices already reported by a scan can be reached here. An unknown address connects
	 * nothing and sends no event, whereas connectByAddress hands the raw address to the uart.
	 */
	public void connect(String address) {
		BluetoothDevice device;
		for(int i = 0; i < devicesFound.size(); i++) {
			device = devicesFound.get(i);
			if(device.getAddress().equals(address)) {
				this.uart.connect(device);
				break;
			}
		}
		Log.d("BLETest", "end connection process");
	}
	
	public void connectByAddress(String address){
		this.uart.connectByAddress(address);
	}
	
	public void sendMessage(String message){
		this.uart.send(message);
	}
	
	public void disconnect(){
		this.uart.disconnect();
	}
	
	/***************** CALLBACKS IMPLEMENTATION *****************/

	@Override
	public void onConnected(BluetoothLeUart uart) {
		this.context.dispatchStatusEventAsync("device_connected", "notification");
	}

	@Override
	public void onConnectFailed(BluetoothLeUart uart) {
		this.context.dispatchStatusEventAsync("connection_failed", "notification");
	}

	@Override
	public void onDisconnected(BluetoothLeUart uart) {
		this.context.dispatchStatusEventAsync("device_disconnected", "notification");
	}

	@Override
	public void onReceive(BluetoothLeUart uart, BluetoothGattCharacteristic rx) {
		Log.d("BLETest", "onReceive");
		// Sends the received characteristic value, read as a string from offset 0.
		this.context.dispatchStatusEventAsync("data_received", rx.getStringValue(0));
	}

	@Override
	public void onDeviceFound(BluetoothDevice device) {
		// indexOf compares with BluetoothDevice.equals, so repeated reports of one device give a
		// single event. The event text is address, a bar, then name, and a device with no name
		// ends in "|null".
		if(this.devicesFound.indexOf(device) == -1) {
			this.devicesFound.add(device);
			this.context.dispatchStatusEventAsync("device_found", device.getAddress() + "|" + device.getName());
		}
	}

	@Override
	public void onDeviceInfoAvailable() {
		
	}

}
