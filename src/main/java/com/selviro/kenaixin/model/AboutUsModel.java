/*
 * Wraps the product info request from RetrofitUtil.getDemoApi() so that it runs on the RxJava IO
 * scheduler and delivers its result on the Android main thread.
 */
package com.selviro.kenaixin.model;

import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.http.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AboutUsModel {

	public Observable<PublicBean<UpgradeInfoBean>> postProductInfo(String timeStamp, String sign, String token, String language, String productType) {

		// The caller supplies the timestamp, sign, token and language; none are computed here.
		return RetrofitUtil.getDemoApi().postProductInfo(timeStamp, sign, token, language, productType)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
