/*
 * Parses raw websocket text into price entries during construction, keeping both the raw text and
 * the parsed list.
 */
package com.lanvitra.phone.event;

import com.lanvitra.models.RealTimePricesResModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WebsocketOnMessageEvent {
    public String message;

    public List<RealTimePricesResModel.RealTimePricesModel> prices = new ArrayList<>();
    public Gson gson = new Gson();
    public WebsocketOnMessageEvent(String message) {
        this.message = message;
        processData();
    }

    public void processData() {
        // message must be non-null; empty text leaves prices empty.
        if (!message.isEmpty()) {
            RealTimePricesResModel resObj = gson.fromJson(message, RealTimePricesResModel.class);
            List<RealTimePricesResModel.RealTimePricesModel> pricesObj = resObj.prices;
            if (pricesObj != null) {
                prices.addAll(pricesObj);
                if (prices.size() > 100) {
                    // Trims to the newest 100: with 130 entries, subList(30, 130) keeps the last
                    // 100.
                    prices = prices.subList(prices.size() - 100, prices.size());
                }
            }
        }
    }
}
