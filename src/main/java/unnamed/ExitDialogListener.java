/*
 * Handles the exit confirmation: yes closes the dialog and finishes the product screen, no only
 * closes the dialog.
 */
package unnamed;

import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.view.DialogOnClickListener;

public class ExitDialogListener implements DialogOnClickListener {

	final HandAddProduct product;

	public ExitDialogListener(final HandAddProduct product) {
		this.product = product;
	}

	@Override
	public void Yes() {
		// The dialog is dismissed before finish so it is not left showing over the closing
		// activity.
		HandAddProduct.getExitDialog(this.product).dismiss();
		product.finish();
	}

	@Override
	public void No() {
		HandAddProduct.getExitDialog(product).dismiss();
	}
}
