/*
 * Holds the id, update description and download URL of a published version as strings. Nothing is
 * validated.
 */
package com.ralnera.englishthinking.module.minePage.entity;

/**
 * The latest published version record of the app.
 */
public class VersionEntity {

    /**
     * A String id, so any ordering of versions must be worked out by the caller.
     */
    private String application_version_id;
    private String application_update_desc;
    private String application_down_url;

    public String getApplication_version_id() {
        return application_version_id;
    }

    public void setApplication_version_id(String application_version_id) {
        this.application_version_id = application_version_id;
    }

    public String getApplication_update_desc() {
        return application_update_desc;
    }

    public void setApplication_update_desc(String application_update_desc) {
        this.application_update_desc = application_update_desc;
    }

    public String getApplication_down_url() {
        return application_down_url;
    }

    public void setApplication_down_url(String application_down_url) {
        this.application_down_url = application_down_url;
    }
}
