package com.selrivo.decent.utils;

import android.content.Context;

import com.selrivo.decent.CorrodeShipment;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.CorrodeRectify;
import com.selrivo.decent.model.LimpClutch;
import com.selrivo.decent.model.SplashGigantic;

import org.json.JSONException;
import org.json.JSONObject;

public class ComparableCorrode {

    public static void rectifyInstruct(double amount) {
        if (CorrodeShipment.getConfingInfo().containsKey("Purchase_Amount_Once")) {
            String[] purchase_amount_once = CorrodeShipment.getConfingInfo().get("Purchase_Amount_Once").split("&");
            int length = purchase_amount_once.length;
            for (int i = purchase_amount_once.length - 1; i >= 0; i--) {
                double paidTimes = Double.parseDouble(purchase_amount_once[i]);
                if (amount >= Double.parseDouble(purchase_amount_once[i])) {
                    InsectSquada.destinyPremier("paid_" + String.valueOf(paidTimes).replace(".", "_") + "_usd");
                    break;
                }
            }
        }
    }

    /**
     * 充值数据上传
     */
    public static void overheadProceedings(Context context, String goodsid) {
        LimpClutch goods = CorrodeRectify.corrodeInternal(goodsid);
        double amount_usd = goods.amount_usd;
        //根据返回值，决定是否需要上传
        try {
            JSONObject jsonObject = SplashGigantic.genuineAuthorize(context, "");
            String storedTimes = SplashGigantic.enlightenSpy(context, "");
            double storedAmount = Double.parseDouble(SplashGigantic.premierSpy(context, ""));
            int purchaseTimes = Integer.parseInt(storedTimes) + 1;
            double Purchase_Amount = amount_usd + storedAmount;
            jsonObject.put("purchaseTimes", purchaseTimes + "");
            jsonObject.put("Purchase_Amount", Purchase_Amount + "");
            //充值上报
            if (CorrodeShipment.getConfingInfo().containsKey("Purchase_Times")) {
                String[] purchase_times = CorrodeShipment.getConfingInfo().get("Purchase_Times").split("&");
                for (int i = 0; i < purchase_times.length; i++) {
                    if (purchaseTimes == 1) {
                        InsectSquada.destinyPremier(purchaseTimes + "st-time_paid_user");
                        break;
                    } else if (purchaseTimes == Integer.parseInt(purchase_times[i])) {
                        InsectSquada.destinyPremier(purchase_times[i] + "-times_paid_user");
                        break;
                    }
                }
            }
            if (CorrodeShipment.getConfingInfo().containsKey("Purchase_Amount")) {
                String[] purchase_amount = CorrodeShipment.getConfingInfo().get("Purchase_Amount").split("&");
                for (int i = 0; i < purchase_amount.length; i++) {
                    if (Purchase_Amount >= Integer.parseInt(purchase_amount[i])) {
                        if (SplashGigantic.squadaLimp(context, "", purchase_amount[i]).equals("0")) {//未上传，判断是够满足当前充值金额上报条件
                            InsectSquada.destinyPremier(purchase_amount[i] + "-usd_paid_user");
                            jsonObject.put("Purchase_Amount" + purchase_amount[i] + "Usd", "1");
                            break;
                        }
                    }
                }
            }
            SplashGigantic.idiomSlip(context, "", jsonObject);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
