// Stand-in for the Baidu LBS cloud search SDK's CloudSearchResult: the type of a nearby-search answer.
package com.baidu.mapapi.cloud;

public class CloudSearchResult {
}
