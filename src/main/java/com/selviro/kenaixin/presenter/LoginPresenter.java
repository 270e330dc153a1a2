/*
 * Drives registration and verification-code requests through LoginModel, stamping each request
 * with a timestamp and signature from TimeStampSignUtil and tracking every subscription with
 * addSubscription from BasePresenter. Results reach the view through mView: a success callback
 * when errorCode is 0, and showDataError when the request stream fails. A successful registration
 * also calls postCacheData, which reads an audiogram cached as JSON in shared preferences and
 * uploads it through ListenerTestModel under the new account's token. A second preference records
 * the date of the audiogram last sent, so the same cached result is not uploaded twice.
 */
package com.selviro.kenaixin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selviro.kenaixin.base.BasePresenter;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.contract.LoginContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.model.ListenerTestModel;
import com.selviro.kenaixin.model.LoginModel;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.TimeStampSignUtil;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Parses the cached audiogram JSON in postCacheData.
     */
    private final Gson gson;
    private Context mContext;
    private final SharePreferencesUtil preferencesUtil;
    private final LoginModel loginModel;
    private final ListenerTestModel listenerTestModel;

    public LoginPresenter(Context context) {
        gson = new Gson();
        preferencesUtil = new SharePreferencesUtil();
        mContext = context;
        loginModel = new LoginModel();
        listenerTestModel = new ListenerTestModel();
    }

    @Override
    public void postRegister(String email, String pwd, String verifyCode, String areaCode) {
        // A non-zero errorCode is only logged, so the view hears nothing; showDataError is reached
        // only when the request stream itself errors.
        addSubscription(loginModel.postRegister(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), email, pwd, verifyCode, areaCode)
                .subscribe(publicBean -> {
                    if (publicBean.getErrorCode() == 0) {
                        OtherInfoBean infoBean = publicBean.getData();
                        mView.postRegisterSucc(infoBean);
                        // Runs after the view callback and uses the token just returned, so the
                        // cached upload is tied to the newly registered account.
                        postCacheData(infoBean.getToken());
                    } else LogUtil.e("---登录失败 ", publicBean.getMessage());
                }, e -> mView.showDataError(e.getMessage())));

    }

    @Override
    public void postSendVerify(String email, String pwd, String verifyType) {
        addSubscription(loginModel.postSendVerify(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), email, pwd, verifyType)
                .subscribe(publicBean -> {
                    if (publicBean.getErrorCode() == 0) {
                        mView.postSendVerifySucc(publicBean.getData());
                        // Switches the view back to its content state once the code has been sent.
                        mView.showContentView();
                    } else LogUtil.e("---获取验证码失败 ", publicBean.getMessage());
                }, e -> mView.showDataError(e.getMessage())));

    }

    /**
     * Uploads the locally cached audiogram once it has not yet been saved for its date.
     */
    private void postCacheData(String token) {
        String audiogramStr = preferencesUtil.getString(mContext, "cache_audiogram_data", "");
        String string = preferencesUtil.getString(mContext, "cache_audiogram_data_save_time", "");
        if (TextUtils.isEmpty(audiogramStr)) return;
        HistoricalAudiogramBean.AllDataBean historicalBean = gson.fromJson(audiogramStr, HistoricalAudiogramBean.AllDataBean.class);
        // A stored date equal to the audiogram's addDate means this same result was already sent
        // or is still being sent, so nothing is repeated.
        if(string.equals(historicalBean.getAddDate())) return;
        // The date is written before the request goes out, so a second registration in the
        // meantime sees it and skips the upload.
        preferencesUtil.putString(mContext, "cache_audiogram_data_save_time", historicalBean.getAddDate());

        addSubscription(listenerTestModel.postSaveHearingRes(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), token,
                Integer.parseInt(historicalBean.getRightLevel()), Integer.parseInt(historicalBean.getLeftLevel()),
                historicalBean.getResContent(), historicalBean.getAddDate(), historicalBean.getFromType(), "0")
                .subscribe(bean -> {
                    // On a server error, and on a stream error below, the stored date is cleared
                    // so the next successful registration tries the upload again.
                    if (bean.getErrorCode() != 0) {
                        preferencesUtil.putString(mContext, "cache_audiogram_data_save_time", "");
                    }
                }, e -> preferencesUtil.putString(mContext, "cache_audiogram_data_save_time", "") ));

    }
}
