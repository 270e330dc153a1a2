/*
 * Declares the requests a presenter serves and the view callbacks that answer them: user info, app
 * update check by version code, product info and saving an operation given as type and data
 * strings.
 */
package com.selviro.kenaixin.contract;

import com.selviro.kenaixin.base.BaseViewI;
import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;

public interface ControlContract {
    interface Presenter {
        void postGetUserInfo(String type);
        void postCommonAppUpdate(String versionCode);
        void postProductInfo(String productCode);
        void postSaveOperate(String operateType, String operateData);
    }

    interface View extends BaseViewI {
        void postGetUserInfoSucc(OtherInfoBean.UserInfoBean otherInfoBean);
        void postGetUserInfoFail(String errInfo);
        void postCommonAppUpdateSucc(AppVersionBean appVersionBean);
        void postProductInfoSucc(UpgradeInfoBean upgradeInfoBean);
        void postProductInfoFail(String errInfo);
        /**
         * Saving an operation and checking for an app update have only success callbacks here, so
         * the view is not told about their failures.
         */
        void postSaveOperateSucc();
    }
}
