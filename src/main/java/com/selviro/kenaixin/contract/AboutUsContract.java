/*
 * Pairs a presenter that asks for user info by type and product info by product code with a view
 * that gets either a success or a failure callback for each request.
 */
package com.selviro.kenaixin.contract;

import com.selviro.kenaixin.base.BaseViewI;
import com.selviro.kenaixin.bean.UpgradeInfoBean;

public interface AboutUsContract {
    interface Presenter {
        void postGetUserInfo(String type);
        void postProductInfo(String productCode);
    }

    interface View extends BaseViewI {
        void postGetUserInfoSucc(OtherInfoBean.UserInfoBean otherInfoBean);
        void postGetUserInfoFail(String errInfo);
        void postProductInfoSucc(UpgradeInfoBean upgradeInfoBean);
        void postProductInfoFail(String errInfo);
    }
}
