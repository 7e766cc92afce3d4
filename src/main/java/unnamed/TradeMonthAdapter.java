/*
 * Backs a trade list grouped by month, where each MonthTradeDetailModel is a section. Its header
 * shows the month with income and outlay, and its trade list supplies the child rows. A child row
 * parses the trade's type and status codes, looks up display text in WalletConstants, colours the
 * amount by status and then by sign, picks an icon and attaches a TradeItemClickListener. Header
 * and child views each cache their child views in a holder stored as the view's tag. Every count
 * and lookup indexes the months list passed to the constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.MonthTradeDetailModel;
import com.renlarel.shop.ahibernate.model.TradeDetailNewListModel;

import java.util.ArrayList;

/**
 * 交易明细分类表
 */
public class TradeMonthAdapter extends SectionedListAdapter {

	private ArrayList<MonthTradeDetailModel> months;

	private ImageLoader imageLoader;

	/**
	 * Package-visible so TradeItemClickListener can start the detail screen from it.
	 */
	Context context;

	public TradeMonthAdapter(Context context, ArrayList<MonthTradeDetailModel> months) {
		this.context = context;
		this.months = months;

		imageLoader = new ImageLoader(context);//图片加载
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getChildView(int groupPosition, final int childPosition, View convertView, ViewGroup parent) {

		ItemViewHolder holder;
		// A new row is inflated from the adapter's context and its views cached in an
		// ItemViewHolder; a recycled row reuses the holder from its tag.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tradedetail_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.tv_trade_icon);// 大头像
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_trade_name);//标题
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_trade_time);//时间
			holder.numText = (TextView) convertView.findViewById(R.id.tv_trade_num);//金额
			holder.typeText = (TextView) convertView.findViewById(R.id.jiaoyi_type);//类型
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// A row is bound only when at least one month exists; the trade is taken from the month at
		// groupPosition, at childPosition in its trade list.
		if (groupPosition >= 0) {
			if (months.size() > 0) {
				TradeDetailNewListModel tradeDetail = months.get(groupPosition).getTradeList().get(childPosition);

				// An empty type or status counts as 0; a non-empty one must be numeric for
				// parseInt. For example, type "3" with status "2" gives typeInt 3 and statusInt 2.
				int typeInt = TextUtils.isEmpty(tradeDetail.getType()) ? 0 : Integer.parseInt(tradeDetail.getType());
				// 交易明细的类型
				String paymentTypeName = WalletConstants.getPaymentTypeName(typeInt);

				//状态码
				int statusInt = TextUtils.isEmpty(tradeDetail.getStatus()) ? 0 : Integer.parseInt(tradeDetail
						.getStatus());
				// 交易明细状态
				String transactionStatusText = WalletConstants.getTransactionStatusText(statusInt);
				if (holder != null && tradeDetail != null) {

					holder.nameText.setText(tradeDetail.getTitle()); // 标题
					//状态定义
					switch (statusInt) {
					// Status 1 turns the amount green and status 2 turns it red. Any other status
					// only sets the status text, and the status text is black in every case.
					case 1:
						holder.typeText.setText(transactionStatusText);
						holder.typeText.setTextColor(context.getResources().getColor(R.color.black_new)); // 颜色
						holder.numText.setTextColor(context.getResources().getColor(R.color.green_listview));
						break;
					case 2:
						holder.typeText.setText(transactionStatusText);
						holder.typeText.setTextColor(context.getResources().getColor(R.color.black_new)); // 颜色
						holder.numText.setTextColor(context.getResources().getColor(R.color.mei_red));
						break;
					default:
						holder.typeText.setText(transactionStatusText);
						holder.typeText.setTextColor(context.getResources().getColor(R.color.black_new));// 颜色
						break;
					}
					System.out.println("tradeDetail.getStatus()==" + tradeDetail.getStatus());
					System.out.println("tradeDetail.getTitle()==" + tradeDetail.getTitle());
					System.out.println("tradeDetail.getPicUrl()==" + tradeDetail.getImg());
					holder.timeText.setText(tradeDetail.getDate());
					holder.numText.setText(tradeDetail.getAmount());
					// This sign check runs after the status switch and overrides it: status 1 with
					// amount "-5.00" ends red. An amount with neither sign keeps the colour from
					// the switch, or from the reused row for other statuses.
					String addAndSub = tradeDetail.getAmount().toString().substring(0, 1);
					if (addAndSub.equals("-")) {
						holder.numText.setTextColor(context.getResources().getColor(R.color.mei_red));
					} else if (addAndSub.equals("+")) {
						holder.numText.setTextColor(context.getResources().getColor(R.color.green_listview));

					}

					imageLoader.displayImage(tradeDetail.getImg(), holder.icon);
					// Types 1 and 3 replace the remote image with a local expenditure or income
					// drawable right after the load is requested.
					if (typeInt == 1) {
						holder.icon.setImageResource(R.drawable.icon_expenditure); //支出
					}
					if (typeInt == 3) {
						holder.icon.setImageResource(R.drawable.icon_income); //收入
					}
				}
				// A new listener is made on every bind, so a recycled row opens the trade it now
				// shows.
				convertView.setOnClickListener(new TradeItemClickListener(this, tradeDetail));
			}
		}

