/* Stand-in for Firebase Remote Config: published values come from the Properties file named by the
   system property "remoteconfig.file", read again at every call. */
package com.google.firebase.remoteconfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** "" when the key was not published. */
    public String getString(String key) {
        return published().getProperty(key, "");
    }

    /** 0 when the key was not published or its value is not a whole number. */
    public long getLong(String key) {
        String value = published().getProperty(key);
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Properties published() {
        Properties values = new Properties();
        String path = System.getProperty("remoteconfig.file");
        if (path == null) {
            return values;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            values.load(in);
        } catch (IOException e) {
            // A missing or unreadable file publishes nothing.
        }
        return values;
    }
}
