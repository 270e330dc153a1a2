/*
 * Drives a sign-in screen where the user enters an email address or mobile number, accepts the
 * agreements, requests a verification code and then submits it. One edit field is reused for every
 * step, and currentType records which step is active; onClick, the text watcher and the validators
 * all read it to pick a rule and labels. The presenter sends the requests and answers through
 * postSendVerifySucc, postRegisterSucc or showDataError. The getCaptha flag is set when a code is
 * requested and is cleared by a failure or by a 60 second timer, which limits repeat requests. A
 * successful sign-in stores the user data and may open RegistrationsActivity before this screen
 * closes.
 */
package com.selviro.kenaixin.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.google.gson.Gson;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.VerifyBean;
import com.selviro.kenaixin.contract.LoginContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.databinding.ActivityLoginBinding;
import com.selviro.kenaixin.presenter.LoginPresenter;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.ToastUtil;

import java.util.Locale;

public class LoginActivity extends BaseActivity<LoginPresenter, ActivityLoginBinding> implements View.OnClickListener, LoginContract.View {
    /**
     * Input step: 0 is email entry, 1 is mobile entry and 2 is code entry; steps 0 and 1 reach 2
     * only through a valid Next tap, and nothing here moves back.
     */
    private int currentType = 0;
    private boolean getCaptha = false;
    /**
     * Account text captured when leaving step 0 or 1; it is sent both when a code is requested and
     * when signing in.
     */
    private String name;
    /**
     * Keeps the chosen account kind (0 email, 1 mobile) after currentType becomes 2, because
     * isCode uses it to pick the code length.
     */
    private int loginType = 0;
    private String textString = "";
    private String clickString1 = "";
    private String clickString2 = "";
    private int startIndex1 = 0;
    private int endIndex1 = 0;
    private int startIndex2 = 0;
    private int endIndex2 = 0;
    /**
     * Whether the agreement box is ticked; Next does nothing while this is false.
     */
    private boolean isSel = false;
    private String code;
    private CountDownTimer captchaTimer;

    /**
     * Set only in getPresenter; initData and onClick call it, so they depend on getPresenter
     * having run first.
     */
    private LoginPresenter loginPresenter;

    @Override
    public LoginPresenter getPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        loginPresenter.attachView(this, this);
        // Chinese-language devices start in mobile mode, with the same settings as the
        // email-to-mobile branch of the toggle in onClick.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            currentType = 1;
            loginType = 1;
            mViewBinding.number.setText(R.string.email_address_login);
            mViewBinding.edit.setText("");
            mViewBinding.tvHint.setText(R.string.mobile);
            mViewBinding.edit.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_storke_4d1e1e1e));
            mViewBinding.address.setText(R.string.mobile);
            mViewBinding.error.setText(R.string.error_hint_mobile);
            mViewBinding.tvLoginHint.setText(R.string.mobile_login_hint);
        }
        textString = getString(R.string.login_agree);
        clickString1 = getString(R.string.user_agreement);
        clickString2 = getString(R.string.privacy_agreement);
        // Precondition: both link texts must appear inside login_agree in every language, since
        // indexOf gives -1 otherwise and setSpan throws for a negative start.
        startIndex1 = textString.indexOf(clickString1); // 获取clickString1在textString中起始位置
        endIndex1 = startIndex1 + clickString1.length(); // 获取clickString1在textString中终止位置

        startIndex2 = textString.indexOf(clickString2); // 获取clickString2在textString中起始位置
        endIndex2 = startIndex2 + clickString2.length(); // 获取clickString2在textString中终止位置

// 将整个长文本放到SpannableStringBuilder
        final SpannableStringBuilder builder = new SpannableStringBuilder(textString);
// 设置部分文字的点击、颜色和加粗
        TextAgreementClick textAgreementClick = new TextAgreementClick();
        TextPrivacyClick textPrivacyClick = new TextPrivacyClick();
        // Each link gets a click span, a colour span and a bold span over the same range; the
        // differing inclusive or exclusive flags only matter for text inserted at a span's edge.
        builder.setSpan(textAgreementClick, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(textPrivacyClick, startIndex2, endIndex2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.color_2AACE6)), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.color_2AACE6)), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex2, endIndex2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
// 1.设置textView可点击
        mViewBinding.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
