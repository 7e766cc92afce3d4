/*
 * Receives one page of inquiries from the server and reports it to RobBusinessFragment. onSuccess
 * replaces fragment.robBusinessList with the parsed data when success is true; otherwise that list
 * is left unchanged. onFinish then posts the list to the fragment's handler with this request's
 * what code and attaches the empty view.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.renlarel.shop.ahibernate.model.RobBusinessModel;

import org.apache.http.Header;
import org.json.JSONException;

class RobListResponseHandler extends BaseResponseHandler {

	final RobBusinessFragment fragment;
	final int what;

	RobListResponseHandler(RobBusinessFragment fragment, Context mContext,
			boolean showLoading, int what) {
		super(mContext, showLoading);
		this.fragment = fragment;
		this.what = what;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		if (!TextUtils.isEmpty(content)) {
			try {
				SafeJsonObject jsonObj = new SafeJsonObject(content);
				if (jsonObj.getBoolean("success")) {
					// Whatever the what code, the assignment below replaces the list with this
					// page alone; ListResultHandler does the appending for load-more.
					if (what == 0)
						fragment.robBusinessList.clear();
					fragment.robBusinessList = new RobBusinessModel()
							.parseJSONToList(jsonObj.getJSONObject("data")
									.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] errorResponse, Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after success and failure alike, so the list's loading state is always ended.
		Message msg = fragment.handler.obtainMessage();
		msg.what = what;
		msg.obj = fragment.robBusinessList;
		fragment.handler.sendMessage(msg);
		fragment.updateEmptyView();
	}
	
}
