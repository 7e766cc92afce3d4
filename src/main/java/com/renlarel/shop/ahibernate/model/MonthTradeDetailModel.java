/*
 * Groups one month's list of trades with its month label and its outcome and income totals, which
 * are kept as strings. Serializing succeeds only if the list's elements are serializable too.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MonthTradeDetailModel implements Serializable{

    private static final long serialVersionUID = 1L;
    
    /**
     * Null until setTradeList is called.
     */
    private ArrayList<TradeDetailNewListModel> tradeList;
    private String trademonth;
    private String outcome;

    private String income;

    /**
     * Returns the stored list itself, so changes made by the caller change this model's list.
     */
    public ArrayList<TradeDetailNewListModel> getTradeList() {
        return tradeList;
    }

    public void setTradeList(ArrayList<TradeDetailNewListModel> tradeList) {
        this.tradeList = tradeList;
    }

    public String getTrademonth() {
        return trademonth;
    }

    public void setTrademonth(String trademonth) {
        this.trademonth = trademonth;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncome() {
        return income;
    }
    
    
    
    
}
