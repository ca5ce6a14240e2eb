/*
 * Robolectric tests of MoreActivity's two tabs: the more-apps grid built from /moreapps and the
 * about-us page, with sharing and following through Sina and Tencent authorization. The helpers
 * chain together. share opens the dialog and taps one of its buttons. authorizeSina runs the
 * authorization activity that MoreActivity started for a result and hands that result back.
 * waitForToast pumps the looper until a given string is toasted. An authorization has to finish
 * before the next tap, which is expected to share or follow without starting another one.
 * Robolectric resets preferences for each test, so every test starts with no stored tokens.
 */
package cn.branonix.xianshow.android.activity;

import static cn.branonix.xianshow.android.activity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.branonix.xianshow.android.utils.MoreAPPManager;

import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@BeforeClass
	public static void backend() throws Exception {
		TestSupport.startBackend();
	}

	private static MoreActivity more() {
		// setup() takes the activity through create, start and resume, so the views and click
		// listeners are ready when this returns.
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	/** Taps a button of the share dialog. */
	private static void share(MoreActivity more, int button) {
		more.findViewById(R.id.moreacitvity_share_layout).performClick();
		// The button is looked up inside the most recent AlertDialog, so the share dialog must be
		// the last one shown.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
	}

	/** Runs the Sina authorization that more started and hands its result back. */
	private static void authorizeSina(MoreActivity more) {
		// This removes the recorded start, and the test expects request code 4 for the Sina
		// authorization.
		ShadowActivity.IntentForResult started = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(4, started.requestCode);
		// Building the authorization activity from the intent MoreActivity sent gives it the same
		// extras; it is expected to store the tokens and set RESULT_OK during setup alone.
		WeiboProcessActivity auth = Robolectric.buildActivity(WeiboProcessActivity.class, started.intent).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
		SharedPreferences tokens = more.getSharedPreferences("WeiBoAccessToken", Context.MODE_PRIVATE);
		assertNotEquals("", tokens.getString("SinaToken", ""));
		assertEquals("86400", tokens.getString("expires_in", null));
		// The pending share or follow is only expected to finish after this result reaches
		// MoreActivity.
		shadowOf(more).receiveResult(started.intent, Activity.RESULT_OK, null);
	}

	private static void waitForToast(Activity activity, int id) throws Exception {
		TestSupport.waitFor(() -> activity.getString(id).equals(ShadowToast.getTextOfLatestToast()));
		// Resetting matters because the Sina test waits for the same success string twice; without
		// it, the second wait would pass on the first toast.
		ShadowToast.reset();
	}

	@Test
	public void moreAppsListsTheOtherAppsInRowsOfFourAndATapOpensOne() throws Exception {
		MoreActivity more = more();
		ListView list = (ListView) more.findViewById(R.id.moreactivity_gridview);
		// The adapter counts rows, and the apps are laid out four to a row, so 2 means a full
		// first row plus a partly filled second one.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		ViewGroup first = (ViewGroup) list.getAdapter().getView(0, null, list);
		ViewGroup last = (ViewGroup) list.getAdapter().getView(1, null, list);
		View bus = first.getChildAt(0);
		// The buttons become visible asynchronously, so the test waits for them before reading the
		// cells.
		TestSupport.waitFor(() -> bus.findViewById(R.id.gridview_item_btn).getVisibility() == View.VISIBLE
				&& last.getChildAt(0).findViewById(R.id.gridview_item_btn).getVisibility() == View.VISIBLE);
		assertEquals("西安公交", text(bus, R.id.gridview_item_textvoew));
		assertEquals("古城美食", text(last.getChildAt(0), R.id.gridview_item_textvoew));
		// The second row holds only one app, and the cells after it are expected to hide their
		// button.
		assertEquals(View.GONE, last.getChildAt(1).findViewById(R.id.gridview_item_btn).getVisibility());
		bus.findViewById(R.id.gridview_item_btn).performClick();
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://apps.example.com/bus", open.getDataString());
	}

	@Test
	public void aReusedRowShowsOnlyItsNewApps() throws Exception {
		MoreActivity more = more();
		ListView grid = new ListView(more);
		// A separate ListView with its own MoreAPPManager keeps the activity's grid out of the
		// recycling checks below.
		new MoreAPPManager(more, grid);
		TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
		ViewGroup row = (ViewGroup) grid.getAdapter().getView(1, null, grid);
		TestSupport.waitFor(() -> row.getChildAt(0).findViewById(R.id.gridview_item_btn).getVisibility() == View.VISIBLE);
		// Binding row 0 into the recycled view and then row 1 again checks that nothing from the
		// first binding stays behind.
		grid.getAdapter().getView(0, row, grid);
		ViewGroup sameApps = (ViewGroup) grid.getAdapter().getView(0, null, grid);
		grid.getAdapter().getView(1, row, grid);
		// Waiting for a fresh row 0 to finish gives the loads started while the recycled view
		// showed row 0 time to arrive, so the checks below would catch any that land in it.
		TestSupport.waitFor(() -> IntStream.range(0, 4).allMatch(i -> sameApps.getChildAt(i)
				.findViewById(R.id.gridview_item_btn).getVisibility() == View.VISIBLE));
		assertEquals("古城美食", text(row.getChildAt(0), R.id.gridview_item_textvoew));
		assertEquals(View.GONE, row.getChildAt(1).findViewById(R.id.gridview_item_btn).getVisibility());
	}

	@Test
	public void aboutUsTabShowsTheWebsiteRowThatOpensTheBrowser() {
		MoreActivity more = more();
		// The two tab buttons switch between the about and more-apps layouts, and each tab hides
		// the other's layout.
		more.findViewById(R.id.moreactivity_aboutus_btn).performClick();
		assertEquals(View.VISIBLE, more.findViewById(R.id.moreactivity_about_layout).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.moreactivity_moreapp_layout).getVisibility());
		more.findViewById(R.id.moreacitvity_website_layout).performClick();
		assertEquals("http://www.example.com", shadowOf(more).getNextStartedActivity().getDataString());
		more.findViewById(R.id.moreactivity_moreapp_btn).performClick();
		assertEquals(View.GONE, more.findViewById(R.id.moreactivity_about_layout).getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.moreactivity_moreapp_layout).getVisibility());
	}

	@Test
	public void sinaShareAuthorizesFirstThenSharesAgainWithOtherText() throws Exception {
		MoreActivity more = more();
		// The first tap finds no SinaToken, so it starts the authorization before sharing.
		share(more, R.id.dialog_layout_sina);
		authorizeSina(more);
		waitForToast(more, R.string.moreactivity_sharesina_state_success);
		// The token is now stored, so this second tap is expected to share without another
		// authorization; waitForToast has already cleared the first toast.
		share(more, R.id.dialog_layout_sina);
		waitForToast(more, R.string.moreactivity_sharesina_state_success);
	}

	@Test
	public void tencentShareAuthorizesThenTheNextTapShares() throws Exception {
		MoreActivity more = more();
		share(more, R.id.dialog_layout_tencent);
		// Tencent authorization is started with a plain startActivity rather than for a result, so
		// nothing is handed back to MoreActivity.
		Intent started = shadowOf(more).getNextStartedActivity();
		assertEquals(TencentOauthActivity.class.getName(), TestSupport.target(started));
		Robolectric.buildActivity(TencentOauthActivity.class, started).setup();
		SharedPreferences tokens = more.getSharedPreferences("WeiBoAccessToken", Context.MODE_PRIVATE);
		// The test expects both Tencent values to be 32 characters long once the activity's setup
		// has run.
		assertEquals(32, tokens.getString("TencentToken", "").length());
		assertEquals(32, tokens.getString("TencentTokenSecret", "").length());
		share(more, R.id.dialog_layout_tencent);
		waitForToast(more, R.string.moreactivity_sharetencent_state_success);
	}

	@Test
	public void followTwiceSaysFollowedThenAlreadyFollowed() throws Exception {
		MoreActivity more = more();
		more.findViewById(R.id.moreacitvity_attention_layout).performClick();
		authorizeSina(more);
		waitForToast(more, R.string.moreactivity_sharesina_atention_success);
		more.findViewById(R.id.moreacitvity_attention_layout).performClick();
		// The test treats this failure string as the answer for an account that is already
		// followed.
		waitForToast(more, R.string.moreactivity_sharesina_atention_fail);
	}

	@Test
	public void shareResultBroadcastToastsTheResultOnceAfterAResume() {
		// Pausing and resuming before the broadcast checks that the receiver still works after a
		// resume; the count check below shows it is not registered twice.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().pause().resume().get();
		Intent result = new Intent("com.branonix.xianshow.android.broastrecevice");
		more.sendBroadcast(result.putExtra("falg_broast", 1).putExtra("falgstate_broast", 1));
		// The broadcast is delivered through the main looper, so the looper must idle before the
		// toast exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(more.getString(R.string.moreactivity_sharesina_state_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		// putExtra on the same intent replaces both earlier extras, so this broadcast carries 2
		// and 0 and expects the Tencent failure text.
		more.sendBroadcast(result.putExtra("falg_broast", 2).putExtra("falgstate_broast", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(more.getString(R.string.moreactivity_sharetencent_state_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsAboutUsRowOpensMore() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.settingactivity_ablout_us_layout).performClick();
		assertEquals(MoreActivity.class.getName(), TestSupport.target(shadowOf(setting).getNextStartedActivity()));
	}
}
