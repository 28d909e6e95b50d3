/*
 * Builds a grid of place-group buttons from the placegroups string array and reports the tapped
 * group's place types to the host activity. For each array entry it looks up a string resource
 * with the same name, falling back to the genericbusiness71 string, and pairs the two in a
 * PlaceGroups item. onAttach must run before any click, because the click handler calls the
 * listener stored there.
 */
package kz.dortazo.cityguide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

// fragment contain all options menu to search places
public class Frag1PlaceGroups extends Fragment {

	/**
	 * Static, so it holds the grid of whichever instance ran onCreateView last.
	 */
	static GridView gridView;
	View view;
	Loader<ArrayList<Place>> loader;
	
	ArrayList<PlaceGroups> listPlaceGroups;
	PlaceGroups placeGroups;
	Prefs myPrefs;
	Frag1CustomAdapter frag1CustomAdapter;

	// ------------------------------------------------------------------------------------------------------

	// Container Activity must implement this
    public interface OnLoadFinishedListener {
        /**
         * Receives the value from getPlaceTypes of the tapped group.
         */
        public void myonLoadFinish(String TypeName);
    }
    
    OnLoadFinishedListener fragmentListener1;
    
	// ------------------------------------------------------------------------------------------------------


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.frag1_main, container, false);

		myPrefs = new Prefs(getActivity()); // this stuff to save, read some
											// information which i will use
											// later
		gridView = (GridView) view.findViewById(R.id.gridView);

		// initializing array
		listPlaceGroups = new ArrayList<PlaceGroups>();
		
		// Creating menu buttons and their texts from the string resources
		
		String[] placeGroupsStringsArray = getResources().getStringArray(
				R.array.placegroups);
		int resId, defaultRes = R.string.genericbusiness71;
		
		for (String s : placeGroupsStringsArray) {
			
			String placeTypes ="";
			// getIdentifier returns 0 when no resource with that name exists in this package, so
			// an entry with no string of its own gets the genericbusiness71 text; the resource
			// type name is itself read from R.string.string.
			resId = getActivity().getResources().getIdentifier(
					s,
					getActivity()
							.getString(R.string.string),
					getActivity().getPackageName());
		
			if (resId > 0) {
				// place type
				placeTypes = getActivity().getResources().getString(resId);
			} else {
				placeTypes = getActivity().getResources().getString(defaultRes);
			}
			// The raw array entry is kept as the group name, which Frag1CustomAdapter lowercases
			// to find the group's icon drawable.
			placeGroups = new PlaceGroups(s, placeTypes);
			listPlaceGroups.add(placeGroups);
		}

		// custom adapter
		frag1CustomAdapter = new Frag1CustomAdapter(getActivity(),
				R.layout.frag1_row, listPlaceGroups);
		frag1CustomAdapter.notifyDataSetChanged();
		gridView.setAdapter(frag1CustomAdapter);
		gridView.setDrawSelectorOnTop(true); // to make the color transparent

		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Grid positions match listPlaceGroups index for index, because the adapter was
				// built on this same list and adds no rows of its own.
				String placeType = listPlaceGroups.get(position).getPlaceTypes();
				fragmentListener1.myonLoadFinish(placeType);
			}
		});
		return view;
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface
        try {
        	// A host activity that lacks the interface fails here at attach time, not on the first
        	// click; the rethrown exception carries only the activity's toString.
        	fragmentListener1 = (OnLoadFinishedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }
}
