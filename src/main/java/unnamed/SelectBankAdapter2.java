/*
 * List adapter over a list of MyBankCarkModel banks. The row count and items come straight from
 * the list given to the constructor, and a row's position doubles as its item id.
 * SelectBankViewHolder declares name and card-number text fields for a row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import java.util.List;

public class SelectBankAdapter2 extends BaseAdapter {

	private List<MyBankCarkModel> bankList;

	private Context context;

	public SelectBankAdapter2(Context context, List<MyBankCarkModel> bankList) {
		this.context = context;
		this.bankList = bankList;
	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			LayoutInflater.from(context).inflate(R.layout.activity_select_extract_moey_bank_item, null);
		}

		return null;
	}

	class SelectBankViewHolder {

		TextView nameText;
		TextView cardText;

	}
}
