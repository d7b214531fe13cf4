package com.selrivo.decent;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBillingState {

    private static PayPlugin mIAPAdapter;
    private static Activity mActivity;
    private static String mReceipt = "";
    private static Purchase mPurchase;
    private static PurchaseQueryListener mAfterQueryNoConsumeListener;
    private static List<Purchase> mPurchaseList = new ArrayList<>();
    private static boolean mIsGoogleServiceSetUp;
    private static boolean mIsQueryConsumeSuccess;

    /**
     * Must run first, because showMessageDialog uses mActivity and sendPayResult uses mIAPAdapter.
     */
    public static void init(Activity activity, PayPlugin iapAdapter) {
        mIAPAdapter = iapAdapter;
        mActivity = activity;
    }



    /**
     * Not cancelable, so back does not dismiss it; its button does. Call it on the UI thread
     * with a live activity.
     */
    public static void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setCancelable(false);
        AlertDialog alert= builder.create();
        alert.show();
    }


    public static void sendPayResult(int errorCode, String errorMsg) {
        PayResultDispatcher.sendResult(mIAPAdapter, errorCode, errorMsg);
    }

    public static String getReceipt() {
        return mReceipt;
    }

    public static void setReceipt(String receipt) {
        mReceipt = receipt;
    }

    public static void setPurchase(Purchase purchase) {
        mPurchase = purchase;
    }

    public static Purchase getPurchase() {
        return mPurchase;
    }

    public static PurchaseQueryListener getQueryPurchaseListener() {
        return mAfterQueryNoConsumeListener;
    }

    public static void setQueryPurchaseListener(PurchaseQueryListener listener) {
        mAfterQueryNoConsumeListener = listener;
    }

    /**
     * Returns one entry per purchase, in the same order; an empty list gives an empty list. Each
     * receipt also overwrites mReceipt, so afterwards mReceipt holds the last purchase's receipt.
     */
    public static List<PurchaseData> purchaseaToPurchaseDatas(List<Purchase> purchases) {
        List<PurchaseData> purchaseDatas = new ArrayList<PurchaseData>();
        PurchaseData data;
        for (Purchase purchase: purchases) {
            data = new PurchaseData();
            System.out.println("purchase.getOrderId()："+purchase.getOrderId());
            System.out.println("OrderRecordStore.sprinkleFaculty(purchase.getOrderId())："+OrderRecordStore.getOrder(purchase.getOrderId()));
            data.innerOrder = OrderRecordStore.getOrder(purchase.getOrderId());
            data.productId = purchase.getSkus().get(0);
            data.receipt =  buildReceipt(purchase);
            data.purchaseData = purchase;
            purchaseDatas.add(data);
        }
        return purchaseDatas;
    }

    /**
     * The receipt is {"purchase": original purchase JSON, "signature": signature}. If the original
     * JSON fails to parse, the error is printed, "{}" is returned and mReceipt is left unchanged.
     */
    private static String buildReceipt(Purchase purchase) {
        JSONObject purchaseJsonObj;
        JSONObject jsonObj = new JSONObject();
        String sign;

        try {

            sign = purchase.getSignature();
            purchaseJsonObj = new JSONObject(purchase.getOriginalJson());

            jsonObj.put("purchase", purchaseJsonObj);
            jsonObj.put("signature", sign);

            setReceipt(jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj.toString();

    }
}
