/*
 * Shows a web page inside the app. The launching intent supplies a URL in "link", a heading in
 * "title" and an optional "type" flag. The WebView is configured and then loaded once during
 * initData, and the back view closes the screen.
 */
package com.selviro.kenaixin.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityH5Binding;

public class H5Activity extends BaseActivity<BasePresenterI, ActivityH5Binding> {

    @Override
    public ActivityH5Binding getViewBinding() {
        return ActivityH5Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {

        String link = getIntent().getStringExtra("link");
        String title = getIntent().getStringExtra("title");
        // Only type 1 hides the title bar; a missing extra defaults to 0, which keeps the bar
        // visible.
        if (getIntent().getIntExtra("type",0)==1){
            mViewBinding.llTitle.setVisibility(View.GONE);
        }

        mViewBinding.title.setText(title);

        // Passing true also clears cached files on disk, so each visit fetches the page again.
        mViewBinding.wb.clearCache(true);

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        WebView.setWebContentsDebuggingEnabled(true);
        mViewBinding.wb.getSettings().setJavaScriptEnabled(true);
        mViewBinding.wb.getSettings().setDomStorageEnabled(true);
        // File URLs may not read other files or cross origins, and HTTP content is blocked on
        // HTTPS pages.
        mViewBinding.wb.getSettings().setAllowFileAccessFromFileURLs(false);
        mViewBinding.wb.getSettings().setAllowUniversalAccessFromFileURLs(false);

        mViewBinding.wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        mViewBinding.wb.setWebViewClient(new WebViewClient());

        mViewBinding.wb.loadUrl(link);

        mViewBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showContentView() {

    }
}
