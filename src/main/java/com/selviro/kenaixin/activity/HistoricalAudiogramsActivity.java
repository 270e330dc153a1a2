/*
 * Lists saved hearing tests, or audiograms, and lets the user apply, inspect, rename or delete
 * each one. ListenerTestPresenter loads the list, either from the cache or from the server, and
 * also sends the delete and rename requests. Loaded data arrives in postgetHearingDataSucc.
 * getArray parses a row's stored JSON into left and right ear arrays, then, depending on its mode,
 * sends them to the hearing device, shows them in a popup or removes them from the device. The
 * index of the applied row is kept in applyAudiogram and mirrored in the "apply_audiogram"
 * preference, and it must be kept in step whenever rows are deleted.
 */
package com.selviro.kenaixin.activity;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.vp.SetVpToneVolumeLevelReq;
import com.selviro.kenaixin.Listener.SDKListener;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.adapter.HistorialAudiogramsAdapter;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.contract.ListenerTestContract;
import com.selviro.kenaixin.databinding.ActivityHistoricalAudiogramsBinding;
import com.selviro.kenaixin.presenter.ListenerTestPresenter;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.SparseIntArrayToJsonUtil;
import com.selviro.kenaixin.widget.EditNikenamePop;
import com.selviro.kenaixin.widget.ShowListenTestResultPop;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HistoricalAudiogramsActivity extends BaseActivity<ListenerTestPresenter, ActivityHistoricalAudiogramsBinding> implements ListenerTestContract.View {
    /**
     * Index of the row being renamed, set when its title is clicked and read later by
     * editNikeNameListener.
     */
    private int currentSelectPosition;
    private ListenerTestPresenter listenerTestPresenter;
    private HistorialAudiogramsAdapter audiogramsAdapter;
    private EditNikenamePop editNikenamePop;
    /**
     * Row index currently applied to the device: -1 when none was stored, and -2 after the applied
     * row is deleted.
     */
    private int applyAudiogram = 0;


    @Override
    public ActivityHistoricalAudiogramsBinding getViewBinding() {
        return ActivityHistoricalAudiogramsBinding.inflate(getLayoutInflater());
    }

    @Override
    public ListenerTestPresenter getPresenter() {
        return listenerTestPresenter;
    }

    @Override
    protected void initData() {
        // The presenter is created here and returned from getPresenter, so getPresenter yields
        // null before initData runs.
        listenerTestPresenter = new ListenerTestPresenter(context);
        listenerTestPresenter.attachView(this, this);

        applyAudiogram = new SharePreferencesUtil().getInt(context, "apply_audiogram", -1);

        audiogramsAdapter = new HistorialAudiogramsAdapter(R.layout.item_historical_audiograms);
        mViewBinding.rv.setLayoutManager(new LinearLayoutManager(context));
        mViewBinding.rv.setAdapter(audiogramsAdapter);


        // A guest user, or one with an empty token, is served cached results; everyone else has
        // the list fetched from the server.
        if (TextUtils.isEmpty(Address.TOKEN) || Address.IS_GUESS) {
            listenerTestPresenter.postCacheData();
        } else {
            listenerTestPresenter.postgetHearingData();//听力数据列表
        }

        audiogramsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });

        // Only these four child ids reach the switch below.
        audiogramsAdapter.addChildClickViewIds(R.id.ll_apply, R.id.tv_delete, R.id.ll_title, R.id.arrow);
        audiogramsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_apply:
                        getArray(position, 0);
                        break;
                    case R.id.tv_delete:
                        mViewBinding.rv.closeMenu();
                        listenerTestPresenter.postDelHearing(audiogramsAdapter.getData().get(position).getId());

                        // This must run before the row is removed, because getArray reads the row
                        // at this position to take its compensation off the device.
                        // A row above the applied one moves the applied index up with its row.
                        if (applyAudiogram == position) {
                            // The assignment inside the call updates the field and the stored
                            // value together. For example, deleting applied row 3 stores -2 and
                            // clears the highlight.
                            new SharePreferencesUtil().putInt(context, "apply_audiogram", applyAudiogram = -2);
                            audiogramsAdapter.setCurrentPosition(-1);
                            getArray(position,2);
                        } else if (position < applyAudiogram) {
                            // For example, if row 3 is applied and row 1 is deleted, the index
                            // becomes 2, so it still points at the same audiogram.
                            new SharePreferencesUtil().putInt(context, "apply_audiogram", --applyAudiogram);
                            audiogramsAdapter.setCurrentPosition(applyAudiogram);
                        }

                        List<HistoricalAudiogramBean.AllDataBean> data1 = audiogramsAdapter.getData();
                        // The row is removed locally right away, without waiting for
                        // postDelHearingSucc.
                        data1.remove(position);
                        audiogramsAdapter.setList(data1);


                        break;
                    case R.id.ll_title:
                        currentSelectPosition = position;
                        if (editNikenamePop == null) {
                            editNikenamePop = new EditNikenamePop(context);
                            editNikenamePop.setEditNikeNameListener(editNikeNameListener);
                        }
                        editNikenamePop.setTitle(getString(R.string.edit));
                        // The current name, kept in addDate, is shown as the hint for the new
                        // name.
                        editNikenamePop.setHint(audiogramsAdapter.getData().get(position).getAddDate());
                        editNikenamePop.showPopupWindow();
                        break;
                    case R.id.arrow:
                        getArray(position,1);

                        break;

                }
            }
        });


        mViewBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Mode 0 applies the row to the device and records it as applied, mode 1 shows the row's
     * result in a popup, and mode 2 removes the row's compensation from the device. A row with
     * empty resContent does nothing in any mode.
     */
    private void getArray(int position,int mode) {
        HistoricalAudiogramBean.AllDataBean data = audiogramsAdapter.getData().get(position);
        String resContent = data.getResContent();
        if (TextUtils.isEmpty(resContent)) return;
        try {
            JSONArray jsonArray = new JSONArray(resContent);
            SparseIntArray arrayLeft = null;
            SparseIntArray arrayRight = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                // Array entries that are empty or the literal "null" are skipped. An ear with no
                // entry stays null when it is passed on.
                if (!TextUtils.isEmpty(jsonArray.get(i).toString())) {
                    if (!jsonArray.get(i).toString().equals("null")) {
                        if (jsonArray.getJSONObject(i).getString("type").equals("left")) {
                            // Each ear entry carries "key" and "value" strings, and these are
                            // rebuilt into a SparseIntArray.
                            arrayLeft = SparseIntArrayToJsonUtil.getArrayPref2(jsonArray.getJSONObject(i).getString("key"), jsonArray.getJSONObject(i).getString("value"));
                            LogUtil.e("有左耳数据", arrayLeft.size() + "");
                        } else if (jsonArray.getJSONObject(i).getString("type").equals("right")) {
                            arrayRight = SparseIntArrayToJsonUtil.getArrayPref2(jsonArray.getJSONObject(i).getString("key"), jsonArray.getJSONObject(i).getString("value"));
                            LogUtil.e("有右耳数据", arrayRight + "");
                        }
                    }
                }
            }

            if (mode==0) {
                // The stored levels must be numeric strings, because Integer.parseInt throws on
                // anything else.
                setVpToneVolume(Integer.parseInt(data.getLeftLevel()),Integer.parseInt(data.getRightLevel()));
                applyHearingResultToDevice(arrayLeft, arrayRight);
                audiogramsAdapter.setCurrentPosition(position);
                audiogramsAdapter.notifyDataSetChanged();
                new SharePreferencesUtil().putInt(context, "apply_audiogram", position);
                applyAudiogram = position;

            }else if (mode==1){
                // The last argument is true unless the row's fromType is "1".
                new ShowListenTestResultPop(context, arrayLeft, arrayRight, !data.getFromType().equals("1")).showPopupWindow();
            } else if (mode==2) {
                HearingAidModelClient.getInstance().removeHearingCompensationParam(arrayLeft, arrayRight, -15.0d);
            }

        } catch (JSONException e) {
            // A malformed JSON string is rethrown as an unchecked exception out of the click
            // handler.
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps a stored level to a device tone volume: 3 gives 11, 4 gives 14 and any other value
     * gives 8. For example, left 4 and right 2 send 14 and 8.
     */
    private void setVpToneVolume(int left,int right){
        int lv=8;
        int rv=8;
        if (left==3){
            lv=11;
        }else if(left==4){
            lv=14;
        }
        if (right==3){
            rv=11;
        }else if(right==4){
            rv=14;
        }


        // Each ear gets its own level, and rwsSyncEnabled is turned off.
        SetVpToneVolumeLevelReq req = new SetVpToneVolumeLevelReq.Builder()
                .rwsSyncEnabled(false)
                .leftChannelVolumeLevel(lv)
                .rightChannelVolumeLevel(rv)
                .build();
        BeeProManager.getInstance(this).sendAppReq(req);

    }

    /**
     * The volume-change listener is notified before the compensation is applied, and it must
     * already be registered with SDKListener.
     */
    public void applyHearingResultToDevice(SparseIntArray arrayLeft, SparseIntArray arrayRight) {
        //应用听力参数
        SDKListener.getInstance().getVolumeChangeListener().volumeChange();

        HearingAidModelClient.getInstance().applyHearingCompensationParam(arrayLeft, arrayRight, -15.0d);
        LogUtil.e("---应用 ", "Apply Success");
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showContentView() {

    }


    @Override
    public void postSaveHearingResSucc() {

    }

    @Override
    public void postgetHearingDataSucc(HistoricalAudiogramBean bean) {
        List<HistoricalAudiogramBean.AllDataBean> allData = bean.getAllData();
        if (allData == null || allData.isEmpty()) return;

        audiogramsAdapter.setList(allData);
        // A stored -1 or -2 also passes this check and is passed on unchanged, while an index at
        // or beyond the list size leaves no row highlighted.
        if (allData.size() > applyAudiogram) {
            audiogramsAdapter.setCurrentPosition(applyAudiogram);
        }
    }

    @Override
    public void postUpdateHearingSucc() {

    }

    @Override
    public void postDelHearingSucc() {

    }

    /**
     * The rename is sent to the server, and the new name is also written locally into addDate for
     * the row chosen in currentSelectPosition.
     */
    EditNikenamePop.EditNikeNameListener editNikeNameListener = new EditNikenamePop.EditNikeNameListener() {
        @Override
        public void onEditNikeName(String nikeName) {
            List<HistoricalAudiogramBean.AllDataBean> data = audiogramsAdapter.getData();
            listenerTestPresenter.postUpdateHearing(data.get(currentSelectPosition).getId() + "", nikeName);
            data.get(currentSelectPosition).setAddDate(nikeName);
            audiogramsAdapter.setList(data);
            editNikenamePop.dismiss();
        }
    };
}
