package com.selrivo.decent.model;

import com.selrivo.decent.message.ChannelProductExt;

/**
 * A copy of the id, discount and cp_product_id fields of one ChannelProductExt entry.
 */
public class ProductExtInfo {
    private static final String TAG = "ProductExtInfo";
    public String id; // product extend id
    public String history_discount;
    public String cp_product_id;

    public ProductExtInfo(ChannelProductExt info) {
        this.id = info.id;
        this.cp_product_id = info.cp_product_id;
        this.history_discount = info.history_discount;
    }
}
