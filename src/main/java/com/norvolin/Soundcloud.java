/*
 * Resolves a SoundCloud track page to a direct MP3 link entirely inside the constructor with
 * blocking network calls, so it must be built off the UI thread, as SoundCloudURLResolver does.
 * The page HTML is scanned for the track ID and og:title. Only when both are found does it fetch
 * the track's streams JSON and read http_mp3_128_url. Any failure is logged and leaves
 * getAssetFile returning null.
 */
package com.norvolin;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Soundcloud {
	
	/**
	 * Gates the error logs below, independently of BuildConfig.DEBUG.
	 */
	private static boolean DEBUG = true;
	private static final String TAG = Soundcloud.class.getName();
	
	private String trackID;
	private String trackTitle;
	private String trackImage;
	private String assetFile;

	public Soundcloud(String soundCloudUrl){
		
		BufferedReader br = null;
		InputStream input = null;
		
		try {
			URL url = new URL(soundCloudUrl);
			
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			con.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64; rv:29.0) Gecko/20100101 Firefox/29.0");
			
			StringBuilder sb = new StringBuilder();
			
			String temp;
			input = con.getInputStream();
			br = new BufferedReader(new InputStreamReader(input));
			// Lines are joined without separators, since readLine strips line terminators.
			while ((temp = br.readLine()) != null){
				sb.append(temp);
			}
			
			Pattern p = null;
			Matcher m = null;
			p = Pattern.compile("soundcloud://sounds\\:(\\d+)");
			m = p.matcher(sb.toString());
			if (m.find()) {
				trackID = m.group(1);
			}
			p = Pattern.compile("<meta property=\"og:title\" content=\"(.*?)\"");
			m = p.matcher(sb.toString());
			if (m.find()){
				trackTitle = m.group(1);
			}
			p = Pattern.compile("<meta property=\"og:image\" content=\"(.*?)\"");
			m = p.matcher(sb.toString());
			if (m.find()){
				trackImage = m.group(1);
			}
			
			if (trackID != null && trackTitle != null){
				String desiredUrl = "https://api.soundcloud.com/i1/tracks/" + trackID + "/streams?client_id=YOUR_CLIENT_ID&app_version=1327061";
				
				url = new URL(desiredUrl);
				sb = new StringBuilder();
				// Closes the page reader before br and input are reused for the second request;
				// the finally block closes only the second pair.
				br.close();
				input = url.openStream();
				br = new BufferedReader(new InputStreamReader(input));
				
				while ((temp = br.readLine()) != null){
					sb.append(temp);
				}
				JSONObject obj = new JSONObject(sb.toString());
				assetFile = obj.getString("http_mp3_128_url");

			}
			
		} catch (MalformedURLException e) {
			if(DEBUG) Log.e(TAG, "MalformedURLException",e);
		} catch (IOException e) {
			if(DEBUG) Log.e(TAG, "IOException",e);
		} catch (JSONException e) {
			if(DEBUG) Log.e(TAG, "JSONException",e);
		} finally {
			if (br != null){
				try {
					br.close();
				} catch (IOException e) {
					if(DEBUG) Log.e(TAG, "IOLException",e);
				}
			}
			
			if (input != null){
				try{
					input.close();
				} catch (IOException e){
					if(DEBUG) Log.e(TAG, "IOException",e);
				}
			}
		}
	}

	public String getAssetFile() {
		return assetFile;
	}


}
