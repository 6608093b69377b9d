/*
 * Hosts the Cocos2d-x game activity and sets up the helpers the game needs. On creation it
 * publishes itself as a static context, initialises AndroidHelper and then PurchaseHelper, and
 * restarts the notification service. It shows and hides the BuoyOpenSDK floating window as the
 * activity resumes and pauses. It starts an OpenSDK login on request and keeps one lazily created
 * loading dialog that can be shown or dismissed any number of times.
 */
package com.evverix.sniper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.opensdk.OpenSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity{

	final String TAG = "AppActivity";

	private ProgressDialog mProgressDialog = null;

	public static Context STATIC_REF = null;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// This is set first so that getContext() already returns this activity while the helper
		// initialisation below runs.
		STATIC_REF = this;

		// AndroidHelper is set up before PurchaseHelper.init, because PurchaseHelper.init calls
		// AndroidHelper.getSimType().
		AndroidHelper.init(this);

		PurchaseHelper.init(this);

		startNotificationService();

	}

	@Override
	protected void onLoadNativeLibraries(){
		super.onLoadNativeLibraries();
	}

	public void startLogin(){
		// The fourth argument is read from native data through getPayDataStr, using gid 1 and the
		// BUO_Secret constant as the field name.
		OpenSDK.asyncLogin(this, GlobalParam.APP_ID, GlobalParam.PAY_ID,
				PurchaseHelper.helper.getPayDataStr(1, GlobalParam.BUO_Secret));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 显示悬浮窗
		BuoyOpenSDK.getIntance().showSmallWindow(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 隐藏悬浮窗
		BuoyOpenSDK.getIntance().hideSmallWindow(this);
		BuoyOpenSDK.getIntance().hideBigWindow(this);
	}

	private void startNotificationService() {
		Intent intent = new Intent();
		intent.setAction("notificationService");
		intent.setPackage(getPackageName());
		// Stopping first ends any running instance, and its onDestroy halts that instance's
		// polling thread before a fresh start.
		stopService(intent);
		startService(intent);
	}

    public void showProgressDialog() {
        // The dialog is built once and reused, and the isShowing check below makes repeated calls
        // harmless.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("加载中...");
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

	public static Context getContext(){
		return STATIC_REF;
	}
}
