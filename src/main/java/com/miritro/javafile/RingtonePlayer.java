/*
 * Plays one raw resource by creating a new MediaPlayer each time and starting it at once.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw resource with Android's MediaPlayer.
 */
public class RingtonePlayer {
	private int resId;
	private Activity activity;

	public RingtonePlayer(int resId, Activity activity) {
		this.resId = resId;
		this.activity = activity;
	}

	public void startPlaying() {
		// create returns an already prepared player, so start can follow directly; no player is
		// kept between calls.
		MediaPlayer player = MediaPlayer.create(activity, resId);
		player.start();
	}
}
