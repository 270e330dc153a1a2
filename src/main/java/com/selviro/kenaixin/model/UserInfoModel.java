/*
 * Groups the user profile requests: edit, read another user's info, image upload, logout and
 * logoff. Each returns an Observable that does the network call on the IO scheduler and delivers
 * on the Android main thread.
 */
package com.selviro.kenaixin.model;

import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.bean.UploadPicBean;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.http.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

public class UserInfoModel {

	/**
	 * Carries both token and app_token, plus the edit type, last name, mobile and image value.
	 */
	public Observable<PublicBean<Object>> postEditUserInfo(String timeStamp, String sign, String token,
                                                           String type, String app_token, String lastname, String mobile, String img) {

		return RetrofitUtil.getDemoApi()
				.postEditUserInfo(timeStamp, sign, token, type, app_token, lastname, mobile, img)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}


	/**
	 * Looks up the info for userId; the reply wraps an OtherInfoBean.
	 */
	public Observable<PublicBean<OtherInfoBean>> postGetOtherInfo(String timeStamp, String sign, String token, String userId) {

		return RetrofitUtil.getDemoApi()
				.postGetOtherInfo(timeStamp, sign, token, userId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}


	/**
	 * The image goes as a multipart part through postPicUpload, and the reply holds an
	 * UploadPicBean.
	 */
	public Observable<PublicBean<UploadPicBean>> postUploadImg(String timeStamp, String sign, String token, MultipartBody.Part file) {

		return RetrofitUtil.getDemoApi()
				.postPicUpload(timeStamp, sign, token, file)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Logout and logoff below send only the signed timestamp and token.
	 */
	public Observable<PublicBean<Object>> postLogout(String timeStamp, String sign, String token) {

		return RetrofitUtil.getDemoApi()
				.postLogout(timeStamp, sign,  token)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Observable<PublicBean<Object>> postLogoff(String timeStamp, String sign, String token) {

		return RetrofitUtil.getDemoApi()
				.postLogoff(timeStamp, sign,  token)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
