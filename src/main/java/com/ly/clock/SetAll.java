/*
 * Settings screen for the silent and vibrate switches and the alarm delay, all stored as ints in
 * the private "Config_my" preferences. On creation the checkboxes are restored from the saved
 * values and the delay button is labelled. Toggling a box writes 1 or 0 back at once. The delay is
 * edited in ChangeDelay; its result is saved, shown again and copied into Main.delay.
 */
package com.ly.clock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

public class SetAll extends Activity implements ViewControl,
		OnCheckedChangeListener, OnClickListener {
	CheckBox checkBox1, checkBox2;
	Button buttonDelay, buttonSugg;
	int delay, silent, vibrate;
	SharedPreferences sharedPreferences;
	// number of listener callbacks to ignore while restoring saved states
	int skipCount = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setall);
		// This must be set before clickListener() and Text(), because both read from it.
		sharedPreferences = getSharedPreferences("Config_my",
				MODE_PRIVATE);
		clickListener();
		Text();

	}

	@Override
	public void clickListener() {
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox1.setOnCheckedChangeListener(this);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox2.setOnCheckedChangeListener(this);
		buttonDelay = (Button) findViewById(R.id.button1);
		buttonDelay.setOnClickListener(this);
		buttonSugg = (Button) findViewById(R.id.button2);
		buttonSugg.setOnClickListener(this);
		if (sharedPreferences.getInt("silent", 0) == 0) {
			checkBox1.setChecked(false);
		} else {
			// setChecked(true) on an unchecked box fires onCheckedChanged, and the counter makes
			// that callback skip saving. setChecked(false) on a box that is already unchecked
			// fires nothing, so no skip is counted there.
			skipCount++;
			checkBox1.setChecked(true);
		}
		if (sharedPreferences.getInt("vibrate", 0) == 0) {
			checkBox2.setChecked(false);
		} else {
			skipCount++;
			checkBox2.setChecked(true);
		}
	}

	@Override
	public void Text() {
		// The delay defaults to 5 minutes when none was saved. With a saved 10, the markup is
		// "<label> : <big><b>10</b></big> <unit>" before fromHtml turns it into styled text.
		String t = stringOf(R.string.Delay) + " : " + "<big><b>"
				+ sharedPreferences.getInt("delay", 5) + "</b></big> "
				+ stringOf(R.string.Minute);
		CharSequence charSequence = Html.fromHtml(t);
		buttonDelay.setText(charSequence);
	}

	@Override
	public boolean isEmpty_() {
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int x;
		// Each restored box uses up one pending skip, so the restore done in clickListener() is
		// neither saved back nor toasted.
		if (skipCount > 0) {
			skipCount--;
			return;
		}

		switch (buttonView.getId()) {
		case R.id.checkBox1:

			if (checkBox1.isChecked())
				x = 1;
			else
				x = 0;
			Editor editor = sharedPreferences.edit();
			editor.putInt("silent", x);
			// The toast appears only when commit() reports that the write succeeded.
			if (editor.commit())
				Toast.makeText(this, stringOf(R.string.Change),
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.checkBox2:

			if (checkBox2.isChecked())
				x = 1;
			else
				x = 0;
			editor = sharedPreferences.edit();
			editor.putInt("vibrate", x);
			if (editor.commit())
				Toast.makeText(this, stringOf(R.string.Change),
						Toast.LENGTH_SHORT).show();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			Intent intent = new Intent(SetAll.this, ChangeDelay.class);
			intent.putExtra("delay", sharedPreferences.getInt("delay", 5));
			// onActivityResult matches on request code 1. The current delay is sent so ChangeDelay
			// can start from it.
			startActivityForResult(intent, 1);
			break;
		case R.id.button2:
			intent = new Intent(SetAll.this, Suggestion.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Resolves a string resource by setting it on a throwaway TextView and reading the text back.
	 */
	public String stringOf(int id) {
		TextView textView = new TextView(this);
		textView.setText(id);
		return textView.getText().toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only result code 1 carries a new delay; any other code leaves the settings
			// untouched. The value is saved, the button is relabelled and Main.delay is updated to
			// match.
			if (resultCode == 1) {

				delay = data.getIntExtra("delay", 5);
				Editor editor = sharedPreferences.edit();
				editor.putInt("delay", delay);
				editor.commit();
				Text();
				Main.delay = delay;
			}
			break;

		}
	}
}
