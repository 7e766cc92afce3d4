/*
 * Binds BlankEntry names to rows of the bank-item layout and implements SectionIndexer over each
 * entry's sort letters. A section number is the character code of an entry's first sort letter.
 * getPositionForSection scans for the first entry whose upper-cased first letter matches, so
 * getView can tell whether a row opens its section. updateList replaces the held list wholesale
 * and then asks the ListView to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.BlankEntry;

import java.util.List;

public class BlankEntryAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;

    private List<BlankEntry> entries = null;

    public BlankEntryAdapter(Context mContext, List<BlankEntry> list) {
        this.context = mContext;
        this.entries = list;
    }

    public void updateList(List<BlankEntry> list) {
        this.entries = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BlankEntryViewHolder viewHolder;
        final BlankEntry entry = entries.get(position);
        if (convertView == null) {
            viewHolder = new BlankEntryViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_addmybank_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.myBlankCardIv_item);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_Mygetbankcard);
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BlankEntryViewHolder) convertView.getTag();
        }
        // Example: an entry sorted under "B" gives section 66; if the first "B" entry is at index
        // 3, only row 3 counts as that section's first row.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.catalog.setVisibility(View.GONE);
            viewHolder.catalog.setText(entry.getSortLetters());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }
        // The empty-string prefix turns a null name into the text "null" rather than passing null
        // to setText.
        viewHolder.name.setText("" + entries.get(position).getName());
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every entry needs a non-empty sort string, or charAt(0) throws. Unlike the lookup below,
        // no upper-casing is done here.
        return entries.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int i) {
        // This is a linear scan on every call, so the cost grows with the list. It returns -1 when
        // no entry starts with the given character.
        for (int j = 0; j < getCount(); j++) {
            String sortStr = entries.get(j).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == i) {
                return j;
            }
        }
        return -1;
    }

    private String getSortLetter(String name) {
        String letter = "#";
        String pinyin = name.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (pinyin.matches("[A-Z]")) {
            letter = pinyin;
        }
        return letter;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    final static class BlankEntryViewHolder {
        TextView catalog;
        ImageView icon;
        TextView name;
    }
}
