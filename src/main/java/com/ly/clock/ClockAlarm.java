/*
 * Runs the ringing screen for alarm index n in QueryClocks.clockArrayList. onCreate turns the
 * screen on over the lock screen, then a watcher thread waits until the window is active before
 * starting Ring, which plays the tone unless silent and vibrates if asked, and AutoSnooze, which
 * snoozes after 60 s unless onPause has set finished. Both buttons and the timeout go through
 * setDatabaseAndAlarm, which updates the alarm's number and interval, saves it with SQLiteHelper
 * and then calls Update.setNextAlarm. onPause stops sound and vibration.
 */
package com.ly.clock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * 类功能描述 显示闹钟名称并根据设置播放声音或振动
 */
public class ClockAlarm extends Activity implements OnCompletionListener,
		ViewControl, OnClickListener {
	KeyguardLock lock;
	KeyguardManager keyguardManager;
	Button button1;
	Button button2;
	TextView textView;
	MediaPlayer mediaPlayer;
	Vibrator vibrator;
	private static WakeLock wl;
	int n = 0;
	int silent;
	int vibrate;
	Window win;// 用于判断窗口是否已显示
	
	SQLiteHelper sqLiteHelper = new SQLiteHelper(ClockAlarm.this,
			SQLiteHelper.DB_NAME, null, 1);
	/**
	 * Written on the UI thread and read by AutoSnooze without synchronisation or volatile.
	 */
	boolean finished = false;// onPause后置为true，供超时线程判断

	@Override
	public void onCreate(Bundle savedInstanceState) { // 初始化Activity
		super.onCreate(savedInstanceState);
		// 锁屏时显示、点亮屏幕并保持常亮
		Window w = this.getWindow();
		w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Filled before the clockArrayList.get(n) calls below read it.
		QueryClocks.initClockArrayList(ClockAlarm.this);
		win = getWindow();
		setContentView(R.layout.clockalarm);
		n = getIntent().getExtras().getInt("n");
		silent = getIntent().getExtras().getInt("silent");
		vibrate = getIntent().getExtras().getInt("vibrate");

		Text();
		textView.setText(QueryClocks.clockArrayList.get(n).getName());
		this.clickListener();
		new Thread(new Runnable() {// 等待窗口显示后再启动响铃和超时线程
			public void run() {
				boolean isShow = false;
				// Polls every 20 ms; once win.isActive() is true, both threads start exactly once
				// and the loop ends after one more sleep.
				while (!isShow) {
					if (win.isActive()) {
						isShow = true;
						Thread ringThread = new Thread(new Ring());
						ringThread.start();
						Thread snoozeThread = new Thread(new AutoSnooze());
						snoozeThread.start();
					}
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {// 获得焦点
		super.onResume();
	}

	public void playMusic() {
		try {

			// Exactly "default" picks the bundled raw tone; anything else is treated as a file
			// path, and a failure there falls back to the bundled tone in the catch block.
			if (QueryClocks.clockArrayList.get(n).getBell().equals("default")) {
				mediaPlayer = MediaPlayer
						.create(ClockAlarm.this, R.raw.alarmmusic1);
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
			} else {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(QueryClocks.clockArrayList.get(n)
						.getBell());
			}
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// 铃声文件无法播放时改用自带铃声
			if (mediaPlayer != null)
				mediaPlayer.release();
			// MediaPlayer.create returns an already prepared player, so only start() follows.
			mediaPlayer = MediaPlayer.create(ClockAlarm.this, R.raw.alarmmusic1);
			mediaPlayer.setOnCompletionListener(this);
		}
		mediaPlayer.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// From the first completion on, looping keeps the tone repeating until stopPlayMusic
		// releases the player.
		mp.setLooping(true);
		mp.start();// 循环播放
	}

	@Override
	public void clickListener() {
		button1 = (Button)findViewById(R.id.button1);
		button1.setOnClickListener(this);
		button2 = (Button)findViewById(R.id.button2);
		button2.setOnClickListener(this);
	}

	@Override
	public void Text() {
		textView = (TextView)findViewById(R.id.textView1);
	}
	@Override
	public boolean isEmpty_() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			this.setDatabaseAndAlarm(1);
			break;
		case R.id.button2:
			setDatabaseAndAlarm(0);
			break;
		}
		// Ends the whole process once the choice is saved and the next alarm is set, not just this
		// screen.
		System.exit(0);
	}

	class AutoSnooze implements Runnable {// 60s内无人操作则自动推迟闹钟
		public void run() {
			Looper.prepare();
			try {
				Thread.sleep(60000);
				// finished only becomes true in onPause, so leaving or covering the screen within
				// 60 s prevents this snooze.
				if (!finished) {// 60s内finished未被设置为true
					setDatabaseAndAlarm(1);
					finish();
					Log.d("notFinished", "not");
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	class Ring implements Runnable {// 推迟200ms后响铃、振动
		public void run() {
			try {// 推迟200ms
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (silent == 0) {
				playMusic();
			}
			if (vibrate == 1) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				long[] pattern = { 1000, 200, 500, 100, 1000, 200, 500, 100 };
				// The pattern alternates off and on times in ms; repeat index 1 loops from the 200
				// ms buzz and skips the first 1000 ms wait.
				vibrator.vibrate(pattern, 1);
			}
		}
	}

	@Override
	protected void onPause() {
		if (silent == 0) {
			stopPlayMusic();
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
		finished = true;
		super.onPause();
	}

	public void stopPlayMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void setDatabaseAndAlarm(int type) {
		setDatabase(type);
		refreshAll();
	}

	/**
	 * type 0 ends this ring: a repeating alarm gets number 1 and a next time timeout minutes
	 * ahead, e.g. timeout 1.5 gives now + 90000 ms, while a one-shot alarm gets number 0 with
	 * interval unchanged. type 1 snoozes, and any other type changes nothing.
	 */
	public void setDatabase(int type) {
		if (type == 0) {
			if (QueryClocks.clockArrayList.get(n).getRecyle() == 1) { // 重复闹钟
				// 重新设置闹钟
				QueryClocks.clockArrayList.get(n).setNumber(1);
				QueryClocks.clockArrayList.get(n).setInterval(
						System.currentTimeMillis()
								+ (int) (QueryClocks.clockArrayList.get(n)
										.getTimeout() * 60 * 1000));// 下次闹铃的时间
				sqLiteHelper.updateNumberRecycleAndInterval(QueryClocks.clockArrayList.get(n));
			} else {// 非重复闹钟
				QueryClocks.clockArrayList.get(n).setNumber(0);
				sqLiteHelper.updateNumberRecycleAndInterval(QueryClocks.clockArrayList.get(n));
			}
		} else if (type == 1) {// 手动推迟
			int delayMin = getDelay();
			QueryClocks.clockArrayList.get(n).setNumber(1);
			QueryClocks.clockArrayList.get(n).setInterval(
					System.currentTimeMillis() + 60 * 1000 * delayMin);
			sqLiteHelper.updateNumberRecycleAndInterval(QueryClocks.clockArrayList.get(n));
		}
	}

	public int getDelay() {
		SharedPreferences pref = getSharedPreferences("Config_my",
				MODE_PRIVATE);
		// Same preference file as AlarmReceiver; 5 minutes when no delay was saved.
		return pref.getInt("delay", 5);
	}

	public void refreshAll() {
		Update update = new Update(this);
		update.setNextAlarm();
	}
}
