package com.ly.clock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows the "title" and "timeout" extras in an editable field; it has no buttons and returns
 * nothing.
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
