/*
 * Edits the snooze delay in minutes: the caller's "delay" extra (5 if missing) fills the field,
 * save returns the parsed number under "delay" with result code 1, and cancel closes with no
 * result set.
 */
package com.ly.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ChangeDelay extends Activity implements ViewControl,OnClickListener {
	EditText editText;
	Button buttonCancel;
	Button buttonSave;
	int delay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.changedelay);
		Intent intent = getIntent();
		delay = intent.getIntExtra("delay",5);
		clickListener();
		Text();
		super.onCreate(savedInstanceState);
	}
	@Override
	public void clickListener() {
		buttonCancel = (Button)findViewById(R.id.button1);
		buttonCancel.setOnClickListener(this);
		buttonSave = (Button)findViewById(R.id.button2);
		buttonSave.setOnClickListener(this);
	}
	@Override
	public void Text() {
		editText = (EditText)findViewById(R.id.editText1);
		editText.setText(String.valueOf(delay));
	}
	@Override
	public boolean isEmpty_() {
		return false;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button2:
			Intent returnintent = new Intent();
			// Empty or non-numeric text keeps the screen open with a hint instead of a result.
			try {
				// Integer.valueOf accepts a sign, so "-3" or "0" passes through unchanged, while
				// "5 " with a trailing space fails and shows the hint.
				returnintent.putExtra("delay", Integer.valueOf(editText.getText().toString()));
			} catch (NumberFormatException e) {
				Toast.makeText(this, R.string.NotComplete, Toast.LENGTH_SHORT).show();
				// Leaves the switch before setResult and finish, so the screen stays open for
				// correction.
				break;
			}
			setResult(1,returnintent);
			finish();
			break;
		case R.id.button1:
			finish();
			break;
		}
	}
}
