// Stand-in for the chart library's fill formatter: where a series' fill ends.
package chartformatter;

import chartdatasets.LineSeries;
import chartprovider.LineChartSource;

public interface AxisMinimumFormatter {
    float getFillLinePosition(LineSeries dataSet, LineChartSource provider);
}
