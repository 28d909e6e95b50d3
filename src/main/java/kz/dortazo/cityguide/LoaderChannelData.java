/*
 * Fetches venues near a saved location from the Foursquare venue search, writes the raw response
 * to a file in the app's internal storage, then reads that file back and parses it into Place
 * objects sorted by distance. loadInBackground runs the steps in order: build the URL,
 * downloadData, readFromFile, parse, sort. Parsing always reads the stored file, not the network
 * stream. The directory and file name are static fields set by the constructor, so the static
 * readFromFile finds the file only after a loader has been constructed.
 */
package kz.dortazo.cityguide;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//AsyncTaskLoader to read in the venues from the Foursquare API
	public class LoaderChannelData extends AsyncTaskLoader<ArrayList<Place>>{
		Context context;
		Bundle bundle;
		Prefs myPrefs;
		/**
		 * Reassigned by every constructor and shared by all instances; both downloadData and
		 * readFromFile build the file path from them.
		 */
		static String mydir, myfile;
		static File storageDir;

		public LoaderChannelData(Context context, Bundle bundle){
			super(context);
			this.context = context;
			this.bundle = bundle;
			// The data goes in a CityGuide folder inside the app's private files directory.
			storageDir = context.getFilesDir();
			mydir = "CityGuide";
			// data file name
			myfile = "escxdr334f";
		}

		@Override	
		public ArrayList<Place> loadInBackground() {
			
		// taking the bundle values
			myPrefs = new Prefs(context);
			String types = "";
			// With no bundle the types stay empty, and the request ends with an empty categoryId;
			// Uri.encode percent-encodes the types, so a comma becomes %2C.
			if(bundle!=null){
				 types = Uri.encode(bundle.getString("types"));
			}
			
			String query = "";
			// Coordinates come from the placeLal and placeLog preferences and default to 0; for
			// example, 43.2 and 76.9 give ll=43.2,76.9. The apiUrl preference can replace the base
			// address.
			String urlbase = myPrefs.getPrefs("apiUrl", "https://api.foursquare.com")+"/v2/venues/search?ll="+myPrefs.getPrefs("placeLal", "0")+","+myPrefs.getPrefs("placeLog", "0")+"&oauth_token=YOUR_OAUTH_TOKEN&v=20151119" ; 
			query += "&client_id=YOUR_CLIENT_ID";
			query += "&client_secret=YOUR_CLIENT_SECRET";
			query += "&radius=10000&limit=50";
			query += "&categoryId="+types;
			String url = urlbase+query;
		// stuff to reading data
			downloadData(url);
			ArrayList<Place> placeList = new ArrayList<Place>();
			JSONArray venues = null;
			// A null here makes the JSONObject constructor throw, which is why the catch below
			// also takes NullPointerException.
			String responsestr = readFromFile();
			
			try {
				JSONObject searchResult = new JSONObject(responsestr);
				JSONObject response = searchResult.getJSONObject("response");
				venues = response.getJSONArray("venues");
				// Each venue gets its own try, so a failure drops only that venue and the loop
				// goes on.
				for(int i=0; i<venues.length();i++){
					try {
						
						// getString turns the venue back into text, which is then parsed into its
						// own object.
						JSONObject placeObject = new JSONObject(venues.getString(i));
						
						String name = placeObject.getString("name");

						JSONObject location = placeObject.getJSONObject("location");
						
             			String lat = location.getString("lat");
             			String lng = location.getString("lng");
						// The distance is read as text and parsed, so a non-integer value such as
						// 12.5 throws and the venue is dropped.
						int distance = Integer.parseInt(location.getString("distance"));
						String address = location.getString("address");
						
						String cat ="";
						JSONArray placeCats = placeObject.getJSONArray("categories");
						for(int k=0; k<placeCats.length();k++){
							JSONObject placeCat = new JSONObject(placeCats.getString(k));
							// Category names are joined with a leading space; for example, Cafe
							// and Bakery give " Cafe Bakery".
							cat = cat + " " +placeCat.getString("name");
						}

						// Only the values read above and the literal "1" are passed; the remaining
						// arguments are null.
						Place place = new Place(lat,lng,null,null,name,
         				 		null,null,"1",address,cat,distance);
						placeList.add(place);
						} catch (Exception e) {
							// venues with missing fields are skipped
						}
				}
			} catch (JSONException | NullPointerException e) {
				// an unreadable response, or none saved yet, gives an empty list
			}
			
			// sort them
			Collections.sort(placeList, new CustomComparator());
			// CustomComparator subtracts distances, so the list is nearest first; for example, 300
			// against 120 gives 180, placing the 120 m venue ahead.
			return placeList;
		}

		// ------------------------------------------------------------------------------------------------------

	      //to download JSON file from server to internal storage
	        private void downloadData(String urlAddress){
				// Writes the response body to CityGuide under the files directory, 1 KB at a time,
				// overwriting the earlier content once the output stream opens.
				int count; 
				InputStream input = null;
				FileOutputStream fos = null;
	        	try {
	       			    URL url = new URL(urlAddress);
	       		        // This connection supplies only the content length; the body is read from
	       		        // a second stream that url.openStream opens.
	       		        URLConnection connection = url.openConnection();
	       		        connection.connect();
	       		        // total size, used for the progress percentage
	       		        	int fileLength = connection.getContentLength();
	       		        // download the file
	       		            input = url.openStream();
	       		            File dataDirectory = new File(storageDir, mydir);
	       		            if(!dataDirectory.exists()){
	       		        	// A single mkdir is enough because the parent files directory already
	       		        	// exists.
	       		        	dataDirectory.mkdir();
	       		            }
	       		        // name of data storage on the device
	       		            
	    		            fos = new FileOutputStream(dataDirectory+"/"+myfile);
	       		            byte data[] = new byte[1024];
	       		            long total = 0;
	       		            int progress =0, progress_temp = 0;
	       		            while ((count = input.read(data)) != -1) {
	       		            	total += count;
	       		                // progress in percent
	       		                progress_temp = (int) total*100/fileLength;
	       		                
	       		                if(progress_temp %10 ==0 && progress != progress_temp){
	       		                	progress = progress_temp;
	       		                }
	       		                // Only count bytes are written, because the last read may fill
	       		                // just part of the buffer.
	       		                fos.write(data, 0, count);
	       		            }
	        	} catch (Exception e) {
	        		// a download that fails before the file is opened leaves the previous file in place
	        	} finally {
	        		// both streams are closed, also after a failed read or write
	        		try {
	        			if (input != null) input.close();
	        			if (fos != null) fos.close();
	        		} catch (IOException e) {
	        		}
	        	}
	        }
	      
	// ------------------------------------------------------------------------------------------------------

	      // read the downloaded data into a string
	         public static String readFromFile() {

	           // Stays null when the file cannot be opened or read, and callers must handle that.
	           String ret = null;

	           try {
	             // This is the same path that downloadData writes to.
	             File file = new File(storageDir, mydir+"/"+myfile);
		         InputStream inputStream = new FileInputStream(file);
	             if ( inputStream != null ) {
	               InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	               BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	               String receiveString = "";
	               StringBuilder stringBuilder = new StringBuilder();

	               // readLine strips the line breaks, so the lines are concatenated without them.
	               while ( (receiveString = bufferedReader.readLine()) != null ) {
	                 stringBuilder.append(receiveString);
	               }

	               inputStream.close();
	               bufferedReader.close();
	               inputStreamReader.close();
	               ret = stringBuilder.toString();
	             }
	           }
	           catch (IOException e) {

	           } 
	           return ret; 
	}
}
