/*
 * Checks the secondary screens on their own, each built by Robolectric without MainActivity. About
 * must show the about text as its content's first child; rating must open the store page for the
 * app's package and exit back to MainActivity; WebAuth must store an access token only from a
 * redirect URL that carries one, then return to the main screen.
 */
package kz.dortazo.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void aboutShowsAboutText() {
		Activity about = Robolectric.setupActivity(About.class);
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		assertEquals(about.getString(R.string.about_text),
				((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void ratingRatesInStoreAndExitsToMain() {
		Activity screen = Robolectric.setupActivity(rating.class);
		screen.findViewById(R.id.ratebutton).performClick();
		Intent rate = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The store link carries the package id, so it must change along with the package.
		assertEquals("market://details?id=kz.dortazo.cityguide", rate.getDataString());

		screen.findViewById(R.id.exitbutton).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInSavesTokenOfRedirectOnly() {
		Activity screen = Robolectric.setupActivity(WebAuth.class);
		WebView webView = (WebView) screen.findViewById(R.id.webView);
		Prefs prefs = new Prefs(screen);

		// The authorize page's URL has no token fragment, so nothing is saved and no screen
		// starts.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://oauth.vk.com/authorize?display=touch");
		assertNull(prefs.getPrefs("access_token", null));
		assertNull(shadowOf(screen).getNextStartedActivity());

		// From the fragment after "#", access_token's value "T" is saved and MainActivity is
		// started; expires_in and user_id are not checked here.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"https://oauth.vk.com/blank.html#access_token=T&expires_in=86400&user_id=1");
		assertEquals("T", prefs.getPrefs("access_token", null));
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
