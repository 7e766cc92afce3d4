/*
 * Click handler for the contact popup of a trade. Each of the three known rows closes the popup.
 * Two of them first dial a number: the shopper's mobile from the trade, or the courier phone saved
 * by TradeDetailsLoadHandler.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;

public class ContactClickListener implements android.view.View.OnClickListener {
	
	final TradeDetailsActivity activity;

	public ContactClickListener(TradeDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_item1:
			AppUtils.dialPhone(this.activity.context,TradeDetailsActivity
					.getTrade(this.activity).getShopperMobile());
			TradeDetailsActivity.getPhoneWindow(this.activity).dismiss();
			break;
		case R.id.ll_item2:
			// This number comes from tradeSendMemberPhone in the last details reply. If that field
			// was null, it is whatever the activity held before.
			AppUtils.dialPhone(this.activity.context,TradeDetailsActivity.getSendMemberPhone(this.activity));
			TradeDetailsActivity.getPhoneWindow(this.activity).dismiss();
			break;
		case R.id.ll_cancel:
			TradeDetailsActivity.getPhoneWindow(this.activity).dismiss();
			break;
		// Clicks on other view ids leave the popup open.
		default:
			break;
		}
	}
}
