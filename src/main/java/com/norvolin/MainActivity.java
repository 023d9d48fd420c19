/*
 * Takes a SoundCloud page address, typed in or received in the launching intent, normalizes it and
 * starts a SoundCloudURLResolver that fetches the track's MP3 link in the background. The resolver
 * reports back through showInstructions, setResolvedURL and the progress bar. The shown link can
 * be opened with a tap or copied with a long press. AdColony is configured at creation, and this
 * activity shows a video ad from its availability callbacks.
 */
package com.norvolin;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class MainActivity extends ActionBarActivity implements AdColonyAdListener, AdColonyAdAvailabilityListener {
	
	private EditText mEditText;
	private TextView mTextView;
	/**
	 * Resolver from the latest onPlay, kept so the next one can cancel it; null before the first
	 * valid input.
	 */
	private SoundCloudURLResolver mResolver;
	
	static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mEditText = (EditText) findViewById(R.id.inputURL);
		mTextView = (TextView) findViewById(R.id.resolvedLink);
		
		// Returning true consumes the long press, so no click, and so no view intent, follows it.
		mTextView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				
				mTextView.setSelected(true);
				
				ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				
				clipboard.setText(mTextView.getText());
				
				Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_LONG).show();
				
				return true;
			}
		});
		
		mTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With no app able to view the URI, startActivity throws and a toast is shown
				// instead.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(mTextView.getText().toString()));

				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), R.string.no_activity_found, Toast.LENGTH_LONG).show();
				}

			}
		});

		AdColony.configure(this, "version:1.0,store:google", APP_ID, ZONE_ID);
		
		AdColony.addAdAvailabilityListener(this);
		
		if (!AdColony.isTablet()) {
			// non tablets will be locked to portrait
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// A data URI in the launching intent wins; otherwise EXTRA_TEXT fills the input, and a
		// missing extra leaves it empty.
		Intent intent = getIntent();
		Uri intentData = intent.getData();
		
		if (intentData != null) {
			mEditText.setText(intentData.toString());
		} else {
			String receivedText = intent.getStringExtra(Intent.EXTRA_TEXT);
			mEditText.setText(receivedText);
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onPlay(View v) {
		String url = mEditText.getText().toString();
		if (url != null && url.contains("http") && url.contains("soundcloud.com")) {
			if (url.contains("m.soundcloud")) {
				url = url.replace("m.soundcloud", "www.soundcloud");
			}
			if (url.contains("http://")){
				url = url.replace("http://", "https://");
			}
			// Old link and instructions stay hidden until a resolve succeeds and the resolver
			// shows them again.
			mTextView.setVisibility(View.INVISIBLE);
			mTextView.setText("");
			hideInstructions();
            SoundCloudURLResolver su = new SoundCloudURLResolver(this);
            // A new tap cancels the earlier resolve, so only the latest sets the shown link and
            // hides the progress bar.
            if (mResolver != null) mResolver.cancel(true);
            mResolver = su;
            // The thread pool executor keeps this task from queuing behind other AsyncTasks on the
            // default serial executor.
            su.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		} else {
			Toast.makeText(getApplicationContext(), R.string.inavlid_url, Toast.LENGTH_LONG).show();
		}
	}
	
	public void showInstructions() {
		View instructions = findViewById(R.id.instructions);
		instructions.setVisibility(View.VISIBLE);
	}
	
	public void hideInstructions() {
		View instructions = findViewById(R.id.instructions);
		instructions.setVisibility(View.INVISIBLE);
	}

	/**
	 * The view is only made visible when isShown reports it hidden, as after onPlay set it
	 * INVISIBLE.
	 */
	public void setResolvedURL(String url) {
		if (mTextView.isShown()) {
			mTextView.setText(url);
		} else {
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(url);
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		Log.e("Test", "Test");
		// Builds and shows a video ad for ZONE_ID, with this activity as its listener, on every
		// availability callback.
		AdColonyVideoAd ad = new AdColonyVideoAd(ZONE_ID).withListener(this);
		ad.show();
	}
}
