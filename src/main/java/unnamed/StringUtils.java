/*
 * Static string helpers: regex checks for phone numbers, e-mail addresses, amounts and character
 * classes; pinyin conversion through pinyin4j; rounding and number formatting; an ID-number
 * checksum; substring and distance formatting. Most methods throw NullPointerException on null
 * input.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 字符串工具类
 **/
public class StringUtils {

	/**
	 * a-zA-Z0-9，8-16位
	 */
	public static boolean isAlphanumeric(String str) {
		// The whole string must be 8 to 16 ASCII letters or digits, so "abc12345" passes and "abc"
		// fails.
		Pattern pattern = Pattern.compile("[a-zA-Z0-9]{8,16}");
		Matcher isAlphanumeric = pattern.matcher(str);
		return isAlphanumeric.matches() ? true : false;
	}

	/**
	 * 手机号码
	 */
	public static boolean isMobileNumber(String mobileNumber) {
		// Eleven characters: 1, then a character from the second-position class, then nine digits,
		// for example "13812345678".
		Pattern pattern = Pattern.compile("(1[3|4|5|7|8][0-9]\\d{8})");
		Matcher matcher = pattern.matcher(mobileNumber);
		return matcher.matches() ? true : false;
	}

	/**
	 * a-z A-Z 0-9 space，对空格的正则
	 */
	public static boolean isAlphanumericSpace(String str) {
		// Requires at least one character, so "" returns false.
		return str.matches("^[0-9a-zA-Z ]+$");
	}

	/**
	 * 中文，对数字的正则表达式
	 */
	public static boolean isChineseOrDigit(String str) {
		return str.matches("^[\u4e00-\u9fa50-9]+$");
	}

	public static boolean containsSpecialChar(String str) {
		// Returns true when str holds any listed ASCII or full-width symbol, and also for "",
		// because the + needs at least one character.
		return !str
				.matches("^[^~·\\!@#\\$%\\^&\\*\\(\\)\\-_\\+=\\{\\}\\[\\]\\|\\:\\\";'<>\\?,\\.\\/～！＾＊（）＿｛｝【】：、“”；‘’＜＞？/]+$");
	}

	public static boolean isChineseLetterOrDigit(String str) {
		return str.matches("^[\u4e00-\u9fa50-9a-zA-Z]+$");
	}

	/**
	 * 验证输入金额的格式(精确到2位小数的0-9999.99非负浮点数)
	 *
	 * @param amount
	 *            待验证的字符串
	 * @return 如果是符合格式的字符串,返回 <b>true </b>,否则为 <b>false </b>
	 */
	public static boolean isValidAmount(String amount) {
		// One to four digits, leading zeros allowed, plus one or two optional decimals, so
		// "0012.5" passes and "12345" fails.
		Pattern pattern = Pattern.compile("^(((\\d{1,4}))(\\.\\d{1,2})?)$"); // 不能输入负数
		return pattern.matcher(amount).matches();

	}

	/**
	 * 验证输入的金额
	 *
	 * @param str
	 *            待验证的字符串
	 * @return 如果是符合格式的字符串,返回 <b>true </b>,否则为 <b>false </b>
	 */
	public static boolean isValidMoney(String str) {
		Pattern pattern = Pattern
				.compile("^((([1-9]\\d{0,4})?\\d)(\\.\\d{1,2})?)$"); // 不能输入负数
		return pattern.matcher(str).matches();
	}

	/**
	 * @param cn
	 * @return 首字符的大写首字母<br>
	 *         汉字取拼音首字母，英文字母转为大写，其它返回#<br>
	 */
	@SuppressLint("DefaultLocale")
	public static String getFirstLetter(String cn) {
		String res = "#";
		// An empty cn makes substring throw StringIndexOutOfBoundsException.
		String conv = cn.substring(0, 1);
		char[] tmpChar = cn.toCharArray();
		if (conv.matches("[\\u4e00-\\u9fa5]"))
			res = toPinyin(tmpChar[0]).substring(0, 1);
		else if (conv.matches("[a-zA-Z]"))
			res = conv.toUpperCase();
		return res;
	}

