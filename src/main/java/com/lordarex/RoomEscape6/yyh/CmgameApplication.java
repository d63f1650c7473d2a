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
			public void PayResult(String arg0, int arg1, int arg2, String arg3) {
				Log.e("unipaysdk", "initSDK "+arg1+" "+arg3);
			}
		});
	}

}
