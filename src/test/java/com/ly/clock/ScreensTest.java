/*
 * Walks the other screens as a user does: the settings checkboxes and snooze delay kept in the
 * "Config_my" preferences, the feedback text, the older SetClock with its time dialog, picking a
 * sound through SelectAudio and FileBrower, and recording through Recorder and NameRecordFile. A
 * screen opened by another is built from the recorded Intent, and results go back through
 * Flow.back, so each test keeps the app's order of calls. Private players and recorders are
 * reached by reflection to check their shadow state.
 */
package com.ly.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Before
	public void hostPlaysMedia() {
		// Lets every media source prepare, as in AlarmTest; one test overrides this for a
		// recording that cannot be played.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new MediaInfo(1000, 0));
	}

	static SetAll settings() {
		Main main = Flow.main();
		Flow.click(main, R.id.button2);
		return Flow.next(main, SetAll.class);
	}

	static boolean checked(SetAll set, int id) {
		return ((CheckBox) set.findViewById(id)).isChecked();
	}

	/** SetClock2 opened by Main's add button, then SelectAudio by its sound button. */
	static SelectAudio selectAudio(Main main) {
		Flow.click(main, R.id.button1);
		SetClock2 set = Flow.next(main, SetClock2.class);
		Flow.click(set, R.id.button3);
		return Flow.next(set, SelectAudio.class);
	}

	static Set<String> names(FileBrower brower) {
		Set<String> names = new HashSet<String>();
		// Each FileBrower.list entry keeps its shown name under "name".
		for (Map<String, Object> item : brower.list)
			names.add((String) item.get("name"));
		return names;
	}

	static void tap(FileBrower brower, String name) {
		// performItemClick at the matching position acts as a tap on that list row.
		for (int i = 0; i < brower.list.size(); i++)
			if (brower.list.get(i).get("name").equals(name))
				((ListView) brower.findViewById(R.id.listView1)).performItemClick(null, i, i);
	}

	static ShadowMediaPlayer player(Object screen) {
		// Reads the private mediaPlayer field, so screen must declare one under that name.
		return shadowOf(ReflectionHelpers.<android.media.MediaPlayer> getField(screen, "mediaPlayer"));
	}

	@Test
	public void settingsStoreSilentAndVibrate() {
		SetAll set = settings();
		Flow.click(set, R.id.checkBox1);
		// Checking silent saves it at once and shows the confirmation toast.
		assertEquals("已修改", ShadowToast.getTextOfLatestToast());
		Flow.click(set, R.id.checkBox2);
		assertEquals(1, Flow.prefs().getInt("silent", -1));
		assertEquals(1, Flow.prefs().getInt("vibrate", -1));
		// A fresh SetAll reads both flags back into its checkboxes.
		set = Robolectric.buildActivity(SetAll.class).setup().get();
		assertTrue(checked(set, R.id.checkBox1) && checked(set, R.id.checkBox2));
		Flow.click(set, R.id.checkBox1);
		assertEquals(0, Flow.prefs().getInt("silent", -1));
		assertEquals(1, Flow.prefs().getInt("vibrate", -1));
	}

	@Test
	public void delayIsSavedFromChangeDelayAndKeptOnCancel() {
		SetAll set = settings();
		Flow.click(set, R.id.button1);
		ChangeDelay change = Flow.next(set, ChangeDelay.class);
		// ChangeDelay starts from the current delay, which is 5 by default.
		assertEquals("5", Flow.text(change, R.id.editText1));
		Flow.type(change, R.id.editText1, "");
		Flow.click(change, R.id.button2);
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		// An empty delay is refused, and the screen stays open.
		assertFalse(change.isFinishing());
		Flow.type(change, R.id.editText1, "8");
		Flow.click(change, R.id.button2);
		Flow.back(set, change);
		assertEquals(8, Flow.prefs().getInt("delay", -1));
		assertEquals("推迟 : 8 分钟", Flow.text(set, R.id.button1));
		// Saving 8 reaches the preference, SetAll's button label and Main.delay.
		assertEquals(8, Main.delay);

		Flow.click(set, R.id.button1);
		change = Flow.next(set, ChangeDelay.class);
		Flow.type(change, R.id.editText1, "20");
		Flow.click(change, R.id.button1);
		Flow.back(set, change);
		// button1 finishes without saving, so 20 is dropped and 8 remains.
		assertEquals(8, Flow.prefs().getInt("delay", -1));
	}

	@Test
	public void feedbackShowsTheAddress() {
		SetAll set = settings();
		Flow.click(set, R.id.button2);
		String text = Flow.text(Flow.next(set, Suggestion.class), R.id.textView1);
		// The Suggestion text must hold its opening line, the contact line and the closing thanks.
		assertTrue(text, text.contains("如有意见或建议") && text.contains("feedback@mail.example")
				&& text.contains("谢谢您的支持！"));
	}

	@Test
	public void setClockTakesTheTimeFromItsDialogAndEditsInPlace() {
		// Main.sqLiteHelper is set by hand because no Main is created first.
		Main.sqLiteHelper = MainTest.db();
		SetClock set = Robolectric.buildActivity(SetClock.class).setup().get();
		Flow.type(set, R.id.editText1, "wake");
		Flow.click(set, R.id.textView2);
		Dialog dialog = Flow.next(set, Dialog.class);
		assertEquals("时间", Flow.text(dialog, R.id.textView1));
		Flow.type(dialog, R.id.editText1, "10");
		// Back from the dialog returns the typed 10 as its result.
		dialog.onBackPressed();
		Flow.back(set, dialog);
		Flow.click(set, R.id.button1);
		assertTrue(set.isFinishing());

		// SQLArray is rebuilt from the row just saved before SetClock opens with pos 0.
		new SQLArray();
		set = Robolectric.buildActivity(SetClock.class, new Intent().putExtra("pos", 0)).setup().get();
		Flow.type(set, R.id.editText1, "work");
		Flow.click(set, R.id.button1);
		assertTrue(set.isFinishing());
		// The edit kept the 10 minutes and number 1 and changed only the name.
		assertEquals(Arrays.asList("work 10.0 1"), MainTest.stored());
	}

	@Test
	public void pickedSoundBecomesTheBellOfTheSavedAlarm() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		// The files cover a subfolder, three sound types with one upper-case extension, and one
		// non-sound file that should be hidden.
		for (String name : new String[] { "sub/e.ogg", "a.ogg", "b.MP3", "c.amr", "d.txt" }) {
			new File(root, name).getParentFile().mkdirs();
			new File(root, name).createNewFile();
		}
		Main main = Flow.main();
		SelectAudio select = selectAudio(main);
		// SetClock2.bell is static, and its context is the SetClock2 screen that opened
		// SelectAudio.
		SetClock2 set = (SetClock2) SetClock2.bell.getContext();
		String[] folders = { "/system/media/audio", Environment.getExternalStorageDirectory().getPath(),
				"/data/data/com.ly.clock/cache" };
		int[] buttons = { R.id.button1, R.id.button2, R.id.button5 };
		Intent intent = null;
		// Each folder button starts FileBrower with its own path; the last Intent is reused below
		// with root as the path.
		for (int i = 0; i < 3; i++) {
			Flow.click(select, buttons[i]);
			intent = shadowOf(select).getNextStartedActivity();
			assertEquals(folders[i], intent.getStringExtra("path"));
		}
		FileBrower brower = Robolectric.buildActivity(FileBrower.class,
				intent.putExtra("path", root.getPath())).setup().get();
		Set<String> sounds = new HashSet<String>(Arrays.asList("sub", "a.ogg", "b.MP3", "c.amr"));
		// d.txt is left out, while the folder and the upper-case MP3 are listed.
		assertEquals(sounds, names(brower));
		Flow.click(brower, R.id.button2);
		// Confirming with nothing tapped shows a toast and keeps the browser open.
		assertEquals("未选定", ShadowToast.getTextOfLatestToast());
		assertFalse(brower.isFinishing());

		tap(brower, "sub");
		assertEquals(new HashSet<String>(Arrays.asList("e.ogg")), names(brower));
		// Back inside a subfolder returns to its parent instead of closing.
		brower.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(sounds, names(brower));
		tap(brower, "a.ogg");
		String path = new File(root, "a.ogg").getPath();
		assertEquals(ShadowMediaPlayer.State.STARTED, player(brower).getState());
		// Tapping a file plays it from its full path before it is confirmed.
		assertEquals(DataSource.toDataSource(path), player(brower).getDataSource());
		Flow.click(brower, R.id.button2);
		assertTrue(brower.isFinishing());
		// The chosen file name becomes the text of SetClock2's sound button.
		assertEquals("a.ogg", Flow.text(set, R.id.button3));

		Flow.type(set, R.id.editText1, "wake");
		Flow.type(set, R.id.editText2, "5");
		Flow.click(set, R.id.button1);
		Flow.back(main, set);
		// The saved alarm keeps the full path as its bell, not the shown name.
		assertEquals(path, MainTest.db().getClocksInfo().get(0).getBell());

		// back from a file tapped in a top folder closes the browser
		brower = Robolectric.buildActivity(FileBrower.class, intent).setup().get();
		tap(brower, "a.ogg");
		brower.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(brower.isFinishing());
	}

	@Test
	public void recordingIsSavedUnderItsNameOrDeletedOnCancel() {
		SelectAudio select = selectAudio(Flow.main());
		Flow.click(select, R.id.button4);
		ActivityController<Recorder> below = Flow.started(select, Recorder.class);
		Recorder recorder = below.get();
		// The first button1 click starts recording and the second ends it; button2 likewise starts
		// and stops playback.
		Flow.click(recorder, R.id.button1);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(
				ReflectionHelpers.<android.media.MediaRecorder> getField(recorder, "mediaRecorder")).getState());
		Flow.click(recorder, R.id.button1);
		Flow.click(recorder, R.id.button2);
		assertEquals(ShadowMediaPlayer.State.STARTED, player(recorder).getState());
		Flow.click(recorder, R.id.button2);
		Flow.click(recorder, R.id.button4);
		NameRecordFile naming = Flow.next(recorder, NameRecordFile.class);
		File recorded = ReflectionHelpers.getField(recorder, "recordAudioFile");
		// Android pauses the screen below, and stops it too unless the new window floats.
		boolean stopped = !naming.getWindow().isFloating();
		below.pause();
		if (stopped) below.stop();
		Flow.click(naming, R.id.button1);
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		assertFalse(naming.isFinishing());
		// nanoTime keeps the name apart from files left by earlier runs.
		String name = "rec" + System.nanoTime();
		Flow.type(naming, R.id.editText1, name);
		Flow.click(naming, R.id.button1);
		// These lifecycle calls mirror what Android does when the naming window closes over
		// Recorder.
		if (stopped) below.restart();
		Flow.back(recorder, naming);
		below.resume();
		File saved = new File(recorded.getParent(), name + ".amr");
		// The recording is renamed to name.amr in its own folder, and deleting that file cleans
		// up.
		assertTrue(saved.delete() && !recorded.exists());
		assertEquals(saved.getPath(), SetClock2.MusicPath);
		// SetClock2's static path and button text now point at the renamed file.
		assertEquals(name + ".amr", SetClock2.bell.getText().toString());

		recorder = Robolectric.buildActivity(Recorder.class).setup().get();
		Flow.click(recorder, R.id.button1);
		Flow.click(recorder, R.id.button1);
		recorded = ReflectionHelpers.getField(recorder, "recordAudioFile");
		assertTrue(recorded.exists());
		// a recording that cannot be played leaves the screen ready for the next step
		ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
		ShadowToast.reset();
		Flow.click(recorder, R.id.button2);
		// Playback fails, the button label returns to "播放", and an error toast shows.
		assertEquals("播放", Flow.text(recorder, R.id.button2));
		assertEquals("录音或播放失败", ShadowToast.getTextOfLatestToast());
		Flow.click(recorder, R.id.button3);
		// button3 closes the screen and deletes the recording.
		assertTrue(recorder.isFinishing() && !recorded.exists());
	}
}
