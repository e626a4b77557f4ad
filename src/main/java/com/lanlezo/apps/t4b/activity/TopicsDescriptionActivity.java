/*
 * Shows one bundled HTML topic page in a WebView and lets the user share a link for it. After the
 * first layout pass, the page is loaded from the Spanish or English asset folder, chosen by
 * Utilities.isSpanish, using the "filename" extra. The share text and share icon both send the
 * "share_url" extra through a system chooser.
 */
package com.lanlezo.apps.t4b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Utilities;
import com.lanlezo.apps.t4b.views.ViewTopicsDescription;

public class TopicsDescriptionActivity extends FragmentActivity implements View.OnClickListener{

	ViewTopicsDescription mainView;
    public static final int ID_BACK = 1; 
    /**
     * Looked up on mainView to find the WebView.
     */
    public static int ID_WEBVIEW = 2;
    public static final int ID_TV_SHARE_NOW = 3;
    public static final int ID_IV_SHARE_ICON = 4;
    public static final int ID_LAY_SHARE = 5;
 	String filename, filePath, shareUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewTopicsDescription(this);
        setContentView(mainView);
        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
				Utilities.removeOnGlobalLayoutListener(mainView, this);
				mainView.initViews();
				Utilities.setupUI(TopicsDescriptionActivity.this, mainView);
				// Both extras are read only after the views exist; a null filename still produces
				// a URL, ending in the text "null".
				filename = getIntent().getStringExtra("filename");
				shareUrl = getIntent().getStringExtra("share_url");
				if (Utilities.isSpanish(TopicsDescriptionActivity.this)) {
					filePath = "file:///android_asset/html-content/topics/es/";
                } else {
					filePath = "file:///android_asset/html-content/topics/en/";
                }
				WebView myWebView = (WebView) mainView.findViewById(ID_WEBVIEW);
				// The path and name are joined directly, e.g. ".../topics/en/" + "sleep.html"
				// gives ".../topics/en/sleep.html".
				myWebView.loadUrl(filePath + filename);
			}
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_BACK:  
                onBackPressed();
                break;
            // The text and the icon run the same share action.
            case ID_TV_SHARE_NOW:  
            	shareAction(shareUrl);
            	break;
            case ID_IV_SHARE_ICON:  
            	shareAction(shareUrl);
            	break;
            default:
                break;
        }
        
    }
    
    private void shareAction(String sharingText){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
        sharingIntent.setType("text/html");
        // Html.fromHtml turns any markup in the share string into styled text before it is handed
        // to the receiving app.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml(sharingText));   
        startActivity(Intent.createChooser(sharingIntent, "Share using")); 
   }
    
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases drawables held by the view tree once the activity is torn down.
        Utilities.unbindDrawables(mainView);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.finish(); 
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }
}
