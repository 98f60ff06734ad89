/*
 * Checks that a push registration id travels from GCMplugin's register action, through the service
 * intent the registrar starts and GCMIntentService, back to the page as a queued JavaScript call.
 * loadPage must run before any callNative, because it performs the bridge handshake that yields
 * the secret every native call passes and it fetches the interface object those calls use. The
 * second test clears GCMplugin's static gWebView first and checks that an id delivered before any
 * execute never reaches the page's message queue.
 */
package de.elbetra.funfact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;

import com.plugin.GCM.GCMplugin;

import java.lang.reflect.Method;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Drives the Cordova bridge the way cordova.js 3.7.2 does: gap_init prompt, then _cordovaNative. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /**
     * Both fields are set by loadPage and are read by every callNative.
     */
    private Object cordovaNative;
    private int bridgeSecret;

    private void loadPage() {
        FunFactory activity = SignedApp.launch();
        CordovaWebView webView = activity.findViewById(100);
        // The prompt's handler does nothing; the answer is read back from init after onJsPrompt
        // returns.
        JsPromptResult init = new JsPromptResult(result -> { });
        // cordova.js starts in its ONLINE_EVENT native-to-JS mode, 2.
        webView.getWebChromeClient().onJsPrompt(webView, "file:///android_asset/www/index.html", "", "gap_init:2", init);
        // The gap_init answer is the bridge secret as decimal text; if the prompt went unhandled
        // the result is not a number and parseInt throws.
        bridgeSecret = Integer.parseInt(init.getStringResult());
        cordovaNative = shadowOf(webView).getJavascriptInterface("_cordovaNative");
    }

    /** Calls a method of the JavaScript interface as the web view does, by reflection. */
    private String callNative(String name, Object... args) throws Exception {
        // Matching is by name only and the first public method with that name wins, so the
        // argument count and types are not checked here.
        for (Method method : cordovaNative.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                // Needed because the interface object's class may not be public, and a reflective
                // call on a public method of such a class fails without it.
                method.setAccessible(true);
                return (String) method.invoke(cordovaNative, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void registrationIdReachesThePage() throws Exception {
        loadPage();

        // The arguments are the secret, service, action, callback id and JSON arguments; the
        // answer holds the encoded results, and "S01 GCMplugin1 " marks a successful result for
        // that callback id.
        String answer = callNative("exec", bridgeSecret, "GCMplugin", "register", "GCMplugin1", "[]");
        assertTrue(answer, answer.contains("S01 GCMplugin1 "));

        // Robolectric records startService calls instead of running them, so the test takes the
        // recorded intent and drives the service itself.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("de.elbetra.funfact.GCMIntentService", registration.getComponent().getClassName());
        String registrationId = registration.getStringExtra("registration_id");
        assertNotNull(registrationId);

        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, registration)
                .create().startCommand(0, 1).get();
        // IntentService handles intents on its own looper thread; idling that looper runs
        // onHandleIntent, and so onRegistered, before the messages are read.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();

        String messages = callNative("retrieveJsMessages", bridgeSecret, true);
        assertTrue(messages, String.valueOf(messages).contains("androidPushKeyResive('" + registrationId + "')"));
    }

    @Test
    public void registrationIdBeforeAnyExecuteIsDropped() throws Exception {
        // gWebView is static: clear what an earlier test's execute left in it.
        ReflectionHelpers.setStaticField(GCMplugin.class, "gWebView", null);
        loadPage();

        // Called directly, as the service would call it, while no execute has set a web view.
        GCMplugin.deviceRegisterSuccess("early-id");

        String messages = callNative("retrieveJsMessages", bridgeSecret, true);
        assertFalse(String.valueOf(messages).contains("early-id"));
    }
}
