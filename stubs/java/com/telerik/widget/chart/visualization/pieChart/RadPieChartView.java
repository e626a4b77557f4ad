/*
 * Stand-in for the Telerik UI for Android pie chart view: a view that keeps its series and draws
 * each as a pie in the largest centred circle, one slice per data item from the top clockwise,
 * sized by the value the series' binding reads. Slices take the series' slice style colours in
 * order, then the palette's. With labels on, each slice shows its value in the label colour.
 */
package com.telerik.widget.chart.visualization.pieChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.telerik.widget.palettes.ChartPalette;
import com.telerik.widget.palettes.ChartPalettes;

import java.util.ArrayList;
import java.util.List;

public class RadPieChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartPalette palette = ChartPalettes.dark();
    private final List<PieSeries> series = new ArrayList<PieSeries>() {
        @Override
        public boolean add(PieSeries pieSeries) {
            boolean added = super.add(pieSeries);
            invalidate();
            return added;
        }
    };

    public RadPieChartView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPalette(ChartPalette palette) {
        this.palette = palette;
        invalidate();
    }

    /** Series added here are drawn in order, each over the ones before it. */
    public List<PieSeries> getSeries() {
        return series;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(radius / 5f);
        for (PieSeries pie : series) {
            double[] values = new double[pie.data.size()];
            double total = 0;
            for (int i = 0; i < values.length; i++) {
                values[i] = ((Number) pie.valueBinding.getValue(pie.data.get(i))).doubleValue();
                total += values[i];
            }
            if (total <= 0) {
                continue;
            }
            float start = -90f;
            for (int i = 0; i < values.length; i++) {
                float sweep = (float) (360d * values[i] / total);
                paint.setColor(i < pie.sliceStyles.size() ? pie.sliceStyles.get(i).getFillColor()
                        : palette.colorAt(i));
                canvas.drawArc(oval, start, sweep, true, paint);
                if (pie.showLabels && values[i] > 0) {
                    double middle = Math.toRadians(start + sweep / 2f);
                    float x = cx + (float) (Math.cos(middle) * radius * 0.6);
                    float y = cy + (float) (Math.sin(middle) * radius * 0.6) - (paint.ascent() + paint.descent()) / 2f;
                    paint.setColor(pie.labelTextColor);
                    canvas.drawText(label(values[i]), x, y, paint);
                }
                start += sweep;
            }
        }
    }

    /** Whole values are written without a fraction, for example 42.0 as "42". */
    private static String label(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
