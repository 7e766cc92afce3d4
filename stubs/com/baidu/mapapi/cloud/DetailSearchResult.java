// Stand-in for the Baidu LBS cloud search SDK's DetailSearchResult: the type of a detail answer (none is sent).
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
}
