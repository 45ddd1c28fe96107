// Stand-in for the chart library's point, used for a marker's offset.
package chartutils;

public class ChartPoint {
    public final float x;
    public final float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
