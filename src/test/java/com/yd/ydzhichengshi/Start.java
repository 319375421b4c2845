package com.yd.ydzhichengshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.yd.ydzhichengshi.activity.LoadingActivity;

import stubserver.StubServer;

/**
 * The app's start (not a test of its own; `mvn -q test -Dtest=Start`): starts the stub server and the
 * launcher, lets the start chain finish, opens the index screen it leads to, lets its requests finish,
 * prints the texts on it and writes its screenshot to target/start.png (or the file of -Dstart.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	/**
	 * The qualifiers fix the screen at 360 by 640 dp at xhdpi, twice the density, so the window is
	 * 720 by 1280 px.
	 */
	@Test
	public void start() throws Exception {
		StubServer.start();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// The launcher opens its next screen only after its start chain has finished.
		Replies.await(() -> shadowOf(loading).peekNextStartedActivity() != null);
		Intent intent = shadowOf(loading).getNextStartedActivity();
		// The intent must name its component, because the screen class is read from it.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity index = Robolectric.buildActivity(screen, intent).setup().get();
		// The index screen's requests go to this machine's stub server; a few seconds let them all in.
		long end = System.currentTimeMillis() + 3000;
		// The condition turns true only with time. The looper is idled all the while, so replies
		// arriving in those 3000 ms are handled.
		Replies.await(() -> System.currentTimeMillis() > end);

		View decor = index.getWindow().getDecorView();
		System.out.println("Opened " + screen.getSimpleName() + ":");
		printTexts(decor);
		File png = new File(System.getProperty("start.png", "target/start.png"));
		// getAbsoluteFile gives a bare file name such as start.png a parent directory, which
		// getParentFile would otherwise return as null.
		png.getAbsoluteFile().getParentFile().mkdirs();
		write(decor, png);
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/** Prints the text of each visible TextView, in the order of the view tree. */
	private static void printTexts(View view) {
		// isShown is false when the view or any of its ancestors is hidden, so whole hidden
		// subtrees are skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Draws the view into a bitmap of its size and writes it as a PNG. */
	private static void write(View view, File png) throws IOException {
		// The decor must have been laid out, because a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The background is painted white first, so parts the view leaves transparent do not come
		// out transparent in the PNG.
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality value is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
