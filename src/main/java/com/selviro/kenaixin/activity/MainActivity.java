/*
 * Shows a bottom-tab screen that swaps three pages (control, hearing test, account) in one
 * container by hiding and showing them, and keeps the tab bar's text color and icons in step with
 * the visible page. On setup it either restores a saved login from shared preferences into the
 * static Address fields, or registers a guest with a random UUID; the reply arrives in
 * postRegisterSucc, which saves it. Firmware versions reported by the control fragment are checked
 * with compareVersions, and newer ones are passed to the account fragment. On resume, outside demo
 * mode, it returns to SplashActivity when no device is connected. Otherwise it requests bud info
 * and sends a vendor command three seconds later.
 */
package com.selviro.kenaixin.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelCallback;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.bbpro.BeeProManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.VerifyBean;
import com.selviro.kenaixin.contract.LoginContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.databinding.ActivityMainBinding;
import com.selviro.kenaixin.fragment.AccountFragment;
import com.selviro.kenaixin.fragment.ControlFragment;
import com.selviro.kenaixin.fragment.ListenTestFragment;
import com.selviro.kenaixin.presenter.LoginPresenter;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SDKUtils;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.BlueToothLinsenerReceiver;
import com.selviro.kenaixin.widget.CustomData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.UUID;

public class MainActivity extends BaseActivity<LoginPresenter, ActivityMainBinding> implements View.OnClickListener, LoginContract.View {

    /**
     * Set only as a side effect of getPresenter, and initData dereferences it, so getPresenter
     * must have run before initData.
     */
    private LoginPresenter loginPresenter;
    /**
     * Maps each page constant to its fragment. changeFrgTab looks up both the target page and
     * currentTab here, so every index it is given needs an entry.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();//存放fragment集合
    private int fragmentContentId = R.id.main_fragment;//显示fragment的 FrameLayout
    /**
     * Index of the page now shown. changeFrgTab hides fragments.get(currentTab), so this must
     * match the visible fragment.
     */
    private int currentTab = 0;//记录当前角标

    public static String softWareVersion;

    public static boolean isUpdateSuccess = false;

    public static int isLeftEarWear = 0;
    public static int isRightEarWear = 0;

    /**
     * Page indices, used both as keys in fragments and as the type argument of SelectColor and
     * SelectColorDef.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;

    private OtherInfoBean infoBean;
    private String uuid;

    /**
     * 返回主页并切换到第一页
     */
    public void startMainActivity() {
        AppManager.getAppManager().returnToActivity(MainActivity.class);
        // changeFrgTab ignores this if PAGE_ONE is already current.
        changeFrgTab(PAGE_ONE);
    }


    @Override
    public LoginPresenter getPresenter() {
        // Assigning the field as well as returning it is what gives initData and postRegister
        // their presenter reference.
        return loginPresenter = new LoginPresenter(this);
    }

    @Override
    public ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    /**
     * Created with the activity, so initData can set the version listener on it before it is shown
     * and getCurrentListeningState can delegate to it.
     */
    public ControlFragment controlFragment = new ControlFragment();
    private ListenTestFragment listenTestFragment = new ListenTestFragment();
    private AccountFragment accountFragment = new AccountFragment();

    @Override
    protected void initData() {

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Attached before postRegister is called below, so that the register reply can reach this
        // view.
        loginPresenter.attachView(this, this);

        fragments.put(PAGE_ONE, controlFragment);
        fragments.put(PAGE_TWO, listenTestFragment);
        fragments.put(PAGE_THREE, accountFragment);

        // Must follow the puts above, since it adds fragments.get(PAGE_ONE).
        defaultFragment();

        // Of the reported versions, only the first argument is used.
        controlFragment.setSoftWareVersion((version, softWareVersionLeft, softWareVersionRight, softWareVersionLeftCharge, softWareVersionRightCharge) -> {

            LogUtil.e("haveupdate", "" + version);

            if (version.substring(0, 1).equals("1")) {
                if (MainActivity.compareVersions(version, "1.4.4.0") == 1) {
                    //升级

                    if (accountFragment.isAdded()) {
                        // Only reached when the account fragment was added. changeFrgTab adds
                        // fragments on their first visit, so this needs the account tab to have
                        // been opened at least once.
                        accountFragment.notifyUI(version);
                    }

                }
            } else if (version.substring(0, 1).equals("0")) {
                if (MainActivity.compareVersions(version, "0.4.0.0") == 1) {
                    //升级

                    if (accountFragment.isAdded()) {
                        accountFragment.notifyUI(version);
                    }

                }
            }

        });

        SharePreferencesUtil util = new SharePreferencesUtil();

        // Holds the JSON that postRegisterSucc writes. An empty or missing value sends the code to
        // the guest registration branch.
        String otherInfo = util.getString(context, "user_info");

        if (!TextUtils.isEmpty(otherInfo)) {

            Type type = new TypeToken<OtherInfoBean>() {
            }.getType();
            Gson gson = new Gson();
            infoBean = gson.fromJson(otherInfo, type);

            // Restores the session into static fields; a user with both an empty user name and an
            // empty email counts as a guest.
            Address.TOKEN = infoBean.getToken();
            Address.UID = infoBean.getUserInfo().getUid();
            Address.IS_GUESS = TextUtils.isEmpty(infoBean.getUserInfo().getUserName()) && TextUtils.isEmpty(infoBean.getUserInfo().getEmail()) ? true : false;
        } else {
            // Kept in the field so that postRegisterSucc can store the same UUID with the account
            // the server returns.
            uuid = UUID.randomUUID().toString();
            // The result arrives later in postRegisterSucc, which also persists it.
            loginPresenter.postRegister("3", "", "", uuid);
        }

        // All three tab views share onClick, which dispatches on the view id.
        mViewBinding.control.setOnClickListener(this);
        mViewBinding.audiometry.setOnClickListener(this);
        mViewBinding.account.setOnClickListener(this);
        // Paired with the unRegister call in unRegisterSomething.
        BlueToothLinsenerReceiver.register(this);
    }

