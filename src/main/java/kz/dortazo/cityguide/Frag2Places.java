package kz.dortazo.cityguide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

// fragment showing the found places
public class Frag2Places extends Fragment {

	static GridView gridView;
	View view;
	Place place;
	Prefs myPrefs;
	static Frag2CustomAdapter frag2CustomAdapter;
	/**
	 * Static list handed to the adapter by reference. Whoever changes it must call
	 * notifyDataSetChanged on frag2CustomAdapter for the grid to update.
	 */
	static ArrayList<Place> listPlaces = new ArrayList<Place>();

	// ------------------------------------------------------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.frag2_main, container, false);

		myPrefs = new Prefs(getActivity()); // this stuff to save, read some
											// information which i will use
											// later
		gridView = (GridView) view.findViewById(R.id.gridView);
											
		// custom adapter
		frag2CustomAdapter = new Frag2CustomAdapter(getActivity(),
				R.layout.frag2_row, listPlaces);
		frag2CustomAdapter.notifyDataSetChanged();
		gridView.setAdapter(frag2CustomAdapter);
		// The selector is drawn above the row content.
		gridView.setDrawSelectorOnTop(true); // to make the color transparent
		

		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				return false;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
				// The adapter tells which place a row shows, as banner rows sit between the places.
				place = frag2CustomAdapter.getItem(position);
				if (place == null) {
					return;
				}
				// getting coordinats to open the place at map
				String latPlace = place.getLat();
				String lngPlace = place.getLng();
				
				String namePlace = place.getName();
				String addrsPlace = place.getAdres();
				
				//Put values in bundle
				Bundle bundle = new Bundle();
				// These extra keys are the contract with MapActivity. Renaming one here means
				// renaming it where it is read.
				bundle.putString("latPlace", latPlace);
				bundle.putString("lngPlace",lngPlace);
				bundle.putString("namePlace", namePlace);
				bundle.putString("addrsPlace", addrsPlace);
				
				Intent in = new Intent(getActivity(), MapActivity.class);
				in.putExtras(bundle);
				// SINGLE_TOP reuses MapActivity when it is already on top, instead of stacking
				// another copy.
				in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(in);
			}
		});

		return view;
	}

	// ------------------------------------------------------------------------------------------------------
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
	// ------------------------------------------------------------------------------------------------------
	
}
