/*
 * Checks that a first start with Host offline still moves past the splash screen to the
 * mobile-number screen.
 */
package com.lanlezo.apps.t4b;

import com.lanlezo.apps.t4b.activity.SignInMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Test
    public void offlineFirstStartGoesFromSplashToMobileNumberScreen() {
        Host.offline();
        Host host = Host.launch();
        host.waitFor(SignInMobileActivity.class);
    }
}
