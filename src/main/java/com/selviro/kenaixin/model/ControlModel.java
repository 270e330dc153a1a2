/*
 * Provides two request Observables from RetrofitUtil.getDemoApi(), each subscribed on the IO
 * scheduler and observed on the Android main thread, so consumers can update views directly.
 */
package com.selviro.kenaixin.model;

import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.http.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ControlModel {
	
	/**
	 * Sends an operation type and value along with the signed timestamp, token and language.
	 */
	public Observable<PublicBean<Object>> postSaveOperate(String timeStamp, String sign, String token, String language, String operateType, String operateValue) {

		return RetrofitUtil.getDemoApi()
				.postSaveOperate(timeStamp, sign, token, language, operateType, operateValue)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Takes no token, unlike the operate call above.
	 */
	public Observable<PublicBean<AppVersionBean>> postCommonAppUpdate(String timeStamp, String sign, String language, String appType) {

		return RetrofitUtil.getDemoApi()
				.postCommonAppUpdate(timeStamp, sign, language, appType)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
