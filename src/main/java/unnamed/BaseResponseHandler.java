/*
 * Wraps a text HTTP callback with an optional progress dialog: onStart opens it, onFinish closes
 * it after success or failure, and subclasses override onSuccess to parse the text. Failures only
 * write the status and exception to the error log. The dialog lives in loadingDialog between the
 * two calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renlarel.shop.view.LoadingDialog;

import org.apache.http.Header;

/**
 * Base of every ShopApi callback: the response text is handed on as it came. When showProgress is
 * set, a LoadingDialog is shown while the request runs.
 */
public class BaseResponseHandler extends TextHttpResponseHandler {

	private final Context context;
	private final boolean showProgress;
	private LoadingDialog loadingDialog;

	public BaseResponseHandler(Context context, boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A dialog needs a live Activity window, so with an application context or a finishing
		// Activity the request runs with no dialog.
		if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.error("BaseResponseHandler", statusCode + " " + throwable);
	}
}
