/*
 * Builds the case tab of the control screen: each icon opens a freshly built popup (calendar,
 * alarm, contact, wallpaper, audio, neck movement), and the earphone and case tabs call into the
 * host MainNewActivity. Popups are stored in fields so that their anonymous listeners can reach
 * the instance, for example to dismiss it. Two paths need a runtime permission first. Contact
 * sharing uses request code 1 and wallpaper upload uses code 2, and onRequestPermissionsResult
 * picks up each path again once the grant arrives. The ControlContract.View callbacks have empty
 * bodies, so presenter responses leave the screen unchanged.
 */
package com.selviro.kenaixin.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selviro.kenaixin.activity.AddContactActivity;
import com.selviro.kenaixin.activity.EditAlarmActivity;
import com.selviro.kenaixin.activity.HealthPlanActivity;
import com.selviro.kenaixin.activity.MainNewActivity;
import com.selviro.kenaixin.base.BaseFragment;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.AlarmBean;
import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.ContactBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.contract.ControlContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.databinding.FragmentControlCaseBinding;
import com.selviro.kenaixin.presenter.ControlPresenter;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.ToastUtil;
import com.selviro.kenaixin.widget.AlarmPop;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.AudioSettingsPop;
import com.selviro.kenaixin.widget.CalendarPop;
import com.selviro.kenaixin.widget.ContactPop;
import com.selviro.kenaixin.widget.NeckMovementPop;
import com.selviro.kenaixin.widget.WallPaperPop;

import java.util.ArrayList;

/**
 * @explain 控制
 */
public class ControlCaseFragment extends BaseFragment<ControlPresenter, FragmentControlCaseBinding> implements ControlContract.View {
    /**
     * Each popup field is overwritten with a new instance on every click of its icon, so it only
     * ever refers to the most recent popup.
     */
    private AlarmPop alarmPop;
    private CalendarPop calendarPop;
    private ContactPop contactPop;
    private WallPaperPop wallPaperPop;
    private AudioSettingsPop audioSettingsPop;
    private NeckMovementPop neckMovementPop;

    /**
     * Assigned in initData; the earphone and case tab listeners call into it.
     */
    private MainNewActivity mainNewActivity;

