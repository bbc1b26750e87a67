/*
 * Lets the user pick a ring tone by walking folders from the "path" extra. setList keeps readable
 * folders and files ending in ogg, mp3, aac or amr, setFileList shows them, and pathString holds
 * the last folder opened or file tapped. Tapping a folder descends into it, tapping a file
 * previews it on one shared MediaPlayer, and the confirm button hands a tapped file to SetClock2's
 * static MusicPath and bell label. Back climbs one folder at a time and closes the browser at a
 * root folder.
 */
package com.ly.clock;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileBrower extends Activity implements ViewControl, OnClickListener,
		OnItemClickListener { // 文件浏览器
	String pathString = "";
	ListView listView;
	List<Map<String, Object>> list;
	MediaPlayer mediaPlayer;
	Button buttonYes,buttonCancel;
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.browerFile);
		setContentView(R.layout.filebrower);
		pathString = getIntent().getStringExtra("path");
		Log.d("pathto", pathString);
		mediaPlayer = new MediaPlayer();
		Text();
		clickListener();
		setFileList(pathString);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 系统的按键响应函数
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes every Back press; goToLastDirectory decides between climbing and closing.
			return goToLastDirectory();
		}
		return false;
	}

	@Override
	protected void onDestroy() {// 旋转或退出时释放试听的播放器
		mediaPlayer.release();
		super.onDestroy();
	}

	public void setFileList(String pathString) {
		// This local ends up as the same object as the field, because setList assigns this.list;
		// onItemClick reads the field, so row positions match the map entries.
		List<Map<String, Object>> list;
		list = setList(pathString);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, list,
				R.layout.myitem, new String[] { "name", "icon" },
				new int[] { R.id.textView1, R.id.imageView1 });
		listView.setAdapter(simpleAdapter);
		listView.setOnItemClickListener(this);
		listView.setSelection(0);
	}

	public List<Map<String, Object>> setList(String pathString) {
		Map<String, Object> map;
		File[] files = new File(pathString).listFiles();
		// files.length is only an upper bound, since skipped entries leave the list shorter.
		this.list = new ArrayList<Map<String, Object>>(files.length);// 预分配内存，用于加速
		for (File file : files) {
			map = new HashMap<String, Object>();
			if (file.isDirectory()) {
				if (file.canRead() == true) {
					map.put("name", file.getName());
					map.put("path", file.getPath());
					map.put("isDirectory", true);
					map.put("icon", R.drawable.folder);
					list.add(map);
				}
			} else {
				// Takes the text after the last dot and lower-cases it: "Song.MP3" gives "mp3" and
				// is kept, and a name without a dot uses the whole name as its extension.
				String[] parts = file.getName().split("\\.");
				String extension = parts[parts.length - 1];
				extension = extension.toLowerCase();// 文件后缀大写也能识别
				if (extension.equals("ogg") || extension.equals("mp3")
						|| extension.equals("aac") ||extension.equals("amr")) {
					map.put("name", file.getName());
					map.put("path", file.getPath());
					map.put("isDirectory", false);
					map.put("icon", R.drawable.music_icon);
					list.add(map);
				}
			}
		}
		return list;
	}

	@Override
	public void clickListener() {
		listView = (ListView)findViewById(R.id.listView1);
		buttonCancel = (Button)findViewById(R.id.button1);
		buttonCancel.setOnClickListener(this);
		buttonYes = (Button)findViewById(R.id.button2);
		buttonYes.setOnClickListener(this);
	}

	@Override
	public void Text() {
		textView = (TextView)findViewById(R.id.directory);
		textView.setText(pathString);
		textView.setFocusable(true);
	}

	@Override
	public boolean isEmpty_() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Stops any preview before closing or picking.
		stopMusic();
		switch (v.getId()) {
		case R.id.button1:
			finish();
			break;
		case R.id.button2:
			// Accepts only when the last tap was on a file; after opening a folder, pathString
			// names that folder and the toast shows instead.
			if (new File(pathString).isFile()) {
				SetClock2.MusicPath = pathString;
				SetClock2.bell.setText(new File(pathString).getName());
				finish();
			} else 
				Toast.makeText(this, "未选定", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if ((Boolean) list.get(position).get("isDirectory")) {
			this.pathString = (String) list.get(position).get("path");
			textView.setText(this.pathString);
			setFileList(this.pathString);
		} else {
			this.pathString = (String) list.get(position).get("path");
			// reset returns the player to idle, which setDataSource needs before a second file can
			// load.
			stopMusic();
			playMusic();
		}
	}

	public void playMusic() {
		try {
			mediaPlayer.setDataSource(pathString);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopMusic() {
		mediaPlayer.reset();
	}

	public boolean goToLastDirectory() {// 使退出键返回上一级目录
		stopMusic();
		File file = new File(pathString);
		// When a file was last tapped, first step to its folder, so back leaves that folder, not
		// just deselects the file, and a file in a root closes the browser.
		if (file.isFile())
			file = file.getParentFile();
		// These three folders count as roots: Back from one of them, or from a file inside one,
		// closes the browser.
		if (file.getPath().equals(Environment.getExternalStorageDirectory()
				.toString())
				|| (file.getPath().equals("/system/media/audio"))
				|| (file.getPath().equals("/data/data/com.ly.clock/cache"))) {// 如果遍历顶层目录时
			finish();// 关闭文件浏览器
			return true;
		} else {// 遍历子目录时
			// Otherwise steps to the parent, e.g. from .../Music/Rock to .../Music, and redraws
			// the list.
			this.pathString = file.getParentFile().getPath();
			textView.setText(pathString);
			setFileList(pathString);
			return true;
		}
	}
}
