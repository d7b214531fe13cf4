package com.selrivo.decent.utils;

import android.content.Context;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.ProductManager;
import com.selrivo.decent.model.LocalizedProduct;
import com.selrivo.decent.model.AccountKeeper;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseEventReporter {

    public static void reportPaidAmount(double amount) {
        if (PluginManager.getConfigInfo().containsKey("Purchase_Amount_Once")) {
            String[] amountThresholds = PluginManager.getConfigInfo().get("Purchase_Amount_Once").split("&");
            for (int i = amountThresholds.length - 1; i >= 0; i--) {
                double threshold = Double.parseDouble(amountThresholds[i]);
                if (amount >= threshold) {
                    InsectSquada.destinyPremier("paid_" + String.valueOf(threshold).replace(".", "_") + "_usd");
                    break;
                }
            }
        }
    }

    /**
     * 充值数据上传
     */
    public static void reportPurchase(Context context, String productId) {
        LocalizedProduct goods = ProductManager.getProductById(productId);
        double amount_usd = goods.amount_usd;
        //根据返回值，决定是否需要上传
        try {
            JSONObject jsonObject = AccountKeeper.getPurchaseAnalytics(context, "");
            String storedTimes = AccountKeeper.getPurchaseTimes(context, "");
            double storedAmount = Double.parseDouble(AccountKeeper.getPurchaseAmount(context, ""));
            int purchaseTimes = Integer.parseInt(storedTimes) + 1;
            double totalAmount = amount_usd + storedAmount;
            jsonObject.put("purchaseTimes", purchaseTimes + "");
            jsonObject.put("Purchase_Amount", totalAmount + "");
            //充值上报
            if (PluginManager.getConfigInfo().containsKey("Purchase_Times")) {
                String[] timesThresholds = PluginManager.getConfigInfo().get("Purchase_Times").split("&");
                for (int i = 0; i < timesThresholds.length; i++) {
                    if (purchaseTimes == 1) {
                        InsectSquada.destinyPremier(purchaseTimes + "st-time_paid_user");
                        break;
                    } else if (purchaseTimes == Integer.parseInt(timesThresholds[i])) {
                        InsectSquada.destinyPremier(timesThresholds[i] + "-times_paid_user");
                        break;
                    }
                }
            }
            if (PluginManager.getConfigInfo().containsKey("Purchase_Amount")) {
                String[] amountThresholds = PluginManager.getConfigInfo().get("Purchase_Amount").split("&");
                for (int i = 0; i < amountThresholds.length; i++) {
                    if (totalAmount >= Integer.parseInt(amountThresholds[i])) {
                        if (AccountKeeper.getPurchaseAmountUsd(context, "", amountThresholds[i]).equals("0")) {//未上传，判断是够满足当前充值金额上报条件
                            InsectSquada.destinyPremier(amountThresholds[i] + "-usd_paid_user");
                            jsonObject.put("Purchase_Amount" + amountThresholds[i] + "Usd", "1");
                            break;
                        }
                    }
                }
            }
            AccountKeeper.savePurchaseAnalytics(context, "", jsonObject);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
