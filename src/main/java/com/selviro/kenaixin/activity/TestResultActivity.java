/*
 * Shows a hearing-test result for both ears and lets the user apply it to the device or start a
 * retest. Per-ear thresholds, held in static SparseIntArrays keyed by frequency, become chart
 * points drawn on two stacked charts: charViewBg shows the visible axes and grid, while charView
 * draws the coloured ear lines with hidden axes and an inverted y range so the two line up.
 * Applying sends the thresholds as compensation parameters and works out a level from 1 to 4 for
 * each ear from its average threshold. That level sets the tone volume before control returns to a
 * main screen. unRegisterSomething clears the static maps.
 */
package com.selviro.kenaixin.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.vp.SetVpToneVolumeLevelReq;
import com.selviro.kenaixin.Listener.SDKListener;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.databinding.ActivityTestResultBinding;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.SparseIntArrayToJsonUtil;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.LogoutPop;
import com.selviro.kenaixin.widget.MyLineChartRenderer;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

public class TestResultActivity extends BaseActivity<BasePresenterI, ActivityTestResultBinding> implements View.OnClickListener {

    /**
     * Static, so they are read here without being passed in; either may be null, in which case
     * that ear gets no points and no line, and calculateLevel returns 0 for it.
     */
    public static SparseIntArray sLeftEarHearingThreshold;
    public static SparseIntArray sRightEarHearingThreshold;

    /**
     * Test frequencies in Hz, kept as strings; index i is the x position of a point, and the
     * parsed value is the key looked up in each threshold map.
     */
    String date[] = new String[]{"250", "500", "1000", "2000", "4000", "6000"};
    /**
     * Threshold labels from 100 down to 0 in steps of 10; on the background chart, index i is the
     * y position that carries label dateY[i].
     */
    int dateY[] = new int[]{100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0};
    private List<PointValue> mPointValuesLeft = new ArrayList<PointValue>();
    private List<PointValue> mPointValuesRight = new ArrayList<PointValue>();
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
    private List<AxisValue> mAxisYValues = new ArrayList<AxisValue>();
    private List<AxisValue> mAxisYValues2 = new ArrayList<AxisValue>();

    @Override
    public ActivityTestResultBinding getViewBinding() {
        return ActivityTestResultBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        Log.e("---测听结果 ", SparseIntArrayToJsonUtil.saveArrayPref(sLeftEarHearingThreshold));

        // The axis and point lists must be filled before initLineChart and initLineChart2 read
        // them.
        getAxisXLables();//获取x轴的标注
        getAxisYLables();//获取y轴的标注
        getAxisYLables2();//获取y轴的标注
        getAxisPoints();//获取坐标点
        initLineChart();
        initLineChart2();
        // LEFT_LEVEL and RIGHT_LEVEL are 1-based indexes into the level string array, so each must
        // be at least 1 and no larger than its length; level 3 adds the yellow icon, level 4 the
        // error icon, and any other level none.
        mViewBinding.leftLevel.setText(getResources().getStringArray(R.array.level)[Constant.LEFT_LEVEL - 1]);
        mViewBinding.rightLevel.setText(getResources().getStringArray(R.array.level)[Constant.RIGHT_LEVEL - 1]);
        mViewBinding.leftLevel.setCompoundDrawablesWithIntrinsicBounds(Constant.LEFT_LEVEL == 3 ? getDrawable(R.mipmap.error_yellow) : Constant.LEFT_LEVEL == 4 ? getDrawable(R.mipmap.error) : null, null, null, null);
        mViewBinding.rightLevel.setCompoundDrawablesWithIntrinsicBounds(Constant.RIGHT_LEVEL == 3 ? getDrawable(R.mipmap.error_yellow) : Constant.RIGHT_LEVEL == 4 ? getDrawable(R.mipmap.error) : null, null, null, null);
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.fitting.setOnClickListener(this);
        mViewBinding.reset.setOnClickListener(this);
    }

    private void getAxisXLables() {
        for (int i = 0; i < date.length; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
        }
    }

    private boolean checkMusicPlay(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.isMusicActive();
    }

    /**
     * Y values sit at the threshold values themselves, with no labels, for the foreground chart
     * whose axis text is transparent.
     */
    private void getAxisYLables() {
        for (int i = 0; i < dateY.length; i++) {
            mAxisYValues.add(new AxisValue(dateY[i]));
        }
    }

    /**
     * Y values here are indexes 0 to 10 labelled from dateY, so index 0 reads 100 and index 10
     * reads 0; this ordering is why the foreground chart uses an inverted range.
     */
    private void getAxisYLables2() {
        for (int i = 0; i < dateY.length; i++) {
            mAxisYValues2.add(new AxisValue(i).setLabel(String.valueOf(dateY[i])));
        }
    }

