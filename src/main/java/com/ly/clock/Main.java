/*
 * Shows the countdown header and the alarm list, and routes clicks: the add button and each row
 * open SetClock2 for a result, the settings button opens SetAll, and a long press deletes an
 * alarm. onCreate loads the shared state first (the database helper, the snooze delay and
 * QueryClocks.clockArrayList), so the list built in Text can read it. Any change that comes back
 * ends in refresh, which reschedules and redraws.
 */
package com.ly.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 启动界面：倒计时、闹钟列表、添加与设置按钮
 */
public class Main extends Activity implements ViewControl, OnClickListener,
		OnLongClickListener {
	/**
	 * Static, so other classes reach the database through Main.sqLiteHelper; it is set anew on
	 * every onCreate.
	 */
	static SQLiteHelper sqLiteHelper;
	static int delay = 5;
	Button buttonAdd, buttonSet;
	ShowTop showTop;
	MyLinearLayout myLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		sqLiteHelper = new SQLiteHelper(this, SQLiteHelper.DB_NAME, null, 1);
		// Snooze minutes from the "Config_my" preferences, or 5 when none was ever stored.
		delay = getSharedPreferences("Config_my", MODE_PRIVATE).getInt(
				"delay", 5);
		QueryClocks.initClockArrayList(this);
		MyLinearLayout.n = 0;// 新界面中还没有行
		clickListener();
		Text();
	}

	@Override
	public void clickListener() {
		buttonAdd = (Button) findViewById(R.id.button1);
		buttonAdd.setOnClickListener(this);
		buttonSet = (Button) findViewById(R.id.button2);
		buttonSet.setOnClickListener(this);
	}

	@Override
	public void Text() {
		showTop = new ShowTop(this);
		((LinearLayout) findViewById(R.id.linearLayout1)).addView(showTop, 0);
		myLinearLayout = (MyLinearLayout) findViewById(R.id.myLinearLayout1);
		myLinearLayout.showClocks(this, this);
	}

	@Override
	public boolean isEmpty_() {
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.button1:
			intent = new Intent(Main.this, SetClock2.class);
			// -1 in place of a row index marks a new alarm.
			intent.putExtra("pos", -1);
			startActivityForResult(intent, 1);
			break;
		case R.id.button2:
			intent = new Intent(Main.this, SetAll.class);
			startActivity(intent);
			break;
		default:// 闹钟行
			intent = new Intent(Main.this, SetClock2.class);
			intent.putExtra("pos", (Integer) v.getTag());
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {// 长按删除闹钟
		// The row's tag is its index in clockArrayList, and the id is read from that entry before
		// remove drops it.
		int pos = (Integer) v.getTag();
		sqLiteHelper.delete(QueryClocks.clockArrayList.get(pos).getId());
		QueryClocks.clockArrayList.remove(pos);
		// Forces showClocks to rebuild, since it returns early while n is non-zero.
		MyLinearLayout.n = 0;
		refresh();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1为添加，2为修改
		if (resultCode == 1 || resultCode == 2)
			refresh();
	}

	public void refresh() {
		new Update(this).setNextAlarm();
		myLinearLayout.showClocks(this, this);
		showTop.invalidate();
	}
}
