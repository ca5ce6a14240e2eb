/*
 * Robolectric tests of HomeActivity's category grid, run against the BackendServer that
 * TestSupport starts once for the whole test run. Each test builds the activity with setup() and
 * then calls TestSupport.waitFor, which pumps the main looper until the background loading has
 * shown its result. The tests cover tiles filled from /categories with show counts and unread
 * badges, a tap that opens MainCategoryActivity, a missing network, too few categories, and a body
 * that is not JSON. Two tests put a temporary /categories handler in place and remove it in
 * finally.
 */
package cn.branonix.xianshow.android.activity;

import static cn.branonix.xianshow.android.activity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The server and the xianshow.server property are shared by every test class, so they must be
	 * set before any activity sends a request; startBackend makes repeat calls harmless.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestSupport.startBackend();
	}

	@Test
	public void homeFillsNineTilesAndTheTappedTileOpensItsCategory() throws Exception {
		// Badge counts are read from these preferences under the categories_id as key, so key "1"
		// belongs to the first tile; commit() writes synchronously, so the value is stored before
		// the activity is built.
		SharedPreferences badges = RuntimeEnvironment.getApplication().getSharedPreferences(
				"CATEGORIESPUSHMESSAGE", Context.MODE_PRIVATE);
		badges.edit().putInt("1", 3).commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		LinearLayout one = (LinearLayout) home.findViewById(R.id.table_layout_one);
		// The test takes a hidden progress bar to mean the tile has finished loading, and the
		// drawable check below depends on that.
		TestSupport.waitFor(() -> one.getChildCount() > 0 && one.findViewById(
				R.id.homeactivity_item_layout_progerssBar).getVisibility() == View.GONE);

		assertEquals(View.VISIBLE, home.findViewById(R.id.homeactivity_bg_layout).getVisibility());
		assertEquals("音乐会", text(one, R.id.homeactivity_item_layout_title_textview));
		// "4" is category_num, which BackendServer.categories() computes as the number of shows in
		// the data file whose relevance_categories_id is "1".
		assertEquals("4", text(one, R.id.homeactivity_item_layout_number_textview));
		assertEquals("3", text(one, R.id.homeactivity_item_layout_right_textview));
		assertEquals(View.VISIBLE, one.findViewById(R.id.homeactivity_item_layout_right_layout).getVisibility());
		assertNotNull(((ImageView) one.findViewById(R.id.homeactivity_item_layout_imageview)).getDrawable());
		View nine = home.findViewById(R.id.table_layout_nine);
		assertEquals("本地特色", text(nine, R.id.homeactivity_item_layout_title_textview));
		// Nothing was stored for the ninth tile's category, so its badge area is expected to stay
		// hidden.
		assertEquals(View.GONE, nine.findViewById(R.id.homeactivity_item_layout_right_layout).getVisibility());

		one.performClick();
		Intent category = shadowOf(home).getNextStartedActivity();
		assertEquals(MainCategoryActivity.class.getName(), TestSupport.target(category));
		assertEquals("1", category.getStringExtra("Categories_ID"));
		assertEquals("音乐会", category.getStringExtra("TITLETEXT_TEXTVIEW"));
		// The default -1 tells a missing key apart from the expected reset to 0 after the tile is
		// tapped.
		assertEquals(0, badges.getInt("1", -1));
	}

	@Test
	public void homeWithoutNetworkShowsTheNoNetworkDialog() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the activity sees no connection, so it should show the
		// dialog rather than load tiles.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.waitFor(() -> home.getString(R.string.baseactivity_dialog_nonetwork_str)
				.equals(TestSupport.dialogMessage()));
		// In the first test the background becomes visible once loading succeeds; here it must
		// stay gone.
		assertEquals(View.GONE, home.findViewById(R.id.homeactivity_bg_layout).getVisibility());
	}

	@Test
	public void tilesWithoutACategoryOpenNothing() throws Exception {
		// The more specific "/categories" context takes over from the server's "/" handler, so
		// only two categories come back and tiles three to nine get none.
		HttpContext two = TestSupport.answer("/categories", "{\"code\":\"200\",\"data\":["
				+ "{\"categories_id\":\"1\",\"categories_name\":\"音乐会\",\"category_num\":\"4\"},"
				+ "{\"categories_id\":\"2\",\"categories_name\":\"话剧\",\"category_num\":\"2\"}]}");
		try {
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			View tile = home.findViewById(R.id.table_layout_two);
			TestSupport.waitFor(() -> ((LinearLayout) tile).getChildCount() > 0);
			assertEquals("话剧", text(tile, R.id.homeactivity_item_layout_title_textview));
			home.findViewById(R.id.table_layout_three).performClick();
			home.findViewById(R.id.table_layout_nine).performClick();
			// getNextStartedActivity removes what it returns, so null means neither of the two
			// taps started anything.
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			// The server is shared with every later test in the run, so the default answer must be
			// restored even if an assertion fails.
			two.getServer().removeContext(two);
		}
	}

	@Test
	public void homeWithAnAnswerThatIsNotJsonShowsTheNoDataDialog() throws Exception {
		// TestSupport.answer always replies with status 200, so the no-data dialog must come from
		// the failed JSON parse, not from an HTTP error.
		HttpContext page = TestSupport.answer("/categories", "<html>Service Unavailable</html>");
		try {
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			TestSupport.waitFor(() -> home.getString(R.string.baseactivity_dialog_nodata_str)
					.equals(TestSupport.dialogMessage()));
		} finally {
			page.getServer().removeContext(page);
		}
	}
}