    /**
     * A frequency missing from a map is plotted at 0; with only 500→30 and 1000→40 stored, the
     * left points are (0,0), (1,30), (2,40), (3,0), (4,0), (5,0).
     */
    private void getAxisPoints() {
        if (sLeftEarHearingThreshold != null)
            for (int i = 0; i < date.length; i++) {
                mPointValuesLeft.add(new PointValue(i, sLeftEarHearingThreshold.get(Integer.parseInt(date[i]), 0)));
            }
        if (sRightEarHearingThreshold != null)
            for (int i = 0; i < date.length; i++) {
                mPointValuesRight.add(new PointValue(i, sRightEarHearingThreshold.get(Integer.parseInt(date[i]), 0)));
            }
    }

    private void initLineChart() {
        List<Line> lines = new ArrayList<Line>();
        if (sLeftEarHearingThreshold != null) {
            Line line = new Line(mPointValuesLeft).setColor(getColor(R.color.color_2AACE6));  //折线的颜色
            line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
            line.setCubic(false);//曲线是否平滑，即是曲线还是折线
            line.setFilled(false);//是否填充曲线的面积
            line.setHasLabels(false);//曲线的数据坐标是否加上备注
            line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
            line.setHasPoints(true);//是否显示圆点
            lines.add(line);
        }
        if (sRightEarHearingThreshold != null) {
            Line line = new Line(mPointValuesRight).setColor(getColor(R.color.color_B6E644));  //折线的颜色
            line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
            line.setCubic(false);//曲线是否平滑，即是曲线还是折线
            line.setFilled(false);//是否填充曲线的面积
            line.setHasLabels(false);//曲线的数据坐标是否加上备注
            line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
            line.setHasPoints(true);//是否显示圆点
            lines.add(line);
        }
        LineChartData data = new LineChartData();
        data.setLines(lines);
        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setTextColor(Color.TRANSPARENT);  //颜色
        axisX.setValues(mAxisXValues);  //轴的数据
        data.setAxisXBottom(axisX); //x轴在底部


        Axis axisY = new Axis();//y轴
        axisY.setTextColor(Color.TRANSPARENT);//颜色
        axisY.setValues(mAxisYValues);
        data.setAxisYLeft(axisY);

        // Custom renderer for the foreground chart only; the background chart keeps its default
        // renderer.
        mViewBinding.charView.setChartRenderer(new MyLineChartRenderer(this, mViewBinding.charView, mViewBinding.charView));

        //设置数据
        mViewBinding.charView.setLineChartData(data);
        mViewBinding.charView.setVisibility(View.VISIBLE);

        // Bottom is 100 and top is -10, so larger thresholds are drawn lower and each level sits on
        // its label in the background chart (0 to 11). Setting both the maximum and current
        // viewport fixes the view to this range.
        Viewport v = new Viewport(mViewBinding.charView.getMaximumViewport());
        // Example: a threshold of 0 sits 100 of 110 units up, the same 10/11 height at which the
        // background chart places label "0" at index 10 of 11; a threshold of 100 sits at the
        // bottom, level with label "100" at index 0.
        v.left = 0;
        v.right = date.length;
        v.bottom = 100;
        v.top = -10;
        mViewBinding.charView.setMaximumViewport(v);
        mViewBinding.charView.setCurrentViewport(v);
    }

    private void initLineChart2() {
        List<Line> lines2 = new ArrayList<Line>();
        if (sLeftEarHearingThreshold != null) {
            // Same points as the foreground chart, but transparent and without point markers, so
            // only this chart's axes and grid lines show.
            Line lineLeft = new Line(mPointValuesLeft).setColor(Color.TRANSPARENT);  //折线的颜色
            lineLeft.setHasPoints(false);//是否显示圆点
            lines2.add(lineLeft);
        }
        if (sRightEarHearingThreshold != null) {
            Line lineLeft = new Line(mPointValuesRight).setColor(Color.TRANSPARENT);  //折线的颜色
            lineLeft.setHasPoints(false);//是否显示圆点
            lines2.add(lineLeft);
        }

        LineChartData data = new LineChartData();
        data.setLines(lines2);
        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false); //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.BLACK);  //设置字体颜色
        axisX.setTextSize(12);//设置字体大小
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis();//y轴
        axisY.setHasTiltedLabels(false);
        axisY.setTextColor(Color.BLACK);  //设置字体颜色
        axisY.setTextSize(12);//设置字体大小
        axisY.setValues(mAxisYValues2);
        data.setAxisYLeft(axisY);
        axisY.setHasLines(true); //y 轴分割线


