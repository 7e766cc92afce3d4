// Stand-in for the Baidu map SDK's TransitRouteResult: the type of a transit route answer (the stand-in plans none).
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}
