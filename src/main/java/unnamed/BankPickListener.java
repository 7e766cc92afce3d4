/*
 * Click callback for the bank picker list: it stores the clicked card's id in BankInfoPrefs under
 * the current member's id, then closes AddOneBankActivity. The position indexes the activity's
 * card list directly.
 */
package unnamed;

import com.renlarel.shop.activity.more.wallet.bank.AddOneBankActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

public class BankPickListener implements SelectBankAdapter.OnBankItemClickListener {
final AddOneBankActivity activity;
	
	public BankPickListener(AddOneBankActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(int position) {
        BankInfoPrefs
                .putString(activity.context, UserStorage.getMemberId(activity.context), ((MyBankCarkModel) AddOneBankActivity.getBankCards(activity).get(position)).getId());
        activity.finish();
    }
}
