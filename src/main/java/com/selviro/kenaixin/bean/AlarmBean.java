package com.selviro.kenaixin.bean;

/**
 * One alarm of the charging case: its kind, time, repeat days and whether it is on.
 */
public class AlarmBean {
    private final String type;
    private final String time;
    private final String cycle;
    private final boolean checked;

    public AlarmBean(String type, String time, String cycle, boolean checked) {
        this.type = type;
        this.time = time;
        this.cycle = cycle;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getCycle() {
        return cycle;
    }

    public boolean isChecked() {
        return checked;
    }
}
