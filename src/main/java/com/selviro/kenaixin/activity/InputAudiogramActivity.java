/*
 * Lets the user enter an audiogram by hand for the left and right ear, one hearing threshold per
 * frequency from 125 to 8000 Hz, and applies it to the hearing aid. Tapping a frequency opens a
 * picker of 0 to 100 dB in 5 dB steps. Each pick writes that row's text, and drawLine copies the
 * rows into the shown ear's array and replots the curve over a separate labelled grid chart. Rows
 * are kept per ear in saveMap, which is written as JSON to the "input_audiogram_data" preference
 * as a draft and read back when the screen starts with type 0. Switching ears and applying both
 * need 250 to 4000 Hz filled in. Applying fills empty end frequencies from their neighbours, sends
 * the thresholds and a prompt tone volume to the device, then opens another screen.
 */
package com.selviro.kenaixin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.vp.SetVpToneVolumeLevelReq;
import com.selviro.kenaixin.Listener.SDKListener;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.contract.ListenerTestContract;
import com.selviro.kenaixin.databinding.ActivityInputAudiogramBinding;
import com.selviro.kenaixin.presenter.ListenerTestPresenter;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.SelectDBPop;
import com.selviro.kenaixin.widget.TitleContentButton2Pop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Serves as its own click listener and as the presenter's view. The presenter is only created in
 * initData, so getPresenter returns null until then.
 */
public class InputAudiogramActivity extends BaseActivity<ListenerTestPresenter, ActivityInputAudiogramBinding> implements View.OnClickListener, ListenerTestContract.View {
    /**
     * Frequency labels in Hz. Index i is also chart x position i, and date[i] parsed to an int is
     * the key under which row i's threshold is sent to the device.
     */
    String[] date = {"125", "250", "500", "1000", "2000", "4000", "8000"};
    /**
     * Grid labels in dB, listed from the bottom of the background chart upward. The array's
     * length, 11, is also that chart's viewport height.
     */
    int[] dateY = {100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0};
    /**
     * Values plotted for the shown ear, one per frequency. An empty end row is plotted at its
     * neighbour's value, and an empty middle row is plotted as 0.
     */
    int[] point = new int[7];
    /**
     * At first both line and line2 hold this list. drawLine clears and refills it on every redraw.
     */
    private List<PointValue> mPointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues2 = new ArrayList<>();
    private Line line;
    private Line line2;
    /**
     * Value TextViews in frequency order, so tvs[i] matches date[i], leftInfo[i] and rightInfo[i].
     */
    private TextView[] tvs;

    private LineChartData data;
    private LineChartData data2;
    private List<Line> lines;
    private List<Line> lines2;
    private int type;
    /**
     * Per-ear thresholds stored as display text, where "--" marks a frequency with no value.
     * drawLine refreshes only the array of the ear being shown.
     */
    private String[] leftInfo = {"--", "--", "--", "--", "--", "--", "--"};
    private String[] rightInfo = {"--", "--", "--", "--", "--", "--", "--"};

    /**
     * Also the key of that ear's entry in saveMap.
     */
    private int currentType = 0;//0 左耳，1 右耳
    /**
     * The row that the next picker choice writes into.
     */
    private TextView currentHZ;
    private SelectDBPop selectDBPop;
    private List<String> list;
    /**
     * Becomes true once a result has been applied. After that, back discards the draft without
     * asking.
     */
    private boolean isRightSave = false;
    /**
     * Recomputed by drawLine for both ears. A flag is true when every middle frequency (250 to
     * 4000 Hz) of that ear has a value; the end frequencies are optional.
     */
    private boolean isLeftFull = true;
    private boolean isRightFull = true;
    /**
     * Set by checkHZResult to the first required frequency that is still empty.
     */
    private String inputEmptyHint = "";

    @Override
    public ListenerTestPresenter getPresenter() {
        return listenerTestPresenter;
    }

