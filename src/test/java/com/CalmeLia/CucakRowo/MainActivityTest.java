/*
 * Drives MainActivity on Robolectric from launch through each button. Every test starts from a
 * loaded list. Setting tests copy a row's tone through a worker thread and wait for the "Save As
 * a" choices. They then check what each choice writes: media store rows and default ringtones, a
 * contact's custom ringtone, or a share intent.
 */
package com.CalmeLia.CucakRowo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Activity activity;
	private ListView list;

	@Before
	public void launch() {
		// Robolectric's player needs media info for every source; each one gets a 1000 ms length
		// and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// AsyncTask work runs inline on the calling thread, so the tone loader finishes during
		// setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Delivers the loader's posted result, so the list is full before any test reads it.
		idle();
		list = activity.findViewById(R.id.main_grid_view);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int row, int button) {
		// Passing a null convertView inflates a fresh row, which gets a fresh listener for that
		// row's position.
		list.getAdapter().getView(row, null, list).findViewById(button).performClick();
	}

	/** Waits for the copy's worker thread until a dialog other than {@code shown} or a toast appears. */
	private Dialog awaitNextDialog(Dialog shown) throws Exception {
		// Polls at most 1000 times, 5 ms apart, about five seconds. Idling each time runs UI work
		// that the copy thread posted.
		for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() == shown && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(5);
			idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	/** Copies row's tone through its setting button and returns the "Save As a" list. */
	private ListView copy(int row) throws Exception {
		click(row, R.id.btn_setting1);
		Dialog progress = ShadowDialog.getLatestDialog();
		Dialog options = awaitNextDialog(progress);
		// The options list must be a new dialog, and the progress dialog must be dismissed.
		assertNotSame(progress, options);
		assertFalse(progress.isShowing());
		return options.findViewById(R.id.main_grid_view);
	}

	private void choose(ListView options, int position) {
		// The view is null and the id equals the position, which is enough for the list's item
		// click listener.
		options.performItemClick(null, position, position);
		idle();
	}

	@Test
	public void launchListsTwentyTonesAndDismissesLoading() {
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(20, list.getCount());
		for (int i = 0; i < 20; i++) {
			// The third title carries a trailing space, so for i == 2 the expected string gets one
			// too.
			String title = "Suara Cucak Rowo " + (i + 1) + (i == 2 ? " " : "");
			assertEquals(title, ((RingtoneDetails) list.getItemAtPosition(i)).getTitle());
		}
	}

	@Test
	public void playPlaysTheRowsTone() {
		MediaPlayer[] created = new MediaPlayer[1];
		// Catches the player that the play click creates, so its source and state can be checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
		click(2, R.id.btn_play1);
		assertEquals(R.raw.ringtone_3, shadowOf(created[0]).getSourceResId());
		assertTrue(created[0].isPlaying());
	}

	@Test
	public void settingCopiesTheRowsToneThenOffersTheChoices() throws Exception {
		ListView options = copy(4);
		File file = new File(SettingDialog.filePath);
		// The copy lands in the external storage root under a name such as tone123.mp3.
		assertEquals(Environment.getExternalStorageDirectory(), file.getParentFile());
		assertTrue(file.getName().matches("tone\\d+\\.mp3"));
		try (InputStream raw = activity.getResources().openRawResource(R.raw.ringtone_5)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		String[] shown = new String[options.getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = (String) options.getItemAtPosition(i);
		}
		assertArrayEquals(new String[] {"Ringtone", "Alarm", "Notification", "Contact Ringtone", "Share"}, shown);
	}

	@Test
	public void failedCopyToastsTheError() throws Exception {
		// Resource id 0 names no raw resource, so the copy fails and a long error toast appears
		// instead of the options.
		new ListviewBtnClickListner(0, 0, activity).onClick(activity.findViewById(R.id.btn_setting1));
		awaitNextDialog(ShadowDialog.getLatestDialog());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : Please check your internet connection"));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void choicesSetRingtoneAlarmAndNotification() throws Exception {
		ListView options = copy(0);
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
		for (int i = 0; i < types.length; i++) {
			choose(options, i);
			// Each choice adds one insert, so the i-th choice reads statement i.
			ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(i);
			assertEquals(SettingDialog.filePath, insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
			// The shadow resolver gives the i-th insert id i + 1, and that row's URI becomes the
			// default for the matching type.
			assertEquals(Uri.parse(insert.getUri() + "/" + (i + 1)), RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]));
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
		// A media store that refuses the row leaves the ringtone as it was, and the toast says so.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		// Taken before the refused insert, so the next assertion proves the default did not
		// change.
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
		choose(options, 0);
		assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
		new File(SettingDialog.filePath).delete();
		// With the file deleted, this choice fails before any insert and toasts the 404 error.
		choose(options, 0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		// Three accepted inserts plus the refused one; the missing-file choice adds none.
		assertEquals(4, resolver.getInsertStatements().size());
	}

	@Test
	public void contactChoiceGivesThePickedContactTheTone() throws Exception {
		choose(copy(0), 3);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, pick.intent.getType());
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		// Hands the picker's intent back with RESULT_OK and contact 7, which runs
		// onActivityResult.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		ShadowContentResolver.UpdateStatement update = shadowOf(activity.getContentResolver()).getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
				update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void shareChoiceSendsTheFileAsAudio() throws Exception {
		choose(copy(0), 4);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
