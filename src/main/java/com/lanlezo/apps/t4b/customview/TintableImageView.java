package com.lanlezo.apps.t4b.customview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image button of the sign-in and settings screens; it is built in code and used as a plain
 * ImageView.
 */
public class TintableImageView extends ImageView {

    public TintableImageView(Context context) {
        super(context);
    }
}