    @Override
    public ActivityInputAudiogramBinding getViewBinding() {
        return ActivityInputAudiogramBinding.inflate(getLayoutInflater());
    }

    private ListenerTestPresenter listenerTestPresenter;

    /**
     * The axis value lists must be built before the charts are initialised, because the axes take
     * these lists.
     */
    @Override
    protected void initData() {
        tvs = new TextView[]{mViewBinding.hz125Tv, mViewBinding.hz250Tv, mViewBinding.hz500Tv, mViewBinding.hz1000Tv, mViewBinding.hz2000Tv, mViewBinding.hz4000Tv, mViewBinding.hz8000Tv};
        mViewBinding.fitting.setSelected(true);
        getAxisXLables();//获取x轴的标注
        getAxisYLables();//获取y轴的标注
        getAxisYLables2();//获取y轴的标注
        initLineChart();//初始化
        initLineChart2();//初始化2
        listenerTestPresenter = new ListenerTestPresenter(this);
        listenerTestPresenter.attachView(this, this);
        // The default is 1, so the stored draft is restored only when a caller explicitly passes
        // type 0.
        type = getIntent().getIntExtra("type", 1);

        if (type == 0) {
            SharePreferencesUtil sharePreferencesUtil = new SharePreferencesUtil();
            String json = sharePreferencesUtil.getString(context, "input_audiogram_data");
            Type mapType = new TypeToken<Map<Integer, List<String>>>() {
            }.getType();
            Map<Integer, List<String>> dataMap = new Gson().fromJson(json, mapType);
            saveMap.putAll(dataMap); // the next save keeps both ears
            // Because of the TypeToken, Gson reads the JSON object keys back as Integer, so keys 0
            // and 1 find the two ears. Each list has seven entries, since saveData writes one per
            // row.
            List<String> leftList = dataMap.get(0);
            List<String> rightList = dataMap.get(1);
            // Left values also fill the rows because the screen opens on the left ear. Right
            // values wait in rightInfo until checkType shows them.
            if (leftList != null) {
                for (int i = 0; i < tvs.length; i++) {
                    tvs[i].setText(leftList.get(i));
                    leftInfo[i] = leftList.get(i);
                }
            }

            if (rightList != null) {
                for (int i = 0; i < tvs.length; i++) {
                    rightInfo[i] = rightList.get(i);
                }
            }
            // Replots the restored ear, recomputes both full flags and sets the apply button text.
            drawLine();
            drawLine2();


        }
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.reset.setOnClickListener(this);
        mViewBinding.left.setOnClickListener(this);
        mViewBinding.right.setOnClickListener(this);
        mViewBinding.hz125.setOnClickListener(this);
        mViewBinding.hz250.setOnClickListener(this);
        mViewBinding.hz500.setOnClickListener(this);
        mViewBinding.hz1000.setOnClickListener(this);
        mViewBinding.hz2000.setOnClickListener(this);
        mViewBinding.hz4000.setOnClickListener(this);
        mViewBinding.hz8000.setOnClickListener(this);
        mViewBinding.fitting.setOnClickListener(this);


    }

    /**
     * 设置X 轴的显示
     */
    private void getAxisXLables() {
        // X values at positions 0 to 6, labelled with the frequencies. Both charts share this
        // list, so their columns line up.
        for (int i = 0; i < date.length; i++) {

            mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
        }
    }

    /**
     * Unlabelled Y values placed at the dB values themselves. They are for the foreground chart,
     * whose axis text is transparent.
     */
    private void getAxisYLables() {
        for (int i = 0; i < dateY.length; i++) {

            mAxisYValues.add(new AxisValue(dateY[i]));
        }
    }

