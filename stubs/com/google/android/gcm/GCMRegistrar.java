/*
 * Stand-in for the GCM client library's GCMRegistrar, which no package registry serves.
 * GCM's servers can't be reached here, so register() does their part plainly: it derives a
 * registration id from the app's package and the sender ids and hands it to the app the way
 * GCM does, as a REGISTRATION intent to the app's <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        String packageName = context.getPackageName();
        String key = packageName + ":" + TextUtils.join(",", senderIds);
        // The same package and sender ids always give the same id here, whereas the real library
        // gets its id from GCM's servers.
        String registrationId = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        intent.setClassName(packageName, packageName + ".GCMIntentService");
        intent.putExtra("registration_id", registrationId);
        context.startService(intent);
    }
}
