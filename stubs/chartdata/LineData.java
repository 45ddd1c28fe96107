// Stand-in for the chart library's line data: the series a chart plots.
package chartdata;

import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
