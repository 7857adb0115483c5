package com.lanlalin.coolsymbols;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Starts and binds FloatButtonService and stores the home screen visibility setting.
 */
public class FloatButton {

	Context context;
	public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
	Intent intent;

	FloatButtonService floatButtonService;
	ServiceConnection serviceConnection;

	public FloatButton(Context context) {
		super();
		this.context = context;
	}

	public void create() {
		System.out.println("floatButton_create!!");
		// A repeated call replaces the earlier binding.
		if (serviceConnection != null) {
			context.unbindService(serviceConnection);
		}
		// 新建serviceConnection
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// 获取service示例
				floatButtonService = ((FloatButtonService.MsgBinder) service).getService();

			}
		};

		intent = new Intent(context, FloatButtonService.class);
		// Starting the service before binding keeps it running after this binding goes away.
		context.startService(intent);
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	// 移除FLoatButton
	public void remove() {
		// The service reference arrives asynchronously in onServiceConnected, so remove and show
		// do nothing until binding completes.
		if (floatButtonService != null) {
			floatButtonService.remove();
		}
	}

	// 显示FloatButton
	public void show() {
		if (floatButtonService != null) {
			floatButtonService.show();
		}
	}

	// 读取设置，是否显示FloatButton
	public boolean readSetting() {
		SharedPreferences share = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
		// Defaults to false, so the button is shown unless the user has opted out.
		return share.getBoolean("DontDisplayfloatButtonOnHomeScreen", false);
	}

	// 写入设置，是否显示FloatButton
	public void writeSetting(boolean b) {
		SharedPreferences share = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean("DontDisplayfloatButtonOnHomeScreen", b);

		// commit writes synchronously before returning.
		editor.commit();

	}

}
