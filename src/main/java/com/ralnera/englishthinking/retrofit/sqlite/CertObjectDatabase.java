/*
 * Holds three strings, a name, an id and certificate text, with plain getters and setters.
 */
package com.ralnera.englishthinking.retrofit.sqlite;

/**
 * 证书信息：一行 usercerts 表的名称、标识和证书内容
 */
public class CertObjectDatabase {

    private String name;
    private String id;
    private String certInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCertInfo() {
        return certInfo;
    }

    public void setCertInfo(String certInfo) {
        this.certInfo = certInfo;
    }
}
