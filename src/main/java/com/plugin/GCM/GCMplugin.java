/*
 * Any plugin action starts GCM registration and keeps the web view in a static field, so
 * deviceRegisterSuccess can later pass the registration ID to page JavaScript.
 */
package com.plugin.GCM;

import com.google.android.gcm.GCMRegistrar;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

public class GCMplugin extends CordovaPlugin {

	private static CordovaWebView gWebView;
	
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
    	
    	gWebView = webView;
    	GCMRegistrar.register(cordova.getActivity(), "YOUR_GCM_SENDER_ID");
    	// Reports success before registration completes; the ID reaches the page only through
    	// deviceRegisterSuccess.
    	callbackContext.success();
    	
    	return true;
    }
    
    public static void deviceRegisterSuccess(String regID)
    {
    	String js = "javascript:androidPushKeyResive('"+regID+"')";
    	// Until execute has run, a registration ID is dropped.
    	if(gWebView!=null) {
	    	gWebView.sendJavascript(js);
    	}
    }
}
