/*
 * Settles a store purchase with the server. reconcile asks for the status of the inner order:
 * status fail means the receipt is still owed and commitReceipt sends it, while any other status
 * is reported as success without a commit. Each outcome ends at the receipt listener that
 * PluginManager returns for the channel, as JSON with type, retCode and any purchaseData. Normal
 * mode also sends onPayFailed to the game on failure, and the game's onPaySucceed only follows a
 * successful commit whose msg contains Purchase Success.
 */
package com.selrivo.decent.pay;

import android.content.Context;
import android.os.Bundle;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.net.ApiClient;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseReconciler {

    /**
     * 查询订单状态，未完成时提交收据
     *
     * @param queryOrNormal "query"：启动时补单查询，"normal"：支付完成后提交
     */
    public static void reconcile(final Context context, final String productId, final String innerOrder, final String payChannel,
                                             final String receipt, final Object purchaseData, final String queryOrNormal, final String msg) {
        System.out.println("payChannel:" + payChannel);
        System.out.println("productId:" + productId);
        System.out.println("receipt:" + receipt);
        System.out.println("innerOrder:" + innerOrder);
        // The status is queried first, so a commit happens only when the server reports status
        // fail.
        PurchaseReconciler.queryPayNoStatus(innerOrder, new ApiClient.RequestCallback2() {

            @Override
            public void onResponse(int retCode, Bundle bun) {
                System.out.println("bundle:" + bun);
                System.out.println("queryPaynoStatus=====retCode:" + retCode);
                if (retCode == 0) {
                    String paynoStatus = bun.getString("payno_status");
                    // Only the exact value fail triggers a commit; any other status, including a
                    // missing one, reaches the listener as success with retCode 0.
                    if ("fail".equals(paynoStatus)) {
                        // 订单未完成，提交收据
                        PurchaseReconciler.commitReceipt(productId, innerOrder, payChannel,
                                receipt, purchaseData, queryOrNormal, msg);

                    } else {
                        PurchaseReconciler.notifyStoreClient(queryOrNormal,
                                payChannel, "success", retCode, purchaseData);
                    }
                } else {
                    // A failed query, e.g. code 7 in query mode, gives the listener
                    // {"type":"query","retCode":"7"} and gives the game nothing; normal mode adds
                    // onPayFailed.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", queryOrNormal);
                        if (purchaseData != null) {
                            jsonObject.put("purchaseData", purchaseData);
                        }
                        jsonObject.put("retCode", retCode + "");
                        // queryOrNormal must be non-null because equals is called on it.
                        if (queryOrNormal.equals("normal")) {
                            IdiomArtery error = new IdiomArtery(
                                    1,
                                    "PAYRESULT_FAIL");
                            if (InsectSquada.getPayListener() != null) {
                                InsectSquada.getPayListener().onPayFailed(error);
                            }
                        }
                        PluginManager.getReceiptListener(payChannel).onFailed(
                                jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * retCode is stored as a string; a result other than success or failed sends nothing.
     */
    private static void notifyStoreClient(String queryOrNormal, String payChannel, String result, int retCode, Object purchaseData) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", queryOrNormal);
            if (purchaseData != null) {
                jsonObject.put("purchaseData", purchaseData);
            }
            jsonObject.put("retCode", retCode + "");
            if ("success".equals(result)) {
                PluginManager.getReceiptListener(payChannel)
                        .onSucceed(jsonObject);
            } else if ("failed".equals(result)) {
                if (queryOrNormal.equals("normal")) {
                    IdiomArtery error = new IdiomArtery(
                            1,
                            "PAYRESULT_FAIL");
                    if (InsectSquada.getPayListener() != null) {
                        InsectSquada.getPayListener().onPayFailed(error);
                    }
                }
                PluginManager.getReceiptListener(payChannel).onFailed(
                        jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询订单是否提交
     */
    private static void queryPayNoStatus(String innerOrder, ApiClient.RequestCallback2 callback) {
        ApiClient.newInstance().queryPaynoStatus("2073", innerOrder, callback);
    }

    /**
     * 提交收据
     *
     * @param productId    计费点
     * @param innerOrder   内部订单号
     * @param paySdkName   支付渠道
     * @param receipt      收据
     * @param purchaseData 订单信息
     */
    private static void commitReceipt(final String productId, final String innerOrder, final String paySdkName,
                                     final String receipt,
                                     final Object purchaseData, final String queryOrNormal, final String msg) {
        // The purchase event and onPaySucceed need both code 0 and a msg containing Purchase
        // Success; after code 0 the listener hears success either way, and any other code is
        // reported as failed.
        ApiClient.newInstance().commitReceipt(productId, innerOrder,
                paySdkName, receipt, new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int retCode, Bundle bun) {

                        if (retCode == 0) {
                            String currency = bun.getString("currency");
                            double price = bun.getDouble("price");
                            String name = bun.getString("name");
                            // Shadows the parameter, so the event carries the product id from the
                            // response.
                            String productId = bun.getString("productId");


                            Hashtable<String, Object> values = new Hashtable<>();
                            values.put("currency", currency);
                            values.put("price_double", price);
                            values.put("name", name);
                            values.put("productId", productId);

                            if (msg.contains("Purchase Success")) {


                                InsectSquada.destinyPremier("purchase", values);
                                // 通知游戏支付成功
                                if (InsectSquada.getPayListener() != null) {
                                    InsectSquada.getPayListener().onPaySucceed(bun);
                                }
                            }

                            notifyStoreClient(queryOrNormal, paySdkName,
                                    "success", retCode, purchaseData);

                        } else {
                            notifyStoreClient(queryOrNormal, paySdkName,
                                    "failed", retCode, purchaseData);
                        }
                    }
                });
    }

}
