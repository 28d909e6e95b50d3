/*
 * Shows a rating message with two buttons. One opens the app's store listing through a market URI,
 * and the other starts MainActivity.
 */
package kz.dortazo.cityguide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class rating extends Activity implements View.OnClickListener {
	TextView AboutText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rating);
		// The text comes from a string resource, replacing whatever the layout defines.
		TextView aboutTextView = (TextView) findViewById(R.id.aboutTextView);
		aboutTextView.setText(R.string.rating_text);

		View RateButton = findViewById(R.id.ratebutton);
		RateButton.setOnClickListener(this);
		
		View exitButton = findViewById(R.id.exitbutton);
		exitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the clicked view's id picks the action. Any other
		// id does nothing.
		switch (v.getId()) {
		case R.id.ratebutton:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=kz.dortazo.cityguide"));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no app-store app on the device to open the page
			}
			break;
		case R.id.exitbutton:
			// MainActivity is started on top without finishing this activity.
			Intent intent1 = new Intent(this, MainActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
}
