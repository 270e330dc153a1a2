package com.selviro.kenaixin.bean;

/**
 * Latest app version on the server; versionNum is a version code as a number string.
 */
public class AppVersionBean {
    private String versionNum;

    public String getVersionNum() {
        return versionNum;
    }
}
