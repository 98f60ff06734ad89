/*
 * Stand-in for the GCM client library's GCMBaseIntentService, which no package registry serves:
 * it hands the registration id of a REGISTRATION intent to the app's onRegistered.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        // Only REGISTRATION intents carrying an id are handled; the real service also handles
        // messages, errors and unregistrations.
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            if (registrationId != null) {
                onRegistered(getApplicationContext(), registrationId);
            }
        }
    }

    protected abstract void onRegistered(Context context, String registrationId);
}
