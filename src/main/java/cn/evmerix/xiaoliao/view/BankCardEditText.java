/*
 * Bank-card number field that regroups the digits into blocks of four separated by spaces as the
 * user types, then checks the digits against their Luhn check digit and reports the result to a
 * listener. afterTextChanged calls format, and format's own setText fires the watcher again, so
 * the shared shouldStopChange flag makes that nested call return at once. The validation chain is
 * getBankCardText, then isBankCard, checkBankCard and getBankCardCheckCode. On a valid number the
 * listener gets the bank name from BankInfoBean; otherwise it gets failure.
 */
package cn.evmerix.xiaoliao.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import cn.evmerix.xiaoliao.bean.BankInfoBean;

/**
 * 银行卡输入框，每4位自动插入空格，校验卡号并识别银行名称。
 */
public class BankCardEditText extends AppCompatEditText {
    private final String space = " ";
    private boolean shouldStopChange = false;
    private BankCardListener listener;

    public BankCardEditText(Context context) {
        this(context, null);
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        //初始化内容
        format(getText());
        // The format call above left the flag set, and no watcher is registered yet to consume it,
        // so it is cleared here so the user's first edit is formatted.
        shouldStopChange = false;
        setFocusable(true);
        setEnabled(true);
        setFocusableInTouchMode(true);

        addTextChangedListener(new BandCardWatcher());
        // The 23-character limit fits 19 digits plus the four separating spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
    }

    /**
     * 监视帐号输入框内容
     */
    private class BandCardWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        //内容改变后重新格式化
        @Override
        public void afterTextChanged(Editable s) {
            format(s);
        }
    }

    /**
     * 在输入过程中格式化内容
     */
    private void format(Editable s) {
        // setText 会再次触发回调，用标志位跳过这一次
        if (shouldStopChange) {
            shouldStopChange = false;
            return;
        } else {
            // Set before setText below so the callback that setText triggers is skipped.
            shouldStopChange = true;
        }
        // Existing spaces are removed first, so regrouping starts from bare digits wherever the
        // user inserted or deleted.
        String str = s.toString().trim().replaceAll(space, "");
        StringBuilder newNumber = new StringBuilder();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            newNumber.append(str.charAt(i));
            // A space follows the 4th, 8th, 12th and 16th characters, but not the last one:
            // "123456789" becomes "1234 5678 9" and "12345678" becomes "1234 5678" with no
            // trailing space.
            if (i == 3 || i == 7 || i == 11 || i == 15) {
                if (i != len - 1) {
                    newNumber.append(space);
                }
            }
        }
        int length = newNumber.length();
        setText(newNumber.toString());
        // The caret is put at the end, since replacing the text would otherwise move it.
        setSelection(length);

        if (listener != null) {
            if (isBankCard()) {
                char[] charBankCard = getBankCardText().toCharArray();
                // The bank lookup receives the bare digits as a char array with start index 0.
                listener.success(BankInfoBean.getNameOfBank(charBankCard, 0));
            } else {
                listener.failure();
            }
        }
    }

    /**
     * 获取输入框内容，去掉空格后的
     */
    public String getBankCardText() {
        return getText().toString().trim().replaceAll(space, "");
    }

    /**
     * 校验银行卡卡号
     */
    public boolean isBankCard() {
        String bankCard = getBankCardText();
        return checkBankCard(bankCard);
    }

    /**
     * 校验银行卡卡号
     */
    public boolean checkBankCard(String cardId) {
        // An empty string is rejected here, before substring would be applied to it.
        if (TextUtils.isEmpty(cardId)) {
            return false;
        }
        // The last digit is the check digit. The rest must be 15–18 digits (a 16–19 digit card),
        // or getBankCardCheckCode returns 'N'.
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return (cardId.charAt(cardId.length() - 1) == bit);
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    public char getBankCardCheckCode(String nonCheckCodeCardId) {
        if (TextUtils.isEmpty(nonCheckCodeCardId)
                || !nonCheckCodeCardId.matches("\\d+")
                || nonCheckCodeCardId.length() < 15
                || nonCheckCodeCardId.length() > 18) {
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // j counts positions from the rightmost digit. Digits at even j are doubled, because the
        // check digit will be appended to their right and shift each position by one.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                // Adds the digits of a doubled value: 7 doubles to 14, which counts as 1 + 4 = 5.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit brings the total up to a multiple of ten: a sum of 67 gives 10 - 7 = 3,
        // so '3'; a sum of 70 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * Callbacks are only made from format, so the listener set here is notified from the next edit
     * onward.
     */
    public void setBankCardListener(BankCardListener listener) {
        this.listener = listener;
    }

    public interface BankCardListener {
        void success(String bankName);

        void failure();
    }
}
