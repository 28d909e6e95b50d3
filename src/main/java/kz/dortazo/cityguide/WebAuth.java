/*
 * Shows the oauth.vk.com authorization page in a WebView and watches each navigation it makes.
 * When a URL carries an access token, it saves the token in Prefs under "access_token" and opens
 * MainActivity.
 */
package kz.dortazo.cityguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebAuth extends Activity {
	private WebView myWebView;
	Prefs myPrefs;
	Context context;
	Boolean check;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		myPrefs = new Prefs(this);	
		context = this;
		WebViewClient WVClient = new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every URL the WebView navigates to passes through this check, so any address
				// containing "access_token" is treated as the redirect.
				if(url.contains("access_token")){
                    // the token is the value of the first parameter in the URL fragment
                    String token = url.split("#")[1].split("&")[0].split("=")[1];
					myPrefs.savePrefs("access_token", token);
					Intent intent = new Intent(context, MainActivity.class);
					startActivity(intent);
				}
					// Returning false lets the WebView load every URL itself, including the
					// redirect page after the token is stored.
					return false;
				}
		};
		myWebView = (WebView) findViewById(R.id.webView);
		myWebView.setWebViewClient(WVClient);
		// With response_type=token, the token comes back in the fragment of the blank.html
		// redirect.
		myWebView.loadUrl("https://oauth.vk.com/authorize?client_id=YOUR_CLIENT_ID&scope=places&redirect_uri=https://oauth.vk.com/blank.html&display=touch&response_type=token");
	}

}
