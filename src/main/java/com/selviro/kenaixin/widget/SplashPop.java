/*
 * Shows a fixed-size splash dialog whose body text turns the user-agreement and privacy-agreement
 * phrases into colored, bold, tappable links, plus exit and accept buttons. The constructor does
 * all the setup: it inflates the layout, finds the two phrases in the body text, attaches spans
 * over them, and wires the buttons. Every tap is forwarded to the one OnPopClick listener, which
 * is read when the tap happens, so it can be set after construction. A tap made while no listener
 * is set does nothing.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class SplashPop extends BasePopupWindow {

    private View groupView;

    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvDetermine;

    public OnPopClick onPopClick;

    /**
     * The body text and the two phrases are loaded in the constructor, and the four indices are
     * character offsets into textString, with each end exclusive.
     */
    private String textString = "";
    private String clickString1 = "";
    private String clickString2 = "";
    private int startIndex1 = 0;
    private int endIndex1 = 0;
    private int startIndex2 = 0;
    private int endIndex2 = 0;

    public SplashPop(Context context) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_splash, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        tvContent = groupView.findViewById(R.id.tv_content);
        tvCancel = groupView.findViewById(R.id.tv_no);
        tvDetermine = groupView.findViewById(R.id.tv_yes);

        textString = context.getString(R.string.splash_1);
        clickString1 = context.getString(R.string.user_agreement);
        clickString2 = context.getString(R.string.privacy_agreement);

        // indexOf finds the first occurrence. For example, if the text is "Read A and B" and
        // clickString1 is "A", the start is 5 and the end is 6. If a phrase is absent, the start
        // is -1 and setSpan rejects the range, so splash_1 must contain both phrases.
        startIndex1 = textString.indexOf(clickString1);
        endIndex1 = startIndex1 + clickString1.length();
        startIndex2 = textString.indexOf(clickString2);
        endIndex2 = startIndex2 + clickString2.length();


        // Make the agreement and privacy texts clickable, colored and bold
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textString);
        // The flag values are Spanned constants: 33 is SPAN_EXCLUSIVE_EXCLUSIVE, 17 is
        // SPAN_INCLUSIVE_EXCLUSIVE, 34 is SPAN_EXCLUSIVE_INCLUSIVE and 18 is
        // SPAN_INCLUSIVE_INCLUSIVE. They only change behaviour if text is inserted at a span edge,
        // and this text is set once.
        spannableString.setSpan(new TextAgreementClick(), startIndex1, endIndex1, 33);
        spannableString.setSpan(new TextPrivacyClick(), startIndex2, endIndex2, 17);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.color_2AACE6)), startIndex1, endIndex1, 34);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.color_2AACE6)), startIndex2, endIndex2, 34);
        spannableString.setSpan(new StyleSpan(1), startIndex1, endIndex1, 18);
        spannableString.setSpan(new StyleSpan(1), startIndex2, endIndex2, 18);

        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan objects,
        // so the links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);

        // Both button handlers check onPopClick for null, so taps made before setOnPopClick is
        // called are ignored.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPopClick != null) {
                    onPopClick.onClickExit();
                }
            }
        });

        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPopClick != null) {
                    onPopClick.onClickYes();
                }
            }
        });

    }

    public void setOnPopClick(OnPopClick onPopClick) {
        this.onPopClick = onPopClick;
    }

    /**
     * It is an inner class, not a static one, so it reads the enclosing onPopClick at click time
     * and picks up a listener that was set after the spans were built.
     */
    private class TextAgreementClick extends ClickableSpan {

        @Override
        public void onClick(View view) {
            if (onPopClick != null) {
                onPopClick.onClickAgree();
            }
        }
    }

    private class TextPrivacyClick extends ClickableSpan {

        @Override
        public void onClick(View view) {
            if (onPopClick != null) {
                onPopClick.onClickPrivacy();
            }
        }
    }

    public interface OnPopClick {
        void onClickExit();

        void onClickYes();

        void onClickAgree();

        void onClickPrivacy();
    }

}
