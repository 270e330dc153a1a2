/*
 * Exposes the hearing result requests (save, list, delete, update) as Observables that do their
 * network work on the IO scheduler and emit on the Android main thread. Every call takes the
 * timestamp, sign and token from the caller.
 */
package com.selviro.kenaixin.model;

import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.http.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ListenerTestModel {

	/**
	 * Right and left levels travel as ints; the result content, date, source type and extra go as
	 * strings.
	 */
	public Observable<PublicBean<Object>> postSaveHearingRes(String timeStamp, String sign, String token, int rightLevel, int leftLevel, String resContent, String addDate, String fromType, String extra) {

		return RetrofitUtil.getDemoApi()
				.postSaveHearingRes(timeStamp, sign, token, rightLevel, leftLevel, resContent, addDate, fromType, extra)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Fetches the stored hearing results for the given token.
	 */
	public Observable<PublicBean<HistoricalAudiogramBean>> postgetHearingData(String timeStamp, String sign, String token) {

		return RetrofitUtil.getDemoApi()
				.postgetHearingData(timeStamp, sign, token)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Deletes the record with the given id.
	 */
	public Observable<PublicBean<Object>> postDelHearing(String timeStamp, String sign, String token, String id) {

		return RetrofitUtil.getDemoApi()
				.postDelHearing(timeStamp, sign, token, id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Sends new content for the record with the given id.
	 */
	public Observable<PublicBean<Object>> postUpdateHearing(String timeStamp, String sign, String token, String id, String content) {

		return RetrofitUtil.getDemoApi()
				.postUpdateHearing(timeStamp, sign, token, id, content)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
