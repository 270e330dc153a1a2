/*
 * Sends profile, image, lookup, logout and logoff requests through UserInfoModel, each signed with
 * a fresh timestamp and signature, authorized with the token held in Address.TOKEN, and tracked
 * with addSubscription. Every handler calls the view's success method when errorCode is 0 and
 * passes stream errors to showDataError. Server-side failures are only logged, except in
 * postGetOtherInfo, which also hands the error code and message to the view.
 */
package com.selviro.kenaixin.presenter;

import android.content.Context;

import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BasePresenter;
import com.selviro.kenaixin.contract.UserInfoContract;
import com.selviro.kenaixin.model.UserInfoModel;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.TimeStampSignUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    private Context mContext;

    private final UserInfoModel userInfoModel;

    public UserInfoPresenter(Context context) {
        mContext = context;
        userInfoModel = new UserInfoModel();
    }

    @Override
    public void postEditInfo(String name, String gender, String birthday, String height, String bio) {
        // Address.TOKEN is read at the moment of the call, so it must already hold the logged-in
        // token.
        addSubscription(userInfoModel.postEditUserInfo(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN,
                name, gender, birthday, height, bio)
                .subscribe(publicBean -> {
                    if (publicBean.getErrorCode() == 0) mView.postEditInfoSucc();
                    else LogUtil.e("---编辑信息失败 ", publicBean.getMessage());
                }, e -> mView.showDataError(e.getMessage())));

    }

    @Override
    public void postGetOtherInfo(String otherId) {
        addSubscription(userInfoModel.postGetOtherInfo(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN,
                otherId)
                .subscribe(publicBean -> {
                    if (publicBean.getErrorCode() == 0) mView.postGetOtherSucc(publicBean.getData());
                    else {
                        // Unlike the other methods, a failed lookup is reported to the view with
                        // its code and message, so the screen can react to it.
                        mView.postGetOtherFail(publicBean.getErrorCode(), publicBean.getMessage());
                        LogUtil.e("---获取信息失败 ", publicBean.getMessage());
                    }
                }, e -> mView.showDataError(e.getMessage())));
    }

    @Override
    public void postPicUpload(File file) {
        // Wraps the file as the request body and then as a multipart field named "image", using
        // the file's full path as the filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getPath(), requestBody);

        addSubscription(userInfoModel.postUploadImg(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(),
                        Address.TOKEN, part)
                .subscribe(publicBean -> {
                    // Only the path from the response data is passed to the view.
                    if (publicBean.getErrorCode() == 0) mView.postPicUploadSucc(publicBean.getData().getPath());
                    else LogUtil.e("---上传图片失败 ", publicBean.getMessage());
                }, e -> mView.showDataError(e.getMessage())));
    }

    @Override
    public void postLogout() {
        // Logout and logoff are separate requests with separate view callbacks; neither changes
        // Address.TOKEN here.
        addSubscription(userInfoModel.postLogout(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN)
                .subscribe(publicBean -> {
                    if (publicBean.getErrorCode() == 0) mView.postLogoutSucc();
                    else LogUtil.e("---退出登录失败 ", publicBean.getMessage());
                }, e -> mView.showDataError(e.getMessage())));
    }

    @Override
    public void postLogoff() {
        addSubscription(userInfoModel.postLogoff(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN)
                .subscribe(publicBean -> {
                    if (publicBean.getErrorCode() == 0) mView.postLogoffSucc();
                    else LogUtil.e("---注销账号失败 ", publicBean.getMessage());
                }, e -> mView.showDataError(e.getMessage())));
    }
}
