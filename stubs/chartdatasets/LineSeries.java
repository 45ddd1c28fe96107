// Stand-in for the chart library's line series interface.
package chartdatasets;

public interface LineSeries {
}