        mViewBinding.charViewBg.setLineChartData(data);
        mViewBinding.charViewBg.setVisibility(View.VISIBLE);

        // The y range 0 to 11 leaves one step above the top label at index 10; x runs to
        // date.length, one past the last frequency index, as in the foreground chart.
        Viewport v2 = new Viewport(mViewBinding.charViewBg.getMaximumViewport());
        v2.left = 0;
        v2.right = date.length;
        v2.bottom = 0;
        v2.top = dateY.length;
        mViewBinding.charViewBg.setMaximumViewport(v2);
        mViewBinding.charViewBg.setCurrentViewport(v2);
    }

    private LogoutPop logoutPop;
    /**
     * Runs when the user confirms the retest dialog: it passes listening mode byte 0x00 to the
     * vendor client, opens ListenTestActivity and closes this screen.
     */
    LogoutPop.LogoutListener logoutListener = new LogoutPop.LogoutListener() {
        @Override
        public void onLogout() {
            logoutPop.dismiss();

            BeeProManager.getInstance(context).getVendorClient().setListeningMode((byte) 0x00);
            startActivity(ListenTestActivity.class);
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.fitting) {
            applyHearingResultToDevice();
        } else if (id == R.id.reset) {
            // A new dialog is built on each tap and kept in logoutPop so the listener can dismiss
            // it.
            logoutPop = new LogoutPop(TestResultActivity.this);
            logoutPop.setLogoutListener(logoutListener);
            logoutPop.setInfo(getString(R.string.retest_hint), getString(R.string.retest), getString(R.string.cancel));
            logoutPop.showPopupWindow();
        }
    }

    /**
     * Notifies the volume change listener, passes both threshold maps and -15 to
     * applyHearingCompensationParam, sets each ear's tone volume from its level, stores 0 under
     * apply_audiogram, then has an earlier activity show its main content.
     */
    public void applyHearingResultToDevice() {
        SDKListener.getInstance().getVolumeChangeListener().volumeChange();
        HearingAidModelClient.getInstance().applyHearingCompensationParam(sLeftEarHearingThreshold, sRightEarHearingThreshold, -15);
        setVpToneVolume(calculateLevel(sLeftEarHearingThreshold), calculateLevel(sRightEarHearingThreshold));
        new SharePreferencesUtil().putInt(context, "apply_audiogram", 0);

        // The activity from preActivity(3) is used as MainNewActivity if it is one, and is
        // otherwise cast to MainActivity.
        Activity home = AppManager.getAppManager().preActivity(3);
        if (home instanceof MainNewActivity) ((MainNewActivity) home).startMainActivity();
        else ((MainActivity) home).startMainActivity();
        LogUtil.e("---应用 ", "Apply Success");
    }

    /**
     * Averages the thresholds at 500, 1000, 2000 and 4000 Hz, counting a missing one as 0, with
     * integer division that drops any fraction. The average is then banded: below 26 gives 1, 26
     * to 40 gives 2, 41 to 60 gives 3, and 61 or more gives 4. Example: 30, 40, 45 and 50 sum to
     * 165, and 165/4 = 41, so level 3. A null map returns 0.
     */
    private int calculateLevel(SparseIntArray sparseIntArray) {
        if (sparseIntArray == null) return 0;
        int level;
        // 平均听阈
        int level0 = (0 + (sparseIntArray.get(500, 0)) + (sparseIntArray.get(1000, 0)) + (sparseIntArray.get(2000, 0)) + (sparseIntArray.get(4000, 0))) / 4;
        if (level0 < 26) {
            level = 1;
        } else if (level0 < 41) {
            level = 2;
        } else if (level0 < 61) {
            level = 3;
        } else {
            level = 4;
        }
        return level;
    }

    private void setVpToneVolume(int leftEarLevel, int rightEarLevel) {
        // Levels 3 and 4 map to volume 11 and 14; levels 1 and 2, and 0 from a null map, all give
        // 8.
        int leftVol = leftEarLevel == 3 ? 11 : leftEarLevel == 4 ? 14 : 8;
        int rightVol = rightEarLevel == 3 ? 11 : rightEarLevel == 4 ? 14 : 8;

        // One request carries both channel levels and is sent through BeeProManager.
        SetVpToneVolumeLevelReq.Builder builder = new SetVpToneVolumeLevelReq.Builder()
                .rwsSyncEnabled(false)
                .leftChannelVolumeLevel(leftVol)
                .rightChannelVolumeLevel(rightVol);
        BeeProManager.getInstance(this).sendAppReq(builder.build());
    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething();
        // After this, a later instance shows no ear lines unless the maps are set again before its
        // initData runs.
        sLeftEarHearingThreshold = null;
        sRightEarHearingThreshold = null;
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String result) {

    }
}
