// Stand-in for the host SDK's settings: reads the app's host-SDK settings from the
// quicksdk_config.properties file that ships with the app.
package com.quicksdk.utility;

import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static AppConfig instance;
    private final Properties values = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("quicksdk_config.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (Exception ignored) {
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return values.getProperty(key);
    }
}
