/*
 * Tests MainCategoryActivity against the test back end. It covers the list for category 1 and its
 * order after each sort button, and the gallery with its dot indicators and sliding panel. It
 * checks the intents that a row, a gallery entry and the settings button start, and the no-data
 * dialog for an unknown category or a reply that is not JSON. open builds a category screen from a
 * Categories_ID and a title extra, and loadedList waits until four rows have arrived. DetailTest
 * reuses both helpers.
 */
package cn.branonix.xianshow.android.activity;

import static cn.branonix.xianshow.android.activity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import cn.branonix.xianshow.android.bean.Category;

import com.sun.net.httpserver.HttpContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	/**
	 * Starts once for the class. Each test then builds fresh activities against it.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestSupport.startBackend();
	}

	/**
	 * Takes the screen through create, start and resume with the given id and a fixed title, so
	 * tests vary only the category.
	 */
	static MainCategoryActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCategoryActivity.class)
				.putExtra("Categories_ID", id).putExtra("TITLETEXT_TEXTVIEW", "音乐会");
		return Robolectric.buildActivity(MainCategoryActivity.class, intent).setup().get();
	}

	static ListView loadedList(MainCategoryActivity category) throws Exception {
		ListView list = (ListView) category.findViewById(R.id.maincategoryactivity_listview);
		// Polls until the worker thread has delivered the rows. Category 1 holds four rows in the
		// back end's data.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
		return list;
	}

	private static String name(ListView list, int position) {
		return ((Category) list.getItemAtPosition(position)).getCategory_name();
	}

	@Test
	public void categoryListsByDateThenByHeatAndARowOpensDetail() throws Exception {
		MainCategoryActivity category = open("1");
		ListView list = loadedList(category);
		assertEquals("音乐会", text(category.getWindow().getDecorView(), R.id.detailactivity_title_textveiew));
		assertEquals("室内乐之夜", name(list, 0));
		assertEquals("民乐专场", name(list, 3));
		// Row 1 is expected to carry the isSame flag.
		assertTrue(((Category) list.getItemAtPosition(1)).isSame());
		View row = list.getAdapter().getView(0, null, list);
		// The first row's date is shown split, as a two-digit day and a two-digit month with its
		// suffix.
		assertEquals("28", text(row, R.id.maincategoryacrivity_item_day_textview));
		assertEquals("02月", text(row, R.id.maincategoryacrivity_item_month_textview));
		assertEquals("西安音乐厅", text(row, R.id.maincategoryacrivity_item_item_address_textview));
		assertEquals("45", text(row, R.id.maincategoryacrivity_item_item_sharenum_textview));
		assertEquals("08", text(list.getAdapter().getView(1, null, list), R.id.maincategoryacrivity_item_day_textview));
		// Row 2 is expected to show an empty day field.
		assertEquals("", text(list.getAdapter().getView(2, null, list), R.id.maincategoryacrivity_item_day_textview));
		((Category) list.getItemAtPosition(3)).setCategory_time(null);
		// Row 3 is rendered again after its time is set to null. The test passes as long as
		// getView does not throw.
		list.getAdapter().getView(3, null, list);

		// One sort button reorders the list and the other restores the first order. Each result
		// arrives asynchronously, so the test polls instead of asserting at once.
		category.findViewById(R.id.slidingDrawer_ardpx_btn).performClick();
		TestSupport.waitFor(() -> "钢琴独奏会".equals(name(list, 0)));
		assertEquals("室内乐之夜", name(list, 3));
		category.findViewById(R.id.slidingDrawer_asjpx_btn).performClick();
		TestSupport.waitFor(() -> "室内乐之夜".equals(name(list, 0)));

		// Clicking row 1 must start DetailActivity with the row's record id, its address, the
		// screen title and an image URL ending in that record's poster path.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(category).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), TestSupport.target(detail));
		assertEquals("101", detail.getStringExtra("relevance_category_id"));
		assertEquals("西安音乐厅", detail.getStringExtra("ADDRESS"));
		assertEquals("音乐会", detail.getStringExtra("TITLETEXT_TEXTVIEW"));
		assertTrue(detail.getStringExtra("IMAGEURL").endsWith("/images/show_101.png"));
	}

	@Test
	public void galleryShowsTopFiveAndThePanelSwapsDotsForSortButtons() throws Exception {
		MainCategoryActivity category = open("1");
		loadedList(category);
		Gallery gallery = (Gallery) category.findViewById(R.id.maincategoryactivity_gallery);
		// With four gallery entries, the fourth dot shows and the fifth stays hidden.
		assertEquals(4, gallery.getAdapter().getCount());
		assertEquals(View.VISIBLE, category.findViewById(R.id.handle_layout_four_image).getVisibility());
		assertEquals(View.GONE, category.findViewById(R.id.handle_layout_five_image).getVisibility());
		// Selecting the second entry updates the caption beside the panel handle, so the test
		// polls for that caption.
		gallery.setSelection(1);
		TestSupport.waitFor(() -> "新年交响音乐会".equals(text(category.getWindow().getDecorView(), R.id.handle_layout_left_textview)));

		View buttons = category.findViewById(R.id.slidingDrawer_btn_layout);
		View dots = category.findViewById(R.id.slidingDrawer_imageview_layout);
		// Each handle tap toggles the panel. Opening shows the sort buttons and hides the dots,
		// and a second tap reverses both.
		category.findViewById(R.id.panelHandle).performClick();
		assertEquals(View.VISIBLE, buttons.getVisibility());
		assertEquals(View.GONE, dots.getVisibility());
		category.findViewById(R.id.panelHandle).performClick();
		assertEquals(View.GONE, buttons.getVisibility());
		assertEquals(View.VISIBLE, dots.getVisibility());

		// Gallery entry 0 must open the detail of record 102.
		gallery.performItemClick(null, 0, 0);
		assertEquals("102", shadowOf(category).getNextStartedActivity().getStringExtra("relevance_category_id"));
		// The title bar's left button must open SettingActivity.
		category.findViewById(R.id.title_head_layout_left_btn).performClick();
		assertEquals(SettingActivity.class.getName(), TestSupport.target(shadowOf(category).getNextStartedActivity()));
	}

	@Test
	public void unknownCategoryOrAnAnswerThatIsNotJsonShowsNoDataAndOkClosesTheScreen() throws Exception {
		// An id the back end has no data for ends in the no-data dialog, and its OK button must
		// then close the screen.
		MainCategoryActivity category = open("999");
		TestSupport.waitFor(() -> category.getString(R.string.baseactivity_dialog_nodata_str)
				.equals(TestSupport.dialogMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> category.isFinishing());

		// Clears the remembered dialog, so the next wait cannot match the one from the first
		// screen.
		ShadowAlertDialog.reset();
		// Serves an HTML page at the category address for a while, to check that a reply that is
		// not JSON also gives no data. The finally block removes the page so later tests get the
		// normal answer.
		HttpContext page = TestSupport.answer("/category", "<html>Service Unavailable</html>");
		try {
			MainCategoryActivity known = open("1");
			TestSupport.waitFor(() -> known.getString(R.string.baseactivity_dialog_nodata_str)
					.equals(TestSupport.dialogMessage()));
		} finally {
			page.getServer().removeContext(page);
		}
	}
}
