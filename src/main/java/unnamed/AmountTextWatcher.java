/*
 * Reshapes a withdrawal amount as it is typed by rewriting the activity's money field from inside
 * onTextChanged. The checks run in order: a second point, an out-of-range whole number, more than
 * two decimals, a lone point, and a leading zero. The first two checks return early after their
 * rewrite. beforeTextChanged and afterTextChanged do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;

public class AmountTextWatcher implements TextWatcher
{
    final BankExtractMoneyActivity activity;
    /**
     * Index of the first point in the latest non-empty text, or -1 when it has none.
     */
    int decimalPointIndex;

    public AmountTextWatcher(BankExtractMoneyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (s.length() != 0)
        {
            String input = s.toString();
            decimalPointIndex = input.indexOf(".");
            int lastDecimalPointIndex = input.lastIndexOf(".");
            Logger.log("indexOf:" + decimalPointIndex + ";lastIndexOf:" + lastDecimalPointIndex);
            // Two points are present. In "1.234.5" they are 4 apart, so the text is cut to "1.23".
            // In "1.2." they are 2 apart, so only the second point is dropped, giving "1.2".
            if (decimalPointIndex != -1 && lastDecimalPointIndex > decimalPointIndex)
            {
                // 出现第二个小数点时
                if (lastDecimalPointIndex - decimalPointIndex > 3)
                {
                    // 两个小数点相距超过3位时，只保留两位小数
                    String sub = input.substring(0, decimalPointIndex + 3);
                    BankExtractMoneyActivity.getMoneyInput(activity).setText(sub);
                    ToastUtil.show(activity.context, sub);
                    return;
                }
                else
                {
                    // 仅舍弃第二个小数点
                    String sub = input.substring(0, lastDecimalPointIndex);
                    BankExtractMoneyActivity.getMoneyInput(activity).setText(sub);
                    BankExtractMoneyActivity.getMoneyInput(activity).setSelection(sub.length());
                    ToastUtil.show(activity.context, "请输入正确格式");
                    return;
                }
            }
            else if (!input.startsWith("."))
            {
                double inputAmount = Double.parseDouble(input);
                // Here the text has at most one point and does not start with it. It is kept if
                // its value is in (0, 99999.99], if it has a point, or if it is five characters or
                // fewer. "123456" fails all three and becomes "12345".
                if ((0 < inputAmount && inputAmount <= 99999.99) || input.contains(".") || input.trim().length() <= 5)
                {
                    // 值范围符合条件的，则不受任何限制
                }
                else
                {
                    String sub = input.substring(0, 5);
                    BankExtractMoneyActivity.getMoneyInput(activity).setText(sub);
                    BankExtractMoneyActivity.getMoneyInput(activity).setSelection(sub.length());
                    ToastUtil.show(activity.context, "请输入值范围：0-99999.99");
                    return;
                }
            }

        }
        // 控制只能输入两位小数
        if (s.toString().contains("."))
        {
            // Decimals are counted as length minus one minus the point's index. "12.345" gives
            // 6-1-2 = 3, so it is cut to "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2)
            {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                BankExtractMoneyActivity.getMoneyInput(activity).setText(s);
                BankExtractMoneyActivity.getMoneyInput(activity).setSelection(s.length());
            }
        }
        // 如果只输入了"."，则在其前面添加"0"
        String firstLetter = s.toString().trim().substring(0);
        // substring(0) keeps the whole trimmed text, so only a field holding just "." matches. It
        // becomes "0." with the cursor after the point.
        if (firstLetter.equals("."))
        {
            s = "0" + s;
            BankExtractMoneyActivity.getMoneyInput(activity).setText(s);
            BankExtractMoneyActivity.getMoneyInput(activity).setSelection(2);
        }
        // 如果第一位为"0"，则第2位必须是"."，否则只保留"0"
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1)
        {
            // In "05" the second character is "5", so the field drops back to "0"; "0.5" is kept.
            String secondLetter = s.toString().substring(1, 2);
            if (!secondLetter.equals("."))
            {
                BankExtractMoneyActivity.getMoneyInput(activity).setText(s.subSequence(0, 1));
                BankExtractMoneyActivity.getMoneyInput(activity).setSelection(1);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
