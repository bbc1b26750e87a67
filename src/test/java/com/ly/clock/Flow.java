package com.ly.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Drives the app's screens as a user does and hands results back as the system does. */
final class Flow {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The "Config_my" preferences that SetAll writes and ClockAlarm and AlarmReceiver read. */
	static SharedPreferences prefs() {
		return app().getSharedPreferences("Config_my", 0);
	}

	static Main main() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Opens the activity that from started last, with the Intent it was started with. */
	static <T extends Activity> ActivityController<T> started(ContextWrapper from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		return started(from, type).get();
	}

	/** Hands the result of a finished child back to the activity that started it. */
	static void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Fills SetClock2 (opened from Main by the add button or a row) and saves. */
	static SetClock2 save(Main main, String name, String minutes, boolean repeat) {
		SetClock2 set = next(main, SetClock2.class);
		type(set, R.id.editText1, name);
		type(set, R.id.editText2, minutes);
		((CheckBox) set.findViewById(R.id.checkBox1)).setChecked(repeat);
		click(set, R.id.button1);
		return set;
	}

	static void add(Main main, String name, String minutes, boolean repeat) {
		click(main, R.id.button1);
		back(main, save(main, name, minutes, repeat));
	}

	static List<ScheduledAlarm> scheduled() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
	}

	/** The one alarm scheduled now. */
	static ScheduledAlarm alarm() {
		List<ScheduledAlarm> alarms = scheduled();
		assertEquals(1, alarms.size());
		return alarms.get(0);
	}
}
