package com.selviro.kenaixin.bean;

/**
 * Reply of the avatar upload: the URL the picture is served at.
 */
public class UploadPicBean {
    private String path;

    public String getPath() {
        return path;
    }
}
