package com.norvolin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start under Robolectric, not a test: shares the page URL given as -Durl with MainActivity,
 * taps play, then prints the field's text and the link shown, or the toast's text.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException {
		MainActivity activity = MainActivityTest.launch(MainActivityTest.share(System.getProperty("url")));
		MainActivityTest.play(activity);
		System.out.println(MainActivityTest.text(activity, R.id.inputURL));
		String toast = ShadowToast.getTextOfLatestToast();
		System.out.println(toast != null ? toast : MainActivityTest.text(activity, R.id.resolvedLink));
	}
}
