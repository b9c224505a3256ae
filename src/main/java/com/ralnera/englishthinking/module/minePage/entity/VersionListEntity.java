/*
 * Response wrapper whose version_info field holds one VersionEntity.
 */
package com.ralnera.englishthinking.module.minePage.entity;

public class VersionListEntity {
    private VersionEntity version_info;

    public VersionEntity getVersion_info() {
        return version_info;
    }

    public void setVersion_info(VersionEntity version_info) {
        this.version_info = version_info;
    }
}
