package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.CalmeLia.CucakRowo.R;

/**
 * One listener per list row. ringtoneId holds a raw resource id, which is passed to both the player
 * and the downloader.
 */
public class ListviewBtnClickListner implements View.OnClickListener{
	int position,ringtoneId;
	private RingtonePlayer player;
	Activity activity;
	public ListviewBtnClickListner(int ringtoneId,int position,Activity activity){
		this.position = position;
		this.activity = activity;
		this.ringtoneId = ringtoneId;
	}
	@Override
	public void onClick(View v) {
		// The play button plays the tone. The setting button copies it and opens the save options.
		switch (v.getId()) {
		case R.id.btn_play1: {	
			player = new RingtonePlayer(ringtoneId,activity);
			player.startPlaying();
			
		}break;
		case R.id.btn_setting1: {
			new FileDownloader(activity, ringtoneId).startDownload();
		}
		break;
		}
	}
	}
