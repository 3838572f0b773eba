/*
 * Builds a fixed list of twenty entries, each pairing a raw audio resource with a display title,
 * and hands them one by one to the activity that started the task. Construct it on the UI thread.
 * The constructor casts the activity to ResultLoadListner, which throws ClassCastException if the
 * activity does not implement it, and shows a Loading dialog. doInBackground builds the list off
 * the UI thread and publishes each entry, onProgressUpdate delivers them to the listener on the UI
 * thread, and onPostExecute closes the dialog.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.CalmeLia.CucakRowo.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {
	private ResultLoadListner resultLoadListner;
	private ProgressDialog dialog;



	/**
	 * The dialog is shown before execute is called, so it covers the gap until the first entry
	 * arrives.
	 */
	public LoadRingtonThread(Activity activity){
		resultLoadListner = (ResultLoadListner)activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		List<RingtoneDetails> details = getRingtoneDetails();
		for(int i = 0; i < details.size(); i++){
			publishProgress(details.get(i));
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// Runs on the UI thread, so the listener may update views directly.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// The ProgressDialog stays cancelable, so a back press may already have closed it; the
		// check then skips dismiss.
		if(dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}
	
	/**
	 * Titles for entries 1 to 20; getRingtoneDetails pairs each one with the raw resource of the
	 * same number.
	 */
	private static final String RINGTONE_TITLE_1 = "Suara Cucak Rowo 1";
	private static final String RINGTONE_TITLE_2 = "Suara Cucak Rowo 2";
	private static final String RINGTONE_TITLE_3 = "Suara Cucak Rowo 3 ";
	private static final String RINGTONE_TITLE_4 = "Suara Cucak Rowo 4";
	private static final String RINGTONE_TITLE_5 = "Suara Cucak Rowo 5";
	private static final String RINGTONE_TITLE_6 = "Suara Cucak Rowo 6";
	private static final String RINGTONE_TITLE_7 = "Suara Cucak Rowo 7";
	private static final String RINGTONE_TITLE_8 = "Suara Cucak Rowo 8";
	private static final String RINGTONE_TITLE_9 = "Suara Cucak Rowo 9";
	private static final String RINGTONE_TITLE_10 = "Suara Cucak Rowo 10";
	
	private static final String RINGTONE_TITLE_11 = "Suara Cucak Rowo 11";
	private static final String RINGTONE_TITLE_12 = "Suara Cucak Rowo 12";
	private static final String RINGTONE_TITLE_13 = "Suara Cucak Rowo 13";
	private static final String RINGTONE_TITLE_14 = "Suara Cucak Rowo 14";
	private static final String RINGTONE_TITLE_15 = "Suara Cucak Rowo 15";
	private static final String RINGTONE_TITLE_16 = "Suara Cucak Rowo 16";
	private static final String RINGTONE_TITLE_17 = "Suara Cucak Rowo 17";
	private static final String RINGTONE_TITLE_18 = "Suara Cucak Rowo 18";
	private static final String RINGTONE_TITLE_19 = "Suara Cucak Rowo 19";
	private static final String RINGTONE_TITLE_20 = "Suara Cucak Rowo 20";
	
	/**
	 * Reads only constants and resource ids, so doInBackground can call it off the UI thread, and
	 * each call returns a new list. Index i holds R.raw.ringtone_(i+1) and title i+1, and the
	 * listener receives the entries in that order.
	 */
	public List<RingtoneDetails> getRingtoneDetails(){
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();
		
		// Each entry gets its resource id and title and is then appended. The ids are int
		// constants, so a missing raw file fails at compile time rather than here.
		RingtoneDetails ringtone_1 = new RingtoneDetails();
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);

		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);
		
		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);
		
		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);
		
		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);
		
		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);
		
		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);
		
		RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);
		
		RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);
		
		// Entries 10 to 20 follow the same pattern. Adding a ringtone needs a raw file, a title
		// constant and a block here, and nothing else in this class.
		RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);
		
		RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);

		RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);
		
		RingtoneDetails ringtone_13 = new RingtoneDetails();
		ringtone_13.setRingtoneid(R.raw.ringtone_13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		details.add(ringtone_13);
		
		RingtoneDetails ringtone_14 = new RingtoneDetails();
		ringtone_14.setRingtoneid(R.raw.ringtone_14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		details.add(ringtone_14);
		
		RingtoneDetails ringtone_15 = new RingtoneDetails();
		ringtone_15.setRingtoneid(R.raw.ringtone_15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		details.add(ringtone_15);
		
		RingtoneDetails ringtone_16 = new RingtoneDetails();
		ringtone_16.setRingtoneid(R.raw.ringtone_16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		details.add(ringtone_16);
		
		RingtoneDetails ringtone_17 = new RingtoneDetails();
		ringtone_17.setRingtoneid(R.raw.ringtone_17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		details.add(ringtone_17);
		
		RingtoneDetails ringtone_18 = new RingtoneDetails();
		ringtone_18.setRingtoneid(R.raw.ringtone_18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		details.add(ringtone_18);
		
		RingtoneDetails ringtone_19 = new RingtoneDetails();
		ringtone_19.setRingtoneid(R.raw.ringtone_19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		details.add(ringtone_19);
		
		RingtoneDetails ringtone_20 = new RingtoneDetails();
		ringtone_20.setRingtoneid(R.raw.ringtone_20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		details.add(ringtone_20);
		// Exactly twenty entries, so doInBackground publishes twenty times; the task keeps no
		// reference to the list.
		return details;
	}
}
