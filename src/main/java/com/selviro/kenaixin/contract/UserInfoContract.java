/*
 * Declares requests for reading and editing profile data, uploading a picture file, logging out
 * and logging off, each paired with a view callback.
 */
package com.selviro.kenaixin.contract;

import com.selviro.kenaixin.base.BaseViewI;

import java.io.File;

public interface UserInfoContract {
    interface Presenter {
        void postGetOtherInfo(String type);
        void postLogoff();
        void postLogout();
        void postPicUpload(File file);
        void postEditInfo(String type, String name, String height, String sex, String birthday);
    }

    interface View extends BaseViewI {
        void postGetOtherSucc(OtherInfoBean tokenInfoBean);
        /**
         * This is the only failure callback here, and it carries a numeric code along with the
         * message.
         */
        void postGetOtherFail(int code, String error);
        void postLogoutSucc();
        void postLogoffSucc();
        void postPicUploadSucc(String url);
        void postEditInfoSucc();
    }
}
