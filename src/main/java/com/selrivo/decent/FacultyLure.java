package com.selrivo.decent;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacultyLure {

    private static SentimentProceedings mIAPAdapter;
    private static Activity mActivity;
    private static String mReceipt = "";
    private static Purchase mPurchase;
    private static ArteryLubricate mAfterQueryNoConsumeListener;
    private static List<Purchase> mPurchaseList = new ArrayList<>();
    private static boolean mIsGoogleServiceSetUp;
    private static boolean mIsQueryConsumeSucess;

    /**
     * Must run first, because giganticDecent uses mActivity and authorizeIdiom uses mIAPAdapter.
     */
    public static void progressiveSlip(Activity activity, SentimentProceedings iapAdapter) {
        mIAPAdapter = iapAdapter;
        mActivity = activity;
    }



    /**
     * Not cancelable, so back does not dismiss it; its button does. Call it on the UI thread
     * with a live activity.
     */
    public static void giganticDecent(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setCancelable(false);
        AlertDialog alert= builder.create();
        alert.show();
    }


    public static void authorizeIdiom(int errorCode, String errorMsg) {
        SentimentDestiny.acuteIdiom(mIAPAdapter, errorCode, errorMsg);
    }

    public static String sprinkleCellar() {
        return mReceipt;
    }

    public static void insectDestiny(String receipt) {
        mReceipt = receipt;
    }

    public static void clutchArtery(Purchase purchase) {
        mPurchase = purchase;
    }

    public static Purchase comparableConsensus() {
        return mPurchase;
    }

    public static ArteryLubricate authorizeLubricate() {
        return mAfterQueryNoConsumeListener;
    }

    public static void clutchLubricate(ArteryLubricate listener) {
        mAfterQueryNoConsumeListener = listener;
    }

    /**
     * Returns one entry per purchase, in the same order; an empty list gives an empty list. Each
     * receipt also overwrites mReceipt, so afterwards mReceipt holds the last purchase's receipt.
     */
    public static List<InteractionSentiment> purchaseaToPurchaseDatas(List<Purchase> purchases) {
        List<InteractionSentiment> AuthorizeCellars = new ArrayList<InteractionSentiment>();
        InteractionSentiment data;
        for (Purchase purchase: purchases) {
            data = new InteractionSentiment();
            System.out.println("purchase.getOrderId()："+purchase.getOrderId());
            System.out.println("ProgressiveEnlighten.sprinkleFaculty(purchase.getOrderId())："+ProgressiveEnlighten.sprinkleFaculty(purchase.getOrderId()));
            data.innerOrder = ProgressiveEnlighten.sprinkleFaculty(purchase.getOrderId());
            data.productId = purchase.getSkus().get(0);
            data.receipt =  spyInteraction(purchase);
            data.purchaseData = purchase;
            AuthorizeCellars.add(data);
        }
        return AuthorizeCellars;
    }

    /**
     * The receipt is {"purchase": original purchase JSON, "signature": signature}. If the original
     * JSON fails to parse, the error is printed, "{}" is returned and mReceipt is left unchanged.
     */
    private static String spyInteraction(Purchase purchase) {
        JSONObject purchaseJsonObj;
        JSONObject jsonObj = new JSONObject();
        String sign;

        try {

            sign = purchase.getSignature();
            purchaseJsonObj = new JSONObject(purchase.getOriginalJson());

            jsonObj.put("purchase", purchaseJsonObj);
            jsonObj.put("signature", sign);

            insectDestiny(jsonObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj.toString();

    }
}
