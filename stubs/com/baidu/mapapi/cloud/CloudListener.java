// Stand-in for the Baidu LBS cloud search SDK's CloudListener: receives CloudManager results on the main thread.
package com.baidu.mapapi.cloud;

public interface CloudListener {

	void onGetSearchResult(CloudSearchResult result, int error);

	void onGetDetailSearchResult(DetailSearchResult result, int error);
}
