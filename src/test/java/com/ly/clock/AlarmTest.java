/*
 * Drives an alarm from creation to ringing: Main adds it, the pending broadcast fires, and the
 * ClockAlarm screen it starts is opened with its Intent. Each test then checks the sound, the
 * vibration, or what snooze and close write back to the database and AlarmManager. ringing holds
 * the open screen so @After can pause it.
 */
package com.ly.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	ActivityController<ClockAlarm> ringing;

	@Before
	public void hostPlaysMedia() {
		// Every data source reports a media length of 1000 ms, so any tone can be prepared and
		// started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new MediaInfo(1000, 0));
	}

	@After
	public void stopRinging() {
		// Stays null if a test ends before it opens a ringing screen.
		if (ringing != null)
			ringing.pause();
	}

	/** Main adds the alarm; its scheduled broadcast is sent and the screen it starts is opened. */
	ClockAlarm ring(String minutes, boolean repeat) throws Exception {
		Main main = Flow.main();
		Flow.add(main, "wake", minutes, repeat);
		// Fires the scheduled PendingIntent as AlarmManager would; idling the main looper delivers
		// the broadcast, so the activity it starts is recorded.
		Flow.alarm().operation.send();
		ShadowLooper.idleMainLooper();
		ringing = Flow.started(RuntimeEnvironment.getApplication(), ClockAlarm.class);
		ClockAlarm alarm = ringing.get();
		// The tone starts on another thread, so the test polls instead of checking once.
		waitFor(() -> alarm.mediaPlayer != null
				&& shadowOf(alarm.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
		return alarm;
	}

	/** ClockAlarm starts sound and vibration on its own threads once its window is shown. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 150 polls of 20 ms, about three seconds; the final assert fails the test on a
		// timeout.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++)
			Thread.sleep(20);
		assertTrue(done.getAsBoolean());
	}

	/** Clicks a ClockAlarm button, whose System.exit the test keeps from ending the JVM. */
	static void press(ClockAlarm alarm, int id) {
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, including restoring the old manager, while checkExit
		// turns System.exit into an exception that is caught below.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			Flow.click(alarm, id);
			// Reached only if the click returned without calling System.exit.
			fail("no exit");
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(before);
		}
	}

	static AClock stored() {
		return MainTest.db().getClocksInfo().get(0);
	}

	@Test
	public void ringShowsTheAlarmPlaysTheToneAndVibrates() throws Exception {
		Flow.prefs().edit().putInt("vibrate", 1).commit();
		ClockAlarm alarm = ring("10", false);
		// The only alarm is index 0; silent is 0 because it was never set, and vibrate comes from
		// the preference set above.
		assertEquals(0, alarm.getIntent().getIntExtra("n", -1));
		assertEquals(0, alarm.getIntent().getIntExtra("silent", -1));
		assertEquals(1, alarm.getIntent().getIntExtra("vibrate", -1));
		assertEquals("wake", Flow.text(alarm, R.id.textView1));
		assertEquals(R.raw.alarmmusic1, shadowOf(alarm.mediaPlayer).getSourceResId());
		waitFor(() -> alarm.vibrator != null && shadowOf(alarm.vibrator).isVibrating());
	}

	@Test
	public void aBellThatCannotBePlayedRingsTheBundledTone() throws Exception {
		String gone = "/sdcard/gone.ogg";
		// A null MediaInfo makes the shadow fail to prepare the missing file, so ClockAlarm has to
		// fall back to the bundled tone.
		ShadowMediaPlayer.setMediaInfoProvider(
				ds -> ds.equals(DataSource.toDataSource(gone)) ? null : new MediaInfo(1000, 0));
		MainTest.db().insertClock(new AClock(0, "wake", 5, 1, "null", 0, 0, 0, gone));
		ringing = Robolectric.buildActivity(ClockAlarm.class, new Intent().putExtra("n", 0)).setup();
		ClockAlarm alarm = ringing.get();
		waitFor(() -> alarm.mediaPlayer != null
				&& shadowOf(alarm.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(R.raw.alarmmusic1, shadowOf(alarm.mediaPlayer).getSourceResId());
	}

	@Test
	public void snoozeMakesTheAlarmDueInTheDelay() throws Exception {
		Flow.prefs().edit().putInt("delay", 3).commit();
		ClockAlarm alarm = ring("10", false);
		long now = System.currentTimeMillis();
		press(alarm, R.id.button1);
		AClock clock = stored();
		assertEquals(1, clock.getNumber());
		// A delay of 3 minutes is 180000 ms; the extra 2000 ms covers time spent in the test.
		assertTrue(clock.getInterval() - now >= 180000 && clock.getInterval() - now < 182000);
		assertEquals(clock.getInterval(), Flow.alarm().getTriggerAtMs());
	}

	@Test
	public void closeEndsAOneShotAlarm() throws Exception {
		// With 0 minutes and repeat off, closing sets number to 0 and leaves nothing scheduled.
		press(ring("0", false), R.id.button2);
		assertEquals(0, stored().getNumber());
		assertTrue(Flow.scheduled().isEmpty());
	}

	@Test
	public void closeMakesARepeatingAlarmDueAgain() throws Exception {
		ClockAlarm alarm = ring("2", true);
		long now = System.currentTimeMillis();
		press(alarm, R.id.button2);
		AClock clock = stored();
		assertEquals(1, clock.getNumber());
		// 2 minutes is 120000 ms, counted from just before the close.
		assertTrue(clock.getInterval() - now >= 120000 && clock.getInterval() - now < 122000);
		assertEquals(clock.getInterval(), Flow.alarm().getTriggerAtMs());
	}
}
