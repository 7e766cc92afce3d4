/*
 * Gson type token that captures ArrayList of MyBankCarkModel, so the card JSON array deserializes
 * into typed models; the handler is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import java.util.ArrayList;

class MyBankCardListTypeToken extends TypeToken<ArrayList<MyBankCarkModel>> {
    final ShowBankResponseHandler handler;
    MyBankCardListTypeToken(ShowBankResponseHandler handler) {
        super();
        this.handler = handler;
    }

}
