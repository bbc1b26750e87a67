/*
 * Form for adding or editing an alarm kept both in the database through Main.sqLiteHelper and in
 * the in-memory QueryClocks.clockArrayList, which are kept in step. The "pos" extra is -1 for a
 * new alarm or the list index of the alarm to edit. The chosen sound path is held in the static
 * MusicPath, reset to "default" on each creation and replaced by the stored bell when editing; the
 * bell button opens SelectAudio. A successful save updates the list, zeroes MyLinearLayout.n and
 * finishes with result 1 for an add or 2 for an edit.
 */
package com.ly.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

public class SetClock2 extends Activity implements ViewControl,
		OnClickListener {
	EditText nameEdit, timeoutEditText;
	public static Button bell;
	CheckBox recyle;
	Button saveButton, cancelButton;
	Update update;
	private static final String DEFAULT = "DEFAULT";
	/**
	 * Shared by all instances; whatever it holds at save time becomes the alarm's bell.
	 */
	public static String MusicPath;
	int pos = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setclock);
		MusicPath = "default";
		update = new Update(this);
		pos = getIntent().getIntExtra("pos", -1);
		clickListener();
		Text();
		WriteContent(pos);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public void clickListener() {
		saveButton = (Button) findViewById(R.id.button1);
		saveButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.button2);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public void Text() {
		nameEdit = (EditText) findViewById(R.id.editText1);
		nameEdit.setOnClickListener(this);
		timeoutEditText = (EditText) findViewById(R.id.editText2);
		timeoutEditText.setClickable(true);
		timeoutEditText.setOnClickListener(this);

		bell = (Button) findViewById(R.id.button3);
		bell.setClickable(true);
		bell.setOnClickListener(this);
		recyle = (CheckBox) findViewById(R.id.checkBox1);

	}

	public boolean addAclock() {
		String name;
		float timeout;
		String interval;
		int re;// recyle
		int id;
		name = nameEdit.getText().toString();
		timeout = Float.parseFloat(timeoutEditText.getText().toString());
		interval = update.timeAfterString(timeout);
		re = isChecked_(recyle);

		// The new id is one more than the id of the last list entry, or 0 for an empty list. If
		// the last id is 7, the new alarm gets 8.
		if (QueryClocks.clockArrayList.size() == 0)
			id = 0;
		else
			id = QueryClocks.clockArrayList.get(
					QueryClocks.clockArrayList.size() - 1).getId() + 1;
		// The interval goes in as an absolute due time in epoch milliseconds; 1.5 minutes adds
		// 90000.
		AClock aClock = new AClock(id, name, timeout, 1, "null",
				Long.parseLong(interval), re, 0, MusicPath);
		// The list is changed only after the database insert succeeds, so a failed insert leaves
		// both unchanged.
		if (Main.sqLiteHelper.insertClock(aClock)) {
			QueryClocks.clockArrayList.add(aClock);
			MyLinearLayout.n = 0;
			Intent intent = new Intent();
			setResult(1, intent);
			finish();
		} else
			Toast.makeText(this, R.string.FailAdd, Toast.LENGTH_SHORT).show();
		return false;
	}

	public boolean changeAclock() {
		String name;
		float timeout;
		String interval;
		int re;// recyle

		name = nameEdit.getText().toString();
		timeout = Float.parseFloat(timeoutEditText.getText().toString());
		interval = update.timeAfterString(timeout);
		re = isChecked_(recyle);
		// Keeps the existing id of the list entry at pos, so the edited alarm keeps its identity.
		AClock aClock = new AClock(
				QueryClocks.clockArrayList.get(pos).getId(), name,
				timeout, 1, "null", Long.parseLong(interval), re, 0,
				MusicPath);
		if (Main.sqLiteHelper.updateClock(aClock)) {
			// Removing and then adding at pos swaps the entry in place, so the order and indices
			// of the other alarms stay the same.
			QueryClocks.clockArrayList.remove(pos);
			QueryClocks.clockArrayList.add(pos, aClock);
			MyLinearLayout.n = 0;
			Intent intent = new Intent();
			setResult(2, intent);
			finish();
		} else
			Toast.makeText(this, R.string.FailAdd, Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			if (!isEmpty_()) {
				try {
					if (pos == -1)
						addAclock();
					else
						changeAclock();
				} catch (NumberFormatException e) {// 时间不是数字，如只有小数点
					Toast.makeText(this, R.string.NotComplete, Toast.LENGTH_SHORT)
							.show();
				}
			} else
				Toast.makeText(this, R.string.NotComplete, Toast.LENGTH_SHORT)
						.show();
			break;
		case R.id.button2:
			finish();
			break;
		// SelectAudio is started without asking for a result, so the sound choice does not come
		// back through onActivityResult here.
		case R.id.button3:
			Intent intent = new Intent(SetClock2.this, SelectAudio.class);
			startActivity(intent);

			break;

		}

	}

	@Override
	public boolean isEmpty_() {
		return nameEdit.getText().toString().isEmpty()
				|| timeoutEditText.getText().toString().isEmpty();
	}

	public void WriteContent(int n) {

		if (n == -1) {

			bell.setText(R.string.Default);

			return;
		}
		nameEdit.setText(QueryClocks.clockArrayList.get(n).getName());
		timeoutEditText.setText(String.valueOf((QueryClocks.clockArrayList
				.get(n).getTimeout())));

		// Starting MusicPath from the stored bell means saving without picking a new sound keeps
		// the old one. The button shows only the file name, so "/sdcard/a.mp3" shows as "a.mp3".
		MusicPath = QueryClocks.clockArrayList.get(n).getBell();
		bell.setText(new File(QueryClocks.clockArrayList.get(n).getBell())
				.getName());

		if (QueryClocks.clockArrayList.get(n).getRecyle() != 0)
			recyle.setChecked(true);
	}

	public int isChecked_(CheckBox checkBox) {
		return checkBox.isChecked() ? 1 : 0;
	}
}
