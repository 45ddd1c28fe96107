package loan;

import android.content.Context;
import android.widget.TextView;

import chartcomponents.ChartMarkerBase;
import chartdata.ChartEntry;
import charthighlight.ChartHighlight;
import chartutils.ChartPoint;

/**
 * Custom IMarker implementation of the MPAndroidChart framework. Draws a custom text label marker for a chart plot.
 *
 */

public class ChartMarkerView extends ChartMarkerBase {

	/**
	 * Text view inside the marker layout; the layout must contain R.id.tvText.
	 */
	private final TextView label;
	
	public ChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		// find the textview widget
		label = (TextView) findViewById(R.id.tvText);
	}
	

	@Override
	public void refreshContent(ChartEntry entry, ChartHighlight highlight) {
		
		// get entry value and text
		int plotIndex = (int)entry.getX();
		// Shows the period number in parentheses, then the raw float value unformatted, for
		// example "(3) 88.85".
		String periodLabel = "(" + plotIndex + ")";
		String curValue = String.valueOf(entry.getY());
		
		// set the text
		label.setText(periodLabel + " "  + curValue);

		// Called after setting text so the base class measures the updated content.
		super.refreshContent(entry, highlight);
	}

	/**
	 * Provide offset of the maker, relative to the entry point of the plot
	 */
	@Override
	public ChartPoint getOffset() {
		
		// center-align the marker
		return new ChartPoint(-(getWidth() / 2), -getHeight());
	}

}
