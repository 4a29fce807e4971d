// Stand-in for the Pgyer update SDK's AppBean: one build that the update service offers.
package com.pgyersdk.javabean;

public class AppBean {

    private int versionCode;
    private String releaseNote;
    private String downloadURL;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
