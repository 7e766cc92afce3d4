/*
 * Reacts to the audit dialog's neutral button by clearing the product form and closing the dialog;
 * the yes and no buttons do nothing.
 */
package unnamed;

import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.view.DialogNewOnClickListener;

public class CancelDialogListener implements DialogNewOnClickListener {

	final HandAddProduct product;

	public CancelDialogListener(final HandAddProduct product) {
		this.product = product;
	}

	@Override
	public void Yes() {

	}

	@Override
	public void Neutral() {
		HandAddProduct.runClearForm(this.product);
		// Outside-touch cancelling is switched back on before the dialog is dismissed.
		HandAddProduct.getAuditDialog(this.product).setCanceledOnTouchOutside(true);
		HandAddProduct.getAuditDialog(this.product).dismiss();
	}

	@Override
	public void No() {

	}
}
