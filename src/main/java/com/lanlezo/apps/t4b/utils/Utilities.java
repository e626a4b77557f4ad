package com.lanlezo.apps.t4b.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.lanlezo.apps.t4b.R;

/**
 * Small helpers shared by the screens.
 */
public class Utilities {

    /**
     * The app language preference: 1 = English (default), 2 = Spanish.
     */
    public static boolean isSpanish(Context ctx) {
        return PreferenceHandler.getInstance(ctx).getAppLanguage() == 2;
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Opens the dialer with the number filled in; the user still has to press call.
     */
    public static void callNumber(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openBrowser(Activity activity, String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.unable_to_find_market_app), Toast.LENGTH_LONG).show();
        }
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Gives every view outside an EditText a touch listener that hides the soft keyboard. The
     * listener returns false, so the touch still reaches the view.
     */
    public static void setupUI(final Activity activity, View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Detaches background drawables from the view tree and empties its groups so the bitmaps can
     * be freed. Adapter views are not emptied, since they do not support removeAllViews.
     */
    public static void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Lets through letters, spaces and the punctuation found in names (apostrophe, hyphen, dot).
     */
    public static InputFilter inputFilterForName() {
        return new KeepFilter() {
            @Override
            boolean keeps(char c) {
                return Character.isLetter(c) || c == ' ' || c == '\'' || c == '-' || c == '.';
            }
        };
    }

    /**
     * Drops every whitespace character, as for passwords.
     */
    public static InputFilter inputFilterWithoutSpace() {
        return new KeepFilter() {
            @Override
            boolean keeps(char c) {
                return !Character.isWhitespace(c);
            }
        };
    }

    /**
     * Keeps the typed characters that pass keeps(char) and drops the others.
     */
    private abstract static class KeepFilter implements InputFilter {
        abstract boolean keeps(char c);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (keeps(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        }
    }
}
