/*
 * Drives MainActivity under Robolectric through launch, incoming links and shares, the
 * play-and-resolve flow, and taps and long presses on the resolved link, checking views, toasts,
 * logs and started intents. The static helpers launch, share, text and play are package-visible so
 * that Start reuses them. play clicks and then polls the progress bar while idling the main
 * looper, because results posted back to the main thread only reach the views when the looper
 * runs. Each test launches fresh activities, but ShadowToast keeps the latest toast across
 * launches within one test.
 */
package com.norvolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String LINK = "https://api.soundcloud.com/tracks/101/stream.mp3";

	static MainActivity launch(Intent intent) {
		// setup() takes the activity through create, start and resume, so views exist and
		// onCreate's work has run before get returns.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static Intent share(String url) {
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps play and waits for the resolve to finish. */
	static void play(MainActivity activity) throws InterruptedException {
		activity.findViewById(R.id.play).performClick();
		View progress = activity.findViewById(R.id.progressbar);
		// The loop runs at most 200 rounds of 50 ms, about 10 seconds, and stops once the bar
		// leaves VISIBLE. If the bar is never shown, the loop does not run at all. If it never
		// hides, play returns anyway and the caller's assertions fail.
		for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launchOpensInPortraitAndShowsTheVideoAd() {
		MainActivity activity = launch(new Intent());
		assertNotNull(activity.getSupportActionBar());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// The first AdColony log line must end with ZONE_ID, showing the video ad for that zone
		// was shown during launch.
		assertTrue(ShadowLog.getLogsForTag("AdColony").get(0).msg.endsWith(MainActivity.ZONE_ID));
	}

	@Test
	public void linksAndSharedTextOpenTheAppAndPrefillTheFieldDataUriFirst() {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.soundcloud.com/a"));
		Intent share = share("https://soundcloud.com/b");
		for (Intent intent : new Intent[] {view, share}) {
			// Resolving against the package manager checks that the manifest's filters route both
			// intents to MainActivity.
			assertEquals(MainActivity.class.getName(), intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
		}
		assertEquals("http://m.soundcloud.com/a", text(launch(view), R.id.inputURL));
		assertEquals("https://soundcloud.com/b", text(launch(share), R.id.inputURL));
		// With both a data URI and EXTRA_TEXT present, the field must still show the data URI.
		view.putExtra(Intent.EXTRA_TEXT, "https://soundcloud.com/b");
		assertEquals("http://m.soundcloud.com/a", text(launch(view), R.id.inputURL));
	}

	@Test
	public void playWithoutASoundCloudLinkToastsInvalidUrl() throws InterruptedException {
		MainActivity activity = launch(new Intent());
		play(activity);
		assertEquals(activity.getString(R.string.inavlid_url), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playResolvesTheMp3LinkOfAMobilePage() throws InterruptedException {
		MainActivity activity = launch(share("http://m.soundcloud.com/norvolin/first-light"));
		play(activity);
		assertEquals(LINK, text(activity, R.id.resolvedLink));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.instructions).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressbar).getVisibility());
	}

	@Test
	public void playToastsCouldNotGetFileForAnUnknownPageOrATrackWithoutMp3() throws InterruptedException {
		for (String url : new String[] {"https://soundcloud.com/norvolin/unknown", "https://soundcloud.com/norvolin/live-only"}) {
			MainActivity activity = launch(share(url));
			play(activity);
			// Passing url as the message names which of the two pages failed.
			assertEquals(url, activity.getString(R.string.could_not_get_file), ShadowToast.getTextOfLatestToast());
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressbar).getVisibility());
			// Without the reset, the next round could pass on the previous round's toast.
			ShadowToast.reset();
		}
	}

	@Test
	public void longPressOnTheLinkCopiesIt() {
		MainActivity activity = launch(new Intent());
		// Setting the link directly skips resolving, so these tests need no network.
		activity.setResolvedURL(LINK);
		activity.findViewById(R.id.resolvedLink).performLongClick();
		assertEquals(LINK, ((ClipboardManager) activity.getSystemService(MainActivity.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapOnTheLinkOpensItOrToastsWhenNoAppCan() {
		MainActivity activity = launch(new Intent());
		activity.setResolvedURL(LINK);
		View link = activity.findViewById(R.id.resolvedLink);
		link.performClick();
		// Activity checking is still off here, so the start is recorded rather than failing for
		// lack of a handler.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(LINK, opened.getDataString());
		// With checking on, startActivity throws ActivityNotFoundException for an unresolvable
		// intent, which drives the second click into the no-activity toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		link.performClick();
		assertEquals(activity.getString(R.string.no_activity_found), ShadowToast.getTextOfLatestToast());
	}
}
