/*
 * Click handler tied to one adapter row. When tapped, it forwards its fixed position to the
 * adapter's item listener.
 */
package unnamed;

import android.view.View;

class SelectBankItemClickListener implements View.OnClickListener {
    private final SelectBankAdapter owner;
    private final int position;

    SelectBankItemClickListener(SelectBankAdapter selectBankAdapter, int position) {
        owner = selectBankAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onItemClick(position);
    }
}
