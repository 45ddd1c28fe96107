package adapters;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Schedule rows for display mode 1: each row from layoutResId, drop-down views from dropdownResId.
 */
public class ListRowAdapter extends SimpleAdapter {

	public ListRowAdapter(Context context, List<? extends Map<String, ?>> data, int layoutResId,
			int dropdownResId, String[] from, int[] to) {
		super(context, data, layoutResId, from, to);
		// Drop-down views, as a spinner shows them, use their own layout instead of the row
		// layout.
		setDropDownViewResource(dropdownResId);
	}
}