// 2.填入处理的文本
        mViewBinding.tvPolicy.setText(builder);

        mViewBinding.policySel.setOnClickListener(this);
        // The watcher re-validates the field on every keystroke, using the rule for the current
        // step.
        mViewBinding.edit.addTextChangedListener(textWatcher);
        mViewBinding.number.setOnClickListener(this);
        mViewBinding.next.setOnClickListener(this);
        mViewBinding.traveler.setOnClickListener(this);
        mViewBinding.resend.setOnClickListener(this);
        mViewBinding.getCaptha.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.traveler:
                finish();
                break;
            case R.id.get_captha:
            case R.id.resend:
                // The flag is set as soon as a request is sent. Further taps only show a toast
                // until the timer started in postSendVerifySucc, or a failed request, clears it.
                if (!getCaptha) {
                    loginPresenter.postSendVerify(name, "4", "1");
                    getCaptha = true;
                    mViewBinding.getCaptha.setText(R.string.dispatched);
                    mViewBinding.getCaptha.setTextColor(getResources().getColor(R.color.color_2AACE6));
                    mViewBinding.getCaptha.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_stoke_2aace6));
                } else {
                    ToastUtil.showCustomToast(context, getString(R.string.code_error));
                }
                break;
            case R.id.policy_sel:
                isSel = !isSel;
                mViewBinding.policySel.setSelected(isSel);
                mViewBinding.next.setBackground(isSel ? getResources().getDrawable(R.drawable.shape_radius_44_2aace6) : getResources().getDrawable(R.drawable.shape_radius_44_eeeeee));
                mViewBinding.next.setTextColor(isSel ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_B6B6B6));
                break;
            case R.id.next:
                // Ticking the agreement is needed for both steps; the agreement row is hidden once
                // the code step starts, and isSel stays true from then on.
                if (!isSel) {
                    return;
                }
                String editText = mViewBinding.edit.getText().toString();
                // && binds tighter than ||, so this reads as (email step and valid email) or
                // (mobile step and valid mobile). Example: on step 1, "13812345678" moves to the
                // code step, while the same text on step 0 fails here and also fails the next
                // check, because currentType is not 2.
                if (currentType == 0 && isEmail(editText) || currentType == 1 && isMobile(editText)) {
                    name = mViewBinding.edit.getText().toString();
                    // From here on, Next submits instead of advancing, and the account toggle,
                    // guest button and agreement row are hidden.
                    currentType = 2;
                    mViewBinding.tvLoginHint.setVisibility(View.INVISIBLE);
                    mViewBinding.number.setVisibility(View.GONE);
                    mViewBinding.traveler.setVisibility(View.GONE);
                    mViewBinding.codeLl.setVisibility(View.VISIBLE);
                    mViewBinding.edit.setText("");
                    mViewBinding.tvHint.setText(R.string.enter_the_code);
                    mViewBinding.edit.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_storke_4d1e1e1e));
                    mViewBinding.address.setText(R.string.enter_the_code);
                    mViewBinding.error.setText(R.string.error_hint_code);
                    mViewBinding.llAgree.setVisibility(View.GONE);
                } else if (currentType == 2 && isCode(editText)) {
                    code = mViewBinding.edit.getText().toString();
                    // Signs in with the saved account, the typed code and the id in Address.UUID;
                    // the result arrives in postRegisterSucc or showDataError.
                    loginPresenter.postRegister("2", name, code, Address.UUID);
                }
                break;
            case R.id.number:
                // Only steps 0 and 1 toggle; in step 2 the button is hidden. Clearing the field
                // fires the watcher with empty input, which hides the error label and shows the
                // placeholder.
                if (currentType == 0) {
                    currentType = 1;
                    loginType = 1;
                    mViewBinding.number.setText(R.string.email_address_login);
                    mViewBinding.edit.setText("");
                    mViewBinding.tvHint.setText(R.string.mobile);
                    mViewBinding.edit.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_storke_4d1e1e1e));
                    mViewBinding.address.setText(R.string.mobile);
                    mViewBinding.error.setText(R.string.error_hint_mobile);
                    mViewBinding.tvLoginHint.setText(R.string.mobile_login_hint);
                } else if (currentType == 1) {
                    currentType = 0;
                    loginType = 0;
                    mViewBinding.number.setText(R.string.mobile_login);
                    mViewBinding.edit.setText("");
                    mViewBinding.tvHint.setText(R.string.email_address);
                    mViewBinding.edit.setBackground(getResources().getDrawable(R.drawable.shape_radius_18_storke_4d1e1e1e));
                    mViewBinding.address.setText(R.string.email_address);
                    mViewBinding.error.setText(R.string.error_hint_email);
                    mViewBinding.tvLoginHint.setText(R.string.email_login);
                }
                break;
        }
    }

    public static boolean isEmail(String string) {
        if (TextUtils.isEmpty("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$"))
            return false;
        else
            return string.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
    }

    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 5, 8, 4, 7 or 9, then nine more digits; empty
     * or null input returns false before matching. Example: "13812345678" passes, while
     * "12812345678" fails on the second digit.
     */
    public static boolean isMobile(String s) {
        if (TextUtils.isEmpty(s)) return false;
        else return s.matches("[1][358479]\\d{9}");
    }

    /**
     * Code length follows loginType: six digits after choosing email, four after choosing mobile.
     * Example: "1234" passes for a mobile account and fails for an email account.
     */
    public boolean isCode(String code) {
        if (TextUtils.isEmpty(loginType == 0 ? "^\\d{6}$" : "^\\d{4}$"))
            return false;
        else return code.matches(loginType == 0 ? "^\\d{6}$" : "^\\d{4}$");
    }

    @Override
    public void postRegisterSucc(OtherInfoBean otherInfoBean) {
        // Session values go into the static Address fields before the data is saved, so other
        // screens can read them right away.
        Address.TOKEN = otherInfoBean.getToken();
        Address.UID = otherInfoBean.getUserInfo().getUid();
        // The user counts as a guest only when both user name and email are empty.
        Address.IS_GUESS = TextUtils.isEmpty(otherInfoBean.getUserInfo().getUserName()) && TextUtils.isEmpty(otherInfoBean.getUserInfo().getEmail());
        // Set before serializing, so the copy stored under "user_info" carries the non-tourist
        // flag.
        otherInfoBean.getUserInfo().setTourist(false);
        SharePreferencesUtil share = new SharePreferencesUtil();
        share.putString(this, "user_info", new Gson().toJson(otherInfoBean));
        // The emptiness test runs first, so equals is never called on a null age; an empty or "0"
        // age opens the registration screen with type 0 and the full info object.
        if (TextUtils.isEmpty(otherInfoBean.getUserInfo().getAge())
                || otherInfoBean.getUserInfo().getAge().equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putSerializable("info", otherInfoBean);
            startActivity(RegistrationsActivity.class, bundle);
        }
        // The login screen closes whether or not the registration screen was opened.
        finish();
    }


    @Override
    public void showDataError(String msg) {
        // A failed request clears the flag so the code button can send again; the message itself
        // is not shown here.
        getCaptha = false;
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void postSendVerifySucc(VerifyBean verifyBean) {
        // The tick interval equals the total, so onTick has no work to do and the only effect is
        // onFinish clearing the flag 60 seconds after a successful send. Each success replaces the
        // stored timer.
        captchaTimer = new CountDownTimer(60000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                getCaptha = false;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from running after the screen is gone; only the most recent
        // timer is referenced.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Opens the user agreement page, appending the device language code to the base link so the
     * page matches the interface language.
     */
    private class TextAgreementClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, H5Activity.class);
            intent.putExtra("link", Constant.USER_ARGEEMENT + Locale.getDefault().getLanguage());
            intent.putExtra("title", getString(R.string.user_agreement));
            startActivity(intent);
        }
    }

    /**
     * Opens the privacy policy page in the same way, with the device language code appended to its
     * base link.
     */
    private class TextPrivacyClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, H5Activity.class);
            intent.putExtra("link", Constant.PRIVACY_POLICY + Locale.getDefault().getLanguage());
            intent.putExtra("title", getString(R.string.privacy_agreement));
            startActivity(intent);
        }
    }

    /**
     * Recolours the border and floating label on each change, according to whether the text passes
     * the current step's rule.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String editText = mViewBinding.edit.getText().toString();
            boolean isRegular = false;
            if (currentType == 0) {
                isRegular = isEmail(editText);
            } else if (currentType == 1) {
                isRegular = isMobile(editText);
            } else if (currentType == 2) {
                isRegular = isCode(editText);
            }
            mViewBinding.edit.setBackground(isRegular ? getResources().getDrawable(R.drawable.shape_radius_18_stoke_2aace6) : getResources().getDrawable(R.drawable.shape_radius_18_stoke_e62a2a));
            mViewBinding.address.setTextColor(isRegular ? getResources().getColor(R.color.color_2AACE6) : getResources().getColor(R.color.color_e62a2a));
            // The floating label shows only when there is text, and the error shows only for
            // non-empty invalid input, since the empty branch below hides it again. Example: on
            // step 1, "138" gives a red border and the error, and clearing the field shows the
            // placeholder hint with no error.
            mViewBinding.address.setVisibility(TextUtils.isEmpty(editText) ? View.GONE : View.VISIBLE);
            mViewBinding.error.setVisibility(isRegular ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(mViewBinding.edit.getText().toString())) {
                mViewBinding.error.setVisibility(View.GONE);
                mViewBinding.tvHint.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.tvHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
