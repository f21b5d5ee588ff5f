/*
 * Builds one Robolectric activity with its Bluetooth adapter enabled and binds a fresh
 * BluefruitExtension context to it. The constructor's order matters: initialize() runs before
 * createContext(), and the context gets its activity and listener before any function can be
 * called. Tests then go through call(), which drains each activity start the call queued, and
 * finish with dispose().
 */
package br.com.quadero.extension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the AIR runtime's part on a Robolectric activity, with Bluetooth on: loads the extension,
 * calls its functions by name, and hands each status event and each activity that the extension
 * started to the output as a line.
 */
class AirHost {

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final FREExtension extension = new BluefruitExtension();
	final FREContext context;
	private final Consumer<String> output;

	AirHost(Consumer<String> output) {
		this.output = output;
		activity.getSystemService(BluetoothManager.class).getAdapter().enable();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
		// Each status event becomes one line, code then level, such as "status device_connected
		// notification".
		context.setStatusEventListener((code, level) -> output.accept("status " + code + " " + level));
	}

	/** Installs an app that handles MediaStore.ACTION_IMAGE_CAPTURE. */
	void installCameraApp() throws Exception {
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
	}

	FREObject call(String name, FREObject... args) {
		// An unknown name finds no entry in the map, so this line throws NullPointerException.
		FREObject result = context.getFunctions().get(name).call(context, args);
		ShadowActivity.IntentForResult started;
		// Loops until the shadow's queue is empty, so a call that started two activities yields
		// two lines and none carry over to the next call.
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			output.accept("started " + started.intent.getAction() + " for result " + started.requestCode);
		}
		return result;
	}

	void dispose() {
		context.dispose();
		extension.dispose();
	}
}
