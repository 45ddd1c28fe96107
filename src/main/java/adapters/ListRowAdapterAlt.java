/*
 * Adds nothing to ListRowAdapter and passes every argument straight through, so callers and tests
 * tell the display modes apart by adapter class.
 */
package adapters;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Schedule rows for the other display modes.
 */
public class ListRowAdapterAlt extends ListRowAdapter {

	public ListRowAdapterAlt(Context context, List<? extends Map<String, ?>> data, int layoutResId,
			int dropdownResId, String[] from, int[] to) {
		super(context, data, layoutResId, dropdownResId, from, to);
	}
}
