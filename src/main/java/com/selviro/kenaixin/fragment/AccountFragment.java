/*
 * Shows the account screen. It displays either the stored user's profile or a login prompt, rows
 * that open other screens, and two switches that send vendor commands to a hearing device. Each
 * time it resumes, the user-info JSON saved in preferences decides what is shown. For a signed-in
 * user it also asks UserInfoPresenter for the profile; the success callback fills the views and
 * saves the merged info back. A switch press is reverted at once and only confirmed through a
 * dialog that sends the command; after that the switch follows device reports handled in
 * bumblebeeCallback. Firmware version checks, in onResume and notifyUI, hide both switch rows for
 * older versions, and demo mode replaces most actions with a tip dialog.
 */
package com.selviro.kenaixin.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.bbpro.profile.MmiReq;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.activity.AboutUsActivity;
import com.selviro.kenaixin.activity.ContactUsActivity;
import com.selviro.kenaixin.activity.EquipmentInformationActivity;
import com.selviro.kenaixin.activity.GuideLinesActivity;
import com.selviro.kenaixin.activity.HistoricalAudiogramsActivity;
import com.selviro.kenaixin.activity.LoginActivity;
import com.selviro.kenaixin.activity.MainActivity;
import com.selviro.kenaixin.activity.MainNewActivity;
import com.selviro.kenaixin.activity.OwnVoiceNoiseCheckActivity;
import com.selviro.kenaixin.activity.RegistrationsActivity;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseFragment;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.contract.UserInfoContract;
import com.selviro.kenaixin.databinding.FragmentAccountBinding;
import com.selviro.kenaixin.presenter.UserInfoPresenter;
import com.selviro.kenaixin.util.ByteUtil;
import com.selviro.kenaixin.util.GlideCircleTransUtils;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.widget.CommonImagePop;
import com.selviro.kenaixin.widget.CommonPop;
import com.selviro.kenaixin.widget.CustomData;
import com.selviro.kenaixin.widget.LogoutPop;
import com.selviro.kenaixin.widget.OwnVoicePop;

import java.lang.reflect.Type;

/**
 * Serves both as click listener for the menu rows and as the view side of UserInfoContract, so the
 * presenter reports results through the post... callbacks further down.
 */
public class AccountFragment extends BaseFragment<UserInfoPresenter, FragmentAccountBinding> implements View.OnClickListener, UserInfoContract.View {

    public static final String TAG = "AccountFragment";

    /**
     * Assigned only in getPresenter; initView and onResume call methods on it, so they rely on
     * getPresenter having run first.
     */
    private UserInfoPresenter userInfoPresenter;
    /**
     * Set from preferences in onResume. onClick reads its tourist flag, and postGetOtherSucc
     * replaces its user part before writing it back.
     */
    private OtherInfoBean infoBean;
    /**
     * Created on first click and reused afterwards, so the listener is set only once per popup.
     */
    private OwnVoicePop ownVoicePop;
    private LogoutPop logoutPop;
    private BeeProManager beeProManager;

    @Override
    public UserInfoPresenter getPresenter() {
        // Keeps the new presenter in the field as well as returning it, which is how initView and
        // onResume reach it.
        return userInfoPresenter = new UserInfoPresenter(getContext());
    }

