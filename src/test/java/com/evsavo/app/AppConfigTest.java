/*
 * Checks that AppConfig, fetched again through getAppConfig(context) on each step, keeps single
 * values and merges a whole Properties set into them, and that remove drops only the keys it
 * names.
 */
package com.evsavo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void loginPropertiesMergeIntoTheStoreAndLogoutRemovesThem() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.getAppConfig(context).set("APP_UNIQUEID", "device-1");

        Properties login = new Properties();
        login.setProperty("KEY_USER_TOKEN", "token-1");
        login.setProperty("user.uid", "7");
        AppConfig.getAppConfig(context).set(login);

        // A fresh lookup must see what the two earlier lookups wrote.
        AppConfig config = AppConfig.getAppConfig(context);
        assertEquals("device-1", config.get("APP_UNIQUEID"));
        assertEquals("token-1", config.get("KEY_USER_TOKEN"));

        config.remove("KEY_USER_TOKEN", "user.uid");
        assertNull(config.get("KEY_USER_TOKEN"));
        assertNull(config.get("user.uid"));
        // The value set before the login merge survives the removal, read here through the whole
        // Properties view.
        assertEquals("device-1", config.get().getProperty("APP_UNIQUEID"));
    }
}
