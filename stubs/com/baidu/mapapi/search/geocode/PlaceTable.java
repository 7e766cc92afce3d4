// Part of the stand-in for the Baidu map SDK (not an SDK class): the small table of places that the stand-in
// geocoder, reverse geocoder, POI search and location client answer from, and the great-circle distance.
// Each row: province|city|district|name|street|latitude|longitude; a row without a name is the district's centre.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

	private static final String[] ROWS = {
			"北京市|北京市|东城区|||39.928353|116.416357",
			"北京市|北京市|东城区|天安门|东长安街|39.908722|116.397499",
			"北京市|北京市|东城区|王府井百货大楼|王府井大街255号|39.914850|116.410800",
			"北京市|北京市|东城区|北京站|毛家湾胡同甲13号|39.902900|116.427200",
			"北京市|北京市|东城区|东单公园|东单北大街|39.904500|116.417800",
			"北京市|北京市|东城区|雍和宫|雍和宫大街12号|39.947300|116.417400",
			"北京市|北京市|西城区|||39.912289|116.366044",
			"北京市|北京市|西城区|西单大悦城|西单北大街131号|39.910600|116.373400",
			"北京市|北京市|西城区|金融街购物中心|金城坊街2号|39.915500|116.360100",
			"北京市|北京市|西城区|北海公园|文津街1号|39.925500|116.388800",
			"北京市|北京市|朝阳区|||39.921506|116.443108",
			"北京市|北京市|朝阳区|国贸商城|建国门外大街1号|39.908700|116.459400",
			"北京市|北京市|朝阳区|三里屯太古里|三里屯路19号|39.935500|116.454600",
			"北京市|北京市|朝阳区|朝阳公园|朝阳公园南路1号|39.933800|116.478600",
			"北京市|北京市|海淀区|||39.959912|116.298056",
			"北京市|北京市|海淀区|中关村广场|中关村大街|39.983400|116.315800",
			"北京市|北京市|海淀区|北京大学|颐和园路5号|39.986900|116.305900",
			"北京市|北京市|海淀区|颐和园|新建宫门路19号|39.999900|116.275500",
			"天津市|天津市|和平区|||39.117196|117.214700",
			"天津市|天津市|和平区|天津劝业场|和平路290号|39.127000|117.196800",
			"天津市|天津市|和平区|五大道|马场道|39.113300|117.198300",
			"天津市|天津市|河北区|天津站|新纬路1号|39.136500|117.210700",
			"上海市|上海市|黄浦区|||31.231706|121.484590",
			"上海市|上海市|黄浦区|人民广场|人民大道|31.230400|121.473700",
			"上海市|上海市|黄浦区|外滩|中山东一路|31.240000|121.490000",
			"上海市|上海市|黄浦区|豫园|安仁街137号|31.227200|121.492100",
			"上海市|上海市|浦东新区|||31.221517|121.544379",
			"上海市|上海市|浦东新区|东方明珠|世纪大道1号|31.239700|121.499800",
			"上海市|上海市|浦东新区|陆家嘴中心绿地|陆家嘴环路|31.237600|121.503300",
			"上海市|上海市|浦东新区|世纪公园|锦绣路1001号|31.216000|121.551000",
			"上海市|上海市|徐汇区|||31.188523|121.436525",
			"上海市|上海市|徐汇区|徐家汇|虹桥路1号|31.195000|121.437000",
			"重庆市|重庆市|渝中区|||29.553000|106.569000",
			"重庆市|重庆市|渝中区|解放碑|民族路|29.557500|106.577000",
			"重庆市|重庆市|渝中区|洪崖洞|嘉滨路88号|29.563000|106.579500",
			"重庆市|重庆市|渝中区|朝天门广场|朝东路|29.565400|106.586200",
			"广东省|广州市|天河区|||23.124700|113.361200",
			"广东省|广州市|天河区|天河城|天河路208号|23.132400|113.323000",
			"广东省|广州市|天河区|花城广场|珠江新城|23.119000|113.324700",
			"广东省|广州市|越秀区|||23.129000|113.266800",
			"广东省|广州市|越秀区|北京路步行街|北京路|23.125500|113.269000",
			"广东省|广州市|越秀区|越秀公园|解放北路988号|23.139000|113.265000",
			"广东省|深圳市|福田区|||22.522900|114.054500",
			"广东省|深圳市|福田区|深圳市民中心|福中三路|22.543100|114.057900",
			"广东省|深圳市|福田区|华强北|华强北路|22.545000|114.088000",
			"广东省|深圳市|南山区|||22.533200|113.930500",
			"广东省|深圳市|南山区|海岸城|文心五路33号|22.517000|113.936000",
			"广东省|深圳市|南山区|深圳大学|南海大道3688号|22.533300|113.934000",
			"浙江省|杭州市|西湖区|||30.259300|120.130000",
			"浙江省|杭州市|西湖区|西湖|龙井路1号|30.242500|120.150000",
			"浙江省|杭州市|西湖区|浙江大学玉泉校区|浙大路38号|30.263700|120.124000",
			"浙江省|杭州市|下城区|武林广场|武林广场|30.274000|120.164000",
			"四川省|成都市|锦江区|||30.657000|104.083000",
			"四川省|成都市|锦江区|春熙路|春熙路|30.657000|104.081000",
			"四川省|成都市|青羊区|天府广场|人民南路一段|30.659800|104.065700",
			"湖北省|武汉市|武昌区|黄鹤楼|蛇山西山坡特1号|30.544000|114.302000",
			"湖北省|武汉市|江汉区|江汉路步行街|江汉路|30.581000|114.288000",
			"江苏省|南京市|玄武区|玄武湖|玄武巷1号|32.070000|118.796000",
			"江苏省|南京市|秦淮区|夫子庙|贡院街|32.021000|118.788000",
	};

	public static final class Place {
		public final String province, city, district, name, street;
		public final double latitude, longitude;

		Place(String[] f) {
			province = f[0];
			city = f[1];
			district = f[2];
			name = f[3];
			street = f[4];
			latitude = Double.parseDouble(f[5]);
			longitude = Double.parseDouble(f[6]);
		}

		/** A row without a name stands for its district as a whole. */
		public boolean isCentre() {
			return name.length() == 0;
		}

		/** Province (left out where it is the city, as for the municipalities), city and district. */
		public String fullDistrict() {
			return (province.equals(city) ? "" : province) + city + district;
		}

		public LatLng location() {
			return new LatLng(latitude, longitude);
		}
	}

	private static final List<Place> PLACES = new ArrayList<Place>();

	static {
		for (String row : ROWS) {
			PLACES.add(new Place(row.split("\\|", -1)));
		}
	}

	private PlaceTable() {
	}

	/** Great-circle (haversine) distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371008.8;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The place of the table nearest to the point. */
	public static Place nearest(double latitude, double longitude) {
		Place best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Place place : PLACES) {
			double d = distance(latitude, longitude, place.latitude, place.longitude);
			if (d < bestDistance) {
				best = place;
				bestDistance = d;
			}
		}
		return best;
	}

	/**
	 * The place an address text names: a named place in it counts most, then its district, city and province;
	 * among equals a district's centre wins. Null when the text names neither a place, a district nor a city.
	 */
	public static Place find(String text) {
		if (text == null) {
			return null;
		}
		Place best = null;
		int bestScore = 0;
		for (Place place : PLACES) {
			int score = 0;
			if (text.contains(place.province)) {
				score += 1;
			}
			if (text.contains(place.city)) {
				score += 2;
			}
			if (text.contains(place.district)) {
				score += 4;
			}
			if (!place.isCentre() && text.contains(place.name)) {
				score += 8;
			}
			if (score > bestScore || (score == bestScore && best != null && place.isCentre() && !best.isCentre())) {
				best = place;
				bestScore = score;
			}
		}
		return bestScore >= 2 ? best : null;
	}

	/** The named places of a city, nearest to the point first, at most radius metres away (0: any distance). */
	public static List<Place> around(final double latitude, final double longitude, String city, double radius) {
		List<Place> result = new ArrayList<Place>();
		for (Place place : PLACES) {
			if (place.isCentre() || (city != null && !city.equals(place.city))) {
				continue;
			}
			if (radius > 0 && distance(latitude, longitude, place.latitude, place.longitude) > radius) {
				continue;
			}
			result.add(place);
		}
		Collections.sort(result, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
						distance(latitude, longitude, b.latitude, b.longitude));
			}
		});
		return result;
	}
}
