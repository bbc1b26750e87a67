package com.ly.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity, so
		// startActivity would throw without it.
		Intent i = new Intent("android.intent.action.SET_ALARM"); // 此Intent可以打开系统时钟
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		Toast.makeText(context, "时间到", Toast.LENGTH_SHORT).show();
	}
}
