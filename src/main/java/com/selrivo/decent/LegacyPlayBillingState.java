package com.selrivo.decent;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static. init must run before showMessageDialog or sendPayResult, since both read the
 * fields it sets.
 */
public class LegacyPlayBillingState {

    //上下文
    private static Activity mActivity;

    //商品数据
    private static List<Purchase> mPurchaseList = new ArrayList<Purchase>();
    private static String mReceipt = "";
    private static Purchase mPurchase;

    //查询未消费商品后的监听器
    private static PurchaseQueryListener mAfterQueryNoConsumeListener;

    //是否查询未消费商品结束
    private static boolean mIsQueryConsumeSuccess = false;

    //是否与googleplay service建立连接
    private static boolean mIsGoogleServiceSetUp = false;

    //IAP插件信息
    private static PayPlugin mIAPAdapter;

    //設置上下文
    public static void init(Activity activity, PayPlugin iapAdapter) {
        mIAPAdapter = iapAdapter;
        mActivity = activity;
    }

    /**
     * 弹出对话框显示消息
     */
    public static void showMessageDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setMessage(message);
        // It is not cancelable, so the back key and outside taps leave it shown; its button
        // closes it.
        alertDialog.setPositiveButton(android.R.string.ok, null);
        alertDialog.setCancelable(false);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    //返回结果
    public static void sendPayResult(final int ret, final String msg) {
        PayResultDispatcher.sendResult(mIAPAdapter, ret, msg);
    }

    //Receipt
    public static String getReceipt() {
        return mReceipt;
    }

    //设置Receipt
    public static void setReceipt(String receipt) {
        mReceipt = receipt;
    }

    //当前购买
    public static void setPurchase(Purchase purchase) {
        mPurchase = purchase;
    }

    //当前购买
    public static Purchase getPurchase() {
        return mPurchase;
    }

    //查询未消费商品后的监听器
    public static PurchaseQueryListener getQueryPurchaseListener() {
        return mAfterQueryNoConsumeListener;
    }

    public static void setQueryPurchaseListener(PurchaseQueryListener listener) {
        mAfterQueryNoConsumeListener = listener;
    }


    /**
     * Builds one entry per purchase in the same order, and an empty list gives an empty list.
     * OrderRecordStore must already have its context for the order lookup.
     */
    public static List<PurchaseData> purchaseaToPurchaseDatas(List<Purchase> purchases) {
        List<PurchaseData> purchaseDatas = new ArrayList<PurchaseData>();
        for (Purchase purchase : purchases) {
            PurchaseData purchaseData = new PurchaseData();
            System.out.println("purchase.getOrderId()：" + purchase.getOrderId());
            System.out.println("OrderRecordStore.sprinkleFaculty(purchase.getOrderId())：" + OrderRecordStore.getOrder(purchase.getOrderId()));
            // The store order id is the key, giving "" when no order was recorded for it.
            purchaseData.innerOrder = OrderRecordStore.getOrder(purchase.getOrderId());
            purchaseData.productId = purchase.getSkus().get(0);
            purchaseData.receipt = purchase.getOriginalJson();
            purchaseData.purchaseData = purchase;
            purchaseDatas.add(purchaseData);
        }
        return purchaseDatas;
    }
}
