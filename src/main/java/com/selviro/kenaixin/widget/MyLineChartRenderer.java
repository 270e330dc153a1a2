/*
 * Draws line charts as the library does, then paints a smaller white disc over every point of
 * every line that has points, so each mark shows as a ring. The extra pass runs in drawUnclipped
 * after the base drawing. It reuses the base renderer's density and coordinate computator so the
 * discs land exactly on the points.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.view.Chart;

/**
 * Line renderer for the audiogram charts: points are drawn as rings (a white centre over the
 * library's filled point), as audiogram marks usually are.
 */
public class MyLineChartRenderer extends LineChartRenderer {
    private final LineChartDataProvider dataProvider;
    /**
     * Solid white; anti-aliasing keeps the inner edge of each ring smooth.
     */
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLineChartRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
        super(context, chart, dataProvider);
        this.dataProvider = dataProvider;
        holePaint.setColor(Color.WHITE);
    }

    @Override
    public void drawUnclipped(Canvas canvas) {
        // Must come first so the white discs are painted on top of the filled points, not under
        // them.
        super.drawUnclipped(canvas);
        for (Line line : dataProvider.getLineChartData().getLines()) {
            if (!line.hasPoints()) continue;
            // Half the line's point radius, scaled by density as the base renderer does. With a
            // point radius of 6 dp and a density of 2, the disc radius is 6 px.
            float radius = density * line.getPointRadius() / 2f;
            for (PointValue value : line.getValues()) {
                // The computator converts chart values to screen pixels using the current
                // viewport, so the disc centres match the points drawn by super.
                canvas.drawCircle(computator.computeRawX(value.getX()), computator.computeRawY(value.getY()),
                        radius, holePaint);
            }
        }
    }
}
