/*
 * Lets the user drill down through a region hierarchy loaded from AddressDao, one level per
 * screen, and returns the chosen region's id and joined name to the caller. populateAddrList loads
 * the children of parentId, sortAddrNames orders them by pinyin, and AddrAdapter shows them in the
 * grid. A tap in onItemClick does one of two things: it records the choice in the province, city
 * or district fields, raises addLevel and posts a message to SelectAddrHandler, or it finishes
 * once addLevel reaches finishLevel. The level, parent and chosen names are shared by these steps
 * and survive recreation through onSaveInstanceState and onCreate.
 */
package com.renlarel.shop.activity.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.AddressModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import unnamed.AddressDao;
import unnamed.SelectAddrHandler;

public class SelectAddrListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle("请选择省份");
		initHeadViews();
		// The handler is created before the list is populated, so taps and breadcrumb clicks
		// always have a target for their messages.
		handler = new SelectAddrHandler(this);
		// On restore the saved fields come back; the animations, repository and list are built
		// in both cases.
		if (savedInstanceState != null) {
			// These keys mirror the ones written in onSaveInstanceState; a key missing from the
			// bundle reads back as 0 or null.
			parentId = savedInstanceState.getLong("parentId");
			addLevel = savedInstanceState.getInt("addLevel");
			finishLevel = savedInstanceState.getInt("finishLevel");
			currName = savedInstanceState.getString("currName");
			currId = savedInstanceState.getLong("currId");
			addrInfo = savedInstanceState.getString("addrInfo");
			provinceName = savedInstanceState.getString("provinceName");
			cityName = savedInstanceState.getString("cityName");
			districtName = savedInstanceState.getString("districtName");
			provinceId = savedInstanceState.getLong("provinceId");
			cityId = savedInstanceState.getLong("cityId");
			districtId = savedInstanceState.getLong("districtId");
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				// Launch extras are read only on a fresh start; without an intent the field
				// defaults (parent 10, level 2, finish 4) apply.
				parentId = intent.getExtras().getLong("parentId");
				addLevel = intent.getExtras().getInt("addLevel");
				finishLevel = intent.getExtras().getInt("finishLevel");
			}
		}
		// The breadcrumb row is shown only from the city level on; addrInfoLayout must already be
		// bound by initHeadViews at this point.
		if (addLevel > 2) {
			addrInfoLayout.setVisibility(View.VISIBLE);
		}
		initAnimations();
		// The repository must exist before populateAddrList queries it.
		addrRepository = new AddressDao(context);
		populateAddrList();
	}

	/**
	 * addrNames and pinyinKeys are parallel arrays: the same index is the same entry, and
	 * sortAddrNames swaps both together.
	 */
	private String[] addrNames;
	private String[] pinyinKeys;
	/**
	 * Backing list read directly by AddrAdapter; it is replaced by a new list on every sort.
	 */
	private ArrayList<String> displayNames;
	private List<AddressModle> addresses ;
	private TranslateAnimation slideOutAnimation;
	private TranslateAnimation slideInAnimation;

	private TextView popupView;
	private WindowManager windowManager;
	private LinearLayout addrInfoLayout;
	public Button provinceButton;
	public Button cityButton;
	public Button districtButton;
	Button streetButton;
	private GridView addrGridView;

	private AddrAdapter addrAdapter;
	private AddressDao addrRepository;
	Handler handler;
	private String provinceName;
	private String cityName;
	private String districtName;
	private String streetName;
	private String addrInfo; // 地址信息
	private long provinceId;
	private long cityId;
	private long districtId;
	private long streetId;
	/**
	 * Maps a shown name back to its id for onItemClick. Entries build up across levels, so a name
	 * loaded again at a later level holds the id from the latest load.
	 */
	Map<String, Long> nameToIdMap = new HashMap<String, Long>();

	private long parentId = 10L;// 上级地址id
	/**
	 * Levels as used by onItemClick: 2 lists provinces, 3 cities, 4 districts, 5 streets; choosing
	 * an entry at level N stores it for level N and moves to N+1.
	 */
	private int addLevel = 2;// 当前地址级别
	private int finishLevel = 4;// 到几级结束
	private String currName = ""; // 当前正在处理的地址名称
	/**
	 * Boxed because it is filled from nameToIdMap.get, which yields a Long.
	 */
	private Long currId = 0L;// 当前正在处理的id

	/**
	 * Caches the cell's TextView in the view tag so recycled cells skip findViewById.
	 */
	final class ViewHolder {
		public TextView addrText;
	}

	/**
	 * Reads displayNames on every call, so an instance is only valid after sortAddrNames has built
	 * that list.
	 */
	class AddrAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public AddrAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return displayNames.size();
		}

		@Override
		public Object getItem(int position) {
			return displayNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView means a new cell is inflated and tagged; otherwise the holder
			// stored in its tag is reused.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_gridview_addr_list,
						null);
				holder = new ViewHolder();
				holder.addrText = (TextView) convertView
						.findViewById(R.id.tv_addr);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.addrText.setText(displayNames.get(position));
			return convertView;
		}
	}

	/**
	 * Sets the layout and binds every view field; it must run before any of those fields is
	 * touched. The transparent selector hides the grid's press highlight.
	 */
	private void initHeadViews() {
		setContentView(R.layout.activity_select_addr);
		addrInfoLayout = (LinearLayout) findViewById(R.id.ll_addr_info);
		provinceButton = (Button) findViewById(R.id.btn_province);
		cityButton = (Button) findViewById(R.id.btn_city);
		districtButton = (Button) findViewById(R.id.btn_region);
		streetButton = (Button) findViewById(R.id.btn_town);

		addrGridView = (GridView) findViewById(R.id.gv_addr_list);
		addrGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void initAnimations() {
		// Slide-in starts one own width to the left and ends in place; slide-out does the reverse.
		// Both last 180 ms and are handed out through the static getters.
		slideInAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		slideOutAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		slideInAnimation.setDuration(180);
		slideOutAnimation.setDuration(180);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the same keys that onCreate restores, so drill-down position and earlier choices
		// survive recreation.
		outState.putLong("parentId", parentId);
		outState.putInt("addLevel", addLevel);
		outState.putInt("finishLevel", finishLevel);
		outState.putString("currName", currName);
		outState.putLong("currId", currId);
		outState.putString("addrInfo", addrInfo);
		outState.putString("provinceName", provinceName);
		outState.putString("cityName", cityName);
		outState.putString("districtName", districtName);
		outState.putLong("provinceId", provinceId);
		outState.putLong("cityId", cityId);
		outState.putLong("districtId", districtId);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Breadcrumb buttons rewind the drill-down: each resets parentId and addLevel to that button's
	 * level and sends what = that level with arg1 = 1, leaving interpretation to
	 * SelectAddrHandler.
	 */
	public void onMyClick(View view) {
		switch (view.getId()) {
		case R.id.btn_province:
			Message msg1 = new Message();
			msg1.what = 2;
			msg1.arg1 = 1;
			parentId = 10L;
			addLevel = 2;
			handler.sendMessage(msg1);
			break;
		case R.id.btn_city:
			Message msg2 = new Message();
			msg2.what = 3;
			msg2.arg1 = 1;
			// Rewinding to cities lists the children of the stored province id, and rewinding to
			// districts uses the stored city id.
			parentId = provinceId;
			addLevel = 3;
			handler.sendMessage(msg2);
			break;
		case R.id.btn_region:
			Message msg3 = new Message();
			msg3.what = 4;
			msg3.arg1 = 1;
			parentId = cityId;
			addLevel = 4;
			handler.sendMessage(msg3);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.head_left:
			// Header back returns result code 1 with no data; SelectAddressActivity ignores
			// results whose data is null.
			setResult(1);
			finish();
			break;

		default:
			break;
		}
	}

	private void populateAddrList() {
		// Loads the children of parentId for any level up to 5 and rebuilds the grid from them.
		if (addLevel <= 5) {
			addresses = addrRepository.findChildrenByCode(parentId);
			// With no children, the current choice is returned as final. At level 5 the district
			// name ends the text, because currName was cleared after the district tap. Example:
			// province "P", city "城区", district "D" gives "PD".
			if(addresses.size()==0)
			{
				Intent intent1 = new Intent();
				intent1.putExtra("id", currId);
				intent1.putExtra("name", provinceName +omitPlaceholderName(cityName) + omitPlaceholderName(addLevel == 5 ? districtName : currName));
				setResult(Activity.RESULT_OK, intent1);
				finish();
			}
			addrNames = new String[addresses.size()];
			for (int i = 0; i < addresses.size(); i++) {
				addrNames[i] = addresses.get(i).getAddName();
				// Each loaded name is also registered in nameToIdMap so a tap can recover its id.
				nameToIdMap.put(addresses.get(i).getAddName(), addresses.get(i).getAddId());
			}
			sortAddrNames();
			addrAdapter = new AddrAdapter(this);
			addrGridView.setAdapter(addrAdapter);
			addrGridView.setOnItemClickListener(this);
		}
	}

	@SuppressLint("DefaultLocale")
	private void sortAddrNames() {
		int i, j;
		pinyinKeys = new String[addrNames.length];
		for (i = 0; i < addrNames.length; i++) {
			char[] charsName = addrNames[i].toCharArray();
			String pinyinKey = "";
			for (int z = 0; z < charsName.length; z++) {
				String str = new String(new char[] { charsName[z] });
				// Only characters in the basic CJK range become pinyin; Latin letters are
				// uppercased and anything else is copied unchanged into the key.
				if (str.matches("[\\u4e00-\\u9fa5]")) {
					str = toPinyin(charsName[z]);
				} else if (str.matches("[A-Za-z]")) {
					str = str.toUpperCase();
				}
				pinyinKey += str;
				// The key is rewritten after each character, so it holds the full concatenation
				// once the inner loop ends.
				pinyinKeys[i] = pinyinKey;
			}
		}
		for (i = 0; i < addrNames.length; i++) {
			for (j = 0; j < addrNames.length - i - 1; j++) {
				// A special key at j is never swapped forward, and a special key at j+1 always
				// moves ahead of a plain one. Example: keys XI, CHENGQU, AN pass to CHENGQU, XI,
				// AN, then to CHENGQU, AN, XI.
				if (!"CHENGQU".equals(pinyinKeys[j])
						&& !"XIANCHENG".equals(pinyinKeys[j])) {
					if ("CHENGQU".equals(pinyinKeys[j + 1])
							|| "XIANCHENG".equals(pinyinKeys[j + 1])) {
						String temp = addrNames[j];
						addrNames[j] = addrNames[j + 1];
						addrNames[j + 1] = temp;
						String pinyin = pinyinKeys[j];
						pinyinKeys[j] = pinyinKeys[j + 1];
						pinyinKeys[j + 1] = pinyin;
					} else {
						if (pinyinKeys[j].compareTo(pinyinKeys[j + 1]) > 0) {
							String temp = addrNames[j];
							addrNames[j] = addrNames[j + 1];
							addrNames[j + 1] = temp;
							String pinyin = pinyinKeys[j];
							pinyinKeys[j] = pinyinKeys[j + 1];
							pinyinKeys[j + 1] = pinyin;
						}
					}
				}
			}
		}
		// Copies the sorted names into the list the adapter reads.
		displayNames = new ArrayList<String>();
		for (i = 0; i < addrNames.length; i++) {
			displayNames.add(addrNames[i]);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The name is read from the tapped cell's text and its id looked up by name, not by
		// position.
		TextView addrText = (TextView) view.findViewById(R.id.tv_addr);
		currName = addrText.getText().toString();
		currId = nameToIdMap.get(currName);
		// Below finishLevel the choice is stored and the next level is requested; at finishLevel
		// the joined name is returned.
		if (addLevel < finishLevel) {
			// For the four listed province ids, choosing at level 3 with finishLevel 4 returns
			// province plus the chosen name right away.
			if (addLevel == 3 && finishLevel == 4) {
				if (provinceId == 11 || provinceId == 12 || provinceId == 31
						|| provinceId == 50) {
					Intent intent1 = new Intent();
					intent1.putExtra("id", currId);
					intent1.putExtra("name", provinceName  + currName);
					setResult(Activity.RESULT_OK, intent1);
					finish();
				}
			}
			// For the same province ids, a choice at level 4 returns province, city and the
			// choice, with placeholder names dropped.
			if (addLevel == 4 && (provinceId == 11 || provinceId == 12 || provinceId == 31 || provinceId == 50)) {
					Intent intent1 = new Intent();
					intent1.putExtra("id", currId);
					intent1.putExtra("name", provinceName +omitPlaceholderName(cityName) + omitPlaceholderName(currName));
					setResult(Activity.RESULT_OK, intent1);
					finish();
			}
					
			// The chosen id becomes the parent for the next query, and the new level decides which
			// field records the choice.
			parentId = currId;
			addLevel++;

			switch (addLevel) {
			case 3:
				provinceId = currId;
				provinceName = currName;
				// currName is cleared after being copied so later name building does not repeat
				// it.
				currName = "";
				break;
			case 4:
				cityId = currId;
				cityName = currName;
				currName = "";
				break;
			case 5:
				districtId = currId;
				districtName = currName;
				currName = "";
				break;
			default:
			}

			// Only what is set here, to the new level; arg1 stays 0, unlike the breadcrumb
			// messages.
			Message msg = new Message();
			msg.what = addLevel;
			handler.sendMessage(msg);

		} else {
			Intent intent = new Intent();
			intent.putExtra("id", currId);
			// Example with finishLevel 5: province "P", city "C", district "县城" and chosen "S"
			// give "PCS". Only finishLevel 4 and 5 add a name extra.
			if (finishLevel == 4) {
				intent.putExtra("name", provinceName + omitPlaceholderName(cityName) + omitPlaceholderName(currName));
			} else if (finishLevel == 5) {
				intent.putExtra("name", provinceName + omitPlaceholderName(cityName) + omitPlaceholderName(districtName) + omitPlaceholderName(currName));
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child result that is OK is passed up: its name is prefixed with currName, its id is
		// forwarded, and this screen finishes too.
		if (resultCode == Activity.RESULT_OK) {
			String returnName = currName;
			Long returnId = currId;
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String returnAddr = data.getExtras().getString("name");// 得到新Activity
																		// 关闭后返回的数据
				returnId =data.getExtras().getLong("id");
				if(returnId==null){
					returnId=currId;
				}
				if (returnAddr == null) {
					returnName = currName;
				} else
				{
					// Example: currName "X" and returned name "Y" give "XY".
					returnName = currName + returnAddr;
				}
				
			}
			
			Intent intent = new Intent();
			intent.putExtra("id", returnId);
			intent.putExtra("name", returnName);
			Log.i("SelectAddrListActivity", "onActivityResult:addLevel=[" + addLevel
					+ "]currName[" + currName+"]:currid"+currId 
					+ "returnName[" + returnName+"]:returnid"+returnId);
			setResult(Activity.RESULT_OK, intent);
			finish();

		}

	}

	@SuppressLint("DefaultLocale")
	private String getPinyinInitial(String addr) {
		String firstName = addr.substring(0, 1);
		char[] charsName = addr.toCharArray();
		if (firstName.matches("[\\u4e00-\\u9fa5]")) {
			String pinyin = toPinyin(charsName[0]);
			firstName = pinyin.substring(0, 1);
		} else if (firstName.matches("[a-zA-Z]")) {
			firstName = firstName.toUpperCase();
		} else {
			firstName = "#";
		}
		return firstName;
	}

	/**
	 * Converts one character to uppercase toneless pinyin, writing ü as v. Only the first reading
	 * of a character with several is kept, and "" is returned if the format is rejected.
	 */
	private String toPinyin(char c) {
		String pinyin = "";
		try {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_V);
			pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return pinyin;
	}

	@Override
	protected void onDestroy() {
		// Removes the floating popup from the window manager if one is attached, and ignores
		// removal failures so destruction always completes.
		if (popupView != null) {
			try {
				windowManager.removeView(popupView);
			} catch (Exception ex) {
			}
			popupView = null;
			Log.i("SelectAddrListActivity", "onDestroy" + currName);
		}
		super.onDestroy();
	}

	/*
	 * 省略不显示占位名称：城区、县城
	 */
	private String omitPlaceholderName(String areaName) {
		// A null name is treated like a placeholder and yields "", so concatenations never contain
		// "null".
		if (areaName == null || areaName.equals("城区") || areaName.equals("县城")) {
			return "";
		} else {
			return areaName;
		}
	}

	/**
	 * Static accessors expose private state to code outside the class; each setter returns the
	 * value it stored.
	 */
	public static TranslateAnimation getSlideOutAnimation(SelectAddrListActivity selectAddrListActivity) {
		return selectAddrListActivity.slideOutAnimation;
	}

	public static String setProvinceName(SelectAddrListActivity selectAddrListActivity, String provinceName) {
		selectAddrListActivity.provinceName = provinceName;
		return provinceName;
	}

	public static LinearLayout getAddrInfoLayout(SelectAddrListActivity selectAddrListActivity) {
		return selectAddrListActivity.addrInfoLayout;
	}

	public static String setCityName(SelectAddrListActivity selectAddrListActivity, String cityName) {
		selectAddrListActivity.cityName = cityName;
		return cityName;
	}

	public static String setDistrictName(SelectAddrListActivity selectAddrListActivity, String districtName) {
		selectAddrListActivity.districtName = districtName;
		return districtName;
	}

	public static void refreshAddrList(SelectAddrListActivity selectAddrListActivity) {
		// Reloads the grid from the current parentId and addLevel, so callers must set those
		// first.
		selectAddrListActivity.populateAddrList();
	}

	public static String getProvinceName(SelectAddrListActivity selectAddrListActivity) {
		return selectAddrListActivity.provinceName;
	}

	public static String setStreetName(SelectAddrListActivity selectAddrListActivity, String streetName) {
		selectAddrListActivity.streetName = streetName;
		return streetName;
	}

	public static TranslateAnimation getSlideInAnimation(SelectAddrListActivity selectAddrListActivity) {
		return selectAddrListActivity.slideInAnimation;
	}

	public static String getCityName(SelectAddrListActivity selectAddrListActivity) {
		return selectAddrListActivity.cityName;
	}

	public static String getDistrictName(SelectAddrListActivity selectAddrListActivity) {
		return selectAddrListActivity.districtName;
	}
}
