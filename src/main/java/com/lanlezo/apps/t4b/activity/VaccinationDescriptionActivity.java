/*
 * Shows one bundled vaccination page in a WebView, using the same English and Spanish topic asset
 * folders as the topic screen. Setup waits for the first layout pass, builds the views, then loads
 * the "filename" extra from the folder chosen by Utilities.isSpanish. Back is the only click that
 * is handled, and it leaves with a reverse flip animation.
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
import com.lanlezo.apps.t4b.views.ViewVaccinationDescription;

public class VaccinationDescriptionActivity extends FragmentActivity implements View.OnClickListener{

	ViewVaccinationDescription mainView;
    public static final int ID_BACK = 1; 
    public static int ID_WEBVIEW = 2;
 	String filename, filePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewVaccinationDescription(this);
        setContentView(mainView);
        overridePendingTransition(R.anim.card_flip_right_in, R.anim.card_flip_left_out);
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
				Utilities.removeOnGlobalLayoutListener(mainView, this);
				mainView.initViews();
				Utilities.setupUI(VaccinationDescriptionActivity.this, mainView);
				// Read after initViews, so the WebView with ID_WEBVIEW already exists when the URL
				// is loaded.
				filename = getIntent().getStringExtra("filename");
				if (Utilities.isSpanish(VaccinationDescriptionActivity.this)) {
					// Spanish locale loads from topics/es and every other locale from topics/en;
					// both lookups use the same file name.
					filePath = "file:///android_asset/html-content/topics/es/";
                } else {
					filePath = "file:///android_asset/html-content/topics/en/";
                }
				WebView myWebView = (WebView) mainView.findViewById(ID_WEBVIEW);
				myWebView.loadUrl(filePath + filename);
			}
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back ID is handled; clicks on any other view are ignored.
        switch (v.getId()) {
            case ID_BACK:  
                onBackPressed();
                break;
            default:
                break;
        }
        
    }
    
    private void shareAction(String sharingText){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml(sharingText));   
        startActivity(Intent.createChooser(sharingIntent, "Share using")); 
   }
    
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, clearing drawables from the view tree of mainView.
        Utilities.unbindDrawables(mainView);
    }
    
    @Override
    public void onBackPressed() {
        // Finishes explicitly and swaps in the reverse of the entry animation.
        super.onBackPressed();
        super.finish(); 
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }
}
