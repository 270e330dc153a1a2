package com.selviro.kenaixin.contract;

import java.io.Serializable;

/**
 * Session of a user as the server returns it on login and profile lookup: the token and the
 * profile. Kept as JSON under "user_info" and passed between screens.
 */
public class OtherInfoBean implements Serializable {
    private String token;
    private UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Profile: userName is the mobile number and email the address the account was made with
     * (both empty for a guest); sex "1" male, "2" female; tourist and uuid are set by the app.
     */
    public static class UserInfoBean implements Serializable {
        private String uid;
        private String userName;
        private String email;
        private String nickName;
        private String sex;
        private String age;
        private String location;
        private String iconUrl;
        private boolean tourist;
        private String uuid;

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getEmail() {
            return email;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getLocation() {
            return location;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public boolean isTourist() {
            return tourist;
        }

        public void setTourist(boolean tourist) {
            this.tourist = tourist;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
