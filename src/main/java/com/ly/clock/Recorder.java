/*
 * Records microphone audio to a temporary file, plays it back, and then either discards it or
 * saves it under a name chosen in NameRecordFile. Every action goes through onClick, guarded by
 * two flags: BeginOrStop is true while not recording and PlayOrStop is true while not playing.
 * Each start or stop also drives the matching RecordSurfaceView animation. Saving renames the file
 * and hands its path to SetClock2, and the lifecycle callbacks release the media objects, stop the
 * animation and delete an unsaved file.
 */
package com.ly.clock;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

public class Recorder extends Activity implements ViewControl,View.OnClickListener,MediaPlayer.OnCompletionListener{
	Button buttonBegin,buttonPlay,buttonCancel,buttonSave;
	boolean BeginOrStop=true,PlayOrStop=true;
	private File recordAudioFile = null;
	private MediaRecorder mediaRecorder = null;
	private MediaPlayer mediaPlayer = null;
	RecordSurfaceView recordSurfaceView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.recorder);
		recordSurfaceView = new RecordSurfaceView(this);
		// The animation view is added on top of the inflated layout, full width and 400 px tall.
		addContentView(recordSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 400));
		clickListener();
		super.onCreate(savedInstanceState);
	}
	@Override
	public void clickListener() {
		buttonBegin = (Button)findViewById(R.id.button1);
		buttonBegin.setOnClickListener(this);
		buttonPlay = (Button)findViewById(R.id.button2);
		buttonPlay.setOnClickListener(this);
		buttonCancel = (Button)findViewById(R.id.button3);
		buttonCancel.setOnClickListener(this);
		buttonSave = (Button)findViewById(R.id.button4);
		buttonSave.setOnClickListener(this);
	}
	@Override
	public void Text() {}
	@Override
	public boolean isEmpty_() { return false;
	}
	
	
	@Override
	public void onClick(View v) {
		// An exception from the file or media calls below ends the click; the catch releases the
		// recorder and player, resets the buttons and flags to idle and tells the user.
		try{
			switch(v.getId()){
			case R.id.button1:
				// A recording only starts when nothing is recording or playing, and the previous
				// temp file is deleted first, so at most one unsaved recording exists.
				if(BeginOrStop && PlayOrStop){  
	                if(recordAudioFile!= null) recordAudioFile.delete();  
	                buttonBegin.setText(R.string.Stop);  
	                BeginOrStop = !BeginOrStop;  
	                recordAudioFile = File.createTempFile("record", ".mp3");   
	                // MediaRecorder needs this order (source, output format, encoder, output file,
	                // then prepare and start) and throws IllegalStateException if a setter is
	                // called out of sequence.
	                mediaRecorder = new MediaRecorder();  
	                //设置麦克风  
	                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
	                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);  
	                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);  
	                mediaRecorder.setOutputFile(recordAudioFile.getAbsolutePath());  
	                mediaRecorder.prepare();  
	                mediaRecorder.start();
	                recordSurfaceView.drawRecordBegin();
	            }else{  
	                buttonBegin.setText(R.string.Begin);  
	                BeginOrStop = !BeginOrStop;  
	                if(mediaRecorder != null){  
	                    mediaRecorder.stop();  
	                    mediaRecorder.release();  
	                    mediaRecorder = null;
	                    recordSurfaceView.drawRecordStop();
	                }  
	            }  
				break;
			case R.id.button2:
				// Playback needs a recording and no recording in progress; the completion listener
				// is onCompletion, which restores the button and flag when the file ends.
				if(recordAudioFile!=null && BeginOrStop){
					if(PlayOrStop){  
						buttonPlay.setText(R.string.Stop); 
		                PlayOrStop = !PlayOrStop;   
		                mediaPlayer = new MediaPlayer();  
		                mediaPlayer.setDataSource(recordAudioFile.getAbsolutePath());  
		                mediaPlayer.setOnCompletionListener(this);
		                mediaPlayer.prepare();  
		                mediaPlayer.start();  
		                recordSurfaceView.drawPlayBegin();
		            }else{ 
		            	buttonPlay.setText(R.string.Play);
		                PlayOrStop = !PlayOrStop; 
		                if(mediaPlayer != null){  
		                    mediaPlayer.stop();  
		                    mediaPlayer.reset();  
		                    mediaPlayer.release();
		                    mediaPlayer = null;  
		                }  
		                recordSurfaceView.drawPlayStop();
		            }  
				}
				break;
			case R.id.button3:
				
				// Cancel only acts while idle: it frees any recorder or player, deletes the
				// recording and closes the activity; while busy the press is ignored.
				if(BeginOrStop && PlayOrStop){  
	                if(recordAudioFile != null) {   
	                	if(mediaRecorder != null){  
	                		mediaRecorder.stop();  
	                		mediaRecorder.release();  
	                		mediaRecorder = null;  
	                	}
	                	if(mediaPlayer != null){  
		                    mediaPlayer.stop();  
		                    mediaPlayer.reset();  
		                    mediaPlayer.release();
		                    mediaPlayer = null;  
		                }  
	                	recordAudioFile.delete();
	                	recordAudioFile = null;
	                    }
	                finish();
	                }
				break;
				
			case R.id.button4:
				if(BeginOrStop && PlayOrStop){ 
					if(recordAudioFile != null){
						Intent intent = new Intent(this,NameRecordFile.class);
				        startActivityForResult(intent, 1);
					}
				}
	            break;
	           
			}
		}
		catch (Exception e) {
			if(mediaRecorder != null){
				mediaRecorder.release();
				mediaRecorder = null;
			}
			if(mediaPlayer != null){
				mediaPlayer.release();
				mediaPlayer = null;
			}
			BeginOrStop = PlayOrStop = true;
			buttonBegin.setText(R.string.Begin);
			buttonPlay.setText(R.string.Play);
			RecordSurfaceView.handler.removeCallbacksAndMessages(null);
			Toast.makeText(this, R.string.RecordFail, Toast.LENGTH_SHORT).show();
    	}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			Log.d("ges", String.valueOf(BeginOrStop));
			// With a recording present, Back opens the naming screen when idle and returns false
			// without calling super in every case; with no recording it finishes the activity.
			if(recordAudioFile != null){
				if(BeginOrStop && PlayOrStop){ 
					Intent intent = new Intent(this,NameRecordFile.class);
			        startActivityForResult(intent, 1);
				}
				return false;
			}
			else
				finish();
		}
		return super.onKeyDown(keyCode, event);  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		switch (requestCode) { 
		case 1: 
			if (resultCode == 1) { 
				// The chosen name goes in the temp file's directory with an .amr ending, so for
				// <dir>/record123.mp3 and name "wake" the target is <dir>/wake.amr; data must
				// carry a "name" extra.
				String fileName = recordAudioFile.getParent()+"/"+data.getExtras().getString("name")+".amr";
				recordAudioFile.renameTo(new File(fileName));
				SetClock2.MusicPath = fileName;
				SetClock2.bell.setText(data.getExtras().getString("name")+".amr");
				if(mediaRecorder != null){  
            		mediaRecorder.stop();  
            		mediaRecorder.release();  
            		mediaRecorder = null;  
            	}
            	if(mediaPlayer != null){  
                    mediaPlayer.stop();  
                    mediaPlayer.reset();  
                    mediaPlayer.release();
                    mediaPlayer = null;  
                }
            	
				finish();
			}
			break;
		default:
			break; 
		} 
		super.onActivityResult(requestCode, resultCode, data); 
	} 
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Mirrors the stop branch for button2, returning PlayOrStop to true when playback reaches
		// the end.
		buttonPlay.setText(R.string.Play);
        PlayOrStop = !PlayOrStop; 
        if(mediaPlayer != null){  
            mediaPlayer.stop();  
            mediaPlayer.reset();  
            mediaPlayer.release();
            mediaPlayer = null;  
        }
        recordSurfaceView.drawPlayStop();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("onstopR", "onstopR");
		// Deletes a recording that was never saved; a renamed one survives because this File
		// object still holds the pre-rename path.
		if(recordAudioFile !=null){
			recordAudioFile.delete();
			recordAudioFile = null;
        }
	}
	@Override
	protected void onPause() {
		Log.d("onPauseR", "onPauseR");
		
		// Resets the shared animation counters directly, without drawing a frame.
		RecordSurfaceView.recordFrom = 3;
		RecordSurfaceView.recordTo=3;
		RecordSurfaceView.playFrom = 0;
		RecordSurfaceView.playTo =0;
		
		if(recordAudioFile !=null){
			if(mediaRecorder != null){  
        		mediaRecorder.stop();  
        		mediaRecorder.reset();
        		mediaRecorder.release();  
        		mediaRecorder = null;  
        	}
        	if(mediaPlayer != null){  
                mediaPlayer.stop();  
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;  
            }
        }
		// Clearing every message on the static handler stops both repeating animation runnables.
		RecordSurfaceView.handler.removeCallbacksAndMessages(null);
		super.onPause();
	}
	
}
