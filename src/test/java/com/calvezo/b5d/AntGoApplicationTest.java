/*
 * Checks app start-up under Robolectric. The installed application must be AntGoApplication and
 * must have initialised the image loader. Switching the launcher's tab host must leave only the
 * fragment tagged like the chosen tab visible. The channel is read from the installed package's
 * zip entries and is the part of the marker entry's name after its first underscore.
 */
package com.calvezo.b5d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.calvezo.b5d.controllers.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AntGoApplicationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void appStartsAndLauncherShowsItsTabBar() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AntGoApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		// setup() runs create, start and resume, so the tab host and all four fragments exist
		// before the loop uses them.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = activity.findViewById(android.R.id.tabhost);
		String[] labels = { "首页", "蚂蚁购", "购物车", "我的" };
		for (int i = 0; i < labels.length; i++) {
			// Each tab is tagged with its own label, so one string finds both the spec here and
			// the fragment below.
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(labels[i]);
			assertEquals(labels[i], shadowOf(spec).getIndicatorLabel());
			tabHost.setCurrentTab(i);
			// Switching tabs commits fragment transactions through the main looper, and idling it
			// runs them before visibility is checked.
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < labels.length; j++) {
				Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(labels[j]);
				assertEquals(i == j, fragment.isVisible());
			}
		}
	}

	@Test
	public void channelIsTheMarkerEntryAfterItsFirstUnderscore() throws Exception {
		assertEquals("abc_d", channelOf("META-INF/MANIFEST.MF", "META-INF/uulianchannel_abc_d"));
		assertEquals("", channelOf("META-INF/MANIFEST.MF"));
		assertEquals("", channelOf("META-INF/uulianchannel_"));
	}

	/**
	 * Writes a zip holding only the named empty entries and points the application's sourceDir at
	 * it, so getChannel reads this file as the installed package. For example,
	 * META-INF/uulianchannel_abc_d gives abc_d, while no marker, or nothing after its underscore,
	 * gives an empty string.
	 */
	private String channelOf(String... entries) throws Exception {
		File apk = folder.newFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
				zip.closeEntry();
			}
		}
		RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
		return AntGoApplication.getChannel(RuntimeEnvironment.getApplication());
	}
}
