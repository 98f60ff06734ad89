/*
 * Overwrites the app's package info before each launch, so every test sees exactly the signatures
 * it passed, in the order given.
 */
package de.elbetra.funfact;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Launches FunFactory the way a device does for a signed app: Robolectric's own PackageInfo of
 * the app has no signatures, so each launch first gives the app's package its certificates.
 */
final class SignedApp {

    private static final byte[] CERTIFICATE = {0x30, 0x01, 0x02, 0x03};

    private SignedApp() {
    }

    static FunFactory launch(byte[]... certificates) {
        // Calling with no arguments falls back to the single default certificate, so the app
        // always has at least one signature.
        if (certificates.length == 0) {
            certificates = new byte[][] {CERTIFICATE};
        }
        Signature[] signatures = new Signature[certificates.length];
        for (int i = 0; i < certificates.length; i++) {
            signatures[i] = new Signature(certificates[i]);
        }
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("de.elbetra.funfact");
        // This must happen before the activity is built, because setup runs onCreate, which reads
        // the signatures from this same package info.
        info.signatures = signatures;
        return Robolectric.buildActivity(FunFactory.class).setup().get();
    }
}
