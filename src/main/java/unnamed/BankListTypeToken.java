/*
 * Subclasses Gson's TypeToken so getType reports ArrayList<MyBankCarkModel> with the element type
 * kept for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import java.util.ArrayList;

class BankListTypeToken extends TypeToken<ArrayList<MyBankCarkModel>>{
final BankListResponseHandler handler;

	BankListTypeToken(BankListResponseHandler bankListResponseHandler) {
		this.handler = bankListResponseHandler;
	}

}
