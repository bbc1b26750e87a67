/*
 * Holds a creation timestamp in epoch milliseconds and an unassigned Activity reference.
 */
package com.ly.clock;

import android.app.Activity;

public class Clock {
	long Time = System.currentTimeMillis();
	Activity aty;
}
