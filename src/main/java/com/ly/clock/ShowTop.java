/*
 * A TextView that rebuilds its text on every draw. For each clock in QueryClocks.clockArrayList
 * whose number is 1, it adds a line with the name and the hours : minutes : seconds left.
 */
package com.ly.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

public class ShowTop extends TextView {
	static int n = 0;
	private double timeLeft = 0;
	private double timeout = 1;
	Paint paint = new Paint();
	RectF rectF = new RectF();

	public ShowTop(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		setTextSize(20.0f);
		setTextColor(Color.argb(150, 180, 150, 100));

		String text = "";
		setText(text);
		if (QueryClocks.clockArrayList.isEmpty())
			return;
		for (int i = 0; i < QueryClocks.clockArrayList.size(); i++) {
			if (QueryClocks.clockArrayList.get(i).getNumber() == 1) {
				timeLeft = QueryClocks.clockArrayList.get(i).getInterval()
						- System.currentTimeMillis();
				// Splits the milliseconds left into parts: 3725000 ms gives h = 1, m = 2, s = 5.
				// The int cast truncates each part toward zero.
				int h = (int) (timeLeft / (3600.0 * 1000));
				int m = (int) ((timeLeft % (3600.0 * 1000)) / (60.0 * 1000));
				int s = (int) ((timeLeft % (60.0 * 1000)) / (1000.0));
				text += QueryClocks.clockArrayList.get(i).getName() + ": "
						+ h + " : " + m + " : " + s + "\n";
			}
		}
		setText(text);

	}

}
