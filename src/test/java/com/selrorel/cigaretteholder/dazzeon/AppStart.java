/*
 * Runs the launch once as a program, in a fixed order. AppHost.start prepares the host, and the
 * launcher class is read from the launch intent and built. The main looper is then drained, after
 * which the decor view is drawn into a bitmap that is written as PNG, and the texts of its shown
 * views are printed depth first.
 */
package com.selrorel.cigaretteholder.dazzeon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): starts the backend replacement, lets Robolectric, the app's host,
 * (with AppHost) launch the manifest's launcher activity as Android does, writes a screenshot of the first screen
 * to target/start.png and prints the texts it shows. Not a test: run it with
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = AppHost.start();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher comes from the manifest rather than a fixed class, so the unchecked cast
		// relies on the launch intent naming an Activity subclass.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling runs the work the launch posted, so the picture and the printed texts are of the
		// settled first screen.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// NATIVE graphics mode makes this bitmap hold real drawn pixels; its size is the decor
		// view's laid-out width and height.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; screenshot: target/start.png; it shows:");
		printTexts(screen);
	}

	private static void printTexts(View view) {
		// A view that is not shown, whether itself or through a hidden parent, is skipped with its
		// whole subtree; empty texts are not printed either.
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
}
