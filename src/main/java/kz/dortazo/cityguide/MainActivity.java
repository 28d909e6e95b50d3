/*
 * Launcher activity that lays out the main screen and reacts when Frag1PlaceGroups reports a
 * tapped group through myonLoadFinish. It stores the device's last known GPS position in Prefs and
 * restarts loader 0 with the group's types, so a LoaderChannelData builds the place list. The
 * loader's result replaces the contents of Frag2Places' static list, and that fragment's adapter
 * is told to redraw. The options menu opens About, rating or WebAuth.
 */
package kz.dortazo.cityguide;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

// the launcher: the place groups above the places found for the tapped group
public class MainActivity extends Activity implements
		Frag1PlaceGroups.OnLoadFinishedListener,
		LoaderManager.LoaderCallbacks<ArrayList<Place>> {

	Prefs myPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		myPrefs = new Prefs(this);
	}

	// a group was tapped: search its place types near the device's last known location
	@Override
	public void myonLoadFinish(String TypeName) {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// With no GPS fix, nothing is written, so the coordinates saved by an earlier tap stay as
		// they were.
		if (location != null) {
			myPrefs.savePrefs("placeLal", String.valueOf(location.getLatitude()));
			myPrefs.savePrefs("placeLog", String.valueOf(location.getLongitude()));
		}
		Bundle bundle = new Bundle();
		bundle.putString("types", TypeName);
		// restartLoader drops any load already running under id 0 and builds a new one from this
		// bundle; forceLoad starts it now instead of waiting for onStartLoading.
		getLoaderManager().restartLoader(0, bundle, this).forceLoad();
	}

	@Override
	public Loader<ArrayList<Place>> onCreateLoader(int id, Bundle bundle) {
		return new LoaderChannelData(this, bundle);
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<Place>> loader,
			ArrayList<Place> places) {
		// Clearing and refilling the shared static list means only the last finished load's places
		// are shown; an empty result leaves an empty list.
		Frag2Places.listPlaces.clear();
		Frag2Places.listPlaces.addAll(places);
		Frag2Places.frag2CustomAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<Place>> loader) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			startActivity(new Intent(this, About.class));
			return true;
		case R.id.rate:
			startActivity(new Intent(this, rating.class));
			return true;
		case R.id.signin:
			startActivity(new Intent(this, WebAuth.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
