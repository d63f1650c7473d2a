/*
 * At process start, loads the megjb native library, then initializes the Unicom payment SDK with a
 * listener that only writes the init result to the log.
 */
package com.lordarex.RoomEscape6.yyh;

import android.app.Application;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application{

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");

		Log.e("unipaysdk", "unipaysdk MyApplication onCreate "+android.os.Process.myPid());
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			
			@Override
			public void PayResult(String orderId, int returnCode, int payType, String exRegparam) {
				Log.e("unipaysdk", "initSDK "+returnCode+" "+exRegparam);
			}
		});
	}

}
