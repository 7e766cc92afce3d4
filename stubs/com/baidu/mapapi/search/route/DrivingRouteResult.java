// Stand-in for the Baidu map SDK's DrivingRouteResult: the type of a driving route answer (the stand-in plans none).
package com.baidu.mapapi.search.route;

public class DrivingRouteResult {
}
