/*
 * Lists the user's bank cards for selection and marks the selected one with an icon. Each row
 * shows the bank name and the card's last four digits. The selection is found by comparing
 * selectedBankId with each card's id; when no id is given, the first row counts as selected. Row
 * taps go through SelectBankItemClickListener, which forwards the position to the
 * OnBankItemClickListener given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import java.util.ArrayList;

public class SelectBankAdapter extends BaseAdapter {

    private ArrayList<MyBankCarkModel> bankCards;
    private LayoutInflater inflater;
    private String selectedBankId;
    private Context context;
    /**
     * This field is package-private so SelectBankItemClickListener can reach it. A null listener
     * makes any row tap throw.
     */
    OnBankItemClickListener listener;

    /**
     * The listener receives only the tapped position; callers look the card up themselves through
     * getItem.
     */
    public interface OnBankItemClickListener {
        void onItemClick(int position);
    }

    public SelectBankAdapter(Context context, ArrayList<MyBankCarkModel> bankCards,
                             String selectedBankId, OnBankItemClickListener itemClickListener) {
        this.context = context;
        this.bankCards = bankCards;
        this.selectedBankId = selectedBankId;
        inflater = LayoutInflater.from(context);
        this.listener = itemClickListener;
    }

    @Override
    public int getCount() {
        return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectBankViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_select_extract_moey_bank_item, null);
            viewHolder = new SelectBankViewHolder();
            viewHolder.layoutRoot = (LinearLayout) convertView.findViewById(R.id.ll_list_root_item);
            viewHolder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            viewHolder.cardNum = (TextView) convertView.findViewById(R.id.tv_bank_card);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectBankViewHolder) convertView.getTag();
        }
        // 设置监听
        viewHolder.layoutRoot.setOnClickListener(new SelectBankItemClickListener(this, position));
        // A fresh listener is set on every bind, because a recycled row may now show a different
        // position; keeping the old one would report the wrong card. Example: with an empty id and
        // three cards, row 0 shows the icon, while rows 1 and 2 fall through to comparing the
        // empty string with their ids.
        if (position == 0 && TextUtils.isEmpty(selectedBankId)) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            Log.i("msg","1bankId为空，position=0:" + selectedBankId + "----position:" + position);
        } else if (selectedBankId.equals(bankCards.get(position).getId())) {
            Log.i("msg","2bankId:" + selectedBankId + "---当前ID:" + bankCards.get(position).getId() + "----position:" + position);
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            Log.i("msg","3bankId:" + selectedBankId + "---当前ID:" + bankCards.get(position).getId() + "----position:" + position);
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        viewHolder.bankName.setText(bankCards.get(position).getBankName());
        // The label is a fixed prefix followed by whatever StringUtils.getLastFour returns for the
        // stored card number.
        String tailNum = StringUtils.getLastFour(bankCards.get(position).getCardNum());
        viewHolder.cardNum.setText("尾号" + tailNum);
        return convertView;
    }

    class SelectBankViewHolder {
        LinearLayout layoutRoot;
        TextView bankName;
        TextView cardNum;
        ImageView selectIcon;
    }
}
