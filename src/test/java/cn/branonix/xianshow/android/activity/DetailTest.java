/*
 * Tests DetailActivity and the screens it opens against the test back end. detailFromRow reaches a
 * detail screen the way a user would: it opens category 1, taps a row and replays the started
 * intent. It then waits until both the fetched description and the image have arrived. The tests
 * cover a full record with its poster, map and dialer intents, and a record with none of these.
 * They also cover missing or non-JSON data, PosterActivity's gallery, and MapAcivity's marker and
 * bubble.
 */
package cn.branonix.xianshow.android.activity;

import static cn.branonix.xianshow.android.activity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import cn.branonix.xianshow.android.bean.ItemInfoBean;
import cn.branonix.xianshow.android.bean.MapBean;
import cn.branonix.xianshow.android.utils.CustomItemizedOverlay;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.sun.net.httpserver.HttpContext;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * Starts the back end once for the class.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestSupport.startBackend();
	}

	/** The detail screen of list row position of category 1, as the list opens it. */
	private static DetailActivity detailFromRow(int position) throws Exception {
		MainCategoryActivity category = CategoryTest.open("1");
		ListView list = CategoryTest.loadedList(category);
		list.performItemClick(null, position, position);
		Intent intent = shadowOf(category).getNextStartedActivity();
		// Replays the intent the list started, so the detail screen gets the same extras as in the
		// app.
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		View root = detail.getWindow().getDecorView();
		// Both conditions are needed. The text comes from the worker thread's fetch and the hidden
		// progress layout from the separate image download, and the two can finish in either
		// order.
		TestSupport.waitFor(() -> text(root, R.id.detailactivity_describe_textview).length() > 0
				&& root.findViewById(R.id.detailactivity_imageview_progressbar_layout).getVisibility() == View.GONE);
		return detail;
	}

	/**
	 * Returns the next started intent, or null when the tap started nothing, which the test for a
	 * record without poster, place or phone relies on.
	 */
	private static Intent tap(DetailActivity detail, int id) {
		detail.findViewById(id).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void detailShowsTheRecordAndOpensPosterMapAndDialer() throws Exception {
		// Row 1's record has a poster, coordinates and a phone number, and its fetched fields must
		// fill the text views.
		DetailActivity detail = detailFromRow(1);
		View root = detail.getWindow().getDecorView();
		assertEquals("音乐会", text(root, R.id.detailactivity_title_textveiew));
		assertEquals("西安音乐厅", text(root, R.id.detailactivity_mapaddress_textView));
		assertEquals("交响乐团献上新年经典曲目。", text(root, R.id.detailactivity_describe_textview));
		assertEquals("029-85550101", text(root, R.id.detailactivity_tel_layout));
		assertEquals("80-480元", text(root, R.id.detailactivity_ticket_layout));

		Intent poster = tap(detail, R.id.detailactivity_imageview);
		assertEquals(PosterActivity.class.getName(), TestSupport.target(poster));
		// The poster intent carries the whole fetched ItemInfoBean, here with two big images.
		assertEquals(2, ((ItemInfoBean) poster.getSerializableExtra("POSTERDATA")).getBigImages().size());
		Intent map = tap(detail, R.id.detailactivity_mapaddress_layout);
		MapBean bean = (MapBean) map.getSerializableExtra("MAPBEAN_FROMAP");
		// The coordinates travel as the record's text, unchanged.
		assertEquals("34.2205", bean.getLat());
		assertEquals("新年交响音乐会", bean.getName());
		// The title from the category screen is passed on to the map.
		assertEquals("音乐会", map.getStringExtra("TITLETEXT_TEXTVIEW"));
		Intent dial = tap(detail, R.id.detailactivity_tel_layout);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number goes into a tel URI exactly as fetched, and ACTION_DIAL only opens the
		// dialer.
		assertEquals("tel:029-85550101", dial.getDataString());
	}

	@Test
	public void detailWithoutPosterPlaceOrPhoneSaysSo() throws Exception {
		// Row 3's record lacks a poster, coordinates and a phone number. Each tap therefore starts
		// nothing and leaves its own toast instead.
		DetailActivity detail = detailFromRow(3);
		assertNull(tap(detail, R.id.detailactivity_imageview));
		assertEquals(detail.getString(R.string.detail_activity_noposter), ShadowToast.getTextOfLatestToast());
		assertNull(tap(detail, R.id.detailactivity_mapaddress_layout));
		assertEquals(detail.getString(R.string.detail_activity_no_mapplace), ShadowToast.getTextOfLatestToast());
		assertNull(tap(detail, R.id.detailactivity_tel_layout));
		assertEquals(detail.getString(R.string.detail_activity_no_tel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailWithoutARecordOrWithAnAnswerThatIsNotJsonShowsNoData() throws Exception {
		// Built with no intent extras, so there is no category id and the screen reports no data.
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
		TestSupport.waitFor(() -> detail.getString(R.string.baseactivity_dialog_nodata_str)
				.equals(TestSupport.dialogMessage()));
		// Clears the earlier dialog, so the next wait matches only a dialog from the second
		// screen.
		ShadowAlertDialog.reset();
		// Serves HTML at the item address so that the JSON decode fails. The finally block removes
		// it so later tests get the normal reply.
		HttpContext page = TestSupport.answer("/item", "<html>Service Unavailable</html>");
		try {
			Intent intent = new Intent(detail, DetailActivity.class).putExtra("relevance_category_id", "101");
			DetailActivity other = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
			TestSupport.waitFor(() -> other.getString(R.string.baseactivity_dialog_nodata_str)
					.equals(TestSupport.dialogMessage()));
		} finally {
			page.getServer().removeContext(page);
		}
	}

	@Test
	public void posterShowsTheBigImagesAndATapCloses() throws Exception {
		Intent intent = tap(detailFromRow(1), R.id.detailactivity_imageview);
		// Builds the poster screen from the intent that the detail tap started.
		PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
		Gallery gallery = (Gallery) poster.findViewById(R.id.posteractivity_gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		// Renders page 1 directly and waits until its image download hides the progress layout.
		// After that the image view must be visible.
		View page = gallery.getAdapter().getView(1, null, gallery);
		TestSupport.waitFor(() -> page.findViewById(R.id.gallery_imgeview_progressbar_layout).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, page.findViewById(R.id.galleryimageview_layout_view).getVisibility());
		// Tapping a page finishes the poster screen.
		gallery.performItemClick(page, 1, 1);
		assertTrue(poster.isFinishing());
	}

	@Test
	public void mapMarksTheItemAndItsBubbleShowsNameAndAddress() throws Exception {
		Intent intent = tap(detailFromRow(1), R.id.detailactivity_mapaddress_layout);
		MapAcivity map = Robolectric.buildActivity(MapAcivity.class, intent).setup().get();
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		// Index 1 of the map's overlays is expected to be the item marker layer.
		CustomItemizedOverlay overlay = (CustomItemizedOverlay) mapView.getOverlays().get(1);
		OverlayItem marker = overlay.getOverlayItemList().get(0);
		// The expected point is built by multiplying the degrees by a million and casting to int.
		// It compares equal only if the map screen converts the coordinates the same way.
		assertEquals(new GeoPoint((int) (34.2205 * 1e6), (int) (108.9596 * 1e6)), marker.getPoint());
		View bubble = map.findViewById(R.id.popupwindow_item_title);
		// The bubble, which is the parent of the title view, stays hidden until the marker is
		// tapped.
		assertEquals(View.GONE, ((View) bubble.getParent()).getVisibility());
		// Calls onTap directly at the marker's point instead of simulating a touch on the map.
		overlay.onTap(marker.getPoint(), mapView);
		assertEquals(View.VISIBLE, ((View) bubble.getParent()).getVisibility());
		assertEquals("新年交响音乐会", text(map.getWindow().getDecorView(), R.id.popupwindow_item_title));
		assertEquals("西安音乐厅", text(map.getWindow().getDecorView(), R.id.popupwindow_item_address));

		// Builds a MapBean without coordinates to check the overlay's filtering. Of the two beans
		// passed, only the one with a place becomes a marker.
		MapBean noPlace = new MapBean();
		noPlace.setName("民乐专场");
		CustomItemizedOverlay both = new CustomItemizedOverlay(null, Arrays.asList(noPlace,
				(MapBean) intent.getSerializableExtra("MAPBEAN_FROMAP")), map);
		assertEquals(1, both.size());
	}
}
