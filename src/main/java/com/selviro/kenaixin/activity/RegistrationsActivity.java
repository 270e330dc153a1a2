/*
 * Shows a profile screen in two modes chosen by the int extra "type": 0 lets a user complete
 * registration, 1 shows and edits the saved profile. Mode 1 fills the fields from the JSON cached
 * under "user_info". Mode 0 asks UserInfoPresenter for the profile, and when postGetOtherSucc
 * calls setInfo only the account row is filled. Popups for nickname, gender, birth year and
 * location write straight into text views. updateInfo later reads those views, checks them and
 * sends them with iconUrl through postEditInfo. The presenter answers through the
 * UserInfoContract.View callbacks, which close the screen on edit success, logout, account
 * cancellation or error code 1003.
 */
package com.selviro.kenaixin.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.contract.UserInfoContract;
import com.selviro.kenaixin.databinding.ActivityRegistrationsBinding;
import com.selviro.kenaixin.presenter.UserInfoPresenter;
import com.selviro.kenaixin.util.GlideCircleTransUtils;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.ToastUtil;
import com.selviro.kenaixin.widget.EditNikenamePop;
import com.selviro.kenaixin.widget.LocationPop;
import com.selviro.kenaixin.widget.LogoutPop;
import com.selviro.kenaixin.widget.PermissionPop;
import com.selviro.kenaixin.widget.PickViewPop;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Years;

public class RegistrationsActivity extends BaseActivity<UserInfoPresenter, ActivityRegistrationsBinding> implements View.OnClickListener, UserInfoContract.View {


    /**
     * Set only when the user picks a gender or an age; in mode 0 updateInfo treats an unset flag
     * as a missing required field.
     */
    private boolean isEditGender = false;
    private boolean isEditAge = false;
    /**
     * Tells the shared pickViewListener which popup is open: 0 for gender, 1 for birth year. Each
     * click handler sets it before showing its popup.
     */
    private int currentPickViewType = 0;
    /**
     * Rebuilt on every gender or age click, so the listener dismisses whichever popup was shown
     * last.
     */
    private PickViewPop pickViewPop;
    private EditNikenamePop editNikenamePop;
    private LocationPop locationPop;
    /**
     * Assigned only in getPresenter, while initData and every callback dereference it, so
     * getPresenter must run before initData.
     */
    private UserInfoPresenter userInfoPresenter;
    private LogoutPop logoutPop;
    private int type = 0; //0 完善注册信息 1查看信息
    private OtherInfoBean infoBean;
    /**
     * Avatar URL sent with postEditInfo. It starts empty, is taken from the cached profile in mode
     * 1 and is replaced after each successful upload.
     */
    private String iconUrl = "";


    @Override
    public ActivityRegistrationsBinding getViewBinding() {
        return ActivityRegistrationsBinding.inflate(getLayoutInflater());
    }

    /**
     * Builds the presenter and keeps it in userInfoPresenter, so this activity talks to the same
     * instance it hands back.
     */
    @Override
    public UserInfoPresenter getPresenter() {
        userInfoPresenter = new UserInfoPresenter(context);
        return userInfoPresenter;
    }


