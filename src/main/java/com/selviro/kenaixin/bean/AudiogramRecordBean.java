package com.selviro.kenaixin.bean;

/**
 * One ear of an audiogram as stored in resContent: type "left"/"right", key the frequencies
 * and value the thresholds, each a comma list. The field names are read back as JSON keys.
 */
public class AudiogramRecordBean {
    private String type;
    private String key;
    private String value;

    public AudiogramRecordBean(String type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
