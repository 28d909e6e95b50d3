/*
 * Starts the app under Robolectric as a device would. One venue search server is started per test
 * JVM and its address stored as the apiUrl setting, a GPS last known location is set on the shadow
 * LocationManager, and the activity that the manifest's launch intent names is built through
 * setup. The launch test draws the window into target/screen.png and prints the title, each
 * group's name and how many places are listed.
 */
package kz.dortazo.cityguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import venuesearch.VenueSearchServer;

/**
 * The start (mvn -q test -Dtest=Launch): does the host's part as Android would, with the venue
 * search stand-in running and the device's last known location near its venues, and starts the
 * manifest's launcher activity. Writes target/screen.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/**
	 * Static, so every start in the same JVM reuses one server and its port instead of binding a
	 * new one.
	 */
	static VenueSearchServer server;

	static Activity start() throws Exception {
		if (server == null) {
			server = new VenueSearchServer();
		}
		Application app = RuntimeEnvironment.getApplication();
		// Written on every start because Robolectric resets preferences between tests, and some
		// tests point apiUrl elsewhere.
		new Prefs(app).savePrefs("apiUrl", server.getUrl());
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// The venue lists and distances expected by the tests rest on this point.
		location.setLatitude(43.238);
		location.setLongitude(76.945);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// Resolving the class through the launch intent starts whatever activity the manifest
		// marks as launcher, not a fixed class.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
	}

	@Test
	public void launch() throws Exception {
		Activity activity = start();
		View screen = activity.getWindow().getDecorView();
		// The decor view has a size only after setup has laid it out; NATIVE graphics mode makes
		// draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		System.out.println(activity.getClass().getSimpleName() + ": " + activity.getTitle());
		GridView groups = Frag1PlaceGroups.gridView;
		for (int i = 0; i < groups.getCount(); i++) {
			System.out.println("group icon: " + ((PlaceGroups) groups.getItemAtPosition(i)).getPlaceGroups());
		}
		System.out.println("places listed: " + Frag2Places.gridView.getCount());
		System.out.println("screenshot: target/screen.png");
	}
}
