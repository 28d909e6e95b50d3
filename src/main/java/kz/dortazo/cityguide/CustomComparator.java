package kz.dortazo.cityguide;

import java.util.Comparator;

// comparator to sort places by distance
@SuppressWarnings("rawtypes")
public class CustomComparator implements Comparator<Place> {

	@Override
	public int compare(Place o1, Place o2) {
		// Negative when o1 is nearer, so sorting puts the nearest place first.
		return o1.getDistance() - o2.getDistance();
	}
}
