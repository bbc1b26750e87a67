/*
 * Form for creating or editing one alarm stored through Main.sqLiteHelper; SQLArray's parallel
 * arrays supply the fields of an existing alarm. The "pos" extra picks the mode: -1 starts an
 * empty form, any other value indexes SQLArray and prefills name, time, bell and both checkboxes.
 * Saving turns the minutes into an absolute due time, inserts or updates the row, and on success
 * returns result code 2. The time field is edited through the Dialog activity, whose reply
 * replaces the field text.
 */
package com.ly.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SetClock extends Activity implements ViewControl, OnClickListener {

	EditText nameEdit;
	TextView timeoutTextView, bell;
	CheckBox recyle, turnOver;
	Button saveButton, cancelButton;
	String name = "";
	int timeout = 0;
	String interval = "";
	Update update;
	private static final String DEFAULT = "DEFAULT";
	/**
	 * Index into the SQLArray arrays of the alarm being edited, or -1 for a new alarm. It is read
	 * from the intent before WriteContent runs.
	 */
	int pos = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setclock);
		update = new Update(this);
		pos = getIntent().getIntExtra("pos", -1);
		clickListener();
		Text();
		// This runs after Text(), because it writes into the views that Text() looks up.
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

		timeoutTextView = (TextView) findViewById(R.id.textView2);
		timeoutTextView.setClickable(true);
		timeoutTextView.setOnClickListener(this);

		bell = (TextView) findViewById(R.id.textView3);
		bell.setClickable(true);
		bell.setOnClickListener(this);

		recyle = (CheckBox) findViewById(R.id.checkBox1);
		turnOver = (CheckBox) findViewById(R.id.checkBox2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			if (!isEmpty_()) {
				// These fields are read only after isEmpty_() has passed. For the time text
				// "时间间隔：15分钟" the digit filter leaves "15", and "2.5" becomes 2 through the int
				// cast.
				name = nameEdit.getText().toString();
				// Only the number is read, since WriteContent adds a label and "分钟".
				timeout = (int) Float.parseFloat(timeoutTextView.getText()
						.toString().replaceAll("[^0-9.]", ""));
				// Gives epoch milliseconds for now plus the minutes, so 15 minutes adds 900000.
				// insert takes this as text, while update parses it back to a long.
				interval = update.timeAfterString(timeout);
				// An alarm opened for editing is updated, not stored again.
				if (pos == -1 ? Main.sqLiteHelper.insert(name, timeout, 1, DEFAULT,
						interval, isChecked_(recyle), isChecked_(turnOver), "")
						: Main.sqLiteHelper.update(SQLArray.idArr[pos], name,
								timeout, 1, DEFAULT, Long.parseLong(interval),
								isChecked_(recyle), isChecked_(turnOver), SQLArray.bell[pos]))
				 {

					// Result code 2 tells the caller that the alarm data changed. The screen
					// closes only when the insert or update succeeded.
					Intent intent = new Intent();
					setResult(2, intent);
					finish();
				}
				else
					Toast.makeText(this, R.string.FailAdd, Toast.LENGTH_SHORT)
							.show();
			} else
				Toast.makeText(this, R.string.NotComplete, Toast.LENGTH_SHORT)
						.show();
			break;
		case R.id.button2:
			finish();
			break;
		case R.id.textView2:
			// Request code 1 lets onActivityResult recognise the Dialog reply. The current field
			// text goes along as the starting value.
			Intent intent = new Intent(SetClock.this, Dialog.class);
			intent.putExtra("timeout", timeoutTextView.getText());
			intent.putExtra("title", "时间");
			startActivityForResult(intent, 1);
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dialog 返回输入的时间（分钟）
		if (requestCode == 1 && resultCode == 1)
			timeoutTextView.setText(data.getStringExtra("timeout"));
	}

	@Override
	public boolean isEmpty_() {
		// If either field is empty, saving is blocked and the NotComplete toast is shown.
		return nameEdit.getText().toString().isEmpty()
				|| timeoutTextView.getText().toString().isEmpty();
	}

	/**
	 * For -1, only the default bell label is written. Otherwise every field comes from the
	 * SQLArray entries at pos, which onCreate also passes in as n. The labels are HTML, so <br>
	 * puts each value on its own line.
	 */
	public void WriteContent(int n) {
		String t;
		CharSequence charSequence;
		if (n == -1) {

			t = "<font color='blue'><big>";
			t += "铃声：";
			t += "</big></font><br>";
			t += "默认";
			charSequence = Html.fromHtml(t);
			bell.setText(charSequence);
			return;
		}
		nameEdit.setText(SQLArray.nameArr[pos]);

		t = "<font color='blue'><big>";
		t += "时间间隔：";
		t += "</big></font><br>";
		t += SQLArray.timeoutArr[pos];
		charSequence = Html.fromHtml(t + "分钟");
		timeoutTextView.setText(charSequence);

		t = "<font color='blue'><big>";
		t += "铃声：";
		t += "</big></font><br>";
		charSequence = Html.fromHtml(t + SQLArray.bell[pos]);
		bell.setText(charSequence);

		// The checkboxes are only ever set to checked here; a stored 0 leaves the layout default.
		if (SQLArray.recyle[pos] == 1)
			recyle.setChecked(true);
		if (SQLArray.ways[pos] == 1)
			turnOver.setChecked(true);

	}

	/**
	 * Maps a checkbox to the 1 or 0 flag that the database methods take.
	 */
	public int isChecked_(CheckBox checkBox) {
		return checkBox.isChecked() ? 1 : 0;
	}
}