    @Override
    protected void initData() {
        userInfoPresenter.attachView(this, this);
        Bundle bundle = getIntent().getExtras();
        // An absent "type" key reads as 0, which selects registration mode.
        type = bundle.getInt("type");
        if (type == 1) {
            //查看信息
            SharePreferencesUtil sharePreferencesUtil = new SharePreferencesUtil();
            String userInfo = sharePreferencesUtil.getString(context, "user_info");
            // This local Type shadows the int field type for the rest of the block; the field
            // itself was already set above.
            Type type = new TypeToken<OtherInfoBean>() {
            }.getType();
            Gson gson = new Gson();
            // The cached profile becomes infoBean, which setInfo reads right below.
            infoBean = gson.fromJson(userInfo, type);
            mViewBinding.title.setText(getString(R.string.personal_info));
            mViewBinding.finish.setText(getString(R.string.log_out));
            mViewBinding.finish.setBackground(getResources().getDrawable(R.drawable.shape_radius_36_1e1e1e));
            // View mode turns the finish button into logout, shows account cancellation and hides
            // the required-field markers.
            mViewBinding.cancelAccount.setVisibility(View.VISIBLE);
            mViewBinding.requiredNickname.setVisibility(View.GONE);
            mViewBinding.requiredAge.setVisibility(View.GONE);
            mViewBinding.requiredGender.setVisibility(View.GONE);
            mViewBinding.requiredLocation.setVisibility(View.GONE);
            setInfo();

        } else {
            //完善信息
            userInfoPresenter.postGetOtherInfo(Address.UID);
        }
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.avatar.setOnClickListener(this);
        mViewBinding.nikename.setOnClickListener(this);
        mViewBinding.genders.setOnClickListener(this);
        mViewBinding.age.setOnClickListener(this);
        mViewBinding.mobile.setOnClickListener(this);
        mViewBinding.finish.setOnClickListener(this);
        mViewBinding.cancelAccount.setOnClickListener(this);
        mViewBinding.location.setOnClickListener(this);
    }

    /**
     * Copies infoBean into the views, so infoBean must be set first: initData sets it in mode 1
     * and postGetOtherSucc in mode 0. Only mode 1 fills avatar, nickname, gender, age and
     * location. Sex "1" shows male and any other value shows female. Both modes fill the account
     * row.
     */
    private void setInfo() {
        if (type == 1) {
            iconUrl = infoBean.getUserInfo().getIconUrl();
            // A failed image load falls back to the default avatar.
            Glide.with(this).load(iconUrl).error(R.mipmap.defult_avator).transform(new GlideCircleTransUtils(this)).into(mViewBinding.avatarIv);
            mViewBinding.nicknameTv.setText(infoBean.getUserInfo().getNickName());
            mViewBinding.genderTv.setText(infoBean.getUserInfo().getSex().equals("1") ? getString(R.string.male) : getString(R.string.female));
            mViewBinding.ageTv.setText(infoBean.getUserInfo().getAge());
            mViewBinding.locationTv.setText(infoBean.getUserInfo().getLocation());
        }
        // An empty userName labels the row as email and shows the email address; otherwise the row
        // is labelled mobile and shows userName.
        if (TextUtils.isEmpty(infoBean.getUserInfo().getUserName())) {
            mViewBinding.tvId.setText(getString(R.string.email));
            mViewBinding.tvMobile.setText(infoBean.getUserInfo().getEmail());
        } else {
            mViewBinding.tvId.setText(getString(R.string.mobile3));
            mViewBinding.tvMobile.setText(infoBean.getUserInfo().getUserName());
        }


    }

    @Override
    public void showDataError(String errorCode) {

    }

