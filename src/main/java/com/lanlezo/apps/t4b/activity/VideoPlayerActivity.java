package com.lanlezo.apps.t4b.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.data.PollStatus;
import com.lanlezo.apps.t4b.data.ToDoLists;

public class VideoPlayerActivity extends FragmentActivity {

	VideoView video;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_layout);

		WebView webViewMain = new WebView(this);
		WebSettings webSettings = webViewMain.getSettings();
		
		// noinspection ConstantConditions
		if (Build.VERSION.SDK_INT >= 16) {

			webSettings.setAllowUniversalAccessFromFileURLs(true);

			webSettings.setAllowFileAccessFromFileURLs(true);

		}

		webSettings.setJavaScriptEnabled(true);

		// Adding JavaScript to webview for communication

		webViewMain.addJavascriptInterface(new WebAppInterfaceLocal(this), "Android");

		// Storage api

		webSettings.setDomStorageEnabled(true);

		// Database api

		webSettings.setDatabaseEnabled(true);

		// The WebView database is kept in the app-private "database" directory.
		String databasePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

		webSettings.setDatabasePath(databasePath);

		// To set web chrome client
		
		webViewMain.setWebChromeClient(new WebChromeClient());

		// Finally loading html file from assets directory
		webViewMain.loadUrl("file:///android_asset/nativebridge.html");
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void playVideo() {
		try {

			// Creating media controller
			MediaController mediacontroller = new MediaController(this);
			mediacontroller.setAnchorView(video);
			// URI of the bundled video resource
			String path = "android.resource://" + getPackageName() + "/2131165185";
			Uri uri = Uri.parse(path);
			video.setMediaController(mediacontroller);
			video.setVideoURI(uri);

		} catch (Exception e) {
		}
		video.requestFocus();
		// Playback starts only once the media is prepared, not when the URI is set.
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// Play the video once it is ready
			@Override
			public void onPrepared(MediaPlayer mp) {
				video.start();
			}
		});
	}

	private static class WebAppInterfaceLocal
	{
		Context mContext;  
		
		/** Instantiate the interface and set the context */
		public WebAppInterfaceLocal(Context c) {
		    mContext = c;
		}

		/**
		 * From API 17, only methods with this annotation can be called from the page's JavaScript.
		 */
		@JavascriptInterface
		public void migrateData(String jsonToDoList, String jsonPollStatus)
		{
			ToDoLists toDoLists = ToDoLists.GetToDoLists(jsonToDoList);
			PollStatus pollStatus = PollStatus.GetPollStatus(jsonPollStatus);
			// The toast shows both array lengths, e.g. "Length:3 Poll:2" for three to-do items and
			// two poll entries.
			Toast.makeText(mContext,
					"Length:" +  toDoLists.ToDoList.ToDoListItem.length +
					" Poll:"+ pollStatus.PollStatusList.PollStatusListItem.length, Toast.LENGTH_LONG).show();
		}
	}
}
