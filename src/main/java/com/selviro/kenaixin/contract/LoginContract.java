/*
 * Declares presenter requests to send a verification code to a contact and to register. Each is
 * answered by a view success callback, and neither has a failure callback.
 */
package com.selviro.kenaixin.contract;

import com.selviro.kenaixin.base.BaseViewI;
import com.selviro.kenaixin.bean.VerifyBean;

public interface LoginContract {
    interface Presenter {
        void postSendVerify(String loginWay, String userContact, String type);
        void postRegister(String name, String userContact, String verifyCodeStr, String password);
    }

    interface View extends BaseViewI {
        void postSendVerifySucc(VerifyBean verifyBean);
        void postRegisterSucc(OtherInfoBean otherInfoBean);
    }
}
