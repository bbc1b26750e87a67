/*
 * Keeps one static list of alarms that screens index by position, reloaded from the database on
 * demand.
 */
package com.ly.clock;

import android.content.Context;

import java.util.ArrayList;

/**
 * 所有闹钟的共享列表，与数据库中的行一一对应
 */
public class QueryClocks {
	static ArrayList<AClock> clockArrayList = new ArrayList<AClock>();

	// 从数据库重新载入；ClockAlarm可能在Main未运行的进程中调用，所以自建SQLiteHelper
	static void initClockArrayList(Context context) {
		SQLiteHelper sqLiteHelper = new SQLiteHelper(context,
				SQLiteHelper.DB_NAME, null, 1);
		// Replaces the list object, so references taken earlier keep the old contents.
		clockArrayList = sqLiteHelper.getClocksInfo();
	}
}
