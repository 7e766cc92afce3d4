/*
 * Applies one page of RobBusinessModel results to RobBusinessFragment's list on the handler's
 * thread. What 0 (refresh) replaces dataList and what 1 (load more) appends to it. After either,
 * the result size is set and the adapter is notified. msg.obj must be a non-null List of
 * RobBusinessModel.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renlarel.shop.ahibernate.model.RobBusinessModel;

import java.util.List;

class ListResultHandler extends Handler {

	final RobBusinessFragment fragment;

	ListResultHandler(RobBusinessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		List<RobBusinessModel> modelList = (List<RobBusinessModel>) msg.obj;
		switch (msg.what) {
		case 0: {
			fragment.listView.onRefreshComplete();
			fragment.dataList.clear();
			fragment.dataList.addAll(modelList);
			break;
		}
		case 1:
			fragment.listView.onLoadComplete();
			fragment.dataList.addAll(modelList);
			break;
		}

		// 重置结果数量
		fragment.listView.setResultSize(modelList.size());

		// 通知容器
		fragment.adapter.notifyDataSetChanged();
	}
}
