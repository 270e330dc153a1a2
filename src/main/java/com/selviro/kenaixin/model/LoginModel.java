/*
 * Builds the register and verification-code requests as Observables that perform the call on the
 * IO scheduler and emit on the Android main thread.
 */
package com.selviro.kenaixin.model;

import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.bean.VerifyBean;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.http.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginModel {

    /**
     * Registration sends the mobile number, password and code, and the reply carries OtherInfoBean
     * data.
     */
    public Observable<PublicBean<OtherInfoBean>> postRegister(String timeStamp, String sign, String token,
                                                              String mobile, String password, String code) {

        return RetrofitUtil.getDemoApi()
                .postRegister(timeStamp, sign, token, mobile, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The type string is passed through unchanged to the verification request.
     */
    public Observable<PublicBean<VerifyBean>> postSendVerify(String timeStamp, String sign, String token, String phone, String type) {

        return RetrofitUtil.getDemoApi().postSendVerify(timeStamp, sign, token, phone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
