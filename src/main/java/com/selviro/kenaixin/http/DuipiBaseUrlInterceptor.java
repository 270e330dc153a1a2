/*
 * Application-level OkHttp interceptor that rebuilds each outgoing request, branching on whether
 * DemoApplication.userLoginToken is set, and logs any failure from the rest of the chain before
 * rethrowing it.
 */
package com.selviro.kenaixin.http;

import android.text.TextUtils;

import com.selviro.kenaixin.DemoApplication;
import com.selviro.kenaixin.util.LogUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一拦截
 */
public class DuipiBaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        if (TextUtils.isEmpty(DemoApplication.userLoginToken)) {
            request = chain.request().newBuilder().build();
        } else {//有token
            // With a token, the URL goes through its own builder and is set back on the rebuilt
            // request.
            HttpUrl.Builder builder = chain.request().url().newBuilder();
            request = chain.request().newBuilder()
                    .url(builder.build())
                    .build();
        }
        // The exception is logged and rethrown unchanged, so callers still receive the original
        // error.
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            // 捕获异常信息
            LogUtil.e("lala", "没网异常捕获 " + e.getMessage());
            throw e;
        }
    }
}