    @Override
    public void onClick(View v) {
        // Finish and back swap roles by mode: in mode 0 finish saves and back logs out; in mode 1
        // finish logs out and back saves.
        switch (v.getId()) {
            case R.id.avatar:
                String permission;
                // Android 13 (TIRAMISU) and later read gallery images with READ_MEDIA_IMAGES;
                // older releases need READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = Manifest.permission.READ_MEDIA_IMAGES;

                } else {
                    permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                }
                // Without the permission, a PermissionPop is shown first. The system request runs
                // only after the user agrees there; a grant opens the picker and a refusal shows a
                // toast.
                if (!XXPermissions.hasPermission(context, permission)) {
                    PermissionPop pop = new PermissionPop(context, 1);
                    pop.setClickAgreeListener(() -> {
                        pop.dismiss();
                        XXPermissions.with(this)
                                .permission(permission)
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> list, boolean b) {
                                        choosePhoto();
                                    }

                                    @Override
                                    public void noPermission(List<String> list, boolean b) {
                                        ToastUtil.showShort(getString(R.string.no_per));
                                    }
                                });
                    });
                    pop.showPopupWindow();

                } else {
                    choosePhoto();
                }
                break;
            case R.id.nikename:
                // Created once and reused; its hint is refreshed to the current nickname on every
                // open.
                if (editNikenamePop == null) {
                    editNikenamePop = new EditNikenamePop(context);
                    editNikenamePop.setEditNikeNameListener(editNikeNameListener);
                }
                editNikenamePop.setTitle(getString(R.string.nicknames));
                editNikenamePop.setHint(mViewBinding.nicknameTv.getText().toString());
                editNikenamePop.showPopupWindow();
                break;
            case R.id.genders:
                // The list holds male then female; updateInfo later compares the picked text with
                // R.string.male to send "1" or "2".
                currentPickViewType = 0;
                List<String> gendersList = new ArrayList<>();
                gendersList.add(getString(R.string.male));
                gendersList.add(getString(R.string.female));
                pickViewPop = new PickViewPop(context, getString(R.string.genders), gendersList, 0);
                pickViewPop.setPickViewListener(pickViewListener);
                pickViewPop.showPopupWindow();
                break;
            case R.id.age:
                currentPickViewType = 1;
                List<String> ageList = new ArrayList<>();
                // Years run from 2023 down to 1901, since the loop stops before 1900, giving 123
                // entries. pickViewListener turns the picked year into an age.
                for (int i = 2023; i > 1900; i--) {
                    ageList.add(i + "");
                }
                pickViewPop = new PickViewPop(context, getString(R.string.age), ageList, 1);
                pickViewPop.setPickViewListener(pickViewListener);
                pickViewPop.showPopupWindow();
                break;
            // Tapping the account row does nothing.
            case R.id.mobile:
                break;
            case R.id.finish:
                if (type == 0) {
                    updateInfo();
                } else {
                    userInfoPresenter.postLogout();
                }
                break;
            case R.id.cancel_account:
                // The confirmation popup is created once; confirming calls postLogoff through
                // logoutListener.
                if (logoutPop == null) {
                    logoutPop = new LogoutPop(context);
                    logoutPop.setLogoutListener(logoutListener);
                }
                logoutPop.showPopupWindow();
                break;
            case R.id.back:
                if (type == 0) {
                    userInfoPresenter.postLogout();
                } else {
                    updateInfo();
                }
                break;
            case R.id.location:
                if (locationPop == null) {
                    locationPop = new LocationPop(context);
                    locationPop.setEditLocationListener(locationListener);
                }
                locationPop.showPopupWindow();
                break;
        }
    }

    /**
     * Validates before saving. An empty nickname or location, and in mode 0 an unpicked gender or
     * age, each give that row a red-stroke background and block the request. In mode 1 gender and
     * age come from the cache, so they are not checked.
     */
    private void updateInfo() {
        boolean flag = false;
        if (TextUtils.isEmpty(mViewBinding.nicknameTv.getText().toString())) {
            flag = true;
            mViewBinding.nikename.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_stoke_e62a2a));
        }
        if (!isEditGender && type == 0) {
            flag = true;
            mViewBinding.genders.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_stoke_e62a2a));
        }
        if (!isEditAge && type == 0) {
            flag = true;
            mViewBinding.age.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_stoke_e62a2a));
        }

        if (TextUtils.isEmpty(mViewBinding.locationTv.getText().toString())) {
            flag = true;
            mViewBinding.location.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_stoke_e62a2a));
        }
        LogUtil.e("---信息 ", "退出 " + flag + " " + type);
        if (!flag) {
            // Gender text maps back to the server code (male gives "1", anything else "2"),
            // matching the decoding in setInfo. Success closes the screen through
            // postEditInfoSucc.
            userInfoPresenter.postEditInfo(iconUrl,
                    mViewBinding.nicknameTv.getText().toString(),
                    mViewBinding.genderTv.getText().toString().equals(getString(R.string.male)) ? "1" : "2",
                    mViewBinding.ageTv.getText().toString(),
                    mViewBinding.locationTv.getText().toString());
        }
    }

    /**
     * Request code 1 ties the gallery result to onActivityResult.
     */
    public void choosePhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    // 获取文件路径
    public String getPath(Uri uri) {

        // Resolves a content Uri to a file path through the MediaStore DATA column and returns
        // null when the query yields no cursor. The finally block closes the cursor even if
        // getColumnIndexOrThrow throws.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path;
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } finally {
            cursor.close();
        }

        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. A null Intent or a null path from getPath
        // throws inside the try and is printed, and no upload starts.
        if (requestCode == 1) {
            try {
                Uri imgUri = data.getData();

                userInfoPresenter.postPicUpload(new File(getPath(imgUri))); // 拿到图片文件开始上传

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each popup listener writes its value into a text view and dismisses its popup; nothing is
     * sent until updateInfo reads those views.
     */
    LocationPop.EditLocationListener locationListener = new LocationPop.EditLocationListener() {
        @Override
        public void onEditLocation(String city) {
            mViewBinding.locationTv.setText(city);
            locationPop.dismiss();
        }
    };

    LogoutPop.LogoutListener logoutListener = new LogoutPop.LogoutListener() {
        @Override
        public void onLogout() {
            logoutPop.dismiss();
            // Account cancellation goes to the server only after the user confirms in the popup.
            userInfoPresenter.postLogoff();
        }
    };

    PickViewPop.PickViewListener pickViewListener = new PickViewPop.PickViewListener() {
        @Override
        public void onPickView(String content) {
            // Age is the whole years from 1 January of the picked year to today. That always
            // equals the current year minus the picked year, so a year ten back shows 10.
            if (currentPickViewType == 0) {
                isEditGender = true;
                mViewBinding.genderTv.setText(content);

            } else {
                // An empty pick still marks age as edited but leaves ageTv unchanged.
                isEditAge = true;
                if(!TextUtils.isEmpty(content)){
                    Years years = Years.yearsBetween(new LocalDate(Integer.parseInt(content),1,1), new LocalDate());
                    mViewBinding.ageTv.setText(""+years.getYears());
                }

            }
            pickViewPop.dismiss();
        }
    };


    EditNikenamePop.EditNikeNameListener editNikeNameListener = new EditNikenamePop.EditNikeNameListener() {
        @Override
        public void onEditNikeName(String nikename) {
            mViewBinding.nicknameTv.setText(nikename);
            editNikenamePop.dismiss();
        }
    };

    @Override
    public void showContentView() {

    }

    @Override
    public void postEditInfoSucc() {
        finish();
    }

    @Override
    public void postGetOtherSucc(OtherInfoBean otherInfoBean) {
        infoBean = otherInfoBean;
        setInfo();
    }

    @Override
    public void postGetOtherFail(int code, String message) {
        // Error code 1003 clears the token and the cached profile and closes the screen; any other
        // code is ignored.
        if (code == 1003) {
            Address.TOKEN = "";
            SharePreferencesUtil sharePreferencesUtil = new SharePreferencesUtil();
            sharePreferencesUtil.putString(this, "user_info", "");
            finish();
        }
    }

    @Override
    public void postPicUploadSucc(String url) {

        // The uploaded URL replaces iconUrl so the next postEditInfo sends it.
        iconUrl = url;
        Glide.with(context).load(url).transform(new GlideCircleTransUtils(this)).into(mViewBinding.avatarIv);
        LogUtil.e("---图片 ", "上传成功");

    }

    /**
     * Logout, account cancellation and error 1003 all clear the in-memory token and the cached
     * "user_info" before closing.
     */
    @Override
    public void postLogoutSucc() {
        Address.TOKEN = "";
        SharePreferencesUtil sharePreferencesUtil = new SharePreferencesUtil();
        sharePreferencesUtil.putString(this, "user_info", "");
        finish();
    }

    @Override
    public void postLogoffSucc() {
        Address.TOKEN = "";
        SharePreferencesUtil sharePreferencesUtil = new SharePreferencesUtil();
        sharePreferencesUtil.putString(this, "user_info", "");
        finish();
    }

    /**
     * A back press follows the same mode swap as the back button.
     */
    @Override
    public void onBackPressedEvent() {
        super.onBackPressedEvent();
        if (type == 0) {
            userInfoPresenter.postLogout();
        } else {
            updateInfo();
        }
    }

    /**
     * Returning true marks the back key as handled here, after saving or logging out by mode;
     * other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 0) {
                userInfoPresenter.postLogout();
            } else {
                updateInfo();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