    @Override
    public FragmentControlCaseBinding getViewBinding() {
        return FragmentControlCaseBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // In demo mode the name label becomes an exit-demo action, and its click handler is set in
        // initData only then.
        if (Constant.IS_DEMO){
            mViewBinding.tvName.setText("退出演示");
            mViewBinding.ivOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The activity returned by AppManager.preActivity(1) is cast to MainNewActivity; another
        // type throws ClassCastException here, while a null only fails later when a tab is tapped.
        mainNewActivity = (MainNewActivity) AppManager.getAppManager().preActivity(1);

        mViewBinding.llEarphone.setOnClickListener(v -> {
            mainNewActivity.startMainActivity();
        });
        mViewBinding.llCase.setOnClickListener(v -> {
            mainNewActivity.changeCaseFragment();
        });
        mViewBinding.llPlan.setOnClickListener(v -> {
            startActivity(HealthPlanActivity.class);
        });

        // Saving dismisses the calendar popup.
        mViewBinding.imgDate.setOnClickListener(v -> {
            calendarPop = new CalendarPop(getContext());
            calendarPop.setClickSaveListener(new CalendarPop.ClickSaveListener() {
                @Override
                public void onClickSave(int health) {
                    calendarPop.dismiss();
                }

                @Override
                public void onClickSetting() {

                }
            });
            calendarPop.showPopupWindow();
        });
        // In the alarm popup, save dismisses it and add opens EditAlarmActivity. Tapping an item
        // shows a toast of its cycle, and tapping delete shows a toast of its time.
        mViewBinding.imgEditClock.setOnClickListener(v -> {
            alarmPop = new AlarmPop(getContext());
            alarmPop.setClickSaveListener(new AlarmPop.ClickSaveListener() {
                @Override
                public void onClickSave() {
                    alarmPop.dismiss();
                }

                @Override
                public void onClickAdd() {
                    startActivity(EditAlarmActivity.class);
                }

                @Override
                public void onClickItem(AlarmBean alarmBean) {
                    ToastUtil.showShort(alarmBean.getCycle());
                }

                @Override
                public void onClickDelete(AlarmBean alarmBean) {
                    ToastUtil.showShort(alarmBean.getTime());
                }
            });
            alarmPop.showPopupWindow();
        });
        mViewBinding.imgAdd.setOnClickListener(v -> {
            contactPop = new ContactPop(getContext());
            contactPop.setClickSaveListener(new ContactPop.ClickSaveListener() {
                @Override
                public void onClickSave() {
                    contactPop.dismiss();
                }

                @Override
                public void onClickShare() {

                    // The check runs against the hosting activity, but requestPermissions is the
                    // fragment's own, so the answer returns to this fragment's
                    // onRequestPermissionsResult under code 1. Case 1 there opens
                    // AddContactActivity on a grant; an existing grant opens it right away.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){

                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},1);
                    }else {
                        startActivity(AddContactActivity.class);
                    }


                }

                @Override
                public void onClickDelete(ContactBean contactBean) {

                }

                @Override
                public void onClickItem(ContactBean contactBean) {

                }
            });
            contactPop.showPopupWindow();
        });
        mViewBinding.imgUpload.setOnClickListener(v -> {

            wallPaperPop = new WallPaperPop(getContext());
            wallPaperPop.setClickSaveListener(new WallPaperPop.ClickSaveListener() {
                @Override
                public void onClickSave(int health) {
                    wallPaperPop.dismiss();
                }

                @Override
                public void onClickUpload(ImageView imageView, ConstraintLayout constraintLayout) {
                    // Request code 2 pairs with case 2 in onRequestPermissionsResult, which opens
                    // the gallery on the grant for these views.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                        // Below API 33 (TIRAMISU), a missing WRITE_EXTERNAL_STORAGE grant parks
                        // the views in fields, because the permission callback receives only codes
                        // and results. From API 33 up, or with the grant already held, the gallery
                        // opens directly.
                        galleryImage = imageView;
                        galleryLayout = constraintLayout;
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
                    }else {
                        openGallery(imageView, constraintLayout);
                    }

                }
            });
            wallPaperPop.showPopupWindow();
        });
        // The compress value is shown as a toast, and the popup stays open after saving.
        mViewBinding.imgEditAudio.setOnClickListener(v -> {
            audioSettingsPop = new AudioSettingsPop(getContext());
            audioSettingsPop.setClickSaveListener(new AudioSettingsPop.ClickSaveListener() {
                @Override
                public void onClickSave(int compressValue) {
                    ToastUtil.showShort(compressValue+"");
                }
            });
            audioSettingsPop.showPopupWindow();
        });
        // The chosen minutes go into the neck movement label, for example 15 becomes "15min".
        mViewBinding.imgEditNeck.setOnClickListener(v -> {
            neckMovementPop = new NeckMovementPop(getContext());
            neckMovementPop.setClickSaveListener(new NeckMovementPop.ClickSaveListener() {
                @Override
                public void onClickSave(int time) {
                    mViewBinding.tvNeckmovement.setText(time + "min");
                }
            });
            neckMovementPop.showPopupWindow();
        });

        // Only in demo mode does the name label clear the static demo flag and finish the host
        // activity; every later reader of Constant.IS_DEMO then sees false.
        if (Constant.IS_DEMO) mViewBinding.tvName.setOnClickListener(view -> {
            Constant.IS_DEMO = false;
            getActivity().finish();
        });
    }

    /** The wallpaper views that the gallery fills once storage access is granted. */
    private ImageView galleryImage;
    /**
     * Both fields keep their values after use, so a grant for code 2 reuses whatever the most
     * recent upload click stored.
     */
    private ConstraintLayout galleryLayout;

    /**
     * Opens the system image picker through PictureSelector, bound to this fragment. On a result,
     * it decodes the chosen file into imageView and reveals constraintLayout. Cancelling leaves
     * both views untouched.
     */
    private void openGallery(ImageView imageView, ConstraintLayout constraintLayout) {
        PictureSelector.create(this)
                .openSystemGallery(SelectMimeType.ofImage())
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first picked item is used; an empty result list makes get(0)
                        // throw IndexOutOfBoundsException.
                        LocalMedia media = result.get(0);
                        if (media == null) {
                            return;
                        }
                        // The compressed path wins when it is non-null, otherwise the real path is
                        // used. If both are null, or the chosen one is empty, the method returns
                        // before touching any view.
                        String selectPath = "";
                        if (media.getCompressPath() != null) {
                            selectPath = media.getCompressPath();
                        } else if (media.getRealPath() != null) {
                            selectPath = media.getRealPath();
                        }
                        if (TextUtils.isEmpty(selectPath)) {
                            return;
                        }
                        LogUtil.e("selectPath", selectPath);
                        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
                        // In that case setImageBitmap clears the image, while the layout still
                        // becomes visible.
                        Bitmap bitmap = BitmapFactory.decodeFile(selectPath);
                        imageView.setImageBitmap(bitmap);
                        constraintLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case  1:
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){

                    startActivity(AddContactActivity.class);
                }
                break;
            case 2:
                if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    openGallery(galleryImage, galleryLayout);
                }
                break;
        }
    }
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
