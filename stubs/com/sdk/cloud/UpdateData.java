// Stand-in for the cloud SDK's com.sdk.cloud.UpdateData: the app update record that CloudConfig
// stores as JSON (Gson). It is a stand-in holding only the fields the app reads.
package com.sdk.cloud;

public class UpdateData {
    private int newVersion;
    private String title;
    private String updateVersionInfo;
    private String rightButton;

    public int getNewVersion() {
        return newVersion;
    }

    public String getTitle() {
        return title;
    }

    /**
     * What is new, with ";" between lines.
     */
    public String getUpdateVersionInfo() {
        return updateVersionInfo;
    }

    public String getRightButton() {
        return rightButton;
    }
}
