package com.selviro.kenaixin.bean;

import java.util.List;

/**
 * Latest firmware of a product: its version "a.b.c.d" and where its images are downloaded.
 */
public class UpgradeInfoBean {
    private String firmwareVersion;
    private List<FirmwareListBean> firmwareList;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public List<FirmwareListBean> getFirmwareList() {
        return firmwareList;
    }

    public static class FirmwareListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
