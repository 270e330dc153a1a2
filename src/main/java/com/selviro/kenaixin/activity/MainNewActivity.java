/*
 * Shows a bottom-tab screen with four pages held in one container. They are switched by hiding and
 * showing rather than replacing, and the tab bar's colors and icons are kept in step with the
 * visible page. Three pages have tab buttons. The fourth, PAGE_FOUR, is reached only through
 * changeCaseFragment, and while it shows it highlights the control tab. On setup it restores a
 * saved login from shared preferences into the static Address fields, or registers a guest with a
 * random UUID and saves the reply in postRegisterSucc. onResume only logs the connection flag
 * outside demo mode.
 */
package com.selviro.kenaixin.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelCallback;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.VerifyBean;
import com.selviro.kenaixin.contract.LoginContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.databinding.ActivityMainNewBinding;
import com.selviro.kenaixin.fragment.AccountFragment;
import com.selviro.kenaixin.fragment.ControlCaseFragment;
import com.selviro.kenaixin.fragment.ControlNewFragment;
import com.selviro.kenaixin.fragment.ListenTestFragment;
import com.selviro.kenaixin.presenter.LoginPresenter;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SDKUtils;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.widget.AppManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.UUID;

public class MainNewActivity extends BaseActivity<LoginPresenter, ActivityMainNewBinding> implements View.OnClickListener, LoginContract.View {

    /**
     * Set only as a side effect of getPresenter, and initData dereferences it, so getPresenter
     * must run first.
     */
    private LoginPresenter loginPresenter;
    /**
     * Holds four entries. changeFrgTab looks up both the target and currentTab here.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();//存放fragment集合

    private int fragmentContentId = R.id.main_fragment;//显示fragment的 FrameLayout
    /**
     * Must match the visible fragment, because changeFrgTab hides fragments.get(currentTab).
     */
    private int currentTab = 0;//记录当前角标

    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    /**
     * Has no tab button of its own. SelectColor and SelectColorDef style it as the control tab.
     */
    public static final int PAGE_FOUR = 3;

    private OtherInfoBean infoBean;
    private String uuid;

    /**
     * 返回主页并切换到第一页
     */
    public void startMainActivity() {
        AppManager.getAppManager().returnToActivity(MainNewActivity.class);
        // Ignored by changeFrgTab if PAGE_ONE is already current.
        changeFrgTab(PAGE_ONE);
    }

    public void changeCaseFragment() {
        AppManager.getAppManager().returnToActivity(MainNewActivity.class);
        // Going from PAGE_ONE here, SelectColorDef(0) clears the control tab and SelectColor(3)
        // highlights it again, so the bar looks unchanged.
        changeFrgTab(PAGE_FOUR);
    }


    @Override
    public LoginPresenter getPresenter() {
        // The assignment is what gives initData its presenter reference.
        return loginPresenter = new LoginPresenter(this);
    }

    @Override
    public ActivityMainNewBinding getViewBinding() {
        return ActivityMainNewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Attached before postRegister below, so that the register reply can reach this view.
        loginPresenter.attachView(this, this);

        // New instances are made on each initData. defaultFragment removes any restored ones from
        // the container.
        fragments.put(PAGE_ONE, new ControlNewFragment());
        fragments.put(PAGE_TWO, new ListenTestFragment());
        fragments.put(PAGE_THREE, new AccountFragment());
        fragments.put(PAGE_FOUR, new ControlCaseFragment());

        // Must follow the puts, since it adds fragments.get(PAGE_ONE).
        defaultFragment();

        SharePreferencesUtil util = new SharePreferencesUtil();

        // Holds the JSON written by postRegisterSucc. An empty or missing value leads to guest
        // registration.
        String otherInfo = util.getString(context, "user_info");
        if (!TextUtils.isEmpty(otherInfo)) {

            Type type = new TypeToken<OtherInfoBean>() {
            }.getType();
            Gson gson = new Gson();
            infoBean = gson.fromJson(otherInfo, type);

            // Restores the session. A user with both an empty user name and an empty email counts
            // as a guest.
            Address.TOKEN = infoBean.getToken();
            Address.UID = infoBean.getUserInfo().getUid();
            Address.IS_GUESS = TextUtils.isEmpty(infoBean.getUserInfo().getUserName()) && TextUtils.isEmpty(infoBean.getUserInfo().getEmail()) ? true : false;
        } else {
            // Kept in the field so that postRegisterSucc can save the same UUID with the account.
            uuid = UUID.randomUUID().toString();
            // The reply arrives in postRegisterSucc.
            loginPresenter.postRegister("3", "", "", uuid);
        }

        // Only these three views get the listener, so no click leads to PAGE_FOUR.
        mViewBinding.control.setOnClickListener(this);
        mViewBinding.audiometry.setOnClickListener(this);
        mViewBinding.account.setOnClickListener(this);

    }

