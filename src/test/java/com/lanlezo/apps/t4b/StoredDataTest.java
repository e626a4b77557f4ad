/*
 * Checks what the sign-in code keeps on the device. A password and a credential list go through
 * PreferenceHandler and must read back unchanged, while their raw shared-preferences entries must
 * not contain the plain text. A profile stored in the database must return its password both
 * before and after a password update. Only the language preference changes between the two
 * isSpanish calls, so their answers must follow it.
 */
package com.lanlezo.apps.t4b;

import android.content.Context;

import com.lanlezo.apps.t4b.data.DatabaseHandler;
import com.lanlezo.apps.t4b.data.UserProfile;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the sign-in parts keep on the device: passwords stored encrypted and read back, and the language setting. */
@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {

    /**
     * Reads the raw string written to the app's shared preferences file without going through
     * PreferenceHandler, so the tests can see the stored form of a value.
     */
    static String stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lanlezo.apps.t4b", Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void rememberedPasswordAndCredentialListComeBackThroughTheEncryption() {
        PreferenceHandler prefs = Host.prefs();
        prefs.setRememberedPassword("secret123");
        prefs.setUserCredentialList("{\"5550900001\":\"secret123\"}");
        // Each value must come back exactly as set, while the checks below require the stored form
        // to differ from it.
        assertEquals("secret123", prefs.getRememberedPassoword());
        assertEquals("{\"5550900001\":\"secret123\"}", prefs.getUserCredentialList());
        assertFalse(stored(Constants.PASSWORD).contains("secret123"));
        assertFalse(stored(Constants.CREDENTIAL_LIST).contains("secret123"));
    }

    @Test
    public void storedUserProfileComesBackWithItsPassword() {
        // The handler is built for participant 4242, the same id that is given to the profile and
        // used for every read below.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication(), 4242);
        // GenerateDB runs before any insert, here with an empty callback.
        db.GenerateDB(() -> { });
        UserProfile p = new UserProfile();
        p.ParticipantId = 4242;
        p.FirstName = "Kim";
        p.Password = "first123";
        p.BabyDate = new Date();
        db.InsertUserProfile(p);
        assertEquals("first123", db.GetUserProfile(4242).Password);
        p.Password = "second123";
        // UpdatePassword must change the password and keep the other fields, since the first name
        // read afterwards must still be Kim.
        db.UpdatePassword(p);
        assertEquals("second123", db.GetUserProfile(4242).Password);
        assertEquals("Kim", db.GetUserProfile(4242).FirstName);
    }

    @Test
    public void spanishFollowsTheLanguagePreference() {
        Context app = RuntimeEnvironment.getApplication();
        // Value 2 is expected to select Spanish and value 1 not; the context stays the same, so
        // only the stored preference can change the answer.
        Host.prefs().setAppLanguage(2);
        assertTrue(Utilities.isSpanish(app));
        Host.prefs().setAppLanguage(1);
        assertFalse(Utilities.isSpanish(app));
    }
}
