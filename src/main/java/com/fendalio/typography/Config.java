package com.fendalio.typography;

/**
 * Library-wide settings; ASSET_FONT_DIR is the assets folder FontLoader lists.
 */
public class Config {

    private static Config instance;
    public String ASSET_FONT_DIR = "fonts";

    private Config() {
    }

    /**
     * Created on the first call; synchronized so two threads get the same instance.
     */
    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }
}
