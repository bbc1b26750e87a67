/*
 * Turns delays in minutes into absolute epoch-millisecond due times, and keeps one system alarm
 * aimed at the soonest active clock in QueryClocks.clockArrayList. setNextAlarm picks that clock
 * and either schedules it through resetAlarm or, when no clock is active, cancels the pending
 * broadcast through cancelAlarm. Both build the same action and category, so they refer to the
 * same PendingIntent.
 */
package com.ly.clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class Update {
	Context cxt;

	public Update(Context context) {
		this.cxt = context;
	}

	public long timeAfter(int t) {
		return System.currentTimeMillis() + 60 * 1000 * t;
	}

	/**
	 * The product is cast to int before it is added, so fractions of a millisecond are dropped;
	 * 0.5 gives now + 30000.
	 */
	public String timeAfterString(float t) {
		return String.valueOf(System.currentTimeMillis() + (int) (60 * 1000
				* t));
	}

	public void resetAlarm(int n) {
		long interval = QueryClocks.clockArrayList.get(n).getInterval();
		AlarmManager alm = (AlarmManager) cxt
				.getSystemService(Context.ALARM_SERVICE);
		// Same action, category and request code 0 as cancelAlarm. Extras are not compared when
		// PendingIntents are matched, so different values of n still share one.
		Intent alarmIntent = new Intent("com.ly.clock.PREPARECLOCK");
		alarmIntent.addCategory("com.ly.clock.mycategory");
		alarmIntent.putExtra("n", n);
		String message = "";
		message += stringOf(R.string.NextAlarm) + " <big>"
				+ QueryClocks.clockArrayList.get(n).getName() + " </big>";
		// Minutes left use integer division, so 150000 ms shows as 2.
		message += stringOf(R.string.At)
				+ " <big>"
				+ ((QueryClocks.clockArrayList.get(n).getInterval() - System
						.currentTimeMillis()) / (60 * 1000)) + "</big> "
				+ stringOf(R.string.MinAfter);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(QueryClocks.clockArrayList.get(n).getInterval());
		// The clock time is not zero-padded, so 9:05 appears as 9:5.
		CharSequence charSequence = Html.fromHtml(message + "\n <big>("
				+ c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE)
				+ ")" + "</big>");
		Toast.makeText(cxt, charSequence, Toast.LENGTH_SHORT).show();

		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this intent first, so only the
		// newest alarm stays scheduled.
		alm.set(AlarmManager.RTC_WAKEUP, interval,
				PendingIntent.getBroadcast(cxt, 0, alarmIntent,
						PendingIntent.FLAG_CANCEL_CURRENT));
	}

	public void cancelAlarm() {
		AlarmManager alm = (AlarmManager) cxt
				.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent("com.ly.clock.PREPARECLOCK");
		alarmIntent.addCategory("com.ly.clock.mycategory");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(cxt, 0, alarmIntent,
				PendingIntent.FLAG_NO_CREATE);
		// no pending alarm exists when pendingIntent is null
		if (pendingIntent != null)
			alm.cancel(pendingIntent);
	}

	public void setNextAlarm() {
		long min = 0;
		int n = 0;
		int indexOfMin = 0;
		for (int i = 0; i < QueryClocks.clockArrayList.size(); i++) {
			if (QueryClocks.clockArrayList.get(i).getNumber() == 1) {
				// n counts the active clocks. The first one seeds min, and later ones replace it
				// only when they are strictly earlier, so ties keep the lower index.
				if (++n == 1) {
					min = QueryClocks.clockArrayList.get(i).getInterval();
					indexOfMin = i;
				} else {
					if (QueryClocks.clockArrayList.get(i).getInterval() < min) {
						min = QueryClocks.clockArrayList.get(i).getInterval();
						indexOfMin = i;
					}
				}
			}
		}
		if (n == 0)
			cancelAlarm();
		else
			resetAlarm(indexOfMin);
	}

	public String stringOf(int id) {
		TextView textView = new TextView(cxt);
		textView.setText(id);
		return textView.getText().toString();
	}
}