	/**
	 * 获取一个中文的拼音(只取第一个)
	 *
	 * @param ch
	 */
	@SuppressLint("DefaultLocale")
	public static String toPinyin(char ch) {
		String tmp = "";
		try {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_V);
			// Keeps the first reading only, uppercase, without tone, with ü written as V. Returns
			// "" if the format is rejected.
			tmp = PinyinHelper.toHanyuPinyinStringArray(ch, format)[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return tmp;
	}

	/**
	 * double小数位处理
	 *
	 * @param value
	 * @param scale
	 */
	public static double roundDouble(double value, int scale) {
		// BigDecimal(double) uses the exact binary value, so 2.675, which is stored slightly below
		// 2.675, rounds to 2.67 rather than 2.68.
		BigDecimal bd = new BigDecimal(value);
		return bd.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 将数字转成2位小数
	 */
	public static String formatTwoDecimals(Double d) {
		String str = "0.00";
		try {
			// Locale.CHINESE makes the decimal mark '.', and 3.14159 gives "3.14". "0.00" is
			// returned only when format throws.
			str = String.format(Locale.CHINESE, "%.2f", d);
		} catch (Exception e) {
			Logger.error("StringUtil", "convert2dot");
		}
		return str;
	}

	/**
	 * 验证email地址是否合法
	 *
	 * @param str
	 *            字符串
	 * @return boolean 返回验证结果
	 */
	public static boolean isEmail(String str) {
		Pattern p = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		return p.matcher(str).matches();
	}

	/**
	 * 简单的校验邮箱格式
	 *
	 * @param str
	 */
	public static boolean isEmailSimple(String str) {
		Pattern p = Pattern
				.compile("\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		return p.matcher(str).matches();
	}

	/**
	 * 是否是整数如："9"无小数点
	 *
	 * @param s
	 */
	public static boolean isDigits(String s) {
		// The * lets "" match, so an empty string counts as digits.
		Pattern p = Pattern.compile("[0-9]*");
		return p.matcher(s).matches();
	}

	/**
	 * 将汉字转换为拼音首字母<br>
	 * 英文字母转为小写，数字保留，其它字符忽略<br>
	 */
	public static String toPinyinString(String word) {
		StringBuilder pinyinBuilder = new StringBuilder();
		char[] charArr = word.toCharArray();
		for (int i = 0; i < charArr.length; i++) {
			String tmp = Character.toString(charArr[i]);
			// Chinese characters add their lowercase initial, because the default output case is
			// lowercase, so "北京2a!" gives "bj2a". Symbols are dropped.
			if (tmp.matches("[\\u4E00-\\u9FA5]+")) {
				String pinyinInitial = toPinyinInitial(charArr[i]);
				// Null means pinyin4j has no reading for the character, and the character is
				// skipped.
				if (pinyinInitial != null) {
					pinyinBuilder.append(pinyinInitial);
				}
			} else if (tmp.matches("^[a-zA-Z]*")) {
				pinyinBuilder.append(tmp.toLowerCase());
			} else if (tmp.matches("[0-9]*")) {
				pinyinBuilder.append(tmp);
			}
		}
		return pinyinBuilder.toString();
	}

	/**
	 * 获取单个中文的拼音首字母
	 *
	 * @param ch
	 */
	public static String toPinyinInitial(char ch) {
		String initial = null;
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String[] pinyinArr = null;
		try {
			pinyinArr = PinyinHelper.toHanyuPinyinStringArray(ch, format);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		if (pinyinArr != null) {
			// Only the first reading's first letter is used for characters with several readings.
			initial = Character.toString(pinyinArr[0].charAt(0));
		}
		return initial;
	}

	/**
	 * 判断字符串是否中文
	 *
	 * @param str
	 */
	public static boolean isAllChinese(String str) {
		boolean flag = false;
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]"); // 汉字

		char[] chars = str.toCharArray(); // 把字符串转换为字符数组
		// An empty string never enters the loop and returns true.
		for (int i = 0; i < chars.length; i++) { // 遍历字符数组
			if (!pattern.matcher(String.valueOf(chars[i])).matches()) { // 遍历正则表达式
				flag = true;
				break;
			}
		}
		return !flag;
	}

	// 身份证号码验证
	public static boolean isValidIdCard(String n) {
		// Only lengths 15 and 18 are checked. Every other length returns false.
		if (n.length() == 18 || n.length() == 15) {

			// 加权因子
			int newCard[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4,
					2};
			// recite_card[]校验码
			char recite_card[] = {'1', '0', 'X', '9', '8', '7', '6', '5', '4',
					'3', '2'};
			char[] numbers = n.toCharArray();
			int tmp = 0;
			// Weights every character except the last. A 15-character input uses only the first 14
			// weights.
			for (int i = 0; i < numbers.length - 1; i++) {
				tmp = tmp + newCard[i] * (numbers[i] - '0');
			}
			int test_num = tmp % 11;
			int[] remainders = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
			boolean isOk = false;
			for (int remainder : remainders) {
				if (remainder == test_num) {
					isOk = true;
				}
			}
			if (!isOk) {
				return false;
			}
			// The last character must be one of the check characters, and for 18-character input
			// it must be the one at index sum % 11. A remainder of 2 requires 'X', and a lowercase
			// 'x' fails.
			char code = numbers[numbers.length - 1];
			boolean recon = false;
			for (char c : recite_card) {
				if (c == code) {
					recon = true;
					break;
				}
			}
			if (!recon) {
				return false;
			}
			if (n.length() == 18 && code != recite_card[test_num]) {
				return false;
			}
			return true;
		}
		return false;
	}

	/* 格式化 */
	public static String formatDecimal(double value) {
		// A new DecimalFormat uses the default locale's symbols, so the decimal mark may be ',' in
		// some locales. "#0.00" always shows two decimals and at least one integer digit, so 0.5
		// gives "0.50".
		DecimalFormat df = new DecimalFormat();
		String style = "#0.00";
		df.applyPattern(style);
		return df.format(value);
	}

	/**
	 * 判断字符串是否是数字(忽略空格)
	 */
	public static boolean isDigitsIgnoreSpaces(String s) {
		s = s.replace(" ", "");
		// Prints to standard output on every call.
		System.out.println("" + s);
		// A string that is empty or all spaces matches and returns true.
		Pattern p = Pattern.compile("[0-9]*");
		return p.matcher(s).matches();
	}

	/**
	 * 获取字符串的后四位
	 */
	public static String getLastFour(String str) {
		// str must have at least four characters; a shorter string throws
		// StringIndexOutOfBoundsException.
		return str.substring(str.length() - 4);
	}

	/**
	 * 验证邮箱字符串是否合法
	 *
	 * @return boolean 返回验证结果
	 */
	public static boolean isValidEmailStrict(String email) {
		return email
				.matches("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
	}

	// 判断去除首尾空格后的字符串长度是否小于length
	public static boolean isLengthBelow(String cs, int length) {
		// Leading and trailing whitespace is removed before comparing, so "  ab " has length 2 and
		// is below 3.
		cs = cs.toString().trim();
		if (cs.length() < length) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 截取两个字符串之间的内容
	 *
	 * @param str
	 *            原字符串
	 * @param start
	 *            开始截取的字符串
	 * @param end
	 *            结束截取的字符串
	 * @return 返回结果
	 *
	 *         注意：结束字符串从后往前检索
	 */
	public static String substringBetween(String str, String start, String end) {
		String portion = null;
		if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(start)) {
			// The end marker is searched from the back. If it is missing, the result runs to the
			// end of str.
			int endIndex = str.lastIndexOf(end);
			// Always skips exactly one character after the start of the start marker, and from
			// position 0 if start is absent. The end match must lie after that point, or substring
			// throws. A space is appended: for "a[bc]d", "[" and "]" the result is "bc ". A null
			// end throws.
			portion = str.substring(str.indexOf(start) + 1,
					(endIndex == -1) ? str.length() : endIndex) + " ";
		} else {
			Logger.warn("StringUtils", "参数传入错误");
		}
		return portion;
	}

	public static String formatDistance(String distanceStr) {
		/*
		 * 1.距离小于100：显示<100m
		 * 2.距离大于100，小于1000：显示m（四舍五入）例如：520m
		 * 3.否则显示：km（四舍五入保留两位小数）例如：1.23km
		 */

		boolean rep;
		if (TextUtils.isEmpty(distanceStr)) {
			// Empty or null input gives "100m". Non-numeric text makes parseDouble throw
			// NumberFormatException.
			return 100 + "m";
		}
		double dis = Double.parseDouble(distanceStr);
		if (dis < 100) {
			return "<100m";
		} else rep = dis < 1000 & dis > 100;
		if (rep) {
			BigDecimal bd = new BigDecimal(dis);
			// Rounds half-up to whole metres, so 520.4 gives "520m" and 999.6 gives "1000m".
			bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
			return bd + "m";
		} else if (dis >= 1000) {
			BigDecimal bd = new BigDecimal((dis / 1000));
			// 1234 gives 1.234 and then "1.23km".
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			return bd + "km";
		}
		return "100m";
	}
}
