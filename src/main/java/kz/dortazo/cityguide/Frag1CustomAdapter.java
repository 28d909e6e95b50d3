package kz.dortazo.cityguide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter showing one icon per place group. Every call inflates a fresh row and never reuses
 * the passed-in rowView.
 */
public class Frag1CustomAdapter extends ArrayAdapter<PlaceGroups> {
	Context context;
	int layoutResourceId;
	ArrayList<PlaceGroups> listPlaceGroups = null;

	// -------------------------------------------------------------------------------------------

	// custom adapter constructor
	@SuppressWarnings("unchecked")
	public Frag1CustomAdapter(Context context, int layoutResourceId,
			ArrayList<PlaceGroups> placeGroupsList) {
		super(context, layoutResourceId, placeGroupsList);
		this.layoutResourceId = layoutResourceId;
		// The context must be an Activity, because getView casts it to get the layout inflater.
		this.context = context;
		this.listPlaceGroups = placeGroupsList;
	}

	// -------------------------------------------------------------------------------------------

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		// inflate a new row view in the context of its parent
		rowView = ((Activity) context).getLayoutInflater().inflate(
				layoutResourceId, parent, false);

		// grab the place group at the current position
		final PlaceGroups placeGroups = listPlaceGroups.get(position);

		// create a strongly typed object that holds a reference to the
		// current row view's widgets
		ChannelHolder holder = new ChannelHolder();
		holder.placeIcon = (ImageView) rowView.findViewById(R.id.placeIcon);

		// icon named after the group, falling back to the launcher icon
		int resId = context
				.getResources()
				.getIdentifier(
						placeGroups.getPlaceGroups().toLowerCase(),
						context.getString(R.string.drawable),
						context.getPackageName());
		// getIdentifier returns 0 when no drawable matches the lowercased group name, and such a
		// group gets the launcher icon instead.
		if (resId > 0) {
			holder.placeIcon.setImageDrawable(context.getResources()
					.getDrawable(resId));
		} else {
			holder.placeIcon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.ic_launcher));
		}
		// store the holder with the tag
		rowView.setTag(holder);

		return rowView;
	}

	// -------------------------------------------------------------------------------------------

	// a static class that holds a reference to the ImageView contained in a row of the grid
	static class ChannelHolder {
		ImageView placeIcon;
	}
}
