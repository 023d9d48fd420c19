/*
 * Runs one SoundCloud page resolve off the UI thread. onPreExecute shows the progress bar.
 * doInBackground hands the first URL to Soundcloud and returns its MP3 link or null.
 * onPostExecute, back on the UI thread, shows the link and instructions or a failure toast, then
 * hides the progress bar.
 */
package com.norvolin;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

public class SoundCloudURLResolver extends AsyncTask<String, String, String>{
	
	private MainActivity mActivity;
	
	
	/**
	 * The activity must be a MainActivity, since the cast fails otherwise and the callbacks call
	 * its methods.
	 */
	public SoundCloudURLResolver(Activity activity){
		mActivity = (MainActivity)activity;
	}

	@Override
	protected String doInBackground(String... urls) {
		String result = null;
		if (urls[0] != null){
			Soundcloud s = new Soundcloud(urls[0]);
			result = s.getAssetFile();
			if (result != null) {
				return result;
			}
		} 
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if (result != null){
			mActivity.showInstructions();
			mActivity.setResolvedURL(result);
		} else {
			Toast.makeText(mActivity, R.string.could_not_get_file, Toast.LENGTH_LONG).show();
		}
		
		ProgressBar progressbar = (ProgressBar) mActivity.findViewById(R.id.progressbar);
		if (progressbar.isShown()){
			progressbar.setVisibility(View.INVISIBLE);
		} 
	}

	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressBar progressbar = (ProgressBar) mActivity.findViewById(R.id.progressbar);
		if (!progressbar.isShown()){
			progressbar.setVisibility(View.VISIBLE);
		} 
	}
}
