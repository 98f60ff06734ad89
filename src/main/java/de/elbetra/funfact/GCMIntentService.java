/*
 * Passes each GCM registration id that the base service hands to onRegistered on to
 * GCMplugin.deviceRegisterSuccess, and does not use the context.
 */
package de.elbetra.funfact;

import android.content.Context;

import com.google.android.gcm.GCMBaseIntentService;
import com.plugin.GCM.GCMplugin;

public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String regId) {
		GCMplugin.deviceRegisterSuccess(regId);
	}
}
