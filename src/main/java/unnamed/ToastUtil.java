/*
 * Shows short toasts: showToast only forwards to show, so both skip a null text and otherwise show
 * it with Toast.LENGTH_SHORT.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A null text shows nothing.
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		if (text != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}
}
