/*
 * Listens for the answers to a confirmation dialog. Yes commits a status update for the current
 * trade, and No only closes the dialog.
 */
package unnamed;

import com.renlarel.shop.activity.trade.TradeDetailsActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class RemindDialogListener implements DialogOnClickListener {
	final TradeDetailsActivity activity;
	/**
	 * Kept so that both answers can close the same dialog instance they were registered on.
	 */
	final RemindDialog dialog;

	public RemindDialogListener(TradeDetailsActivity activity,
			RemindDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void Yes() {
		// Passes the trade and getFlags to updateTradeStatus, then closes the dialog.
		TradeDetailsActivity.updateTradeStatus(activity, TradeDetailsActivity.getTrade(activity), TradeDetailsActivity.getFlags(activity));
		dialog.dismiss();
	}

	@Override
	public void No() {
		// Answering No closes the dialog and sends no update.
		dialog.dismiss();
	}

}
