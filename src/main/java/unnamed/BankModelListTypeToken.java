/*
 * Gson type token that captures ArrayList of SelectBankModel, so a bank JSON array deserializes
 * into typed models; the handler is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.renlarel.shop.ahibernate.model.SelectBankModel;

import java.util.ArrayList;

class BankModelListTypeToken extends TypeToken<ArrayList<SelectBankModel>> {
    final SelectBankTypicResponseHandler handler;
    BankModelListTypeToken(SelectBankTypicResponseHandler handler) {
        super();
        this.handler = handler;
    }

}
