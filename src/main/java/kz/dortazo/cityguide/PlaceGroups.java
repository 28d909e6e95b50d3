/*
 * Pairs a group's name with the place types string that a tap on that group searches for, both
 * kept as given.
 */
package kz.dortazo.cityguide;

// a place group of the main grid and the place types searched for it
public class PlaceGroups {
	String placeGroups, placeTypes;

	public PlaceGroups(String placeGroups, String placeTypes) {
		this.placeGroups = placeGroups;
		this.placeTypes = placeTypes;
	}

	public String getPlaceGroups() {
		return placeGroups;
	}

	public String getPlaceTypes() {
		return placeTypes;
	}
}
