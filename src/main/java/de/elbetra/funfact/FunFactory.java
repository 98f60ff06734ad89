/*
 * Cordova launch activity that loads the configured start page, then logs a Base64 SHA digest of
 * every signing certificate of its own package; a missing package or digest algorithm is logged as
 * an error instead.
 */
package de.elbetra.funfact;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;

public class FunFactory extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		super.init();
		// Start URL comes from config.xml
		super.loadUrl(Config.getStartUrl());

		// Print the Facebook key hash to the log
		try {
	        // GET_SIGNATURES fills info.signatures, which the loop needs.
	        PackageInfo info = getPackageManager().getPackageInfo(
	                "de.elbetra.funfact", 
	                PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures) {
	            // A new digest per signature keeps each logged hash to one certificate.
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            // Base64.DEFAULT appends a newline to the encoded hash.
	            Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
	            }
			} 
	    catch (PackageManager.NameNotFoundException e) {
	        Log.e("KeyHash:", "Package not found", e);
			} catch (NoSuchAlgorithmException e) {
			        Log.e("KeyHash:", "SHA digest not available", e);
			      }      
	}
}
