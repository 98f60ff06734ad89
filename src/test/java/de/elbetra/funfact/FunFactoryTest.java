/*
 * Robolectric tests that launch FunFactory through SignedApp. They check that the start page is
 * loaded, that GCMplugin is registered with the web view's plugin manager, and that one key hash
 * is logged per signing certificate.
 */
package de.elbetra.funfact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.plugin.GCM.GCMplugin;

import java.security.MessageDigest;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FunFactoryTest {

    @Test
    public void launchLoadsTheStartPageOfConfigXml() {
        FunFactory activity = SignedApp.launch();
        // CordovaActivity gives its web view the id 100.
        CordovaWebView webView = activity.findViewById(100);

        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.pluginManager.getPlugin("GCMplugin") instanceof GCMplugin);
    }

    @Test
    public void launchLogsTheKeyHashOfEachSigningCertificateInOrder() throws Exception {
        byte[] first = {0x30, 0x11, 0x22};
        // The second certificate differs from the first in both content and length, so a swapped
        // order or a missed certificate changes the logged messages.
        byte[] second = {0x30, 0x33, 0x44, 0x55};
        SignedApp.launch(first, second);

        // The tag is matched exactly, colon included, and exactly one entry per certificate is
        // expected, in signature order.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KeyHash:");
        assertEquals(2, logs.size());
        assertEquals(sha1Base64(first), logs.get(0).msg);
        assertEquals(sha1Base64(second), logs.get(1).msg);
    }

    private static String sha1Base64(byte[] bytes) throws Exception {
        // Builds the expected message as the SHA-1 digest of the raw certificate bytes in Base64
        // with DEFAULT flags, which end the text with a newline, so the logged text must match
        // that encoding exactly.
        return Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes), Base64.DEFAULT);
    }
}
