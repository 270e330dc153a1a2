/*
 * Presenter for the control screen, combining three models to save operations, check for an app
 * update, load product info and load user info. Each method builds a request with a fresh
 * timestamp and sign from TimeStampSignUtil, registers the subscription through addSubscription,
 * and reports to mView on the main thread. A reply with errorCode 0 is success; how other codes
 * are handled differs by method, while a thrown error in any of the four methods reaches
 * showDataError with the exception message. The product info and user info methods repeat the
 * logic of AboutUsPresenter.
 */
package com.selviro.kenaixin.presenter;

import android.content.Context;

import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BasePresenter;
import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.contract.ControlContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.model.AboutUsModel;
import com.selviro.kenaixin.model.ControlModel;
import com.selviro.kenaixin.model.UserInfoModel;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.TimeStampSignUtil;

import io.reactivex.functions.Consumer;

public class ControlPresenter extends BasePresenter<ControlContract.View> implements ControlContract.Presenter {

    /**
     * The models have no fields, so one instance each serves every call.
     */
    private final ControlModel controlModel = new ControlModel();
    private final UserInfoModel userInfoModel = new UserInfoModel();
    private final AboutUsModel aboutUsModel = new AboutUsModel();


    /**
     * The context argument is not stored; the presenter keeps no reference to it.
     */
    public ControlPresenter(Context context) {

    }

    @Override
    public void postSaveOperate(String operateType, String operateValue) {

        // Sends the language as "en" with the current token.
        addSubscription(controlModel.postSaveOperate(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN, "en", operateType, operateValue)
                .subscribe(new Consumer<PublicBean<Object>>() {
                               @Override
                               public void accept(PublicBean<Object> bean) throws Exception {
                                   // Only errorCode 0 reaches the view; any other code ends
                                   // without a callback or a log, so the view learns nothing of a
                                   // server-side failure.
                                   if (bean.getErrorCode() == 0) {
                                       mView.postSaveOperateSucc();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   mView.showDataError(e.getMessage());
                               }
                           }
                ));
    }

    @Override
    public void postCommonAppUpdate(String appType) {

        // Unlike the other three calls here, this one passes "zh" as language and no token.
        addSubscription(controlModel.postCommonAppUpdate(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), "zh", appType)
                .subscribe(new Consumer<PublicBean<AppVersionBean>>() {
                               @Override
                               public void accept(PublicBean<AppVersionBean> bean) throws Exception {
                                   // As with saving, a non-zero errorCode produces no view
                                   // callback; on success the data is passed on without a null
                                   // check.
                                   if (bean.getErrorCode() == 0) {
                                       mView.postCommonAppUpdateSucc(bean.getData());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   mView.showDataError(e.getMessage());
                               }
                           }
                ));
    }

    @Override
    public void postProductInfo(String productType) {

        // Both errorCode outcomes reach the view: success with the data, otherwise
        // postProductInfoFail with the server message.
        addSubscription(aboutUsModel.postProductInfo(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN, "en", productType)
                .subscribe(new Consumer<PublicBean<UpgradeInfoBean>>() {
                               @Override
                               public void accept(PublicBean<UpgradeInfoBean> bean) throws Exception {
                                   if (bean.getErrorCode() == 0) {
                                       mView.postProductInfoSucc(bean.getData());
                                   } else {
                                       mView.postProductInfoFail(bean.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   mView.showDataError(e.getMessage());
                               }
                           }
                ));
    }

    @Override
    public void postGetUserInfo(String userId) {

        // Reads the user info for userId with the current token.
        addSubscription(userInfoModel.postGetOtherInfo(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN, userId)
                .subscribe(new Consumer<PublicBean<OtherInfoBean>>() {
                               @Override
                               public void accept(PublicBean<OtherInfoBean> bean) throws Exception {
                                   // On errorCode 0, success needs non-null data and non-null user
                                   // info, and if either is null the reply ends with no callback.
                                   // Other codes are logged and passed to postGetUserInfoFail.
                                   if (bean.getErrorCode() == 0) {
                                       OtherInfoBean bean_data = bean.getData();

                                       if (bean_data != null) {
                                           OtherInfoBean.UserInfoBean userInfo = bean_data.getUserInfo();

                                           if (userInfo != null) {
                                               mView.postGetUserInfoSucc(userInfo);
                                           }
                                       }
                                   } else {
                                       LogUtil.e("---获取信息失败 ", bean.getMessage());
                                       mView.postGetUserInfoFail(bean.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   mView.showDataError(e.getMessage());
                               }
                           }
                ));
    }
}
