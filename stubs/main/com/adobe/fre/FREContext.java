/* Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves. */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The host gives the context its activity and a listener for status events; here the events reach
 * the listener at once, where the AIR runtime queues them for ActionScript.
 */
public abstract class FREContext {

	private Activity activity;
	private BiConsumer<String, String> statusEventListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		// With no listener set, the event is dropped in this stub, while the AIR runtime delivers
		// each event to the ActionScript extension context.
		if (statusEventListener != null) {
			statusEventListener.accept(code, level);
		}
	}

	/** The host's side. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** The host's side. */
	public void setStatusEventListener(BiConsumer<String, String> listener) {
		this.statusEventListener = listener;
	}
}
