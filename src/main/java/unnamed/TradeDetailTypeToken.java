/*
 * TypeToken subclass whose superclass signature gives Gson the ArrayList of TradeDetailModel type,
 * which erasure would otherwise hide.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.renlarel.shop.ahibernate.model.TradeDetailModel;

import java.util.ArrayList;

class TradeDetailTypeToken extends TypeToken<ArrayList<TradeDetailModel>> {
    private final TradeDetailResponseHandler outer;

    TradeDetailTypeToken(TradeDetailResponseHandler tradeDetailResponseHandler) {
        outer = tradeDetailResponseHandler;
    }
}
