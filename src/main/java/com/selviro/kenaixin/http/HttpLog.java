/*
 * Receives each line from HttpLoggingInterceptor and writes it both to LogUtil under tag "---请求 "
 * and to Logger at info level.
 */
package com.selviro.kenaixin.http;

import com.orhanobut.logger.Logger;
import com.selviro.kenaixin.util.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 日志拦截器
 */
public class HttpLog implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtil.e("---请求 ", message);
        Logger.i(message);
    }

}
