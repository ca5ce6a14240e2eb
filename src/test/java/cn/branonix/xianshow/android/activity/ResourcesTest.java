/*
 * Checks that every listed layout inflates and that the activity package's R matches the app's R,
 * then that Utils.getStringByURL gives null when a request fails.
 */
package cn.branonix.xianshow.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;

import cn.branonix.xianshow.android.constants.Utils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyLayoutInflatesThroughActivityRIds() {
		// A plain Activity serves only as a themed context for inflating.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The unqualified R resolves to the R class of this test's own package.
		int[] layouts = { R.layout.detailactivity, R.layout.dialog, R.layout.galleryimageview,
				R.layout.gridview_item, R.layout.homeactivity, R.layout.homeactivity_item_layout,
				R.layout.main, R.layout.maincategoryactivity, R.layout.maincategoryactivity_item,
				R.layout.mapactivity, R.layout.moreactivity, R.layout.moreapp_row_item,
				R.layout.popupwindow_item, R.layout.posteractivity, R.layout.postergalleryimageview,
				R.layout.settingactivity, R.layout.title_head_layout };
		for (int layout : layouts) {
			assertNotNull(LayoutInflater.from(activity).inflate(layout, null));
		}
		// Equal drawable ids show that the package's R and the app's R give the same resource.
		assertEquals(cn.branonix.xianshow.android.R.drawable.startactivty_bg, R.drawable.startactivty_bg);
	}

	@Test
	public void failedRequestsAnswerNull() throws Exception {
		String server = TestSupport.startBackend();
		// BackendServer answers an unknown path with 404 and an empty body.
		assertNull(Utils.getStringByURL(server + "no-such-address", new ArrayList<NameValuePair>()));
		// Port 1 on the loopback address is expected to refuse the connection, which covers the
		// failure that happens before any reply.
		assertNull(Utils.getStringByURL("http://127.0.0.1:1/ad", new ArrayList<NameValuePair>()));
	}
}
