package com.lanlezo.apps.t4b;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanlezo.apps.t4b.activity.SignInMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Test
    public void offlineFirstStartGoesFromSplashToMobileNumberScreen() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host host = Host.launch();
        host.waitFor(SignInMobileActivity.class);
    }
}
