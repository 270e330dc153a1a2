/*
 * Builds the newer control screen. An adaptive-mode switch restyles the scene-mode card, two grid
 * seek bars set left and right volume, and popups choose a scene mode or the sync setting. Clicks
 * for the card, sync icon, tabs and demo label all go through this fragment's onClick, which
 * switches on view id. The sync popup writes the static Constant.SYNVHRONIZ_STATE, and both seek
 * bar listeners read it on every change to decide whether moving one side mirrors the other. Tab
 * clicks call into the MainNewActivity fetched in initData.
 */
package com.selviro.kenaixin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.activity.MainNewActivity;
import com.selviro.kenaixin.activity.SceneModeSettingNewActivity;
import com.selviro.kenaixin.base.BaseFragment;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.contract.ControlContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.custonview.GridSeekBar;
import com.selviro.kenaixin.databinding.FragmentControlNewBinding;
import com.selviro.kenaixin.presenter.ControlPresenter;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.SceneModePop;
import com.selviro.kenaixin.widget.SynchronizePop;

/**
 * @explain 控制
 */
public class ControlNewFragment extends BaseFragment<ControlPresenter, FragmentControlNewBinding> implements View.OnClickListener, ControlContract.View {

    /**
     * Rebuilt on each click; the field lets the listener dismiss its own popup.
     */
    private SceneModePop sceneModePop;
    private SynchronizePop synchronizePop;

    private MainNewActivity mainNewActivity;

    @Override
    public FragmentControlNewBinding getViewBinding() {
        return FragmentControlNewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Only in demo mode does the name label get this fragment as its click listener, which
        // routes taps to the tv_name case of onClick.
        if (Constant.IS_DEMO){
            mViewBinding.tvName.setText("退出演示");
            mViewBinding.tvName.setOnClickListener(this);
            mViewBinding.ivOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cast from AppManager.preActivity(1); another activity type throws ClassCastException
        // here, and a null fails only when a tab is tapped.
        mainNewActivity = (MainNewActivity) AppManager.getAppManager().preActivity(1);

        // When the switch is checked (adaptive on), the card and mode text take their faded look,
        // and onClick ignores card taps. Unchecked restores the blue card and white text, so taps
        // open the scene picker again.
        mViewBinding.sbAdaptive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mViewBinding.clAdaptiveMode.setBackgroundResource(R.drawable.shape_radius_23_1e1e1e_alpha_5);
                    mViewBinding.tvMode.setTextColor(Color.parseColor("#481E1E1E"));
                }else {
                    mViewBinding.clAdaptiveMode.setBackgroundResource(R.drawable.shape_radius_44_2aace6);
                    mViewBinding.tvMode.setTextColor(getContext().getColor(R.color.white));
                }
            }
        });
        mViewBinding.clAdaptiveMode.setOnClickListener(this);
        mViewBinding.imgSync.setOnClickListener(this);
        mViewBinding.llEarphone.setOnClickListener(this);
        mViewBinding.llCase.setOnClickListener(this);


        // With sync on, right progress is copied onto the left bar and both labels. For example,
        // moving right to 6 sets left to 6 and both labels to "6". With sync off, only the right
        // label changes.
        mViewBinding.gsbRight.setOnProgressChangeListener(new GridSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(GridSeekBar gridSeekBar, int progress) {
                if (Constant.SYNVHRONIZ_STATE){
                    mViewBinding.gsbLeft.setCurrentProgress(progress);
                    mViewBinding.tvVolumLeft.setText(progress+"");
                    mViewBinding.tvVolumRight.setText(progress+"");
                }else {
                    mViewBinding.tvVolumRight.setText(progress+"");
                }
            }
        });

        // Mirror of the right bar's listener: with sync on, the left value is pushed onto the
        // right bar and both labels.
        mViewBinding.gsbLeft.setOnProgressChangeListener(new GridSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(GridSeekBar gridSeekBar, int progress) {
                if (Constant.SYNVHRONIZ_STATE){
                    mViewBinding.gsbRight.setCurrentProgress(progress);
                    mViewBinding.tvVolumRight.setText(progress+"");
                    mViewBinding.tvVolumLeft.setText(progress+"");
                }else {
                    mViewBinding.tvVolumLeft.setText(progress+"");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_case:
                mainNewActivity.changeCaseFragment();
                break;
            case R.id.ll_earphone:
                mainNewActivity.startMainActivity();
                break;
            // Clears the static demo flag and finishes the host activity, so screens opened
            // afterwards read IS_DEMO as false.
            case R.id.tv_name:
                Constant.IS_DEMO = false;
                getActivity().finish();
                break;
            case R.id.cl_adaptive_mode:
                // While adaptive mode is checked, the tap returns before any popup is built.
                if (mViewBinding.sbAdaptive.isChecked())return;
                sceneModePop = new SceneModePop(getContext());
                sceneModePop.setClickSaveListener(new SceneModePop.ClickSaveListener() {
                    @Override
                    public void onClickSave(int index) {
                        mViewBinding.imgMode.setVisibility(View.VISIBLE);
                        switch (index){
                            case 0:
                                mViewBinding.imgMode.setImageResource(R.mipmap.ic_door_sel);
                                mViewBinding.tvMode.setText("Indoor");
                                break;
                            case 1:
                                mViewBinding.imgMode.setImageResource(R.mipmap.ic_conversation_sel);
                                mViewBinding.tvMode.setText("Conversation");
                                break;
                            case 2:
                                mViewBinding.imgMode.setImageResource(R.mipmap.ic_restaurant_sel);
                                mViewBinding.tvMode.setText("Restaurant");
                                break;
                            case 3:
                                mViewBinding.imgMode.setImageResource(R.mipmap.ic_traffic_sel);
                                mViewBinding.tvMode.setText("Traffic");
                                break;
                        }
                        sceneModePop.dismiss();
                    }

                    @Override
                    public void onClickSetting() {
                        // Opens the scene settings screen and leaves the popup showing.
                        startActivity(SceneModeSettingNewActivity.class);
                    }
                });
                sceneModePop.showPopupWindow();
                break;
            case R.id.img_sync:
                synchronizePop = new SynchronizePop(getContext());
                synchronizePop.setClickSaveListener(new SynchronizePop.ClickSaveListener() {
                    @Override
                    public void onClickSave(int health) {
                        // Choice 0 turns sync on and choice 1 turns it off, each also swapping the
                        // icon; other values change neither. Because the flag is static, it
                        // outlives this fragment and takes effect on the next progress change of
                        // either bar.
                        switch (health){
                            case 0:
                                mViewBinding.imgSync.setImageResource(R.mipmap.ic_sync_fr);
                                Constant.SYNVHRONIZ_STATE = true;
                                break;
                            case 1:
                                mViewBinding.imgSync.setImageResource(R.mipmap.ic_desync_fr);
                                Constant.SYNVHRONIZ_STATE = false;
                                break;
                        }
                        synchronizePop.dismiss();
                    }
                });
                synchronizePop.showPopupWindow();
                break;
        }
    }

    /**
     * The contract's view callbacks have empty bodies, so presenter responses leave this screen
     * unchanged.
     */
    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void postProductInfoSucc(UpgradeInfoBean response) {

    }

    @Override
    public void postCommonAppUpdateSucc(AppVersionBean response) {

    }

    @Override
    public void postSaveOperateSucc() {

    }

    @Override
    public void postGetUserInfoSucc(OtherInfoBean.UserInfoBean response) {

    }

    @Override
    public void postGetUserInfoFail(String msg) {

    }

    @Override
    public void postProductInfoFail(String msg) {

    }
}
