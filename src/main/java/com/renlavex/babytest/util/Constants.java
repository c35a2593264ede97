package com.renlavex.babytest.util;

import com.renlavex.babytest.base.Report;
import com.renlavex.babytest.vo.Baby;

/**
 * State shared by the screens: the current baby, the report on show and its four area grades.
 */
public class Constants {

	/** 当前宝宝，未登录时为空对象，不为null **/
	public static Baby baby = new Baby();
	/**
	 * These statics last as long as the process: values set by one screen are seen by every later
	 * one and are lost when the process ends.
	 */
	public static Report report;
	/** 测评完成后回到主页时刷新下次测评日期 **/
	public static boolean isrefreshing = false;
	/** 购买VIP后刷新历史报告 **/
	public static boolean vipUpdate = false;
	/** 动作、情绪、认知、语言的等级 a~e **/
	public static String levelDz, levelQx, levelRz, levelYy;

	/**
	 * {关键字编号, 能力名称}：72~75 为 ic_keyword_id_N 的四大能区，其余为 ic_keywordnew_id_N 的能力
	 */
	public static String[][] test_item = {
		{ "72", "动作" },
		{ "73", "情绪" },
		{ "74", "认知" },
		{ "75", "语言" },
		{ "1", "触觉" },
		{ "2", "大运动" },
		{ "3", "视觉" },
		{ "4", "听觉" },
		{ "5", "精细动作" },
		{ "7", "前庭觉" },
		{ "9", "社会交往" },
		{ "11", "肌肉关节觉" },
		{ "12", "记忆力" },
		{ "14", "思维" },
		{ "20", "语言理解" },
		{ "23", "语言表达" } };
}
