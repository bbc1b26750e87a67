package com.ly.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class RecordSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
	private SurfaceHolder surfaceHolder;
	static int recordFrom=3,recordTo=3,playFrom=0,playTo=0;
	static Handler handler = new Handler();
	int N = 3;
	/**
	 * Holds only nulls until surfaceCreated replaces it with the 2*N rectangles from createRectFs.
	 */
	RectF[] rectFs = new RectF[N];
	int centerX= getWidth()/2,centerY = getHeight()/2;
	public RecordSurfaceView(Context context) {
		super(context);
		recordFrom = 3;
		recordTo=3;
		playFrom = 0;
		playTo =0;
		surfaceHolder = this.getHolder();  
        surfaceHolder.addCallback(this); 
        setFocusable(true);  
	}
	
	public void drawRecordBegin(){
		handler.postDelayed(recordRunnable, 500);
	}
	public void drawRecordStop(){
		recordFrom = 3;
		recordTo=3;
		handler.removeCallbacks(recordRunnable);
		// This last frame shows only the circle because from equals to, but drawRecord still
		// decrements recordFrom to 2, so the counters are reset a second time afterwards.
		draw(1);
		recordFrom = 3;
		recordTo=3;	
	}
	
	public void drawPlayBegin(){
		handler.postDelayed(playRunnable, 500);
	}
	public void drawPlayStop(){
		playFrom = 0;
		playTo =0;
		Log.d("playstop", "playstop");
		handler.removeCallbacks(playRunnable);
		draw(2);
		playFrom = 0;
		playTo =0;
	}
	
	Runnable recordRunnable = new Runnable() {
		public void run() {
			draw(1);
			handler.postDelayed(this, 500);
		}
	};
	
	Runnable playRunnable = new Runnable() {
		public void run() {
			draw(2);
			handler.postDelayed(this, 500);
		}
	};
	
	Runnable playOnceRunnable = new Runnable() {
		public void run() {
			draw(2);
			// Unlike playRunnable, this one stops reposting once drawPlay has wrapped playTo back to
			// 0, that is after one full four-frame cycle.
			if(playTo != 0)
				handler.postDelayed(this, 500);
		}
	};
	
	public void draw(int type){
		if(surfaceHolder != null){  
			centerX= getWidth()/2;
			centerY = getHeight()/2;
            Canvas canvas = surfaceHolder.lockCanvas();  
            canvas.drawColor(Color.WHITE);  
            Paint paint = new Paint();  
            paint.setColor(Color.argb(255, 100, 150, 200));  
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);  
            paint.setStyle(Paint.Style.FILL);  
            canvas.drawCircle(getWidth()/2, getHeight()/2,40, paint); 
            paint.setStyle(Paint.Style.STROKE);  
            paint.setStrokeWidth(4.0f);  
            if(type == 1)
            	drawRecord(canvas,paint);
            else 
            	drawPlay(canvas,paint);
            surfaceHolder.unlockCanvasAndPost(canvas); //更新屏幕显示内容  
		}
	}
	
	public void drawRecord(Canvas canvas,Paint paint){
		// With recordTo fixed at 3, recordFrom runs 3, 2, 1, 0 and then wraps, giving frames with
		// no pair, pair 2, pairs 1–2, then all three, so pairs appear starting from the outermost.
		drawArcsBetween(recordFrom,recordTo,canvas,paint);
		// widen the drawn range inwards-out, wrapping back to none
		if(--recordFrom<0){
			recordFrom = 3;
		}
	}
	public void drawPlay(Canvas canvas,Paint paint){
		// playFrom stays 0 while playTo runs 0 to 3 and then wraps, so pairs appear from the
		// innermost outward: none, pair 0, pairs 0–1, all three.
		drawArcsBetween(playFrom,playTo,canvas,paint);
		if(++playTo>3){
			playTo=0;}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		centerX= getWidth()/2;
		centerY = getHeight()/2;
		rectFs = createRectFs(N); 
		draw(1);
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) { 
		}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { 
	}
	
	/**
	 * Pair i sits at indices 2i (left) and 2i+1 (right), and each step moves 60 px outward and 50
	 * px taller. For i = 0 the left box spans 100 to 40 px left of centre and 50 px above and
	 * below, so its arc starts just outside the radius-40 circle.
	 */
	public RectF[] createRectFs(int N){ 
		RectF[] rectFs = new RectF[N*2]; 
		for(int i=0;i<N;i++){
			RectF leftRect = new RectF();
			leftRect.top=centerY-i*50-50;
			leftRect.left=centerX-i*60-100;
			leftRect.right=centerX-i*60-40;
			leftRect.bottom=centerY+i*50+50;
			rectFs[i*2] = leftRect;
			RectF rightRect = new RectF();
			rightRect.top=centerY-i*50-50;
			rightRect.left=centerX+i*60+40;
			rightRect.right=centerX+i*60+100;
			rightRect.bottom=centerY+i*50+50;
			rectFs[i*2+1] = rightRect;
		} 
		return rectFs;
	}
	
	public void drawArcs(Canvas canvas,final Paint paint){  
		for(int i=0;i<rectFs.length/2;i++) {
			// Android measures angles clockwise from 3 o'clock: a start of 100° sweeping 160°
			// traces the left side of the oval, and 80° sweeping −160° mirrors it on the right.
			canvas.drawArc(rectFs[i*2], 100, 160, false, paint);
			canvas.drawArc(rectFs[i*2+1], 80, -160, false, paint); 
		}
	}
	
	public void drawArcsBetween(int from,int to,Canvas canvas,final Paint paint){  
		for(int i=from;i<to;i++) {
			canvas.drawArc(rectFs[i*2], 100, 160, false, paint);
			canvas.drawArc(rectFs[i*2+1], 80, -160, false, paint); 
		}
	}
	
	
}
