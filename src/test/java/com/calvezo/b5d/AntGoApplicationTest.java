package com.calvezo.b5d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;
import android.widget.TextView;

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
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabWidget tabs = activity.findViewById(android.R.id.tabs);
		String[] expected = { "首页", "蚂蚁购", "购物车", "我的" };
		assertEquals(expected.length, tabs.getTabCount());
		for (int i = 0; i < expected.length; i++) {
			TextView label = tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(expected[i], label.getText().toString());
		}
	}

	@Test
	public void channelIsTheMarkerEntryAfterItsFirstUnderscore() throws Exception {
		assertEquals("abc_d", channelOf("META-INF/MANIFEST.MF", "META-INF/uulianchannel_abc_d"));
		assertEquals("", channelOf("META-INF/MANIFEST.MF"));
		assertEquals("", channelOf("META-INF/uulianchannel_"));
	}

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
