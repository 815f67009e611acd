/*
 * Reads a payment's sum, mark and currency from JSON and reports which currency text to show.
 */
package com.fenlevex.data.order;

import com.fenlevex.common.utils.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class PaymentTotal implements Serializable {
    public String currency = "";
    public double sum = 0;
    public String mark = "";
    /** The sum, as the price views read it. */
    public double value = 0;
    public double amount = 0;

    public static PaymentTotal fromJson(JSONObject jPayment) {

        // A null object yields a total of 0 with empty strings rather than null.
        if (jPayment == null) return new PaymentTotal();

        PaymentTotal order = new PaymentTotal();
        order.sum = JsonHelper.getDouble(jPayment, "SUM", 0.0);
        // value and amount are copies of sum taken here, so a later change to one does not reach
        // the others.
        order.value = order.amount = order.sum;
        order.mark = JsonHelper.getString(jPayment, "MARK", "");
        order.currency = JsonHelper.getString(jPayment, "CURRENCY", "");

        return order;
    }

    public String getDisplayCurrency() {
        String txt = mark;
        // The mark wins unless it is exactly empty, so a mark of " " still hides the currency.
        // getCurrency and getCurrencySign return this same text.
        if ("".equals(mark)) txt = currency;
        return txt;
    }

    @Override
    public String toString() {
        return "currency="+currency+"  sum="+sum+" mark="+mark;
    }

    public String getCurrency() {
        return getDisplayCurrency();
    }

    public String getCurrencySign() {
        return getDisplayCurrency();
    }
}
