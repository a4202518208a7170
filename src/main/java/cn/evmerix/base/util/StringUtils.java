package cn.evmerix.base.util;

import java.math.BigDecimal;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Null or "" is empty; blanks are not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A number without trailing zeros: 30.0 gives "30", 2.50 gives "2.5".
     */
    public static String formatNumberFloat(float number) {
        return new BigDecimal(Float.toString(number)).stripTrailingZeros().toPlainString();
    }
}
