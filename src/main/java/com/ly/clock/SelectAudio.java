/*
 * Offers the places an alarm sound can come from: system audio, external storage, this package's
 * cache directory, or a new recording. Each browse choice starts FileBrower with the directory to
 * open under the "path" extra. Every handled button then finishes this screen.
 */
package com.ly.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class SelectAudio extends Activity implements ViewControl,
		OnClickListener {
	Button buttonSysAudio, buttonSdcardAudio, buttonCancel,
			buttonCreateARecord, buttonChooseRecord;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectaudio);
		clickListener();
	}

	@Override
	public void clickListener() {
		buttonSysAudio = (Button) findViewById(R.id.button1);
		buttonSysAudio.setOnClickListener(this);
		buttonSdcardAudio = (Button) findViewById(R.id.button2);
		buttonSdcardAudio.setOnClickListener(this);
		buttonCancel = (Button) findViewById(R.id.button3);
		buttonCancel.setOnClickListener(this);
		buttonCreateARecord = (Button) findViewById(R.id.button4);
		buttonCreateARecord.setOnClickListener(this);
		buttonChooseRecord = (Button) findViewById(R.id.button5);
		buttonChooseRecord.setOnClickListener(this);
	}

	/**
	 * This screen has nothing to fill in and no input to check, so the ViewControl hooks are empty
	 * or return false.
	 */
	@Override
	public void Text() {

	}

	@Override
	public boolean isEmpty_() {
		return false;
	}

	@Override
	public void onClick(View v) {
		String pathString;
		Intent intent;
		// Buttons are matched by layout id. Each handled branch calls finish() after starting the
		// next screen, so going back from FileBrower or Recorder does not return here.
		switch (v.getId()) {
		case R.id.button1:
			pathString = "/system/media/audio";
			intent = new Intent(SelectAudio.this, FileBrower.class);
			intent.putExtra("path", pathString);
			startActivity(intent);
			finish();
			break;
		case R.id.button2:
			// The external storage root is read at click time and logged before it is passed on as
			// the starting directory.
			pathString = Environment.getExternalStorageDirectory().getPath();
			Log.d("paht:", pathString);
			intent = new Intent(SelectAudio.this, FileBrower.class);
			intent.putExtra("path", pathString);
			startActivity(intent);
			finish();
			break;
		case R.id.button3:
			finish();
			break;
		case R.id.button4:
			intent = new Intent(SelectAudio.this, Recorder.class);
			startActivity(intent);
			finish();
			break;
		case R.id.button5:
			// A fixed absolute path to this package's private cache directory, passed on like the
			// other directories.
			pathString = "/data/data/com.ly.clock/cache";
			intent = new Intent(SelectAudio.this, FileBrower.class);
			intent.putExtra("path", pathString);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

}
