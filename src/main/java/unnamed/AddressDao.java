/*
 * Looks up address rows by parent id, sending each query through BaseDaoImpl's queryList with the
 * id bound as a string argument against the table name the base class holds. A code-based lookup
 * swaps four fixed codes for pairs of parent ids before querying.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.ahibernate.model.AddressModle;

import java.util.List;

public class AddressDao extends BaseDaoImpl<AddressModle> {
	public AddressDao(Context context) {
		super(new DbHelper(context), AddressModle.class);
	}
	public List<AddressModle> findChildren(int parentId){
		List<AddressModle> results = queryList("select * from " + tableName + " where parent_id = ?", new String[]{parentId+""});
		return results;
	}
	public List<AddressModle> findChildrenByCode(long code){
		// Codes 11, 12, 31 and 50 are compared as longs and never queried directly: code 11, for
		// example, returns rows whose parent_id is 1101 or 1102.
		if(code == 11l){
			return queryList("select * from " + tableName + " where parent_id = ?" +
					" or parent_id = ?", new String[]{1101+"", 1102+""});
		}
		if(code == 12l){
			return queryList("select * from " + tableName + " where parent_id = ?" +
					" or parent_id = ?", new String[]{1201+"", 1202+""});
		}
		if(code == 31l){
			return queryList("select * from " + tableName + " where parent_id = ?" +
					" or parent_id = ?", new String[]{3101+"", 3102+""});
		}
		if(code == 50l){
			return queryList("select * from " + tableName + " where parent_id = ?" +
					" or parent_id = ?", new String[]{5001+"", 5002+""});
		}
		
		// Any other code, such as 44, is bound unchanged as the parent_id.
		List<AddressModle> results = queryList("select * from " + tableName + " where parent_id = ?", new String[]{code+""});
		return results;
	}
}
