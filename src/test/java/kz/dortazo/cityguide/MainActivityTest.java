/*
 * Drives MainActivity through Robolectric against the venue search server that Launch.start brings
 * up. It checks the group grid's icons, the places found for a tapped group and their order, the
 * banner row in the place list, how a failed search behaves, opening the map, and the options
 * menu. AsyncTask work runs on the calling thread and the main looper is idled after each tap, so
 * a tap's whole search has finished before the assertions run.
 */
package kz.dortazo.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Grid positions the tests tap; the expected venue lists depend on which groups sit at these
	 * positions.
	 */
	static final int FOOD = 0, ARTS = 5;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		// Running AsyncTask bodies inline makes each load finish within the tap that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// listPlaces is static and outlives an activity, so without clearing, a previous test's
		// places would remain.
		Frag2Places.listPlaces.clear();
		activity = Launch.start();
	}

	void tap(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Idling runs the posted loader callbacks, so onLoadFinished has filled the list by the
		// time tap returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<String> listedNames() {
		List<String> names = new ArrayList<String>();
		for (Place place : Frag2Places.listPlaces) {
			names.add(place.getName());
		}
		return names;
	}

	void useUnreachableServer() {
		// Nothing listens on port 1 of the loopback address, so every search connection fails.
		new Prefs(activity).savePrefs("apiUrl", "http://127.0.0.1:1");
	}

	@Test
	public void startShowsEachGroupsOwnIcon() {
		Resources res = activity.getResources();
		String[] groups = res.getStringArray(R.array.placegroups);
		GridView grid = Frag1PlaceGroups.gridView;
		assertEquals(groups.length, grid.getChildCount());
		for (int i = 0; i < groups.length; i++) {
			int icon = res.getIdentifier(groups[i], "drawable", activity.getPackageName());
			assertTrue(groups[i], icon > 0);
			ImageView cell = (ImageView) grid.getChildAt(i).findViewById(R.id.placeIcon);
			assertSame(groups[i], res.getDrawable(icon).getConstantState(),
					cell.getDrawable().getConstantState());
		}
	}

	@Test
	public void tapOnGroupListsItsVenuesNearestFirst() {
		// Arts places come nearest first; the first row shows its distance as 1120 with an " m"
		// suffix, and its categories each after a space, hence the leading space in " Mall
		// Cinema".
		tap(Frag1PlaceGroups.gridView, ARTS);
		assertEquals(Arrays.asList("Dostyk Plaza", "Al-Farabi University", "Kasteev Museum"), listedNames());

		GridView places = Frag2Places.gridView;
		View row = places.getAdapter().getView(0, null, places);
		assertEquals("Dostyk Plaza", ((TextView) row.findViewById(R.id.placeName)).getText().toString());
		assertEquals("Samal-2 111", ((TextView) row.findViewById(R.id.placeAdres)).getText().toString());
		assertEquals("1120 m", ((TextView) row.findViewById(R.id.FarFrom)).getText().toString());
		assertEquals(" Mall Cinema", ((TextView) row.findViewById(R.id.placeCats)).getText().toString());
	}

	@Test
	public void everyFifthRowIsABannerBetweenThePlaces() {
		for (int i = 0; i < 5; i++) {
			// Place arguments in order: lat, lng, icon, id, name, phone, url, count, adres, cats,
			// distance, so each place is i metres away.
			Frag2Places.listPlaces.add(new Place("43.2" + i, "76.9", null, null, "Place " + i, null, null, "1", "", "", i));
		}
		Frag2Places.frag2CustomAdapter.notifyDataSetChanged();
		GridView places = Frag2Places.gridView;
		for (int redraw = 0; redraw < 2; redraw++) {
			List<String> rows = new ArrayList<String>();
			for (int i = 0; i < places.getAdapter().getCount(); i++) {
				View row = places.getAdapter().getView(i, null, places);
				TextView name = (TextView) row.findViewById(R.id.placeName);
				rows.add(row.findViewById(R.id.inadView).getVisibility() == View.VISIBLE ? "banner"
						: name.getText().toString());
			}
			// Five places give six rows: index 4 is the banner and Place 4 moves to index 5. The
			// check runs twice to show repeated getView calls give the same layout.
			assertEquals(Arrays.asList("Place 0", "Place 1", "Place 2", "Place 3", "banner", "Place 4"), rows);
		}
		// Tapping the banner row starts nothing, and tapping row 5 opens Place 4, so positions
		// after the banner map back to list index minus one.
		tap(places, 4);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		tap(places, 5);
		assertEquals("Place 4", shadowOf(activity).getNextStartedActivity().getStringExtra("namePlace"));
	}

	@Test
	public void venueWithoutAddressIsSkipped() {
		tap(Frag1PlaceGroups.gridView, FOOD);
		assertEquals(Arrays.asList("Navat Cafe", "Dastarkhan Grill"), listedNames());
	}

	@Test
	public void serverUnreachableOnFirstUseGivesEmptyList() {
		useUnreachableServer();
		tap(Frag1PlaceGroups.gridView, FOOD);
		assertEquals(0, Frag2Places.listPlaces.size());
	}

	@Test
	public void serverUnreachableLaterGivesPreviousAnswer() {
		tap(Frag1PlaceGroups.gridView, ARTS);
		useUnreachableServer();
		tap(Frag1PlaceGroups.gridView, FOOD);
		assertEquals(Arrays.asList("Dostyk Plaza", "Al-Farabi University", "Kasteev Museum"), listedNames());
	}

	@Test
	public void tapOnPlaceShowsItOnMap() {
		tap(Frag1PlaceGroups.gridView, ARTS);
		tap(Frag2Places.gridView, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());

		Activity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		assertEquals("Dostyk Plaza\nSamal-2 111", ((TextView) map.findViewById(R.id.placeText)).getText().toString());
		String mapUrl = shadowOf((WebView) map.findViewById(R.id.mapView)).getLastLoadedUrl();
		// The first arts place's coordinates, 43.233 and 76.957, end the map query as lat,lng.
		assertTrue(mapUrl, mapUrl.endsWith("=43.233,76.957"));
	}

	@Test
	public void menuStartsEachScreen() {
		int[] items = { R.id.about, R.id.rate, R.id.signin };
		Class<?>[] screens = { About.class, rating.class, WebAuth.class };
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(activity).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
