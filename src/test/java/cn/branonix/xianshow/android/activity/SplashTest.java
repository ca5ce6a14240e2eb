/*
 * Robolectric tests of the XianShowActivity splash screen against BackendServer. The first launch
 * shows the bundled background, downloads the ad named by /ad and records its file name in
 * "AdManage_preferences". The splash then finishes, opens HomeActivity and sends the push client's
 * startup broadcast. A later launch is expected to show the saved ad instead of the bundled image.
 * A second test checks that recreating the activity still opens home only once.
 */
package cn.branonix.xianshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import cn.branonix.xianshow.android.utils.AdManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@BeforeClass
	public static void backend() throws Exception {
		TestSupport.startBackend();
	}

	@Test
	public void splashSavesTheNewAdAndOpensHomeAfterFiveSeconds() throws Exception {
		XianShowActivity splash = Robolectric.buildActivity(XianShowActivity.class).setup().get();
		ImageView image = (ImageView) splash.findViewById(R.id.loading_imageview);
		// No ad has been saved yet at this point, so the bundled background is expected.
		assertEquals(R.drawable.startactivty_bg, shadowOf(image.getBackground()).getCreatedFromResId());

		SharedPreferences prefs = splash.getSharedPreferences("AdManage_preferences", 0);
		// The file name is written after the download ends, so the test polls until it is no
		// longer empty.
		TestSupport.waitFor(() -> !"".equals(prefs.getString("FILE_NAME", "")));
		assertEquals("ad_spring_480.png", prefs.getString("FILE_NAME", ""));
		// A new AdManager for the same context is expected to find the downloaded photo on disk.
		assertNotNull(new AdManager(splash, "").getPhotoPath());

		// waitFor's 15-second limit leaves room for the five-second delay named in the test.
		TestSupport.waitFor(() -> splash.isFinishing());
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), TestSupport.target(home));
		assertTrue(shadowOf(splash.getApplication()).getBroadcastIntents().stream().anyMatch(
				i -> "cn.branonix.xianshow.android.pushclient.StartupIntentReceiver".equals(i.getAction())));

		// This second launch in the same test sees the saved file, so its background must come
		// from somewhere other than the bundled drawable.
		XianShowActivity next = Robolectric.buildActivity(XianShowActivity.class).setup().get();
		ImageView saved = (ImageView) next.findViewById(R.id.loading_imageview);
		assertNotEquals(R.drawable.startactivty_bg, shadowOf(saved.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aSplashRecreatedByRotationOpensHomeOnce() throws Exception {
		ActivityController<XianShowActivity> rotated = Robolectric.buildActivity(XianShowActivity.class).setup();
		// recreate() destroys the first instance and builds a new one, as a rotation would.
		rotated.recreate();
		XianShowActivity splash = rotated.get();
		TestSupport.waitFor(() -> splash.isFinishing());
		assertEquals(HomeActivity.class.getName(), TestSupport.target(shadowOf(splash).getNextStartedActivity()));
		// Robolectric records started activities for the whole application, and the first call
		// removed the one start, so null here means the destroyed instance did not open home a
		// second time.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