    /**
     * Labels at positions 0 to 10, reading "100" at 0 and "0" at 10, to mirror the foreground's
     * inverted scale. For example, 40 dB sits at (100-40)/110 of the foreground height, and label
     * "40" sits at index 6, which is 6/11 of the grid, the same height.
     */
    private void getAxisYLables2() {
        for (int i = 0; i < dateY.length; i++) {
            mAxisYValues2.add(new AxisValue(i).setLabel(String.valueOf(dateY[i])));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void initLineChart() {
        // The lines list starts empty, so the foreground chart shows no curve until drawLine adds
        // this line.
        line = new Line(mPointValues).setColor(getColor(currentType == 0 ? R.color.color_2AACE6 : R.color.color_B6E644));  //折线的颜色
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点 如果为false 则没有原点只有点显示
        lines = new ArrayList<Line>();
        data = new LineChartData();

        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);  //X坐标轴字体是斜的显示还是直的，true是斜的显示
        // The foreground axes exist only so its plot area matches the grid chart. Their
        // transparent text means only the background labels are visible.
        axisX.setTextColor(Color.TRANSPARENT);  //设置字体颜色
        axisX.setTextSize(12);//设置字体大小
        axisX.setMaxLabelChars(0);  //最多几个X轴坐标，意思就是你的缩放让X轴上数据的个数7<=x<=mAxisXValues.length
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部

        Axis axisY = new Axis();  //Y轴
        axisY.setHasTiltedLabels(false);  //Y坐标轴字体是斜的显示还是直的，true是斜的显示
        axisY.setTextColor(Color.TRANSPARENT);  //设置字体颜色
        axisY.setTextSize(12);//设置字体大小
        axisY.setValues(mAxisYValues);
        data.setAxisYLeft(axisY);  //Y轴设置在左边


        mViewBinding.charView.setLineChartData(data);
        mViewBinding.charView.setVisibility(View.VISIBLE);

    }

    /**
     * 图表的每个点的显示
     */
    private void initLineChart2() {
        // line2 is transparent and has no points, so it draws nothing. The background chart's
        // visible part is its labelled axes with grid lines.
        line2 = new Line(mPointValues).setColor(Color.TRANSPARENT);  //折线的颜色
        line2.setHasPoints(false);//是否显示圆点 如果为false 则没有原点只有点显示
        {
            lines2 = new ArrayList<Line>();
            lines2.add(line2);
            data2 = new LineChartData();

            //坐标轴
            Axis axisX = new Axis(); //X轴
            axisX.setHasTiltedLabels(false);  //X坐标轴字体是斜的显示还是直的，true是斜的显示
            axisX.setTextColor(Color.BLACK);  //设置字体颜色
            axisX.setTextSize(12);//设置字体大小
            axisX.setMaxLabelChars(0);  //最多几个X轴坐标，意思就是你的缩放让X轴上数据的个数7<=x<=mAxisXValues.length
            axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
            axisX.setHasLines(true);
            data2.setAxisXBottom(axisX); //x 轴在底部

            Axis axisY = new Axis();  //Y轴
            axisY.setHasTiltedLabels(false);  //Y坐标轴字体是斜的显示还是直的，true是斜的显示
            axisY.setTextColor(Color.BLACK);  //设置字体颜色
            axisY.setTextSize(12);//设置字体大小
            axisY.setValues(mAxisYValues2);
            axisY.setHasLines(true);
            data2.setAxisYLeft(axisY);  //Y轴设置在左边


            mViewBinding.charViewBg.setLineChartData(data2);
            mViewBinding.charViewBg.setVisibility(View.VISIBLE);
            // Fixes the grid at 0 to 11 high and 0 to 7 wide, so every label and frequency lands
            // in a set cell. drawLine2 applies the same viewport again after new data.
            Viewport viewport2 = new Viewport(mViewBinding.charViewBg.getMaximumViewport());
            viewport2.bottom = 0f;
            viewport2.top = dateY.length;
            viewport2.left = 0;
            viewport2.right = date.length;
            mViewBinding.charViewBg.setMaximumViewport(viewport2);
            mViewBinding.charViewBg.setCurrentViewport(viewport2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Tells the popup buttons to act as exit handlers.
                currentPopType = 1;
                LogUtil.e("---退出状态 ", saveData() + " " + isRightSave);
                // saveData() already ran inside the log call above; each call only rewrites the
                // current ear's entry, so repeating it changes nothing. The draft is dropped
                // without asking once a result was applied or when both ears are empty.
                if (isRightSave || saveData() && !Arrays.toString(currentType == 0 ? rightInfo : leftInfo).matches(".*[0-9].*")) {
                    SharePreferencesUtil sharePreferencesUtil = new SharePreferencesUtil();
                    // Writes null over the draft key before closing, so no draft is kept.
                    sharePreferencesUtil.putString(context, "input_audiogram_data", null);
                    finish();

                } else {
                    showPop(getString(R.string.exit), getString(R.string.exit_hint), getString(R.string.save2), getString(R.string.not_save));
                }
                break;
            case R.id.left:
            case R.id.right:
                // Switching ear requires the shown ear's 250 to 4000 Hz rows to be filled. If they
                // are not, the apply button is deselected and its text asks the user to finish
                // entry.
                if (!checkHZResult()) {
                    mViewBinding.fitting.setSelected(false);
                    mViewBinding.fitting.setText(getString(R.string.please_complete_data_entry));
                    return;
                }
                // Only a tap on the other ear's button switches. Tapping the ear already shown
                // does nothing.
                if ((v.getId() == R.id.left ? 0 : 1) != currentType) {
                    checkType();
                }

                break;
            case R.id.hz500:
                checkHZ("500Hz", mViewBinding.hz500Tv);

                break;
            case R.id.hz125:
                checkHZ("125Hz", mViewBinding.hz125Tv);

                break;
            case R.id.hz1000:
                checkHZ("1000Hz", mViewBinding.hz1000Tv);

                break;
            case R.id.hz2000:
                checkHZ("2000Hz", mViewBinding.hz2000Tv);

                break;
            case R.id.hz250:
                checkHZ("250Hz", mViewBinding.hz250Tv);

                break;
            case R.id.hz4000:
                checkHZ("4000Hz", mViewBinding.hz4000Tv);

                break;

            case R.id.hz8000:
                checkHZ("8000Hz", mViewBinding.hz8000Tv);

                break;
            case R.id.fitting:
                if (!checkHZResult()) {
                    mViewBinding.fitting.setSelected(false);
                    mViewBinding.fitting.setText(getString(R.string.please_complete_data_entry));
                    return;
                }
                // On the left ear with an incomplete right ear, the button moves to the right ear
                // instead of applying. From the right ear, or when the right ear is complete, it
                // applies.
                if (!(currentType == 0 && !isRightFull)) {
                    // saveData returns false when the shown ear has input. In that case the draft,
                    // now including this ear, is stored before applying.
                    if (!saveData()) {
                        LogUtil.e("---保存数据2 ", new Gson().toJson(saveMap));
                        new SharePreferencesUtil().putString(context, "input_audiogram_data", new Gson().toJson(saveMap));

                    }
                    applyHearingResultToDevice();
                } else {
                    checkType();
                }

                break;
            case R.id.reset:
                // With type 0, confirming the popup clears the shown ear's rows.
                currentPopType = 0;
                showPop(getString(R.string.retype_this_ear), getString(R.string.retype_this_ear_hint), getString(R.string.retype), getString(R.string.cancel));
                break;
            default:
                break;

        }
    }

    /**
     * Threshold by frequency for each ear. Both maps are rebuilt on every apply.
     */
    public static SparseIntArray sLeftEarHearingThreshold;
    public static SparseIntArray sRightEarHearingThreshold;

    /**
     * Every middle entry of both arrays must be a number, because Integer.parseInt throws on "--".
     * Empty end entries are overwritten in the arrays themselves: with 125 Hz "--" and 250 Hz
     * "30", 125 Hz is sent as 30.
     */
    public void applyHearingResultToDevice() {
        if (leftInfo[0].equals("--")) {
            leftInfo[0] = leftInfo[1];
        }
        if (leftInfo[leftInfo.length - 1].equals("--")) {
            leftInfo[leftInfo.length - 1] = leftInfo[leftInfo.length - 2];
        }
        if (rightInfo[0].equals("--")) {
            rightInfo[0] = rightInfo[1];
        }
        if (rightInfo[rightInfo.length - 1].equals("--")) {
            rightInfo[rightInfo.length - 1] = rightInfo[rightInfo.length - 2];
        }
        sLeftEarHearingThreshold = new SparseIntArray();
        for (int i = 0; i < point.length; i++) {
            sLeftEarHearingThreshold.put(Integer.parseInt(date[i]), Integer.parseInt(leftInfo[i]));
        }
        sRightEarHearingThreshold = new SparseIntArray();
        for (int i = 0; i < point.length; i++) {
            sRightEarHearingThreshold.put(Integer.parseInt(date[i]), Integer.parseInt(rightInfo[i]));
        }
        // Set before sending, so pressing back afterwards closes without the save prompt.
        isRightSave = true;
        SDKListener.getInstance().getVolumeChangeListener().volumeChange();
        // Passes both threshold maps and the value -15.0 to the hearing aid SDK client.
        HearingAidModelClient.getInstance().applyHearingCompensationParam(sLeftEarHearingThreshold, sRightEarHearingThreshold, -15.0);
        // The prompt tone volume per ear comes from that ear's hearing level.
        setVpToneVolume(calculateLevel(sLeftEarHearingThreshold), calculateLevel(sRightEarHearingThreshold));

        // With a login token, opens ListeneTestOtherActivity with type 2 and dataType 0. Without
        // one, it calls startMainActivity on the activity that AppManager.preActivity(2) returns.
        if (!TextUtils.isEmpty(Address.TOKEN)) {
            Intent intent = new Intent(context, ListeneTestOtherActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("dataType", 0);
            startActivity(intent);

        } else {
            Activity home = AppManager.getAppManager().preActivity(2);
            if (home instanceof MainNewActivity) ((MainNewActivity) home).startMainActivity();
            else ((MainActivity) home).startMainActivity();

        }

        LogUtil.e("---应用 ", currentType + " Apply Success");


    }

    /**
     * Averages 500, 1000, 2000 and 4000 Hz using integer division; a missing key reads as 0 in a
     * SparseIntArray. Below 26 gives 1, 26 to 40 gives 2, 41 to 60 gives 3, and anything higher
     * stays 4. For example, 30, 40, 50 and 60 sum to 180, average 45, giving level 3.
     */
    private int calculateLevel(SparseIntArray sArray) {
        if (sArray == null) {return 0;}
        int average = (sArray.get(500) + 0
                + sArray.get(1000) + sArray.get(2000)
                + sArray.get(4000)) / 4;
        int level = 4;
        if (average < 26) {//正常听力
            level = 1;
        } else if (average >= 26 && average < 41) {//轻度
            level = 2;
        } else if (average >= 41 && average < 61) {//中度
            level = 3;
        }
        return level;

    }

    /**
     * Maps level 3 to volume 11 and level 4 to 14; levels 1, 2 and any other value give 8, so the
     * initial 8s are always overwritten. Both channels go in one request with rwsSyncEnabled off.
     */
    private void setVpToneVolume(int l, int r) {
        int left = 8;
        int right = 8;

//        1-4轻中重度程度，两侧不一致时，左侧在前，右侧在后
        left = l == 3 ? 11 : l == 4 ? 14 : 8;
        right = r == 3 ? 11 : r == 4 ? 14 : 8;
        SetVpToneVolumeLevelReq.Builder builder = new SetVpToneVolumeLevelReq.Builder()
                .rwsSyncEnabled(false)
                .leftChannelVolumeLevel(left)
                .rightChannelVolumeLevel(right);
        BeeProManager.getInstance(this).sendAppReq(builder.build());
    }

    TitleContentButton2Pop titleContentButton2Pop;
    /**
     * One handler serves both prompts and picks its action by currentPopType.
     */
    TitleContentButton2Pop.PopClickOK popClickOK = new TitleContentButton2Pop.PopClickOK() {
        @Override
        public void clickOK() {
            if (currentPopType == 0) {
                // Clears the curve and sets the rows to "--". leftInfo and rightInfo keep their
                // old values until the next drawLine copies the rows in.
                lines.clear();
                data.setLines(lines);
                mViewBinding.charView.setLineChartData(data);
                for (TextView tv : tvs) {
                    tv.setText("--");
                }


            } else if (currentPopType == 1) {//退出

                // The prompt shows only while an ear has input: both ears are stored as a draft.
                saveData();
                LogUtil.e("---保存数据 ", new Gson().toJson(saveMap));

                new SharePreferencesUtil().putString(context, "input_audiogram_data", new Gson().toJson(saveMap));

                finish();
            }
            // Closes the popup after either action.
            titleContentButton2Pop.dismiss();
        }
    };
    int currentPopType;//0重输当前 1退出

    /**
     * The popup and its two listeners are created once; only its texts change on each call.
     */
    private void showPop(String title, String content, String ok, String cancel) {
        if (titleContentButton2Pop == null) {
            titleContentButton2Pop = new TitleContentButton2Pop(this);
            titleContentButton2Pop.setPopClickOK(popClickOK);
            titleContentButton2Pop.setPopClickCancel(popClickCancel);
        }
        titleContentButton2Pop.setInfo(title, content, ok, cancel);
        titleContentButton2Pop.showPopupWindow();

    }

    private void drawLine() {
        isLeftFull = true;
        isRightFull = true;

        for (int i = 0; i < tvs.length; i++) {
            // Row i is both plotted and copied into the shown ear's array. The full checks read
            // both arrays, so the hidden ear's stored values also count.
            point[i] = checkNumber(tvs[i].getText().toString());
            if (currentType == 0) {
                leftInfo[i] = tvs[i].getText().toString();
            } else {
                rightInfo[i] = tvs[i].getText().toString();
            }
            if (leftInfo[i].equals("--") && (i != 0 && i != leftInfo.length -1)) {
                isLeftFull = false;
            }
            if (rightInfo[i].equals("--") && (i != 0 && i != rightInfo.length -1)) {
                isRightFull = false;
            }

        }

        // checkNumber turns "--" into 0, so an empty end is drawn at its neighbour's height; a
        // picked 0 stays at 0.
        if (tvs[0].getText().toString().equals("--")) {
            point[0] = point[1];
        }
        if (tvs[point.length - 1].getText().toString().equals("--")) {
            point[point.length - 1] = point[point.length - 2];
        }

        mViewBinding.fitting.setSelected(true);
        LogUtil.e("---切换状态", currentType + " " + isLeftFull + " " + isRightFull);
        // Left ear shown and both ears full gives "use this result". Left ear shown with either
        // ear missing a middle value gives "input other". The right ear always shows "use this
        // result".
        mViewBinding.fitting.setText((currentType == 0 && (isLeftFull && isRightFull)) || currentType == 1 ? R.string.use_this_result : R.string.input_other);
        mPointValues.clear();
        for (int i = 0; i < point.length; i++) {
            mPointValues.add(new PointValue(i, point[i]));
        }
        line.setValues(mPointValues);
        line.setColor(getColor(currentType == 0 ? R.color.color_2AACE6 : R.color.color_B6E644));
        if (lines == null) {lines = new ArrayList<>();}
        lines.clear();
        lines.add(line);
        data.setLines(lines);
        mViewBinding.charView.setLineChartData(data);

        // Y runs from 100 at the bottom to -10 at the top, so lower thresholds plot higher and each
        // level sits on its label in the background chart (0 to 11). right = 7 leaves room after
        // the last point at x = 6.
        Viewport viewport = new Viewport(mViewBinding.charView.getMaximumViewport());
        viewport.bottom = 100;
        viewport.top = -10;
        viewport.left = 0;
        viewport.right = date.length;
        mViewBinding.charView.setMaximumViewport(viewport);
        mViewBinding.charView.setCurrentViewport(viewport);

    }

    /**
     * "--" gives 0. Any other text is parsed; the picker only supplies multiples of 5 from 0 to
     * 100.
     */
    private int checkNumber(String text) {
        if (!text.equals("--")) {
            return Integer.parseInt(text);
        } else {
            return 0;
        }
    }

    /**
     * Gives line2 the current points, then applies the fixed 0 to 11 by 0 to 7 grid viewport again
     * after the new data is set.
     */
    private void drawLine2() {
        line2.setValues(mPointValues);
        if (lines2 == null) {lines2 = new ArrayList<>();}
        lines2.clear();
        lines2.add(line2);
        data2.setLines(lines2);
        mViewBinding.charViewBg.setLineChartData(data2);
        Viewport viewport2 = new Viewport(mViewBinding.charViewBg.getMaximumViewport());
        viewport2.bottom = 0f;
        viewport2.top = dateY.length;
        viewport2.left = 0;
        viewport2.right = date.length;
        mViewBinding.charViewBg.setMaximumViewport(viewport2);
        mViewBinding.charViewBg.setCurrentViewport(viewport2);
    }

    /**
     * Cancel on the exit prompt discards the draft and closes. Cancel on the reset prompt does
     * nothing here.
     */
    TitleContentButton2Pop.PopClickCancel popClickCancel = new TitleContentButton2Pop.PopClickCancel() {
        @Override
        public void clickCancel() {
            if (currentPopType == 1) {
                SharePreferencesUtil sharePreferencesUtil = new SharePreferencesUtil();
                sharePreferencesUtil.putString(context, "input_audiogram_data", null);
                finish();
            }

        }
    };


    /**
     * Checks 250 to 4000 Hz in order and stops at the first row with no digit, giving it a red
     * border. Rows before it get the white background back; rows after it are left as they were.
     */
    private boolean checkHZResult() {
        if (!mViewBinding.hz250Tv.getText().toString().matches(".*[0-9].*")) {
            mViewBinding.hz250.setBackground(getResources().getDrawable(R.drawable.shape_radius_36_stoke_e62a2a));
            inputEmptyHint = "250";
            return false;
        }
        mViewBinding.hz250.setBackground(getResources().getDrawable(R.drawable.shape_radius_44_white));
        if (!mViewBinding.hz500Tv.getText().toString().matches(".*[0-9].*")) {
            mViewBinding.hz500.setBackground(getResources().getDrawable(R.drawable.shape_radius_36_stoke_e62a2a));
            inputEmptyHint = "500";
            return false;
        }
        mViewBinding.hz500.setBackground(getResources().getDrawable(R.drawable.shape_radius_44_white));
        if (!mViewBinding.hz1000Tv.getText().toString().matches(".*[0-9].*")) {
            mViewBinding.hz1000.setBackground(getResources().getDrawable(R.drawable.shape_radius_36_stoke_e62a2a));
            inputEmptyHint = "1000";
            return false;
        }
        mViewBinding.hz1000.setBackground(getResources().getDrawable(R.drawable.shape_radius_44_white));
        if (!mViewBinding.hz2000Tv.getText().toString().matches(".*[0-9].*")) {
            mViewBinding.hz2000.setBackground(getResources().getDrawable(R.drawable.shape_radius_36_stoke_e62a2a));
            inputEmptyHint = "2000";
            return false;
        }
        mViewBinding.hz2000.setBackground(getResources().getDrawable(R.drawable.shape_radius_44_white));
        if (!mViewBinding.hz4000Tv.getText().toString().matches(".*[0-9].*")) {
            mViewBinding.hz4000.setBackground(getResources().getDrawable(R.drawable.shape_radius_36_stoke_e62a2a));
            inputEmptyHint = "4000";
            return false;
        }
        mViewBinding.hz4000.setBackground(getResources().getDrawable(R.drawable.shape_radius_44_white));

        return true;
    }

    /**
     * Saves the shown ear's rows under its key before flipping, then loads the other ear's array
     * into the rows and redraws. Each ear button is highlighted in that ear's line colour.
     */
    private void checkType() {
        saveData();
        currentType = currentType == 0 ? 1 : 0;
        mViewBinding.left.setBackground(currentType == 1 ? getResources().getDrawable(R.drawable.shape_radius_36_0d1e1e1e) : getResources().getDrawable(R.drawable.shape_radius_36_2aace6));
        mViewBinding.left.setTextColor(currentType == 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_1E1E1E));
        mViewBinding.right.setBackground(currentType == 0 ? getResources().getDrawable(R.drawable.shape_radius_36_0d1e1e1e) : getResources().getDrawable(R.drawable.shape_radius_36_b6e644));
        mViewBinding.right.setTextColor(currentType == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_1E1E1E));
        // The right ear always offers apply; for the left ear, drawLine sets the text.
        if (currentType == 1) {
            mViewBinding.fitting.setText(R.string.use_this_result);
        }
        for (int i = 0; i < tvs.length; i++) {
            if (currentType == 0) {
                tvs[i].setText(leftInfo[i]);
            } else {
                tvs[i].setText(rightInfo[i]);
            }
        }

        drawLine();
        drawLine2();
    }

    /**
     * The picker is built once with 21 values, "0" to "100". Its title and target row are set
     * again on every call.
     */
    private void checkHZ(String title, TextView view) {
        currentHZ = view;
        if (selectDBPop == null) {
            list = new ArrayList<>();
            for (int i = 0; i < 21; i++) {
                list.add("" + i * 5);
            }
            selectDBPop = new SelectDBPop(context, list);
            selectDBPop.setPickViewListener(listener);
        }
        selectDBPop.setTitle(title);
        selectDBPop.showPopupWindow();

    }

    SelectDBPop.PickViewListener listener = new SelectDBPop.PickViewListener() {
        @Override
        public void onPickView(String s) {
            // The pick becomes the row's text, and drawLine then copies it into the shown ear's
            // array.
            currentHZ.setText(s);
            selectDBPop.dismiss();
            drawLine();
            drawLine2();
        }
    };
    /**
     * Maps ear (0 left, 1 right) to its seven row texts. This whole map is what gets stored as the
     * JSON draft.
     */
    Map<Integer, List<String>> saveMap = new HashMap<>();

    /**
     * Replaces the shown ear's entry with the current row texts. Returns true only when every row
     * equals "--". Calling it twice in a row gives the same map and result.
     */
    private boolean saveData() {

        saveMap.remove(currentType);
        List<String> inputList = new ArrayList<>();
        boolean isClear = true;
        for (int i = 0; i < tvs.length; i++) {
            if (!tvs[i].getText().equals("--")) {
                inputList.add(tvs[i].getText().toString());
                isClear = false;
            } else {
                inputList.add("--");
            }
        }
        Log.e("---保存 ", currentType + " " + new Gson().toJson(inputList));
        saveMap.put(currentType, inputList);

        return isClear;
    }

    /**
     * The other view callbacks are empty; of them, only a successful save does anything here.
     */
    @Override
    public void postgetHearingDataSucc(HistoricalAudiogramBean historicalAudiogramBean) {

    }

    @Override
    public void postSaveHearingResSucc() {
        // Stores 0 under the "apply_audiogram" preference key.
        new SharePreferencesUtil().putInt(context, "apply_audiogram", 0);
    }

    @Override
    public void postUpdateHearingSucc() {

    }

    @Override
    public void postDelHearingSucc() {

    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String str) {

    }
}
