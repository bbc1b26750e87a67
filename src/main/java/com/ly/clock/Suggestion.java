/*
 * Shows a feedback screen: a heading, a contact address in blue italics and a thank-you line,
 * built as HTML from string resources and set on one TextView.
 */
package com.ly.clock;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class Suggestion extends Activity {
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.suggestion);
		textView = (TextView) findViewById(R.id.textView1);
		String t = "  ";
		t += stringOf(R.string.SuggestionHead)
				+ "<br>"
				+ "<font color='#0000ff'><i>"
				+ "feedback@mail.example"
				+ "</i></font>"
				+ "<br>";
		t+=stringOf(R.string.ThankYou);
		CharSequence charSequence = Html.fromHtml(t);
		textView.setText(charSequence);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads a string resource's text through a throwaway TextView.
	 */
	public String stringOf(int id) {
		TextView textView = new TextView(this);
		textView.setText(id);
		return textView.getText().toString();
	}
}
