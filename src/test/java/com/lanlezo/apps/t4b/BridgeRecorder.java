package com.lanlezo.apps.t4b;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Robolectric's WebView runs no JavaScript: this shadow keeps each page bridge the app registers, so the host can play the page's part. */
@Implements(WebView.class)
public class BridgeRecorder extends ShadowWebView {
    static final List<BridgeRecorder> pending = new ArrayList<>();
    Object bridge;

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        if ("Android".equals(name)) {
            bridge = object;
            pending.add(this);
        }
    }
}
