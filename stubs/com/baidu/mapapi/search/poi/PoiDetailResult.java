// Stand-in for the Baidu map SDK's PoiDetailResult: the type of a POI detail answer (the stand-in sends none).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
