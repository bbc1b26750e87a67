/*
 * Holds one text field and two buttons. onCreate binds the field in Text before wiring the
 * buttons, and Save checks it through isEmpty_ before returning it.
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

/**
 * 为录音命名：保存时以结果码1返回，名称在"name"中
 */
public class NameRecordFile extends Activity implements ViewControl,
		OnClickListener {
	EditText editText;
	Button buttonSave, buttonCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.namerecordfile);
		Text();
		clickListener();
	}

	@Override
	public void clickListener() {
		buttonSave = (Button) findViewById(R.id.button1);
		buttonSave.setOnClickListener(this);
		buttonCancel = (Button) findViewById(R.id.button2);
		buttonCancel.setOnClickListener(this);
	}

	@Override
	public void Text() {
		editText = (EditText) findViewById(R.id.editText1);
	}

	@Override
	public boolean isEmpty_() {
		// Only a zero-length name counts as empty; a name of spaces alone passes.
		return editText.getText().toString().isEmpty();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			if (!isEmpty_()) {
				Intent intent = new Intent();
				intent.putExtra("name", editText.getText().toString());
				setResult(1, intent);
				finish();
			} else
				Toast.makeText(this, R.string.NotComplete, Toast.LENGTH_SHORT)
						.show();
			break;
		case R.id.button2:
			// No setResult here, so the caller gets the default canceled result code and no name.
			finish();
			break;
		}
	}
}
