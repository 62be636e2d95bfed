/*
 * Converts a string to lowercase, toneless pinyin with pinyin4j, keeping one reading per
 * character. Characters with codes up to 128 are copied through unchanged.
 */
package com.garnerix.passenger.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音
 */
public class PinyinUtil {

	/**
	 * Reused by every toPinyin call and cleared at the start of each one.
	 */
	public static StringBuffer buffer = new StringBuffer();

	/**
	 * 将汉字转为拼音方法
	 * 使用Hanyu外部库进行转拼音
	 */
	public static String toPinyin(String inputString){
		buffer.setLength(0);
		char[] input = inputString.toCharArray();
		String[] output;
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < input.length; i++) {
			// Characters above 128 go to pinyin4j, and only the first listed reading is appended.
			// A character with no reading gives a null array; the resulting exception is caught
			// and logged, so that character is dropped from the result.
			if (input[i] > 128) {
				try {
					output = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
					
					buffer.append(output[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				buffer.append(input[i]);
			}
		}
		return buffer.toString();
	}
}
