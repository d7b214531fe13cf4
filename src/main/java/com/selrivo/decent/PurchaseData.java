package com.selrivo.decent;

public class PurchaseData {
    /**
     * Order value stored under the store order id, or "" when nothing was stored.
     */
    public String innerOrder;

    //商品的id
    public String productId;
    //商品数据
    public String receipt;

    public Object purchaseData;
}
