package com.selviro.kenaixin.base;

/**
 * What every screen offers its presenter: content loaded, or a request failed with a message.
 */
public interface BaseViewI {
    void showContentView();

    void showDataError(String msg);
}
