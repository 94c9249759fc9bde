/*
 * Splits a flat list of text lines into example groups. Empty strings divide the list into blocks.
 * A block whose first line is longer than one character is then cut again at the lines that
 * precede toned pinyin.
 */
package com.fenritec.detail.viewmodel;

import java.util.ArrayList;

public class ProcessResult {
	// 带声调的拼音字符
	public static String[] zifu = new String[] { "ā", "á", "ǎ", "à", "ō", "ó", "ǒ", "ò",
			"ē", "é", "ě", "è", "ī", "í", "ǐ", "ì", "ū", "ú", "ǔ", "ù", "ǖ", "ǘ",
			"ǚ", "ǜ", "ü", };

	/**
	 * 处理数据 最终输出的结果中的每一个arraylist是一个例句
	 */
	public static ArrayList<ArrayList<String>> process(ArrayList<String> xr) {

		ArrayList<Integer> mark = new ArrayList<>();

		// The marks bracket each block: 0, every blank index, then the size. For example,
		// ["a","b","","c"] gives marks [0,2,4] and groups [a,b] and [c]. A null or empty list
		// leaves only [0], so the result is empty.
		mark.add(0);
		ArrayList<ArrayList<String>> groups = new ArrayList<>();
		// 获取分割点
		if (xr != null && xr.size() > 0) {
			for (int i = 0; i < xr.size(); i++) {
				if (xr.get(i).equalsIgnoreCase("")) {
					mark.add(i);
				}
			}
			mark.add(xr.size());
		}
		for (int i = 0; i < mark.size() - 1; i++) {
			try {
				groups.add(getArrayList(mark.get(i), mark.get(i + 1), xr));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 处理
		ArrayList<ArrayList<String>> result = new ArrayList<>();
		for (int count = 0; count < groups.size(); count++) {
			ArrayList<String> group = groups.get(count);
			// Empty blocks and blocks whose first line is a single character are kept whole
			// without further cutting.
			if (group.size() > 0 && group.get(0).length() > 1) {
				ArrayList<Integer> cutPoints = new ArrayList<>();
				for (int i = 0; i < group.size(); i++) {
					for (String s : zifu) {
						if (group.get(i).contains(s)
								&& !group.get(i).contains("见")
								&& !group.get(i).contains("（")
								&& !group.get(i).contains("-")) {
							// Records the entry before each toned-pinyin line as a cut point (the
							// group's start for a first line); a line with several tone marks adds
							// the same index more than once.
							cutPoints.add(Math.max(i - 1, 0));
						}
					}

				}
				// Only ranges between consecutive cut points are emitted, so lines after the last
				// cut point are dropped. Repeated cut points give empty ranges, which the size
				// check skips.
				for (int i = 0; i < cutPoints.size() - 1; i++) {
					ArrayList<String> sub = getArrayList(cutPoints.get(i),
							cutPoints.get(i + 1), group);
					if (sub.size() > 0) {
						result.add(sub);
					}
				}
			} else {
				result.add(group);
			}
		}
		return result;
	}

	/**
	 * 根据分割点提取例句
	 */
	public static ArrayList<String> getArrayList(int start, int end,
			ArrayList<String> xr) {
		// The end index is excluded and blank lines are left out of the copy.
		ArrayList<String> list = new ArrayList<>();
		for (int i = start; i < end; i++) {
			if (!xr.get(i).equalsIgnoreCase(""))
				list.add(xr.get(i));
		}
		return list;
	}

	public static void main(String[] args) {
	}
}
