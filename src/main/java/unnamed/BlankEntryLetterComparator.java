/*
 * Orders BlankEntry objects by sort letters: "@" goes first, "#" goes last, and all other letters
 * are in natural string order. compare casts both arguments, so any other type fails with
 * ClassCastException.
 */
package unnamed;

import com.renlarel.shop.ahibernate.model.BlankEntry;

import java.util.Comparator;

public class BlankEntryLetterComparator implements Comparator <Object> {
	
	@Override
	public int compare(Object lhs, Object rhs) {
		
		return this.compareSortLetters((BlankEntry) lhs,(BlankEntry)rhs);
	}
	
	public int compareSortLetters(BlankEntry entry1 , BlankEntry entry2){
		
		    // These special cases are checked before the plain comparison: entry1 "@" against
		    // entry2 "B" gives -1, and "#" against "B" gives 1.
		    if (entry1.getSortLetters().equals("@") 
		        || entry2.getSortLetters().equals("#")) {
		        return -1;
		    } else if ( entry1.getSortLetters().equals("#") 
		        || entry2.getSortLetters().equals("@")) {
		            return 1;
		        } else {
		            return entry1.getSortLetters().compareTo(entry2.getSortLetters());
		    }
	}
	

}