    @Override
    public FragmentAccountBinding getViewBinding() {
        return FragmentAccountBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void initView() {
        // Registers bumblebeeCallback so device reports can update the switches; onDestroy removes
        // it.
        beeProManager = BeeProManager.getInstance(getContext());
        beeProManager.addManagerCallback(bumblebeeCallback);

        // Own-voice and AI-fit rows appear only under MainNewActivity, where the two switch rows
        // start hidden; onResume may change the switch rows again.
        if (getActivity() instanceof MainNewActivity) {
            mViewBinding.ownreduceLl.setVisibility(View.VISIBLE);
            mViewBinding.aifitLl.setVisibility(View.VISIBLE);
            mViewBinding.llHaTouchControl.setVisibility(View.GONE);
            mViewBinding.llAmbientAware.setVisibility(View.GONE);
        } else {
            mViewBinding.ownreduceLl.setVisibility(View.GONE);
            mViewBinding.aifitLl.setVisibility(View.GONE);
        }
        // Makes this fragment the presenter's view, so profile results arrive in postGetOtherSucc
        // and postGetOtherFail.
        userInfoPresenter.attachView(this, getContext());

        mViewBinding.avator.setOnClickListener(this);
        mViewBinding.account.setOnClickListener(this);
        mViewBinding.settings.setOnClickListener(this);
        mViewBinding.guidelines.setOnClickListener(this);
        mViewBinding.historicalAudiograms.setOnClickListener(this);
        mViewBinding.contactUs.setOnClickListener(this);
        mViewBinding.aboutUs.setOnClickListener(this);
        mViewBinding.edit.setOnClickListener(this);
        mViewBinding.informationLl.setOnClickListener(this);
        mViewBinding.ownreduceLl.setOnClickListener(this);
        mViewBinding.aifitLl.setOnClickListener(this);

        // In demo mode the switch is forced off and the tip is shown. Otherwise only real user
        // presses pass the isPressed check, so setChecked calls from device reports or from dialog
        // cancels never open a dialog. The switch is then put back to its old value;
        // CompoundButton does not call the listener again for a setChecked made inside it. The
        // dialog for the requested state then decides whether to send a command. For example,
        // turning it on gives b true, the switch returns to off, and the "on" dialog opens.
        mViewBinding.sbHaTouchControl.setOnCheckedChangeListener((compoundButton, b) -> {
            if (Constant.IS_DEMO) {
                showConnectTipDialog();
                compoundButton.setChecked(false);
                return;
            }
            if (!compoundButton.isPressed()) return;
            compoundButton.setChecked(!b);

            if (b) {
                showHaTouchOnDialog();
            } else {
                showHaTouchOffDialog();
            }
        });
        // Same flow as the touch control switch, applied to ambient awareness.
        mViewBinding.sbAmbientAware.setOnCheckedChangeListener((compoundButton, b) -> {
            if (Constant.IS_DEMO) {
                showConnectTipDialog();
                compoundButton.setChecked(false);
                return;
            }
            if (!compoundButton.isPressed()) return;
            compoundButton.setChecked(!b);

            if (b) {
                showAmbientAwareOnDialog();
            } else {
                showAmbientAwareOffDialog();
            }
        });

        beeProManager = BeeProManager.getInstance(getContext());
        beeProManager.addManagerCallback(bumblebeeCallback);

        // Sends the two query commands built by CustomData; any report the device returns is
        // handled in bumblebeeCallback, which sets the switches.
        beeProManager.sendVendorCommand(CustomData.getHaTouchEnable());
        beeProManager.sendVendorCommand(CustomData.getAmbientAwareEnable());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the profile area always reflects the user info currently saved
        // under "user_info".
        String userInfo = new SharePreferencesUtil().getString(getContext(), "user_info");
        Log.e("---用户信息 ", TextUtils.isEmpty(userInfo) ? "empty" : "present");
        if (!TextUtils.isEmpty(userInfo)) {

            Type type = new TypeToken<OtherInfoBean>() {
            }.getType();
            // Copies parsed values into the shared Address fields. IS_GUESS is true only when both
            // user name and email are empty.
            infoBean = new Gson().fromJson(userInfo, type);
            Address.TOKEN = infoBean.getToken();
            Address.IS_GUESS = TextUtils.isEmpty(infoBean.getUserInfo().getUserName()) && TextUtils.isEmpty(infoBean.getUserInfo().getEmail());
            // A tourist keeps its uuid and sees the login prompt with the default avatar. Any
            // other user keeps its uid and requests the full profile, which postGetOtherSucc
            // displays when it arrives.
            if (infoBean.getUserInfo().isTourist()) { //游客

                Address.UUID = infoBean.getUserInfo().getUuid();
                Log.e("---用户信息 ", "未登录 都隐藏111");
                mViewBinding.info.setVisibility(View.GONE);
                mViewBinding.edit.setVisibility(View.GONE);
                mViewBinding.ivArrow.setVisibility(View.VISIBLE);
                mViewBinding.name.setText(R.string.login_now);
                mViewBinding.avator.setImageResource(R.mipmap.avator);
            } else {

                Address.UID = infoBean.getUserInfo().getUid();
                userInfoPresenter.postGetOtherInfo(Address.UID);

                mViewBinding.info.setVisibility(View.VISIBLE);
                mViewBinding.edit.setVisibility(View.VISIBLE);
                mViewBinding.ivArrow.setVisibility(View.GONE);
            }
        } else {
            // No saved info, whether never stored or cleared by postGetOtherFail or
            // postLogoutSucc, gives the same login prompt as a tourist.
            Log.e("---用户信息 ", "未登录 都隐藏222");
            mViewBinding.info.setVisibility(View.GONE);
            mViewBinding.edit.setVisibility(View.GONE);
            mViewBinding.ivArrow.setVisibility(View.VISIBLE);
            mViewBinding.name.setText(R.string.login_now);
            mViewBinding.avator.setImageResource(R.mipmap.avator);
        }

        // In demo mode, row visibility depends only on the host activity, and the method returns
        // before the firmware checks.
        if (Constant.IS_DEMO) {
            if (getActivity() instanceof MainNewActivity) {
                mViewBinding.llHaTouchControl.setVisibility(View.GONE);
                mViewBinding.llAmbientAware.setVisibility(View.GONE);
            } else {
                mViewBinding.llHaTouchControl.setVisibility(View.VISIBLE);
                mViewBinding.llAmbientAware.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (null != MainActivity.softWareVersion) {
            if (MainActivity.softWareVersion.substring(0, 1).equals("1")) {
                if (MainActivity.compareVersions(MainActivity.softWareVersion, "1.4.4.0") == -1) {
                    mViewBinding.llHaTouchControl.setVisibility(View.GONE);
                    mViewBinding.llAmbientAware.setVisibility(View.GONE);
                } else {
                    mViewBinding.llHaTouchControl.setVisibility(View.VISIBLE);
                    mViewBinding.llAmbientAware.setVisibility(View.VISIBLE);
                }
            } else if (MainActivity.softWareVersion.substring(0, 1).equals("0")) {
                if (MainActivity.compareVersions(MainActivity.softWareVersion, "0.4.0.0") == -1) {
                    mViewBinding.llHaTouchControl.setVisibility(View.GONE);
                    mViewBinding.llAmbientAware.setVisibility(View.GONE);
                } else {
                    mViewBinding.llHaTouchControl.setVisibility(View.VISIBLE);
                    mViewBinding.llAmbientAware.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // In demo mode most rows show the tip instead of acting; edit, contact us and about us
        // work there too.
        switch (v.getId()) {
            case R.id.account:
            case R.id.avator:
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                    return;
                }
                // An empty token or a tourist account opens login. A signed-in user goes to
                // RegistrationsActivity with type 1, the same screen the edit button opens.
                if (TextUtils.isEmpty(Address.TOKEN) || infoBean.getUserInfo().isTourist()) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startActivity(RegistrationsActivity.class, bundle);
                }
                break;

            case R.id.settings:
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                    return;
                }
                if (null == logoutPop) {
                    logoutPop = new LogoutPop(getContext());
                    logoutPop.setLogoutListener(logoutListener);
                }
                logoutPop.showPopupWindow();
                break;

            case R.id.edit:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                startActivity(RegistrationsActivity.class, bundle1);
                break;

            case R.id.historical_audiograms:
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                    return;
                }
                startActivity(HistoricalAudiogramsActivity.class);
                break;

            case R.id.contact_us:
                startActivity(ContactUsActivity.class);
                break;

            case R.id.guidelines:
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                    return;
                }
                startActivity(GuideLinesActivity.class);
                break;

            case R.id.about_us:
                startActivity(AboutUsActivity.class);
                break;

            case R.id.ownreduce_ll:
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                    return;
                }
                if (null == ownVoicePop) {
                    ownVoicePop = new OwnVoicePop(getContext());
                    ownVoicePop.setClickOkListener(ownClickOkListener);
                }
                ownVoicePop.showPopupWindow();
                break;

            case R.id.information_ll:
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                    return;
                }
                startActivity(EquipmentInformationActivity.class);

                break;

            case R.id.aifit_ll:
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                    return;
                }

