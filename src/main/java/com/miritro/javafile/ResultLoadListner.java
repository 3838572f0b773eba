/*
 * Callback that receives the loaded tones on the UI thread.
 */
package com.miritro.javafile;

/**
 * Takes the tones that LoadRingtonThread hands over on the UI thread.
 */
public interface ResultLoadListner {
	void onResultLoad(RingtoneDetails... details);
}
