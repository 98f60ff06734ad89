package de.elbetra.funfact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.plugin.GCM.GCMplugin;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunFactoryTest {

    @Test
    public void launchLoadsTheStartPageOfConfigXml() {
        FunFactory activity = Robolectric.buildActivity(FunFactory.class).setup().get();
        // CordovaActivity gives its web view the id 100.
        CordovaWebView webView = activity.findViewById(100);

        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.pluginManager.getPlugin("GCMplugin") instanceof GCMplugin);
    }
}
