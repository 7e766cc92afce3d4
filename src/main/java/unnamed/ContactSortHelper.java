/*
 * Wraps each BlankEntry in a SortModel tagged with an index letter, keeping the input order. The
 * letter is the upper-cased first letter of the pinyin of the name's first character. A null or
 * empty name, or pinyin not starting A-Z, is tagged "#". getInstance returns one shared, stateless
 * instance.
 */
package unnamed;

import com.renlarel.shop.ahibernate.model.BlankEntry;
import com.renlarel.shop.ahibernate.model.SortModel;

import java.util.ArrayList;
import java.util.List;

public class ContactSortHelper {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static ContactSortHelper instance = new ContactSortHelper();

	public static ContactSortHelper getInstance() {
		return instance;
	}
	
	public ArrayList<SortModel> sortContacts(List<BlankEntry> blankEntries){
		
		ArrayList<SortModel> list = new ArrayList<SortModel>();
		for (int j = 0 ; j< blankEntries.size(); j++){
			
			SortModel sortModel = new SortModel();
			
			// 名字为空的情况
			if (blankEntries.get(j).getName() == null 
					|| "".equals(blankEntries.get(j).getName())
					) {
				// Entries with empty names skip the pinyin step but are still added, so the output
				// list always has the same size as the input.
				sortModel.setSortLetters("#");
				sortModel.setEContactsInfo(blankEntries.get(j));
				list.add(sortModel);
				continue;
			}
			String name = blankEntries.get(j).getName().substring(0, 1).toUpperCase();
			String pinyin = StringUtils.toPinyinString(name);
			Logger.info("jdoe", "sortString:" + pinyin);
			// The first letter of the pinyin must be A-Z. Anything else is
			// grouped under "#".
			String sortString = pinyin.toUpperCase();
			// The pattern only needs the first character to be an ASCII capital; an empty pinyin
			// string fails it and falls to "#".
			if (sortString.matches("[A-Z].*")) {
				sortModel.setSortLetters(sortString.substring(0, 1));
			} else {
				sortModel.setSortLetters("#");
			}
			sortModel.setEContactsInfo(blankEntries.get(j));
			list.add(sortModel);
		
		}
		return list;
		
	}
}
