/*
 * Shows the bundled tones in a list and wires each row's play and setting buttons to a
 * ListviewBtnClickListner. A LoadRingtonThread started in onCreate fills the list through
 * onResultLoad. When the contact picker returns OK under SettingDialog's request code, the tone at
 * SettingDialog.filePath becomes that contact's ringtone.
 */
package com.CalmeLia.CucakRowo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * The launcher: lists the tones that LoadRingtonThread hands over, each row with a play and a
 * setting button, and gives the copied tone to the contact picked from SettingDialog.
 */
public class MainActivity extends Activity implements ResultLoadListner {
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		// getView fills tv_title itself, because each row holds two buttons as well as the title
		// text.
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.list_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.list_item, parent, false);
				RingtoneDetails tone = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(tone.getTitle());
				// A new listener on every bind ties a recycled row's buttons to the tone now at
				// this position; both buttons share it.
				ListviewBtnClickListner listner = new ListviewBtnClickListner(tone.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listner);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		// Started only after setAdapter, because onResultLoad adds straight into adapter.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... details) {
		// addAll notifies the ListView, so the new rows appear with no further call.
		adapter.addAll(details);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			// filePath is a static field holding the last copied tone; the contact stores it as a
			// file URI string.
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(new File(SettingDialog.filePath)).toString());
			// data.getData() is the picked contact's URI, for example Contacts.CONTENT_URI with id
			// 7 appended, so only that contact's row is updated.
			getContentResolver().update(data.getData(), values, null, null);
			Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
		}
	}
}
