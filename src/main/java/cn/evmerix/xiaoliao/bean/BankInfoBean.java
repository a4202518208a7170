package cn.evmerix.xiaoliao.bean;

import java.util.Arrays;

/**
 * 根据银行卡号前6位（发卡行识别码）识别银行名称。表中只收了常见借记卡的识别码。
 */
public class BankInfoBean {
    /**
     * Sorted ascending for the binary search; bankName holds the name at the same index.
     */
    private static final long[] bankBin = {
            436742, 621226, 621483, 621661, 621700, 622188, 622202, 622262, 622588, 622700, 622848
    };
    private static final String[] bankName = {
            "建设银行", "工商银行", "招商银行", "中国银行", "建设银行", "邮政储蓄银行", "工商银行",
            "交通银行", "招商银行", "建设银行", "农业银行"
    };

    /**
     * Reads six digits from charBinNum starting at offset and returns the bank they belong to,
     * or "未知银行" when the prefix is not in the table.
     */
    public static String getNameOfBank(char[] charBinNum, int offset) {
        long longBinNum = 0;
        for (int i = 0; i < 6; i++) {
            longBinNum = (longBinNum * 10) + (charBinNum[i + offset] - '0');
        }
        int index = Arrays.binarySearch(bankBin, longBinNum);
        if (index < 0) {
            return "未知银行";
        }
        return bankName[index];
    }
}
