/*
 * Builds one clickable text row per alarm in QueryClocks.clockArrayList and hands clicks and long
 * presses to the given listeners.
 */
package com.ly.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Main中的闹钟列表，每个闹钟一行（名称与分钟数），行的tag为它在QueryClocks.clockArrayList中的下标
 */
public class MyLinearLayout extends LinearLayout {
	static int n = 0;// 已创建的行数，0表示需按QueryClocks.clockArrayList重建

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showClocks(OnClickListener click, OnLongClickListener longClick) {
		if (n != 0)
			return;
		removeAllViews();
		// n doubles as the loop counter, so afterwards it equals the row count; with an empty list
		// it stays 0, and the next call rebuilds again.
		for (n = 0; n < QueryClocks.clockArrayList.size(); n++) {
			AClock clock = QueryClocks.clockArrayList.get(n);
			TextView row = new TextView(getContext());
			row.setTextSize(20.0f);
			row.setPadding(10, 10, 10, 10);
			// A timeout of 5 prints as "5.0", so a row reads like "起床    5.0 分钟".
			row.setText(clock.getName() + "    " + clock.getTimeout() + " "
					+ getContext().getString(R.string.Minute));
			row.setTag(n);
			row.setOnClickListener(click);
			row.setOnLongClickListener(longClick);
			addView(row);
		}
	}
}
