/*
 * Holds one found venue's coordinates, icon, name, address, category text and distance from the
 * search point as plain read-only values.
 */
package kz.dortazo.cityguide;

// one venue found by the venue search
public class Place {
	String lat, lng, icon, name, adres, cats;
	// distance from the searched location, in metres
	int distance;

	/**
	 * Of the constructor's arguments, id, phone, url and count are accepted but not kept, so they
	 * cannot be read back.
	 */
	public Place(String lat, String lng, String icon, String id, String name,
			String phone, String url, String count, String adres, String cats,
			int distance) {
		this.lat = lat;
		this.lng = lng;
		this.icon = icon;
		this.name = name;
		this.adres = adres;
		this.cats = cats;
		this.distance = distance;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getAdres() {
		return adres;
	}

	public String getCats() {
		return cats;
	}

	public int getDistance() {
		return distance;
	}
}
