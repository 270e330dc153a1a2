/*
 * Declares hearing-test requests for deleting, saving, loading and renaming hearing records, each
 * answered by one view success callback.
 */
package com.selviro.kenaixin.contract;

import com.selviro.kenaixin.base.BaseViewI;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;

public interface ListenerTestContract {
    interface Presenter {
        void postDelHearing(String hearingId);
        /**
         * result and chooseEar travel as ints, while the low, mid and high frequency results and
         * parameters travel as strings.
         */
        void postSaveHearingRes(int result, int chooseEar, String lowFreRes, String midFreRes, String highFreRes, String parameterRes);
        void postgetHearingData();
        void postUpdateHearing(String hearingId, String hearingName);
    }

    interface View extends BaseViewI {
        void postSaveHearingResSucc();
        void postgetHearingDataSucc(HistoricalAudiogramBean historicalAudiogramBean);
        void postUpdateHearingSucc();
        void postDelHearingSucc();
    }
}
