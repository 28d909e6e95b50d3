/*
 * Stand-in for the ad library's banner view, which no registry here serves: an empty View that a
 * layout can inflate. No ad service is reached and no ad is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lacks the library's AdView(Context) constructor; only layout inflation works.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
