/*
 * Shows the user's saved bank cards, one row per card, with its icon, bank name, a masked card
 * number and a fixed type label. getView inflates or recycles a row and caches its child views in
 * a BankCardViewHolder tag. maskCardNumber hides all but the last group of digits. updateCards
 * swaps in a new list and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;
import com.renlarel.shop.view.RemindDialog;

import java.util.List;

public class BankCardListAdapter extends BaseAdapter {

	private List<MyBankCarkModel> cards;

	private Context context;

	private ImageLoader imageLoader;
	private RemindDialog remindDialog ;

	public BankCardListAdapter(Context context, List<MyBankCarkModel> cards) {
		this.context = context;
		this.cards = cards;
		imageLoader = new ImageLoader(context);
		remindDialog = new RemindDialog(context);
	}

	public void updateCards(List<MyBankCarkModel> cards) {
		this.cards = cards;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no cards the count is still 1, so the list shows one row, which getView fills with
		// a blank TextView.
		return cards.size() == 0 ? 1 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (cards.size() == 0) {
			// The empty-list placeholder is a bare TextView with no holder tag, built fresh each
			// time.
			convertView = new TextView(context);
		} else {
			final MyBankCarkModel card = cards.get(position);
			BankCardViewHolder viewHolder = null;
			// New rows are inflated and their child views looked up once; recycled rows read the
			// cached holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_mybank_item, null);
				viewHolder = new BankCardViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);//图片
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_bank_name);//银行名称
				viewHolder.cardText = (TextView) convertView.findViewById(R.id.tv_bank_card);//卡号
				viewHolder.selectLayout =(LinearLayout) convertView.findViewById(R.id.choseMyBlankId);
				viewHolder.typeText = (TextView)convertView.findViewById(R.id.tv_bank_type);//类型

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (BankCardViewHolder) convertView.getTag();
			}

			// An empty picture URL, bank name or number leaves that field as the reused row last
			// showed it.
			if (card != null) {
				if (!TextUtils.isEmpty(card.getPicUrl())) {
					//设置银行卡图标
					imageLoader.displayImage(card.getPicUrl(), viewHolder.icon);
				}
				if (!TextUtils.isEmpty(card.getBankName())) {
					//银行卡名字
					viewHolder.nameText.setText(card.getBankName());
				}
				String cardNum = card.getCardNum();
				if (!TextUtils.isEmpty(cardNum)) {
					viewHolder.cardText.setText(maskCardNumber(cardNum));
				}
			}

			// Every card is labelled as a savings card, whatever its data.
			viewHolder.typeText.setText("储蓄卡");
		}

		return convertView;
	}

	
	/**
	* 将卡号格式化成 **** **** **** xxxx 的格式，用于展示
	* @param cardNumber 要格式化的卡号
	* @return 格式化后的卡号
	*/
	private String maskCardNumber(String cardNumber) {
		StringBuffer buffer = new StringBuffer();
		int len = cardNumber.length();
		int mod = len % 4;
		
		mod = mod == 0 ? 4 : mod;
		
		// mod is the length of the visible tail: len % 4, or a full 4 when the length divides
		// evenly. For example, 16 characters give a tail of 4 and 19 give 3; maskLength starts as
		// the count of hidden characters.
		int maskLength = len - mod;
		for (int i = 0; i < maskLength; i++) {
			// Indexes 0, 5, 10, … emit a space instead of a star, and each one raises maskLength
			// by one so the star count still equals the hidden count. Traced for 16 characters:
			// maskLength goes from 12 to 15, producing a space, three groups of four stars
			// separated by spaces, and a trailing space added at the last index.
			if (i % 5 == 0) {
				buffer.append(" ");
				maskLength +=1;
			} else {
				buffer.append("*");
				if (i == maskLength - 1) {
					buffer.append(" ");
				}
			}
		}
		
		// The last mod characters are appended unmasked.
		buffer.append(cardNumber.substring(len - mod));
		return buffer.toString();
	}
	class BankCardViewHolder {
		ImageView icon;
		LinearLayout selectLayout ;
		TextView nameText;
		TextView typeText;
		TextView cardText;
		
	}

}
