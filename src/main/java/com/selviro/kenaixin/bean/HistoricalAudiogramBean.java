/*
 * Payload of the hearing/list reply: DemoApi.postgetHearingData returns it inside PublicBean, and
 * allData carries one AllDataBean per saved result. The setters allow the beans to be filled or
 * changed on the phone as well as read from the reply.
 */
package com.selviro.kenaixin.bean;

import java.util.List;

/**
 * The saved hearing results of a user.
 */
public class HistoricalAudiogramBean {
    /**
     * No default value, so this stays null until it is set or filled from a reply; it is not an
     * empty list.
     */
    private List<AllDataBean> allData;

    public List<AllDataBean> getAllData() {
        return allData;
    }

    public void setAllData(List<AllDataBean> allData) {
        this.allData = allData;
    }

    /**
     * One saved result: addDate is its title, fromType "1" a test and "2" a typed-in audiogram,
     * resContent the JSON array of both ears, levels the grades 1..4 as number strings.
     */
    public static class AllDataBean {
        private String id;
        private String addDate;
        private String fromType;
        /**
         * A JSON array of AudiogramRecordBean objects, one per ear, each with type, key and value
         * fields.
         */
        private String resContent;
        private String uid;
        /**
         * Held as strings here, although postSaveHearingRes sends the levels as ints, so any
         * arithmetic on them needs parsing first.
         */
        private String leftLevel;
        private String rightLevel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public String getResContent() {
            return resContent;
        }

        public void setResContent(String resContent) {
            this.resContent = resContent;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLeftLevel() {
            return leftLevel;
        }

        public void setLeftLevel(String leftLevel) {
            this.leftLevel = leftLevel;
        }

        public String getRightLevel() {
            return rightLevel;
        }

        public void setRightLevel(String rightLevel) {
            this.rightLevel = rightLevel;
        }
    }
}
