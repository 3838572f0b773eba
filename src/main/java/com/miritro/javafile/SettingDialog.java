/*
 * Shows a list dialog of actions for an audio file already on disk: make it the default ringtone,
 * alarm or notification tone through MediaStore and RingtoneManager, pick a contact, or share it.
 * The constructor takes the path, showDialog builds and shows the list, and onItemClick runs the
 * chosen action and then closes the dialog.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.CalmeLia.CucakRowo.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {
	private String[] optionArray;
	private Activity act;
	private Dialog dialog;
	/**
	 * Request code for the contact picker; the calling activity's onActivityResult receives it
	 * back.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 0x12001;
	/**
	 * Static, so each constructor call replaces the path that every instance and any other reader
	 * of SettingDialog.filePath sees.
	 */
	public static String filePath;
	public SettingDialog(Activity activity,String path) {
		this.act = activity;
		filePath = path;
		dialog = new Dialog(activity);
		dialog.setTitle("Save As a");
	}

	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);
		ListView listView = dialog.findViewById(R.id.main_grid_view);
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, optionArray);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));

		dialog.show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of R.array.setting_dialog. useToneAs takes (ring,
		// notification, alarm), so position 1 sets the alarm and position 2 the notification tone.
		// Any other position only dismisses.
		switch (position) {
		case 0:
			useToneAs(true,false,false);
			break;
		case 1:
			useToneAs(false,false,true);
			break;
		case 2:
			useToneAs(false,true,false);
			break;
		case 3:
			contactRingtone();
			break;
		case 4:
			shareRingtone();
			break;
		}
		
			dialog.dismiss();
	}

	public void shareRingtone() {
		Uri audioUri = Uri.fromFile(new File(filePath));
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, audioUri);
		// The chooser titled Share Via makes the user pick the receiving app each time.
		act.startActivity(Intent.createChooser(share, "Share Via"));
	}

	public void contactRingtone() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
	}

	public void useToneAs(boolean ring,boolean notification,boolean alarm) {
		File ringFile = new File(filePath);
		if (ringFile.exists()) {

			ContentValues values = new ContentValues();
			// The row is flagged as ringtone, notification and alarm whatever the arguments, so it
			// shows in all three system pickers; the arguments only choose which default changes
			// below. Each call inserts a new row.
			values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, ringFile.length());
			values.put(MediaStore.Audio.Media.ARTIST, "tone"+SystemClock.elapsedRealtime());
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// Chooses the internal or external audio table from the path.
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
			Uri newUri = act.getContentResolver().insert(uri, values);
			try {
				// A refused insert would set the default to silence.
				if (newUri == null) {
					throw new IllegalStateException("The tone was not added to " + uri);
				}
				// Setting Ring
				if (ring) {
					RingtoneManager.setActualDefaultRingtoneUri(act,RingtoneManager.TYPE_RINGTONE,newUri);
					Log.i("ring_path",""+ringFile.getAbsolutePath());
				// Setting Notification Tone
				}else if (notification) {
					RingtoneManager.setActualDefaultRingtoneUri(act,RingtoneManager.TYPE_NOTIFICATION,newUri);
					Log.i("notification_path",""+ringFile.getAbsolutePath());
				}
				// Setting Alarm Tone
				else if (alarm) {
					RingtoneManager.setActualDefaultRingtoneUri(act,RingtoneManager.TYPE_ALARM,newUri);
					Log.i("alarm_path",""+ringFile.getAbsolutePath());
				}
				Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
			} catch (Throwable t) {
				t.printStackTrace();
				Toast.makeText(act, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			// A missing file, such as one deleted after the copy, is only logged and reported as
			// Error--404.
			Log.i("file path", "" + ringFile.getAbsolutePath());
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}

	}

}
