// Stand-in for the chart library's marker view: a layout inflated into itself, measured and laid
// out each time its content is refreshed for a point.
package chartcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;

import chartdata.ChartEntry;
import charthighlight.ChartHighlight;
import chartutils.ChartPoint;

public class ChartMarkerBase extends RelativeLayout {

    public ChartMarkerBase(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * Ignores the chart; the library's marker view keeps a reference.
     */
    public void setChartView(LineChart chart) {
    }

    public void refreshContent(ChartEntry entry, ChartHighlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public ChartPoint getOffset() {
        return new ChartPoint(0, 0);
    }
}
