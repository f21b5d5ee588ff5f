/*
 * Opens an image-capture activity from the AIR activity when an installed app can handle it, and
 * otherwise does nothing. It returns null at once.
 */
package br.com.quadero.extension.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ASStartCameraActivity implements FREFunction {

	/**
	 * Request code sent back with the capture result to tell it apart from other activity results.
	 */
	static final int REQUEST_IMAGE_CAPTURE = 1;

	@Override
	public FREObject call(FREContext extensionContext, FREObject[] args) {

		assert (extensionContext != null);
		Activity mainActivity = extensionContext.getActivity();
		assert (mainActivity != null);
		Context appContext = mainActivity.getApplicationContext();
		assert (appContext != null);
		PackageManager mgr = appContext.getPackageManager();

		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE. Starting the
		// intent then would throw ActivityNotFoundException, so the call is skipped.
		if (takePictureIntent.resolveActivity(mgr) != null) {
			mainActivity.startActivityForResult(takePictureIntent,
					REQUEST_IMAGE_CAPTURE);
		}

		return null;
	}

}
