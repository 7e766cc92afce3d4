/*
 * Renders one transaction per row: the title, a status text from WalletConstants, a time taken
 * from the created string, an icon, and a signed amount coloured by direction. Rows are recycled
 * through a holder kept in the view tag. updateList replaces the held list and then asks the
 * ListView to redraw.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.TradeDetailModel;

import java.util.ArrayList;

public class TradeDetailAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<TradeDetailModel> models = null;

    private ImageLoader imageLoader;

    public TradeDetailAdapter(Context mContext, ArrayList<TradeDetailModel> list) {
        this.context = mContext;
        this.models = list;
        imageLoader = new ImageLoader(context);
    }

    public void updateList(ArrayList<TradeDetailModel> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TradeDetailViewHolder viewHolder;
        TradeDetailModel selectBankModel = models.get(position);
        if (convertView == null) {
            viewHolder = new TradeDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tradedetail_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.tv_trade_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_trade_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_trade_time);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_trade_num);
            viewHolder.type = (TextView) convertView.findViewById(R.id.jiaoyi_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TradeDetailViewHolder) convertView.getTag();
        }
        // An empty type counts as 0. A non-numeric type makes Integer.parseInt throw
        // NumberFormatException, so the row fails to bind.
        int paymentType = !TextUtils.isEmpty(selectBankModel.getType()) ? Integer.parseInt(selectBankModel.getType()) : 0;
        WalletConstants.getPaymentTypeName(paymentType);

        // Status follows the same rule: an empty value becomes 0 before WalletConstants maps it to
        // display text.
        int transactionStatus = !TextUtils.isEmpty(selectBankModel.getStatus()) ? Integer.parseInt(selectBankModel.getStatus()) : 0;
        String statusText = WalletConstants.getTransactionStatusText(transactionStatus);

        viewHolder.name.setText(selectBankModel.getTitle());
        viewHolder.type.setText(statusText);
        System.out.println("selectBankModel.getPicUrl()==" + selectBankModel.getCreated());
        // The time shown is whatever StringUtils.substringBetween extracts from the created string
        // between the "-" and ":" markers.
        viewHolder.time.setText(StringUtils.substringBetween(selectBankModel.getCreated(), "-", ":"));
        imageLoader.displayImage(selectBankModel.getPicUrl(), viewHolder.icon);
        // For types 1 and 3, the local income icon is set after the loader call, so these rows use
        // it in place of the URL image.
        if (paymentType == 1) {
            viewHolder.icon.setImageResource(R.drawable.icon_income);
        }
        if (paymentType == 3) {
            viewHolder.icon.setImageResource(R.drawable.icon_income);
        }
        String incomeStr = selectBankModel.getIncome();
        String outputStr = selectBankModel.getOutcome();
        // Empty amounts count as zero. Example: income "25.50" with an empty outcome gives 25.5,
        // shown in green with a "+" prefix. An empty income with outcome "8" gives -8.0, shown in
        // red with its own minus sign.
        double income = !TextUtils.isEmpty(incomeStr) ? Double.parseDouble(incomeStr) : 0;
        double output = !TextUtils.isEmpty(outputStr) ? Double.parseDouble(outputStr) : 0;
        double temp = income - output;
        // Zero takes the else branch and is shown in green as "+" followed by the formatted zero.
        if (temp < 0) {
            viewHolder.amount.setText("" + StringUtils.formatDecimal(temp));
            viewHolder.amount.setTextColor(this.context.getResources().getColor(R.color.red_listview));
        } else {
            viewHolder.amount.setText("+" + StringUtils.formatDecimal(temp));
            viewHolder.amount.setTextColor(this.context.getResources().getColor(R.color.green_listview));
        }
        return convertView;
    }

    final static class TradeDetailViewHolder {
        TextView type;
        ImageView icon;
        TextView time;
        TextView amount;
        TextView name;
    }
}
