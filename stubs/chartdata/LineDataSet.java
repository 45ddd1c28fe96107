// Stand-in for the chart library's line series: its entries and label. The stand-in chart draws
// nothing, so the style setters accept their values and ignore them.
package chartdata;

import android.graphics.DashPathEffect;

import java.util.List;

import chartdatasets.LineSeries;
import chartformatter.AxisMinimumFormatter;

public class LineDataSet implements LineSeries {
    private final List<ChartEntry> entries;
    private final String label;

    public LineDataSet(List<ChartEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<ChartEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void c0(boolean enabled) {
    }

    public void t0(float lineLength, float spaceLength, float phase) {
    }

    public void b0(int color) {
    }

    public void v0(int color) {
    }

    public void d0(boolean enabled) {
    }

    public void o0(int color) {
    }

    public void s0(float size) {
    }

    public void w0(float size) {
    }

    public void x0(boolean enabled) {
    }

    public void f0(float size) {
    }

    public void e0(DashPathEffect effect) {
    }

    public void g0(float size) {
    }

    public void h0(float size) {
    }

    public void p0(float lineLength, float spaceLength, float phase) {
    }

    public void q0(boolean enabled) {
    }

    public void r0(int color) {
    }

    public void y0(AxisMinimumFormatter formatter) {
    }
}
