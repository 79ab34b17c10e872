// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), which is not on Maven
// Central. It only keeps the setting; no screen density is adapted.
package me.jessyan.autosize;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    /**
     * Never read here, unlike AutoSize, which uses this flag when measuring screen height.
     */
    private boolean useDeviceSize;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }
}
