/*
 * Runs the app end to end under Robolectric as a single test and prints what it sees instead of
 * asserting. It starts the test back end from TestSupport and builds the splash screen. It reports
 * whether the splash shows the default background or another image. It then waits until the splash
 * finishes, builds the home screen from the intent the splash started, and prints the title and
 * number of each of the nine tiles.
 */
package cn.branonix.xianshow.android.activity;

import static cn.branonix.xianshow.android.activity.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the app as Android would. It starts the back-end replacement,
 * launches the splash, follows it to the home screen and prints what the user sees. Run by the
 * README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	/**
	 * The nine home tiles in screen order. The output numbers them 1 to 9.
	 */
	private static final int[] TILES = { R.id.table_layout_one, R.id.table_layout_two,
			R.id.table_layout_three, R.id.table_layout_four, R.id.table_layout_five,
			R.id.table_layout_six, R.id.table_layout_seven, R.id.table_layout_eight,
			R.id.table_layout_nine };

	@Test
	public void run() throws Exception {
		System.out.println("Back end: " + TestSupport.startBackend());
		XianShowActivity splash = Robolectric.buildActivity(XianShowActivity.class).setup().get();
		ImageView image = (ImageView) splash.findViewById(R.id.loading_imageview);
		// Compares the resource the background was created from. Any other source is reported as
		// the saved ad image.
		boolean plain = shadowOf(image.getBackground()).getCreatedFromResId() == R.drawable.startactivty_bg;
		System.out.println("Splash shows: " + (plain ? "startactivty_bg" : "the saved ad image"));

		// The splash finishes itself and starts the next screen, so the test polls until it is
		// finishing.
		TestSupport.waitFor(() -> splash.isFinishing());
		// Replays the started intent to build HomeActivity, so the home screen gets exactly the
		// extras the splash sent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		View last = home.findViewById(TILES[8]);
		// Waits on the last tile only, taking the presence of its title view as the sign that the
		// tiles are filled.
		TestSupport.waitFor(() -> last.findViewById(R.id.homeactivity_item_layout_title_textview) != null);
		for (int i = 0; i < TILES.length; i++) {
			View tile = home.findViewById(TILES[i]);
			System.out.println("Home tile " + (i + 1) + ": "
					+ text(tile, R.id.homeactivity_item_layout_title_textview) + ", "
					+ text(tile, R.id.homeactivity_item_layout_number_textview));
		}
	}
}
