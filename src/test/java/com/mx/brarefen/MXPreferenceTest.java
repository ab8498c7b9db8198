/*
 * Robolectric tests of MXPreference storage. Each test reads values back through a new instance,
 * which shows they are stored and not only kept in the object. They cover the login cookie,
 * per-user favourite lists, and the account, password and remember-password switch.
 */
package com.mx.brarefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MXPreferenceTest {

    @Test
    public void theLoginCookieIsReadBackWithoutItsKeyAndSurvivesANewInstance() {
        // The first argument names the cookie entry; getcookie takes no key and still returns the
        // stored value.
        new MXPreference().setCookie("Cookie", "ASP.NET_SessionId=abc; path=/");
        assertEquals("ASP.NET_SessionId=abc; path=/", new MXPreference().getcookie());
    }

    @Test
    public void favouritesAreKeptPerUserInTheOrderAddedWithoutDuplicates() {
        MXPreference preference = new MXPreference();
        // A user with no favourites gets null, not an empty array.
        assertNull(preference.getChoicePreference("8001"));
        preference.setChoicePreference("8001", "AU01");
        preference.setChoicePreference("8001", "AG01");
        // Adding a code that is already present is ignored, so the list stays AU01 then AG01.
        preference.setChoicePreference("8001", "AU01");
        preference.setChoicePreference("8002", "PT01");
        assertArrayEquals(new String[] {"AU01", "AG01"}, new MXPreference().getChoicePreference("8001"));
        assertTrue(preference.checkChoiced("8001", "AG01"));
        // Favourites are kept separately per user, so 8002's list does not contain 8001's AG01.
        assertFalse(preference.checkChoiced("8002", "AG01"));

        preference.deleteChoicePreference("8001", "AU01");
        assertArrayEquals(new String[] {"AG01"}, preference.getChoicePreference("8001"));
        preference.deleteChoicePreference("8001", "AG01");
        // Deleting the last favourite makes the list null again rather than empty.
        assertNull(preference.getChoicePreference("8001"));
    }

    @Test
    public void accountPasswordAndRememberSwitchRoundTrip() {
        MXPreference preference = new MXPreference();
        // The remember-password switch is off in a new preference store.
        assertFalse(preference.getLoadPassWordSwitch());
        preference.setAccount("login_account", "8001");
        preference.setPassWord("123456");
        preference.saveLoadPassWordSwitch(true);
        MXPreference again = new MXPreference();
        assertEquals("8001", again.getAccount("login_account"));
        assertEquals("123456", again.getPassWord());
        assertTrue(again.getLoadPassWordSwitch());
    }
}
