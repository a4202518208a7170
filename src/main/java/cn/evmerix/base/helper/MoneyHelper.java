/*
 * Formats a double as text with exactly two decimal places, so 3.5 becomes "3.50".
 */
package cn.evmerix.base.helper;

import java.text.DecimalFormat;

/**
 * 金钱帮助类
 *
 */

public class MoneyHelper {
	
	public static String format(double money){
		//保留两位小数
		final DecimalFormat df = new DecimalFormat("0.00");
		return df.format(money);
	}

}
