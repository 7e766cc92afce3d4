/*
 * Captures the ArrayList<MyBankCarkModel> type for Gson when BankCardListResponseHandler parses
 * the card list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import java.util.ArrayList;

class BankCardListTypeToken extends TypeToken<ArrayList<MyBankCarkModel>>
{
    final BankCardListResponseHandler outer;

    BankCardListTypeToken(BankCardListResponseHandler outer)
    {
        this.outer = outer;
    }
}
