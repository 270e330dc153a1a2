/*
 * Draws a hearing test result as two stacked line charts: char_view_bg shows the labelled grid and
 * axes, while char_view draws the left and right ear lines with transparent axis labels over it. X
 * positions are indexes into the chosen frequency set, and each point's height is the threshold
 * stored for that frequency in that ear's SparseIntArray. The constructor fills the axis and point
 * lists before either chart is built, since both init methods hand those lists to the charts. A
 * null array leaves that ear without a line.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import razerdp.basepopup.BasePopupWindow;

public class ShowListenTestResultPop extends BasePopupWindow {
    private LineChartView char_view, char_view_bg;
    private View groupView;
    private ImageView iv_cancel;
    /**
     * Frequency labels in Hz; each is also parsed to an int and used as the SparseIntArray key, so
     * the strings must stay plain integers.
     */
    String[] testDate = {"250", "500", "1000", "2000", "4000", "6000"};
    /**
     * Seven-point set used when input is true, spanning 125 to 8000.
     */
    String[] inputDate = {"125", "250", "500", "1000", "2000", "4000", "8000"};
    String[] date;
    /**
     * Eleven Y labels from 100 down to 0 in steps of 10; the grid chart places dateY[i] at height
     * i, so 100 sits at the bottom.
     */
    int[] dateY = new int[]{100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0};
    //折线的所有X轴上的点
    private List<PointValue> mPointValuesLeft = new ArrayList<>();
    private List<PointValue> mPointValuesRight = new ArrayList<>();
    //存放坐标轴数据
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues = new ArrayList<>();
    private List<AxisValue> mAxisYValues2 = new ArrayList<>();
    private SparseIntArray sLeftEarHearingThreshold = null;
    private SparseIntArray sRightEarHearingThreshold = null;

    public ShowListenTestResultPop(Context context, SparseIntArray sLeftEarHearingThreshold, SparseIntArray sRightEarHearingThreshold, boolean input) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_listen_test_result, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        this.sLeftEarHearingThreshold = sLeftEarHearingThreshold;
        this.sRightEarHearingThreshold = sRightEarHearingThreshold;
        // Picks the frequency set from which every axis, point loop and viewport width below is
        // built.
        date = input ? inputDate : testDate;

        //初始化布局
        iv_cancel = groupView.findViewById(R.id.iv_cancel);
        char_view_bg = groupView.findViewById(R.id.char_view_bg);
        char_view = groupView.findViewById(R.id.char_view);

        // 取消按钮的点击事件
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getAxisXLables();//获取X轴的标注
        getAxisYLables();//获取Y轴的标注
        getAxisYLables2();
        getAxisPoints();//获取坐标点
        initLineChart();//初始化
        initLineChart2();
    }

    //X轴的标注
    private void getAxisXLables() {
        for (int i = 0; i < date.length; i++) {
            // Label i sits at x = i, so with the test set index 0 reads 250 and index 5 reads
            // 6000.
            mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
        }
    }

    //y轴的标注
    private void getAxisYLables() {
        for (int i = 0; i < dateY.length; i++) {
            // Values sit at their real heights for the data chart, whose labels are transparent.
            mAxisYValues.add(new AxisValue(dateY[i]));
        }
    }


    private void getAxisYLables2() {
        for (int i = 0; i < dateY.length; i++) {
            // Here the position is the index and the label is the dB value, matching the reversed
            // data chart. For example, label "30" sits at height 7 of 11, and a 30 on the data
            // chart sits at (100 - 30) / 110 = 7/11 from its bottom.
            mAxisYValues2.add(new AxisValue(i).setLabel(String.valueOf(dateY[i])));
        }
    }

    /**
     * 添加操作数据
     */
    private void getAxisPoints() {
        if (sLeftEarHearingThreshold != null) {
            for (int i = 0; i < date.length; i++) {
                // Frequencies with no stored threshold read as 0, which is drawn at the "0" grid
                // line.
                mPointValuesLeft.add(new PointValue(i, sLeftEarHearingThreshold.get(Integer.parseInt(date[i]), 0)));
            }
        }

        if (sRightEarHearingThreshold != null) {
            for (int i = 0; i < date.length; i++) {
                mPointValuesRight.add(new PointValue(i, sRightEarHearingThreshold.get(Integer.parseInt(date[i]), 0)));
            }
        }
    }

    private void initLineChart() {
        List<Line> lines = new ArrayList<Line>();
        if (sLeftEarHearingThreshold != null) {
            Line line = new Line(mPointValuesLeft).setColor(getContext().getColor(R.color.color_2AACE6));  //折线的颜色
            line.setShape(ValueShape.CIRCLE);//折线图上每个点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMON）
            line.setCubic(false);//曲线是否平滑
            line.setFilled(false);//是否填充曲线的面积
            line.setHasLabels(false);//曲线的数据坐标是否加上备注
            line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
            line.setHasPoints(true);//是否显示点
            lines.add(line);
        }
        if (sRightEarHearingThreshold != null) {
            Line line = new Line(mPointValuesRight).setColor(getContext().getColor(R.color.color_B6E644));  //折线的颜色
            line.setShape(ValueShape.CIRCLE);//折线图上每个点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMON）
            line.setCubic(false);//曲线是否平滑
            line.setFilled(false);//是否填充曲线的面积
            line.setHasLabels(false);//曲线的数据坐标是否加上备注
            line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
            line.setHasPoints(true);//是否显示点
            lines.add(line);
        }
        LineChartData data = new LineChartData();
        data.setLines(lines);

        Axis axisX = new Axis();
        // Labels are drawn transparent, so only the grid chart's labels are visible.
        axisX.setTextColor(Color.TRANSPARENT);
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis();
        axisY.setTextColor(Color.TRANSPARENT);
        axisY.setValues(mAxisYValues);  //填充Y轴的坐标名称
        data.setAxisYLeft(axisY);

        MyLineChartRenderer chartRenderer = new MyLineChartRenderer(getContext(), char_view, char_view);
        char_view.setChartRenderer(chartRenderer);
        char_view.setLineChartData(data);
        char_view.setVisibility(View.VISIBLE);

        Viewport v = new Viewport(char_view.getMaximumViewport());
        v.left = 0;
        // Points run from 0 to date.length - 1, so the right edge leaves one empty unit after the
        // last frequency, the same as the grid chart.
        v.right = date.length;
        // bottom 100 and top -10 span 110 units, with the direction reversed from the background
        // chart's bottom 0 to top 11.
        v.bottom = 100;
        v.top = -10;
        char_view.setMaximumViewport(v);
        char_view.setCurrentViewport(v);
    }

    /**
     * 初始化背景网格
     */
    private void initLineChart2() {
        List<Line> lines = new ArrayList<Line>();
        if (sLeftEarHearingThreshold != null) {
            // The grid chart gets the same points as transparent lines without point markers, so
            // only its axes and grid lines show.
            Line line = new Line(mPointValuesLeft).setColor(Color.TRANSPARENT);  //折线的颜色
            line.setHasPoints(false);//是否显示点
            lines.add(line);
        }
        if (sRightEarHearingThreshold != null) {
            Line line = new Line(mPointValuesRight).setColor(Color.TRANSPARENT);  //折线的颜色
            line.setHasPoints(false);//是否显示点
            lines.add(line);
        }
        LineChartData data = new LineChartData();
        data.setLines(lines);
        final int i_color = Color.BLACK;

        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(i_color);  //设置字体颜色
        axisX.setTextSize(12);//设置字体大小
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX);
        // The grid lines come from both axes of this chart, not from the data chart.
        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis();
        axisY.setHasTiltedLabels(false);  //Y轴坐标轴字体是斜的显示还是直的，true是斜的显示
        axisY.setTextColor(i_color);  //设置字体颜色
        axisY.setTextSize(12);//设置字体大小
        axisY.setValues(mAxisYValues2);  //填充Y轴的坐标名称
        data.setAxisYLeft(axisY);
        axisY.setHasLines(true); //y 轴分割线

        char_view_bg.setLineChartData(data);
        char_view_bg.setVisibility(View.VISIBLE);

        Viewport v = new Viewport(char_view_bg.getMaximumViewport());
        v.left = 0;
        v.right = date.length;
        v.bottom = 0;
        v.top = dateY.length;// 这个值的大小会影响曲线偏态（往上往下偏移）
        char_view_bg.setMaximumViewport(v);
        char_view_bg.setCurrentViewport(v);
    }
}