		return convertView;

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Every branch returns the month at childPosition, whatever the group index is.
		if (groupPosition == 0) {
			if (months != null && months.size() > 0) {
				return months.get(childPosition);
			} else {
				return months.get(childPosition);
			}

		} else {
			return months.get(childPosition);

		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// All children report id 0.
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of that month's trade list, so the month must exist at
		// groupPosition.
		return months.get(groupPosition).getTradeList().size();
	}

	@Override
	public int getSectionCount() {
		// Returns the number of months, or 1 when the list is empty, and logs the result.
		int section = 1;
		if (months.size() > 0) {
			section = months.size();
		} else {
			section = 1;
		}
		Logger.debug("-----getSectionCount-------" + section);

		return section;
	}

	@Override
	public View getSectionHeaderView(final int sectionIndex, View convertView, ViewGroup parent) {

		// The header's month is taken at sectionIndex, which must be within the months list.
		MonthTradeDetailModel monthModel = months.get(sectionIndex);
		HeaderViewHolder hholder = null;

		if (monthModel != null) {
			// A new header is inflated with wrap-content list layout params, and its four views
			// are cached in a HeaderViewHolder.
			if (convertView == null) {

				hholder = new HeaderViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_new_tradedetail_header, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
				hholder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_tradeHeader);
				hholder.monthText = (TextView) convertView.findViewById(R.id.tv_trade_month); //月份
				hholder.incomeText = (TextView) convertView.findViewById(R.id.tv_month_trade_income); //收入
				hholder.outlayText = (TextView) convertView.findViewById(R.id.tv_trade_outlay); //支出
				convertView.setTag(hholder);
			} else {
				hholder = (HeaderViewHolder) convertView.getTag();
			}
			if (months.size() > 0) {
				if (sectionIndex >= 0) {
					// Income is shown in green and outlay in red.
					String income = monthModel.getIncome();
					String outcome = monthModel.getOutcome();
					hholder.monthText.setText(monthModel.getTrademonth());
					hholder.incomeText.setText(income);
					hholder.incomeText.setTextColor(context.getResources().getColor(R.color.green_listview));
					hholder.outlayText.setText(outcome);
					hholder.outlayText.setTextColor(context.getResources().getColor(R.color.red_listview));
				}
			}
		} else {
			// For a null month the header text is blanked and the header layout hidden.
			clearHeader(convertView);
			hholder.headerLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private void clearHeader(View convertView) {
		// Looks the three text views up by id rather than through the holder, so it needs only the
		// view itself.
		TextView monthText = (TextView) convertView.findViewById(R.id.tv_trade_month); //月份
		TextView incomeText = (TextView) convertView.findViewById(R.id.tv_month_trade_income); //收入
		TextView outlayText = (TextView) convertView.findViewById(R.id.tv_trade_outlay); //支出

		monthText.setText("");
		incomeText.setText("");
		outlayText.setText("");

	}

	static final class HeaderViewHolder {
		RelativeLayout headerLayout;
		TextView monthText;
		TextView incomeText;
		TextView outlayText;

	}

	static final class ItemViewHolder {

		ImageView icon;

		TextView nameText;

		TextView timeText;

		TextView numText;

		TextView typeText;

	}
}
