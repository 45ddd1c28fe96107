package common;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class LayoutUtil {

	/**
	 * Pads the root view by the system bars' insets, so the content stays clear of them.
	 */
	public static void setupRootLayout(Activity activity, int rootId) {
		View root = activity.findViewById(rootId);
		ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
			Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			// Overwrites the padding the layout gave the root, on all four sides, each time insets
			// arrive.
			v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
			return insets;
		});
	}
}
