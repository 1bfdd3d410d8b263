package com.fentalix.ui.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class StringUtils {

	private static String substring(String string, int beginIndex, int endIndex) {
		return string.substring(beginIndex, endIndex);
	}

	/**
	 * 除去String字符串最前面的cutLength长度的字符串
	 * 
	 * @param string
	 *            需要处理的字符串
	 * @param cutLength
	 *            删除字符串的长度
	 * @return String 删除后的新的字符串
	 */
	public static String removePrefix(String string, int beginIndex,
			int cutLength) {
		// beginIndex is ignored; cutLength characters are always removed from the front, and an
		// over-long cutLength empties the string.
		StringBuffer stringBuffer = new StringBuffer(string);
		stringBuffer.delete(0, cutLength);
		return stringBuffer.toString();
	}

	/**
	 * 删除字符串中第一次出现的指定子串
	 * 
	 * @param string
	 *            原字符串
	 * @param before
	 *            原字符串中的要删除的字符串
	 * @return String 删除后的字符串
	 */
	private static String removeSubstring(String string, String before) {
		StringBuffer stringBuffer = new StringBuffer(string);
		// If before is absent, start is -1 and delete throws StringIndexOutOfBoundsException.
		int start = stringBuffer.indexOf(before);
		stringBuffer.delete(start, start + before.length());
		return stringBuffer.toString();
	}

	/**
	 * 字符串替换
	 * 
	 * @param string
	 *            原字符串
	 * @param before
	 *            原字符串中的要替换的字符串
	 * @param after
	 *            替换为此字符串
	 * @return String 替换后的字符串
	 */
	private static String replaceSubstring(String string, String before,
			String after) {
		StringBuffer stringBuffer = new StringBuffer(string);
		int start = stringBuffer.indexOf(before);
		// Only the first occurrence is replaced; with no match the input is returned unchanged.
		if (start >= 0) {
			stringBuffer.delete(start, start + before.length());
			stringBuffer.insert(start, after);
			string = stringBuffer.toString();
		}
		return string;
	}

	/**
	 * 将字符插入到字符串指定的位置
	 * 
	 * @param index
	 *            要插入的指定字符位置
	 * @param newString
	 *            原字符串
	 * @param target
	 *            要插入的字符
	 * @return String 插入后的字符串
	 */
	private static String insertString(int index, String newString, String target) {
		StringBuffer stringBuffer = new StringBuffer(newString);
		stringBuffer.insert(index, target);
		return stringBuffer.toString();
	}

	/**
	 * 读取输入流
	 * 
	 * @param inputStream
	 *            输入流对象
	 * @return String 读取出的字符串
	 */
	private static String readStream(InputStream inputStream) {
		String str = null;
		BufferedReader in = new BufferedReader(
				new InputStreamReader(inputStream));
		StringBuffer sb = new StringBuffer();
		String line = "";
		try {
			// readLine strips line terminators, so the lines are joined with no separators.
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			str = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 字符串转换为输入流
	 * 
	 * @param input
	 *            输入字符串
	 * @return InputStream 输入流
	 */
	private static InputStream toStream(String input) {
		// getBytes uses the platform default charset.
		InputStream inputStream = new ByteArrayInputStream(input.getBytes());
		return inputStream;
	}

	/**
	 * 将字符串列表按首字符排序，ASCII字符在前，汉字在后
	 * 
	 * @param array
	 *            待排序的字符串列表
	 * @return List 排序后的List对象
	 */
	private static List sortStrings(List array) {
		int size = array.size();
		// Simple exchange sort, O(n squared), done in place on the list, which is also returned.
		for (int i = 0; i < size - 1; i++) {
			for (int j = i + 1; j < size; j++) {
				String strI = (String) array.get(i);
				String strJ = (String) array.get(j);
				if (compareStrings(strI, strJ) > 0) {
					String temp = strJ;
					array.set(j, strI);
					array.set(i, temp);
				}
			}
		}
		return array;
	}

	/**
	 * 字符串比较函数，ASCII字符排在汉字之前，汉字按GB2312编码比较
	 * 
	 * @param str1 比较字符串1
	 * @param str2 比较字符串2
	 * @return str1>str2返回正数, 相等返回0, str1<str2返回负数
	 */
	private static int compareStrings(String str1, String str2) {
		int result = 0;
		// Empty strings throw StringIndexOutOfBoundsException here.
		char charF = str1.charAt(0);
		char charS = str2.charAt(0);
		if (charF > '\u007f' && charS <= '\u007f') {
			result = 1;
		} else if (charF <= '\u007f'
				&& charS > '\u007f') {
			result = -1;
		} else if (charF <= '\u007f'
				&& charS <= '\u007f') {
			result = str1.compareTo(str2);
		} else {
			try {
				// Re-reading GB2312 bytes as ISO-8859-1 maps each byte to one char, so compareTo
				// orders by the GB2312 byte sequence.
				String gbkStr1 = new String(str1.toString().getBytes(
						"GB2312"), "ISO-8859-1");
				String gbkStr2 = new String(str2.toString().getBytes(
						"GB2312"), "ISO-8859-1");
				result = gbkStr1.compareTo(gbkStr2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
