// Stand-in for the ad SDK's initializer. The real ad SDK is not served; init does nothing.
package com.melsaro.sdk;

public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
