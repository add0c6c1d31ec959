/*
 * Boots the app end to end inside Robolectric against the local shop server and prints the visible
 * text of the first screen. The server address goes into ICHttpManager before any Activity exists,
 * and the launcher Activity is looked up from the manifest. The main looper is then pumped while
 * background replies arrive, and finally the view tree is walked depth first.
 */
package com.calvezo.b5d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.stubserver.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The start (see README): Robolectric plays the Android host. It runs the stub shop server,
 * launches the manifest's launcher Activity and prints the texts its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ShopServer server = ShopServer.start(0);
		// Must happen before the Activity is built so that its first requests reach this server.
		ICHttpManager.baseUrl = server.baseUrl();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent, instead of naming a class, makes the run follow whatever
		// Activity the manifest marks as launcher.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> clazz = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(clazz, main).setup().get();
		// Fifty rounds of idling with 40 ms sleeps give about two seconds for network replies
		// posted to the main thread to be handled.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(40);
		}
		System.out.println("== " + activity.getTitle() + " (" + clazz.getSimpleName() + ")");
		print(activity.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View view) {
		// A hidden view ends the walk at that point, so nothing inside it is printed.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TabHost) {
			// Robolectric's TabHost keeps the tab bar's labels in its shadow, not in views.
			StringBuilder bar = new StringBuilder("[tabs]");
			List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf((TabHost) view), "tabSpecs");
			for (TabHost.TabSpec spec : specs) {
				bar.append(" | ").append(shadowOf(spec).getIndicatorLabel());
			}
			System.out.println(bar);
		}
		// Buttons and edit fields are TextViews too, so their text prints as well; empty text is
		// skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
