// Stand-in for the chart library's highlight of a touched point.
package charthighlight;

public class ChartHighlight {
}
