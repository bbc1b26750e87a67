/*
 * Turns an alarm broadcast into the ringing screen by passing the alarm index "n" (0 if absent)
 * and the silent and vibrate flags from "Config_my" (0 if unset) to ClockAlarm.
 */
package com.ly.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, ClockAlarm.class);
		i.putExtra("n", intent.getIntExtra("n", 0));
		SharedPreferences pref = context.getSharedPreferences("Config_my",
				Context.MODE_PRIVATE);
		i.putExtra("silent", pref.getInt("silent", 0));
		i.putExtra("vibrate", pref.getInt("vibrate", 0));
		// Needed to start an activity from a receiver's non-activity context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		Toast.makeText(context, "时间到", Toast.LENGTH_SHORT).show();
	}
}
