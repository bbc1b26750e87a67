package com.ly.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows the "title" and "timeout" extras in an editable field; it has no buttons, and Back
 * returns the typed time as "timeout" with result code 1.
 */
public class Dialog extends Activity implements ViewControl{
	EditText timeEditText;
	TextView titleTextView;
	String time,title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogedit);
		// Both extras are read with getExtras(), which is null if the caller passes none.
		time = getIntent().getExtras().getString("timeout");
		title = getIntent().getExtras().getString("title");
		Text();
		titleTextView.setText(title);
		timeEditText.setText(time);
	}
	@Override
	public void onBackPressed() {
		if (timeEditText.length() > 0)
			setResult(1, new Intent().putExtra("timeout", timeEditText.getText().toString()));
		super.onBackPressed();
	}
	@Override
	public void clickListener() {
		
	}
	@Override
	public void Text() {
		titleTextView = (TextView)findViewById(R.id.textView1);
		timeEditText = (EditText)findViewById(R.id.editText1);
	}
	@Override
	public boolean isEmpty_() {
		return false;
	}

}
