// Stand-in for the chart library's line data provider interface.
package chartprovider;

public interface LineChartSource {
}