    public byte getCurrentListeningState() {
        // Delegates to controlFragment whether or not its tab is the one shown.
        return controlFragment.getCurrentListeningState();
    }

    /**
     * The overrides only log the init result and the supported program count; onOperationComplete
     * just calls the superclass.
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

        // Demo mode skips all connection checks and device requests.
        if (Constant.IS_DEMO) {
            return;
        }

        LogUtil.e("---连接状态111 ", "" + SDKUtils.mIsConnecting);

        // Without a connection, it opens the splash screen and finishes, so this activity does not
        // remain underneath.
        if (!SDKUtils.mIsConnecting) {
            startActivity(new Intent(context, SplashActivity.class));
            finish();
        } else {

            LogUtil.e("---onDeviceInfoChanged ", "onResume 请求");

            //获取设备信息
            HearingAidModelClient.getInstance().getBudInfo();

            // Waits 3000 ms after the bud info request, then sends a vendor command built from the
            // earphone MAC. Handler() binds to the looper of the thread running onResume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BeeProManager.getInstance(MainActivity.this).sendVendorCommand(CustomData.getEarphoneMac());
                }
            }, 3000);
        }
    }

    public static int compareVersions(String version1, String version2) {

        if (version1.equals("0.0.0.0") || version2.equals("0.0.0.0")) {
            return 0;
        }

        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int length = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < length; i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (part1 < part2) {
                return -1;
            } else if (part1 > part2) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * 设置默认选项
     */
    private void defaultFragment() {
        // Removes any fragments already in the container, such as ones the fragment manager
        // restored after recreation, so only the new PAGE_ONE instance remains.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == fragmentContentId) {
                transaction.remove(restored);
            }
        }
        transaction.add(fragmentContentId, fragments.get(PAGE_ONE));
        // lastType also starts at PAGE_ONE, so the page and the tab highlight agree at start.
        currentTab = PAGE_ONE;
        transaction.commit();
    }

    /***
     * @param Position 选取的导航栏角标
     *         改变Fragment
     * 基本原则
     * 1.切换Fragment时，不要每次都重新创建替换(replace)，而是应该先隐藏已经显示的，再去判断将要显示的Fragment是否已经add过，没有add则直接add并显示；已经add则直接显示即可
     * 2.切换Fragment时，进行commitAllowingStateLoss()操作，不要使用commit()
     */
    private void changeFrgTab(int Position) {
        // Tapping the current tab again does nothing.
        if (currentTab == Position) {
            return;
        }

        Fragment fragment = fragments.get(Position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 切换
        if (!fragment.isAdded()) {
            // Each fragment is added on its first visit and after that only hidden or shown, so it
            // keeps its view state between tabs.
            transaction.add(fragmentContentId, fragment);
        }
        // Uses the old currentTab, which is why the hide comes before currentTab is updated.
        transaction.hide(fragments.get(currentTab));
        transaction.show(fragments.get(Position));
        currentTab = Position;

        SelectColor(Position);

        // On a finishing activity, the transaction is dropped but currentTab and the tab colors
        // have already changed. commitAllowingStateLoss does not throw if the state was already
        // saved.
        if (!this.isFinishing()) {
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Tab highlighted in the bar, kept apart from currentTab but starting at the same PAGE_ONE.
     */
    private int lastType = 0; //默认选中页

    /**
     * 选择颜色
     *
     * @param type
     */
    private void SelectColor(int type) {
        if (lastType == type) {
            return;
        }
        // The previous tab is reset before the new one is highlighted. Going from PAGE_ONE to
        // PAGE_THREE, control gets the unselected color and icon, then account gets color_2AACE6
        // and its selected icon.
        SelectColorDef(lastType);
        lastType = type;
        LogUtil.e("---切换 ", "" + type);

        if (type == PAGE_ONE) {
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
        // Reverses SelectColor for one tab: it shows the normal icon and sets color_1E1E1E. Values
        // outside the three pages change nothing.
        if (type == PAGE_ONE) {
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
        // Any other view id is ignored.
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
        BlueToothLinsenerReceiver.unRegister(this);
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
        // After the base handling, back press leaves the app through AppManager rather than
        // returning to an earlier screen.
        AppManager.getAppManager().AppExit(context, false);
    }

    @Override
    public void postSendVerifySucc(VerifyBean verifyBean) {

    }

    @Override
    public void postRegisterSucc(OtherInfoBean otherInfoBean) {

        // Uses the same guest rule as the restore path in initData: an empty name and an empty
        // email mean guest.
        Address.TOKEN = otherInfoBean.getToken();
        Address.UID = otherInfoBean.getUserInfo().getUid();
        Address.IS_GUESS = TextUtils.isEmpty(otherInfoBean.getUserInfo().getUserName()) && TextUtils.isEmpty(otherInfoBean.getUserInfo().getEmail()) ? true : false;

        // Marks the account as a tourist and attaches the UUID sent with the request, then saves
        // it as "user_info", so the next launch takes the restore path.
        otherInfoBean.getUserInfo().setTourist(true);
        otherInfoBean.getUserInfo().setUuid(uuid);

        SharePreferencesUtil util = new SharePreferencesUtil();
        util.putString(this, "user_info", new Gson().toJson(otherInfoBean));
    }


}
