/*
 * Renders the launched list to a PNG for a quick visual check. Native graphics mode makes drawing
 * produce real pixels instead of an empty bitmap. The same media info and inline AsyncTask setup
 * as MainActivityTest lets the tones load during setup. Idling the main looper then fills the list
 * before titles are printed and the screen is drawn.
 */
package com.CalmeLia.CucakRowo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.miritro.javafile.RingtoneDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity on Robolectric's phone, prints the tone list and writes the
 * screen to target/screen.png. Run it with: mvn -B test -Dtest=ShowScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {
	@Test
	public void start() throws Exception {
		// The phone's decoder would know each tone's length.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The loader runs inline, so setup returns with its result already posted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the posted result; without this the list would still be empty.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.main_grid_view);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(((RingtoneDetails) list.getItemAtPosition(i)).getTitle());
		}
		View screen = activity.getWindow().getDecorView();
		// setup lays out the window, so the decor view has a real size to copy.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, which under Maven is the
		// project folder containing target.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
