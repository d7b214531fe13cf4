/*
 * Settles a purchase receipt with the server. reconcile first asks for the order's status and
 * commits the receipt only when the server reports it as fail, treating any other status as
 * already settled. Outcomes reach the pay channel's receipt listener through notifyStoreClient.
 * The InsectSquada pay listener hears of failures only on the normal path, and of success only
 * when msg contains Purchase Success. The queryOrNormal argument, query for purchases found by a
 * plugin query and normal for a just-finished payment in the callers here, goes unchanged into the
 * JSON each receipt listener receives.
 */
package com.selrivo.decent.pay;

import android.content.Context;
import android.os.Bundle;

import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.net.ApiClient;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class LegacyPurchaseReconciler {

    /**
     * Every outcome arrives in the asynchronous status callback below; nothing is reported before
     * the status query answers.
     */
    public static void reconcile(final Context context, final String productId, final String innerOrder,
                               final String payChannel, final String receipt, final Object purchaseData, final String queryOrNormal, final String msg) {
        System.out.println("payChannel:" + payChannel);
        System.out.println("productId:" + productId);
        System.out.println("receipt:" + receipt);
        System.out.println("innerOrder:" + innerOrder);
        queryPayNoStatus(innerOrder, new ApiClient.RequestCallback2() {

            @Override
            public void onResponse(int retCode, Bundle bundle) {
                System.out.println("bundle:" + bundle);
                System.out.println("queryPaynoStatus=====retCode:" + retCode);
                if (retCode == 0) {
                    // Only a status of exactly fail triggers the commit; any other value, or none,
                    // is reported to the channel as success with the query's code, 0.
                    if ("fail".equals(bundle.getString("payno_status"))) {
                        commitReceipt(productId, innerOrder, payChannel, receipt, purchaseData, queryOrNormal, msg);
                    } else {
                        notifyStoreClient(queryOrNormal, payChannel, "success", retCode, purchaseData);
                    }
                } else {
                    // A failed status query reaches the pay listener only for normal payments,
                    // while the channel's receipt listener is told in both cases, with the code as
                    // a string, e.g. 500 becomes "500".
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("type", queryOrNormal);
                        if (purchaseData != null) {
                            obj.put("purchaseData", purchaseData);
                        }
                        obj.put("retCode", retCode + "");
                        if (queryOrNormal.equals("normal")) {
                            IdiomArtery error = new IdiomArtery(1, "PAYRESULT_FAIL");
                            if (InsectSquada.getPayListener() != null) {
                                InsectSquada.getPayListener().onPayFailed(error);
                            }
                        }
                        PluginManager.getReceiptListener(payChannel).onFailed(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Wraps type, optional purchaseData and the code in JSON for the channel's receipt listener;
     * string must be success or failed, and any other value sends nothing.
     */
    private static void notifyStoreClient(String queryOrNormal, String payChannel, String string,
                                    int retCode, Object purchaseData) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", queryOrNormal);
            if (purchaseData != null) {
                obj.put("purchaseData", purchaseData);
            }
            obj.put("retCode", retCode + "");
            if ("success".equals(string)) {
                PluginManager.getReceiptListener(payChannel).onSucceed(obj);
            } else if ("failed".equals(string)) {
                if (queryOrNormal.equals("normal")) {
                    IdiomArtery error = new IdiomArtery(1, "PAYRESULT_FAIL");
                    if (InsectSquada.getPayListener() != null) {
                        InsectSquada.getPayListener().onPayFailed(error);
                    }
                }
                PluginManager.getReceiptListener(payChannel).onFailed(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument is the constant 2073 for every order.
     */
    private static void queryPayNoStatus(String innerOrder, ApiClient.RequestCallback2 requestCallback) {
        ApiClient.newInstance().queryPaynoStatus("2073", innerOrder, requestCallback);
    }

    /**
     * Commits the receipt and, on a zero code, tells the receipt listener of success; any other
     * code goes through the failed path of notifyStoreClient.
     */
    private static void commitReceipt(final String productId, final String innerOrder,
                                     final String payChannel, final String receipt, final Object purchaseData, final String queryOrNormal, final String msg) {
        ApiClient.newInstance().commitReceipt(productId, innerOrder, payChannel, receipt, new ApiClient.RequestCallback2() {

            @Override
            public void onResponse(int retCode, Bundle bundle) {
                if (retCode == 0) {
                    String currencyStr = bundle.getString("currency");
                    double priceDouble = bundle.getDouble("price");
                    String nameStr = bundle.getString("name");
                    String productIdStr = bundle.getString("productId");

                    Hashtable<String, Object> params = new Hashtable<String, Object>();
                    params.put("currency", currencyStr);
                    params.put("price_double", priceDouble);
                    params.put("name", nameStr);
                    params.put("productId", productIdStr);

                    // The purchase event and onPaySucceed depend on msg: the query path passes an
                    // empty msg, so a recovered purchase informs only the receipt listener, while
                    // a normal result whose msg holds Purchase Success also informs the pay
                    // listener.
                    if (msg.contains("Purchase Success")) {
                        InsectSquada.destinyPremier("purchase", params);
                        if (InsectSquada.getPayListener() != null) {
                            InsectSquada.getPayListener().onPaySucceed(bundle);
                        }
                    }

                    notifyStoreClient(queryOrNormal, payChannel, "success", retCode, purchaseData);
                } else {
                    notifyStoreClient(queryOrNormal, payChannel, "failed", retCode, purchaseData);
                }
            }
        });
    }
}
