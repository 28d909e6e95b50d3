/*
 * Shows the about screen by inflating the about layout when the activity is created; nothing else
 * is set up.
 */
package kz.dortazo.cityguide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

@SuppressWarnings("ALL") public class About extends Activity {

	TextView AboutText;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
	}
}
