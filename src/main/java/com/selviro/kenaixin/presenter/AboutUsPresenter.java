/*
 * Presenter for the about screen: each method starts a request through a model, registers the
 * subscription with addSubscription, and routes the reply to the view held in mView. An errorCode
 * of 0 counts as success, other codes go to the view's fail callback with the server message, and
 * a thrown error goes to showDataError. Timestamp and sign come fresh from TimeStampSignUtil for
 * each request, and the token is read from Address.TOKEN at call time.
 */
package com.selviro.kenaixin.presenter;

import android.content.Context;

import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BasePresenter;
import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.contract.AboutUsContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.model.AboutUsModel;
import com.selviro.kenaixin.model.UserInfoModel;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.TimeStampSignUtil;

import io.reactivex.functions.Consumer;

public class AboutUsPresenter extends BasePresenter<AboutUsContract.View> implements AboutUsContract.Presenter{

	private final AboutUsModel aboutUsModel = new AboutUsModel();
	private final UserInfoModel userInfoModel = new UserInfoModel();

	private Context mContext;

	public AboutUsPresenter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void postProductInfo(String productType) {

		// Language is fixed to "en" for this request.
		addSubscription(aboutUsModel.postProductInfo(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN, "en", productType).subscribe(new Consumer<PublicBean<UpgradeInfoBean>>() {
			@Override
			public void accept(PublicBean<UpgradeInfoBean> bean) throws Exception {
				if (bean.getErrorCode() == 0){
					mView.postProductInfoSucc(bean.getData());
				}else {
					mView.postProductInfoFail(bean.getMessage());
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) throws Exception {
				mView.showDataError(e.getMessage());
			}
		}));
	}

	@Override
	public void postGetUserInfo(String userId) {

		// The reply must pass three checks before the view hears of success: errorCode 0, non-null
		// data and non-null user info; when data or user info is null, no view method is called.
		addSubscription(userInfoModel.postGetOtherInfo(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN, userId)
				.subscribe(new Consumer<PublicBean<OtherInfoBean>>() {
									@Override
									public void accept(PublicBean<OtherInfoBean> bean) throws Exception {
										if (bean.getErrorCode() == 0){
											OtherInfoBean bean_data = bean.getData();

											if (bean_data != null){
												OtherInfoBean.UserInfoBean userInfo = bean_data.getUserInfo();

												if (userInfo != null){
													mView.postGetUserInfoSucc(userInfo);
												}
											}
										}else {
											LogUtil.e("---获取信息失败 ", bean.getMessage());
											mView.postGetUserInfoFail(bean.getMessage());
										}
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable e) throws Exception {
										mView.showDataError(e.getMessage());
									}
								}));
	}

}
