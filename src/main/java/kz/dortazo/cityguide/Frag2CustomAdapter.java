package kz.dortazo.cityguide;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

//custom adapter to be used in the grid view of the places
	public class Frag2CustomAdapter extends ArrayAdapter<Place> {
		Context context;
		int layoutResourceId;
		
		ArrayList<Place> data = null;
		Prefs myPrefs;
		public ImageLoader imageLoader;
		// -------------------------------------------------------------------------------------------

		// custom adapter constructor
		@SuppressWarnings("unchecked")
		public Frag2CustomAdapter(Context context,
			int layoutResourceId, ArrayList<Place> places) {

			// The context must be an Activity, because getView casts it to get the layout
			// inflater.
			super(context, layoutResourceId, places);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			data = places;
        // One image loader per adapter, shared by all of its rows.
        imageLoader = new ImageLoader(context.getApplicationContext());		}
        
		// -------------------------------------------------------------------------------------------

		// every fifth row is a banner, so each four places are followed by one banner row
		@Override
		public int getCount() {
			return data.size() + data.size() / 4;
		}

		// the place shown at a grid position, or null for a banner row
		@Override
		public Place getItem(int position) {
			return (position + 1) % 5 == 0 ? null : data.get(position - (position + 1) / 5);
		}

		// -------------------------------------------------------------------------------------------

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
			
			// to save some information
			myPrefs = new Prefs(context);
			// inflate a new row view in the context of its parent
			rowView = ((Activity) context).getLayoutInflater().inflate(
					layoutResourceId, parent, false);
		
			// create a strongly typed object that holds a reference to the current row view's widgets
			ChannelHolder holder = new ChannelHolder();

			holder.placeIcon = (ImageView) rowView.findViewById(R.id.placeIcon);
			holder.placeName = (TextView)rowView.findViewById(R.id.placeName);
			holder.placeAdres = (TextView)rowView.findViewById(R.id.placeAdres);
			holder.farFrom = (TextView)rowView.findViewById(R.id.FarFrom);

			holder.adView =  (AdView) rowView.findViewById(R.id.inadView);
			holder.placeCats = (TextView) rowView.findViewById(R.id.placeCats);
			
			// every fifth row shows a banner, and the places go on in the rows after it
			final Place place = getItem(position);
			if(place == null){
    			// A banner row holds no place, so every place widget is hidden in it.
    			holder.placeIcon.setVisibility(View.GONE);
    			holder.placeName.setVisibility(View.GONE);
    			holder.placeAdres.setVisibility(View.GONE);
    			holder.farFrom .setVisibility(View.GONE);
    			holder.placeCats .setVisibility(View.GONE);
    			
    			// banner AD Stuff
    			holder.adView .setVisibility(View.VISIBLE);
    			// Not focusable, so the banner does not take focus away from the grid's item
    			// clicks.
    			holder.adView .setFocusable(false);
    			AdRequest adRequest = new AdRequest.Builder().build();
    			// A new ad request is sent each time a banner row is built.
    			holder.adView.loadAd(adRequest);
			}else{
			
			// Loading only if we don't show ADS
				String placeIcon = place.getIcon();
				// The icon URL is URL-decoded before it is handed to the image loader.
				imageLoader.DisplayImage(Uri.decode(placeIcon), holder.placeIcon);
				holder.placeName.setText(place.getName());
				holder.placeAdres.setText(place.getAdres());
				// Distance is in metres, so 250 is shown as "250 m".
				holder.farFrom.setText(place.getDistance()+" m");
				holder.placeCats.setText(place.getCats());
			}
				// store the holder with the tag
				rowView.setTag(holder);
				
			return rowView;
		}

		// -------------------------------------------------------------------------------------------
		// a static class that holds a reference to all the widgets contained in a row of the grid
		static class ChannelHolder {
			
			ImageView placeIcon;
			TextView placeName;
			TextView placeAdres;
			
			AdView adView;
			TextView placeCats;
			TextView farFrom;
		}
}
