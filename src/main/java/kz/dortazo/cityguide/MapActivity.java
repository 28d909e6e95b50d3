/*
 * Reads a place's name, address and coordinates from the starting Intent's extras, shows the name
 * and address on two lines, and loads a map query for the lat,lng point into a WebView.
 */
package kz.dortazo.cityguide;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

// shows a place's name and address over a map of its point
public class MapActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		Bundle bundle = getIntent().getExtras();

		TextView placeText = (TextView) findViewById(R.id.placeText);
		placeText.setText(bundle.getString("namePlace") + "\n"
				+ bundle.getString("addrsPlace"));

		WebView mapView = (WebView) findViewById(R.id.mapView);
		mapView.loadUrl("https://maps.google.com/maps?q="
				+ bundle.getString("latPlace") + ","
				+ bundle.getString("lngPlace"));
	}
}