    /**
     * The overrides only log the init result and the program count; onOperationComplete just calls
     * the superclass.
     */
    HearingAidModelCallback hearingAidModelCallback = new HearingAidModelCallback() {
        /**
         * 初始化结果
         */
        @Override
        public void onInitHearingAidParam(boolean result, ProgramConfigInfo pci) {
            super.onInitHearingAidParam(result, pci);
            LogUtil.e("---初始化结果 ", result + " ");
        }

        /**
         * 芯片支持的设备数量
         */
        @Override
        public void onGetDeviceSupportProgramNum(byte result) {
            super.onGetDeviceSupportProgramNum(result);
            LogUtil.e("---支持的设备数量 ", result + "");
        }

        /**
         * 设置相关操作结果回调
         */
        @Override
        public void onOperationComplete(int opcode, byte errorCode) {
            super.onOperationComplete(opcode, errorCode);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Demo mode skips even the log line.
        if (Constant.IS_DEMO) {
            return;
        }

        LogUtil.e("---连接状态111 ", "" + SDKUtils.mIsConnecting);

    }

    /**
     * 设置默认选项
     */
    private void defaultFragment() {
        // Clears fragments restored into the container, so only the new PAGE_ONE instance stays.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == fragmentContentId) {
                transaction.remove(restored);
            }
        }
        transaction.add(fragmentContentId, fragments.get(PAGE_ONE));
        // lastType also starts at PAGE_ONE, so the page and the highlight agree at start.
        currentTab = PAGE_ONE;
        transaction.commit();
    }

    /***
     * @param position 选取的导航栏角标
     *         改变Fragment
     * 基本原则
     * 1.切换Fragment时，不要每次都重新创建替换(replace)，而是应该先隐藏已经显示的，再去判断将要显示的Fragment是否已经add过，没有add则直接add并显示；已经add则直接显示即可
     * 2.切换Fragment时，进行commitAllowingStateLoss()操作，不要使用commit()
     */
    private void changeFrgTab(int position) {
        // Selecting the current page again does nothing.
        if (currentTab == position) {
            return;
        }

        Fragment fragment = fragments.get(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //切换
        if (!fragment.isAdded()) {
            // Fragments are added on first visit and then only hidden or shown, so each keeps its
            // state.
            transaction.add(fragmentContentId, fragment);
        }
        // Reads currentTab before it is updated, to hide the page being left.
        transaction.hide(fragments.get(currentTab));
        transaction.show(fragments.get(position));
        currentTab = position;

        SelectColor(position);

        // If finishing, the transaction is dropped although currentTab and the colors were already
        // updated.
        if (!this.isFinishing()) {
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Tab highlighted in the bar. It starts at PAGE_ONE, matching currentTab.
     */
    private int lastType = 0; //默认选中页

    /**
     * 选择颜色
     *
     * @param type
     */
    private void SelectColor(int type) {
        // The early return also covers the PAGE_ONE and PAGE_FOUR pair only when the value is the
        // same, so moving between them still resets and then re-highlights the control tab.
        if (lastType == type) {
            return;
        }
        SelectColorDef(lastType);
        lastType = type;
        LogUtil.e("---切换 ", "" + type);

        // PAGE_ONE and PAGE_FOUR share the control tab's selected color_2AACE6 and icon.
        if (type == PAGE_ONE || type == PAGE_FOUR) {
            mViewBinding.controlTv.setTextColor(getResources().getColor(R.color.color_2AACE6));
            mViewBinding.controlIcon.setVisibility(View.VISIBLE);
            mViewBinding.controlIconNor.setVisibility(View.GONE);
        } else if (type == PAGE_TWO) {
            mViewBinding.audiometryTv.setTextColor(getResources().getColor(R.color.color_2AACE6));
            mViewBinding.audiometryIcon.setVisibility(View.VISIBLE);
            mViewBinding.audiometryIconNor.setVisibility(View.GONE);
        } else if (type == PAGE_THREE) {
            mViewBinding.accountTv.setTextColor(getResources().getColor(R.color.color_2AACE6));
            mViewBinding.accountIcon.setVisibility(View.VISIBLE);
            mViewBinding.accountIconNor.setVisibility(View.GONE);
        }
    }

    /**
     * 置为未选择颜色
     *
     * @param type
     */
    private void SelectColorDef(int type) {
        // Mirrors SelectColor, giving the control tab color_1E1E1E and its normal icon for either
        // PAGE_ONE or PAGE_FOUR.
        if (type == PAGE_ONE || type == PAGE_FOUR) {
            mViewBinding.controlIcon.setVisibility(View.GONE);
            mViewBinding.controlIconNor.setVisibility(View.VISIBLE);
            mViewBinding.controlTv.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        } else if (type == PAGE_TWO) {
            mViewBinding.audiometryIcon.setVisibility(View.GONE);
            mViewBinding.audiometryIconNor.setVisibility(View.VISIBLE);
            mViewBinding.audiometryTv.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        } else if (type == PAGE_THREE) {
            mViewBinding.accountIcon.setVisibility(View.GONE);
            mViewBinding.accountIconNor.setVisibility(View.VISIBLE);
            mViewBinding.accountTv.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        }
    }


    @Override
    public void onClick(View view) {
        // Other view ids are ignored.
        int id = view.getId();
        if (id == R.id.control) {
            changeFrgTab(PAGE_ONE);
        } else if (id == R.id.audiometry) {
            changeFrgTab(PAGE_TWO);
        } else if (id == R.id.account) {
            changeFrgTab(PAGE_THREE);
        }

    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething();
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String message) {

    }


    @Override
    public void onBackPressedEvent() {
        super.onBackPressedEvent();
        // After the base handling, back press leaves through AppManager instead of going to an
        // earlier screen.
        AppManager.getAppManager().AppExit(context, false);
    }

    @Override
    public void postSendVerifySucc(VerifyBean verifyBean) {

    }

    @Override
    public void postRegisterSucc(OtherInfoBean otherInfoBean) {

        // Applies the same guest rule as initData: an empty name and an empty email mean guest.
        Address.TOKEN = otherInfoBean.getToken();
        Address.UID = otherInfoBean.getUserInfo().getUid();
        Address.IS_GUESS = TextUtils.isEmpty(otherInfoBean.getUserInfo().getUserName()) && TextUtils.isEmpty(otherInfoBean.getUserInfo().getEmail()) ? true : false;

        // Marks the account as a tourist with the UUID sent, and saves it so the next launch
        // restores it.
        otherInfoBean.getUserInfo().setTourist(true);
        otherInfoBean.getUserInfo().setUuid(uuid);

        SharePreferencesUtil util = new SharePreferencesUtil();
        util.putString(this, "user_info", new Gson().toJson(otherInfoBean));
    }


}
