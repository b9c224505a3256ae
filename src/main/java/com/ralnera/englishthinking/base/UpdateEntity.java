/*
 * Holds the fields of the update check: whether an update is offered, the version as a number and
 * as text, where to download it and its change log. It only stores values; nothing is checked or
 * converted.
 */
package com.ralnera.englishthinking.base;

/**
 * Plain JSON answer of the doc (app update) request, not wrapped in BasisEntity.
 */
public class UpdateEntity {

    private boolean update;
    /**
     * An int, unlike versionName, so the JSON must carry a number here.
     */
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateLog;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
}