                break;
        }
    }


    /**
     * Dismisses the own-voice popup before opening the noise check screen.
     */
    OwnVoicePop.ClickOkListener ownClickOkListener = new OwnVoicePop.ClickOkListener() {
        @Override
        public void onClickOk() {

            ownVoicePop.dismiss();
            startActivity(OwnVoiceNoiseCheckActivity.class);
        }
    };


    LogoutPop.LogoutListener logoutListener = new LogoutPop.LogoutListener() {
        @Override
        public void onLogout() {

            // Logout resets local state in order. It clears the saved audiogram, resets EQ slots 0
            // to 3 to enabled with empty caches, and forgets the connected device. It then sends
            // one MMI request to the device and logs its result code. Finally it restores the
            // applied-audiogram, guide, first-launch and policy flags.
            logoutPop.dismiss();

            //清除用户数据
            new SharePreferencesUtil().putString(getContext(), "input_audiogram_data", null);
            for (int i = 0; i < 4; i++) {
                new SharePreferencesUtil().putBoolean(getContext(), "eq_state" + i, true);
                new SharePreferencesUtil().putString(getContext(), "cache_eq" + i, "");
            }
            new SharePreferencesUtil().putString(getContext(), "connect_device", "");
            // Only the code field of the request result is used, and only for the log line.
            int code = BeeProManager.getInstance(getContext()).sendAppReq(new MmiReq.Builder((byte) 0x76).build()).code;
            LogUtil.e("---清除结果 ", code+"");

            new SharePreferencesUtil().putInt(getContext(), "apply_audiogram", -2);
            new SharePreferencesUtil().putBoolean(getContext(), "view_guide", false);
            new SharePreferencesUtil().putBoolean(getContext(), "first_launch", true);
            new SharePreferencesUtil().putBoolean(getContext(), "select_policy", false);

            new SharePreferencesUtil().getInt(getContext(), "device_type", 0);

        }
    };


    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showContentView() {

    }

    @Override
    public void postPicUploadSucc(String data) {

    }

    @Override
    public void postGetOtherSucc(OtherInfoBean infoBean) {
        // Loads the avatar with a circular transform and falls back to the default avatar on
        // error. A sex of "1" shows male, any other value female, and the age gets " years"
        // appended.
        Glide.with(this).load(infoBean.getUserInfo().getIconUrl()).error(R.mipmap.defult_avator).transform(new GlideCircleTransUtils(getContext())).into(mViewBinding.avator);
        mViewBinding.name.setText(infoBean.getUserInfo().getNickName());
        mViewBinding.genders.setText(getString(infoBean.getUserInfo().getSex().equals("1") ? R.string.male : R.string.female));
        mViewBinding.age.setText(infoBean.getUserInfo().getAge() + " years");

        // Only the user part of the saved bean is replaced, so the token read in onResume is kept
        // when the bean is written back.
        this.infoBean.setUserInfo(infoBean.getUserInfo());
        new SharePreferencesUtil().putString(getContext(), "user_info", new Gson().toJson(this.infoBean));

    }

    @Override
    public void postGetOtherFail(int code, String msg) {

        // For code 1003 the token and saved user info are cleared and onResume runs again. It then
        // finds empty info and shows the login prompt.
        if (code == 1003) {
            Address.TOKEN = "";
            new SharePreferencesUtil().putString(getContext(), "user_info", "");
            onResume();
        }
    }

    @Override
    public void postLogoutSucc() {

        // Clears both token and saved info, so the next onResume takes the login-prompt branch.
        Address.TOKEN = "";
        new SharePreferencesUtil().putString(getContext(), "user_info", "");

    }

    @Override
    public void postLogoffSucc() {

    }

    @Override
    public void postEditInfoSucc() {

    }

    /**
     * Handles only event 3845 with a payload of exactly three bytes, posting switch changes to the
     * UI thread. Since these setChecked calls are not user presses, the switch listeners return
     * before opening a dialog, except in demo mode, where they force the switch off.
     */
    private final BumblebeeCallback bumblebeeCallback = new BumblebeeCallback() {
        @Override
        public void onEventReported(int i, byte[] data) {
            super.onEventReported(i, data);
            Log.i(TAG, "onEventReported i = " + i + " data = " + ByteUtil.bytesToHexString(data));
            if (i == 3845) {
                if (data == null) {
                    return;
                }
                if (data.length != 3)
                    return;
                // byte 2 tells which switch is reported, byte 0 == 0 means it is on
                if ((data[2] == 7) || (data[2] == 8)) {
                    requireActivity().runOnUiThread(() -> mViewBinding.sbHaTouchControl.setChecked(data[0] == 0));
                }

                if ((data[2] == 9) || (data[2] == 10)) {
                    requireActivity().runOnUiThread(() -> mViewBinding.sbAmbientAware.setChecked(data[0] == 0));
                }
            }
        }
    };

    /**
     * Shows the tip for actions that demo mode blocks; both buttons only dismiss it.
     */
    private void showConnectTipDialog() {
        CommonPop commonPop = new CommonPop(requireContext());
        commonPop.setInfo(getString(R.string.tips), getString(R.string.to_do_exit_demo));
        commonPop.setPopOKListener(new CommonPop.PopOKListener() {
            @Override
            public void ok() {
                commonPop.dismiss();
            }

            @Override
            public void cancel() {
                commonPop.dismiss();
            }
        });
        commonPop.showPopupWindow();
    }

    /**
     * Confirms turning touch control off. OK sends the disable command and leaves the switch as it
     * is until a device report sets it. Cancel sets the switch back on, matching the state it was
     * reverted to.
     */
    private void showHaTouchOffDialog() {
        CommonImagePop commonImagePop = new CommonImagePop(requireContext());
        commonImagePop.setInfo(getString(R.string.ha_touch_control_off), getString(R.string.ha_touch_control_off_tip), R.mipmap.image_ha_touch_control_off);
        commonImagePop.setPopOKListener(new CommonImagePop.PopOKListener() {
            @Override
            public void ok() {
                commonImagePop.dismiss();
                beeProManager.sendVendorCommand(CustomData.setHaTouchEnable(false));
            }

            @Override
            public void cancel() {
                commonImagePop.dismiss();
                mViewBinding.sbHaTouchControl.setChecked(true);
            }
        });
        commonImagePop.showPopupWindow();
    }

    /**
     * Mirror of the off dialog: OK sends the enable command, and cancel sets the switch back off.
     */
    private void showHaTouchOnDialog() {
        CommonImagePop commonImagePop = new CommonImagePop(requireContext());
        commonImagePop.setInfo(getString(R.string.ha_touch_control_on), getString(R.string.ha_touch_control_on_tip), R.mipmap.image_ha_touch_control_on);
        commonImagePop.setPopOKListener(new CommonImagePop.PopOKListener() {
            @Override
            public void ok() {
                commonImagePop.dismiss();
                beeProManager.sendVendorCommand(CustomData.setHaTouchEnable(true));
            }

            @Override
            public void cancel() {
                commonImagePop.dismiss();
                mViewBinding.sbHaTouchControl.setChecked(false);
            }
        });
        commonImagePop.showPopupWindow();
    }

    /**
     * Confirms turning ambient awareness on. OK sends the enable command and then sets listening
     * mode 0x03 through the vendor client; cancel sets the switch back off.
     */
    private void showAmbientAwareOnDialog() {
        CommonImagePop commonImagePop = new CommonImagePop(requireContext());
        commonImagePop.setInfo(getString(R.string.ambient_aware_on), getString(R.string.ambient_aware_on_tip), R.mipmap.image_ambient_aware_on);
        commonImagePop.setPopOKListener(new CommonImagePop.PopOKListener() {
            @Override
            public void ok() {
                commonImagePop.dismiss();
                beeProManager.sendVendorCommand(CustomData.setAmbientAwareEnable(true));
                beeProManager.getVendorClient().setListeningMode((byte) 0x03);
            }

            @Override
            public void cancel() {
                commonImagePop.dismiss();
                mViewBinding.sbAmbientAware.setChecked(false);
            }
        });
        commonImagePop.showPopupWindow();
    }

    /**
     * Unlike the other three dialogs, this one passes 0 instead of an image resource. OK sends the
     * disable command, and cancel sets the switch back on.
     */
    private void showAmbientAwareOffDialog() {
        CommonImagePop commonImagePop = new CommonImagePop(requireContext());
        commonImagePop.setInfo(getString(R.string.ambient_aware_off), getString(R.string.ambient_aware_off_tip), 0);
        commonImagePop.setPopOKListener(new CommonImagePop.PopOKListener() {
            @Override
            public void ok() {
                commonImagePop.dismiss();
                beeProManager.sendVendorCommand(CustomData.setAmbientAwareEnable(false));
            }

            @Override
            public void cancel() {
                commonImagePop.dismiss();
                mViewBinding.sbAmbientAware.setChecked(true);
            }
        });
        commonImagePop.showPopupWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback added in initView, so the manager stops calling into this fragment
        // after it is destroyed.
        beeProManager.removeManagerCallback(bumblebeeCallback);
    }

    /**
     * Called with a firmware version string and applies the same thresholds as onResume, posted to
     * the UI thread. In demo mode it shows both rows at once whatever the host activity, whereas
     * onResume hides them under MainNewActivity.
     */
    public void notifyUI(String softWareVersion) {

        if (Constant.IS_DEMO) {
            mViewBinding.llHaTouchControl.setVisibility(View.VISIBLE);
            mViewBinding.llAmbientAware.setVisibility(View.VISIBLE);
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (softWareVersion.substring(0, 1).equals("1")) {
                    if (MainActivity.compareVersions(softWareVersion, "1.4.4.0") == -1) {
                        mViewBinding.llHaTouchControl.setVisibility(View.GONE);
                        mViewBinding.llAmbientAware.setVisibility(View.GONE);
                    } else {
                        mViewBinding.llHaTouchControl.setVisibility(View.VISIBLE);
                        mViewBinding.llAmbientAware.setVisibility(View.VISIBLE);
                    }
                } else if (softWareVersion.substring(0, 1).equals("0")) {
                    if (MainActivity.compareVersions(softWareVersion, "0.4.0.0") == -1) {
                        mViewBinding.llHaTouchControl.setVisibility(View.GONE);
                        mViewBinding.llAmbientAware.setVisibility(View.GONE);
                    } else {
                        mViewBinding.llHaTouchControl.setVisibility(View.VISIBLE);
                        mViewBinding.llAmbientAware.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
