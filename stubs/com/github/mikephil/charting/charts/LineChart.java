// Stand-in for the chart library's line chart, which no registry serves here: a plain view that
// holds the data and marker it is given and draws nothing. Gesture and animation settings are
// accepted and ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chartcomponents.ChartMarkerBase;
import chartdata.ChartEntry;
import chartdata.LineData;
import chartdata.LineDataSet;

public class LineChart extends View {
    private final Description description = new Description();
    private final YAxis axisLeft = new YAxis();
    private ChartMarkerBase marker;
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    /** Animate along x. */
    public void b(int durationMillis) {
    }

    /** Animate along y. */
    public void c(int durationMillis) {
    }

    public void setMarker(ChartMarkerBase marker) {
        this.marker = marker;
    }

    public ChartMarkerBase getMarker() {
        return marker;
    }

    /** Clears the data. */
    public void e() {
        data = null;
    }

    /**
     * The library's setData also recomputes the data's bounds; this stub only stores the data.
     */
    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    /** Moves the view to an x value. */
    public void m(float xValue, int axis) {
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public static class Description {
        /** Shows or hides the description text. */
        public void g(boolean enabled) {
        }
    }

    public class YAxis {
        /** The axis minimum: the lowest y in the data, 0 with none. */
        public float l() {
            float min = 0;
            boolean any = false;
            if (data != null) {
                for (LineDataSet set : data.getDataSets()) {
                    for (ChartEntry entry : set.getEntries()) {
                        min = any ? Math.min(min, entry.getY()) : entry.getY();
                        any = true;
                    }
                }
            }
            return min;
        }
    }
}
