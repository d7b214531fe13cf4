/*
 * Builds a display copy of one ChannelProduct for one language. Prices, coin, type and discount
 * are copied as they are, while name and describe, which may hold JSON objects keyed by language
 * code, are reduced to single strings through parseLocalizedText.
 */
package com.selrivo.decent.model;

import com.selrivo.decent.message.ChannelProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalizedProduct {
    public String id;
    public String name;
    public String describe;
    public String currency;
    public double amount;
    public double amount_usd;
    public long coin;
    public String type;
    public String discount;

    public LocalizedProduct(ChannelProduct info, String lang) {
        // Only the exact lowercase "zh-cn" is rewritten, to the key "zhcn"; any other code is used
        // unchanged as a JSON key.
        if(lang.equals("zh-cn")){
            lang = "zhcn";
        }
        this.id = info.id;
        this.name = parseLocalizedText(info.name, lang);
        this.describe = parseLocalizedText(info.describe, lang);
        this.currency = info.currency;
        this.amount = info.amount;
        this.amount_usd = info.amount_usd;
        this.coin = info.coin;
        this.type = info.type;
        this.discount = info.discount;
    }

    // Picks the text for lang, then its base language, then "en"; non-JSON text is returned as is
    private String parseLocalizedText(String text, String lang) {
        String tmp = text;
        JSONObject textObj;
        try {
            System.out.println("LocalizedProduct--lang:"+lang);
            textObj = new JSONObject(text);
            tmp = textObj.optString(lang, null);
            if (tmp != null && tmp.length() > 0) {
                return tmp;
            }
            // Example: "pt_BR" with no "pt_BR" key next tries "pt"; a code with no underscore,
            // such as "zhtw", goes straight to "en".
            String[] parts = lang.split("_");
            if (parts.length > 1) {
                tmp = textObj.optString(parts[0], null);
                if (tmp != null && tmp.length() > 0) {
                    return tmp;
                }
            }
            tmp = textObj.optString("en", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When no key matched, the result is an empty string rather than null.
        return tmp != null ? tmp : "";
    }
}
