/*
 * Feeds a ListView with one row per SelectBankModel, showing the bank name and an icon loaded from
 * the model's picture URL. The list reference is held, not copied, so updateList swaps it and
 * triggers a redraw. getView inflates a row only when the ListView offers no recycled view, and
 * otherwise reuses the holder stored in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.SelectBankModel;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<SelectBankModel> models = null;

    private ImageLoader imageLoader;

    /**
     * The ImageLoader is built once here and shared by all rows. The list must be non-null,
     * because getCount reads its size directly.
     */
    public BankListAdapter(Context mContext, ArrayList<SelectBankModel> list) {
        this.context = mContext;
        this.models = list;
        imageLoader = new ImageLoader(context);
    }

    public void updateList(ArrayList<SelectBankModel> list) {
        this.models = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes whenever updateList reorders or
        // replaces the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BankListViewHolder viewHolder;
        SelectBankModel selectBankModel = models.get(position);
        if (convertView == null) {
            viewHolder = new BankListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_addmybank_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.myBlankCardIv_item);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_Mygetbankcard);
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankListViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(selectBankModel.getBankName());
        imageLoader.displayImage(selectBankModel.getPicUrl(), viewHolder.icon);
        return convertView;
    }

    final static class BankListViewHolder {
        TextView catalog;
        ImageView icon;
        TextView name;
    }
}
