/*
 * Checks Main's list against the database as alarms are added, edited and long-pressed, and pins
 * the rules of Update, SQLiteHelper and SQLArray that those screens rely on. The helpers turn the
 * screen rows and the stored rows into strings, so each test compares plain lists.
 */
package com.ly.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	static SQLiteHelper db() {
		// A new helper on each call, on the same database file, so stored() always reads the
		// current rows.
		return new SQLiteHelper(Flow.app(), SQLiteHelper.DB_NAME, null, 1);
	}

	static AClock clock(int id, String name, int number, long interval) {
		// Timeout is fixed at 5 minutes; interval is the due time in ms that setNextAlarm
		// schedules.
		return new AClock(id, name, 5, number, "null", interval, 0, 0, "default");
	}

	static List<String> rows(Main main) {
		ViewGroup list = main.findViewById(R.id.myLinearLayout1);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(((TextView) list.getChildAt(i)).getText().toString());
		return rows;
	}

	static View row(Main main, int i) {
		return ((ViewGroup) main.findViewById(R.id.myLinearLayout1)).getChildAt(i);
	}

	static List<String> stored() {
		List<String> names = new ArrayList<String>();
		for (AClock c : db().getClocksInfo())
			names.add(c.getName() + " " + c.getTimeout() + " " + c.getNumber());
		return names;
	}

	@Test
	public void startListsStoredAlarms() {
		db().insertClock(clock(3, "起床", 1, System.currentTimeMillis() + 300000));
		// Main reads the database at start, so a row stored beforehand appears, with 5 printed as
		// "5.0".
		assertEquals(Arrays.asList("起床    5.0 分钟"), rows(Flow.main()));
	}

	@Test
	public void addStoresListsAndSchedulesTheEarliest() {
		Main main = Flow.main();
		long before = System.currentTimeMillis();
		Flow.add(main, "wake", "10", false);
		Flow.add(main, "nap", "2.5", true);
		assertEquals(Arrays.asList("wake 10.0 1", "nap 2.5 1"), stored());
		assertEquals(Arrays.asList("wake    10.0 分钟", "nap    2.5 分钟"), rows(main));
		long due = Flow.alarm().getTriggerAtMs() - before;
		// The earliest is nap at 2.5 minutes, or 150000 ms; 2000 ms of slack covers the test's own
		// time.
		assertTrue(due >= 150000 && due < 152000);

		Flow.click(main, R.id.button1);
		Activity set = Flow.next(main, SetClock2.class);
		Flow.type(set, R.id.editText2, "3");
		// An empty name is refused even with minutes filled in.
		Flow.click(set, R.id.button1);
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
		Flow.type(set, R.id.editText1, "x");
		// A lone "." is not accepted as minutes either.
		Flow.type(set, R.id.editText2, ".");
		ShadowToast.reset();
		Flow.click(set, R.id.button1);
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
		// Neither refused save reached the database.
		assertEquals(2, stored().size());
	}

	@Test
	public void editChangesTheAlarmThroughItsRow() {
		Main main = Flow.main();
		Flow.add(main, "wake", "10", false);
		row(main, 0).performClick();
		Flow.back(main, Flow.save(main, "work", "1", false));
		assertEquals(Arrays.asList("work 1.0 1"), stored());
		assertEquals(Arrays.asList("work    1.0 分钟"), rows(main));
		// Measured after saving, so 1 minute (60000 ms) is the upper bound, with 2000 ms of slack
		// below it.
		long due = Flow.alarm().getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(due > 58000 && due <= 60000);
	}

	@Test
	public void longPressDeletesAndSchedulesTheRest() {
		Main main = Flow.main();
		Flow.add(main, "wake", "10", false);
		Flow.add(main, "nap", "1", false);
		// Deleting nap, due in 1 minute, leaves wake as the one scheduled alarm.
		row(main, 1).performLongClick();
		assertEquals(Arrays.asList("wake 10.0 1"), stored());
		assertEquals(Arrays.asList("wake    10.0 分钟"), rows(main));
		assertEquals(QueryClocks.clockArrayList.get(0).getInterval(), Flow.alarm().getTriggerAtMs());
		row(main, 0).performLongClick();
		// Deleting the last alarm also clears the schedule.
		assertTrue(stored().isEmpty() && rows(main).isEmpty() && Flow.scheduled().isEmpty());
	}

	@Test
	public void rulesTheJobsRestOn() {
		// setNextAlarm passes over alarms whose number is not 1
		long now = System.currentTimeMillis();
		QueryClocks.clockArrayList = new ArrayList<AClock>(Arrays.asList(
				clock(0, "off", 0, now + 1000), clock(1, "on", 1, now + 9000),
				clock(2, "done", 2, now + 2000)));
		new Update(Flow.app()).setNextAlarm();
		// off and done are due sooner but are skipped, so only on, at now + 9000, is scheduled.
		assertEquals(now + 9000, Flow.alarm().getTriggerAtMs());

		// an id already stored is not inserted again; an update of an absent id reports false
		SQLiteHelper db = db();
		assertTrue(db.insertClock(clock(0, "a", 0, now)));
		// The same id 0 again is rejected, and the first row keeps the name a.
		assertFalse(db.insertClock(clock(0, "b", 1, now)));
		assertFalse(db.updateClock(clock(7, "c", 1, now)));
		assertEquals(Arrays.asList("a 5.0 0"), stored());

		// SQLArray collects the indices of the rows whose number is not 0
		db.insertClock(clock(1, "b", 2, now));
		db.insertClock(clock(2, "c", 0, now));
		db.insertClock(clock(3, "d", 1, now));
		// SQLArray reads through Main.sqLiteHelper, so it is pointed at this helper here.
		Main.sqLiteHelper = db;
		new SQLArray();
		// The stored numbers in order are 0, 2, 0 and 1, so 1 and 3 are collected.
		assertArrayEquals(new int[] { 1, 3 }, SQLArray.getSetnum);

		// an upgrade rebuilds the table of an older version, whose rows then get an id of their own
		SQLiteDatabase old = db.getWritableDatabase();
		old.execSQL("drop table AlarmType");
		old.execSQL("create table AlarmType (_id integer auto_increment primary key, name string,"
				+ " interval string, timeout float, number integer, recycle integer,"
				+ " trunoffways integer, bell string, group_ string)");
		old.close();
		// Version 2, above the stored 1, makes the helper run its upgrade before the insert.
		db = new SQLiteHelper(Flow.app(), SQLiteHelper.DB_NAME, null, 2);
		db.insert("e", 5, 1, "DEFAULT", "0", 0, 0, "");
		assertEquals(1, db.getClocksInfo().get(0).getId());
	}
}
