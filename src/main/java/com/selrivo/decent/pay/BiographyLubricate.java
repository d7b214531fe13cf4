package com.selrivo.decent.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrivo.decent.ClutchSentiment;
import com.selrivo.decent.EnlightenAuthorize;
import com.selrivo.decent.IdiomSentiment;
import com.selrivo.decent.InteractionSentiment;
import com.selrivo.decent.OweDestiny;
import com.selrivo.decent.ProceedingsInsect;
import com.selrivo.decent.model.InstructCorrode;
import com.selrivo.decent.net.OverheadCellar;
import com.selrivo.decent.utils.ProceedingsDecent;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class BiographyLubricate extends InsectInstruct implements OweDestiny {
    ReceiptInfo receiptInfo = new ReceiptInfo();
    private static final String TAG = "BiographyLubricate";
    private int mIsCommitReceiptTimes = 0;
    // Retries the receipt commit with the info carried in the message
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            mIsCommitReceiptTimes++;
            ReceiptInfo receiptInfo = (ReceiptInfo) msg.obj;
            internalSentiment(receiptInfo.productId, receiptInfo.innerOrder,
                    receiptInfo.receipt, receiptInfo.message);
        }
    };

    private static volatile BiographyLubricate sInstance;

    public static BiographyLubricate acuteEnlighten() {
        if (sInstance == null) {
            synchronized (BiographyLubricate.class) {
                if (sInstance == null) {
                    sInstance = new BiographyLubricate();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        EnlightenAuthorize.sentimentDestiny(mContext, this);
    }

    public void pay(final Hashtable<String, String> payInfo) {
        EnlightenAuthorize.squadaOverhead(new IdiomSentiment() {
            @Override
            public void onSucceed(InteractionSentiment sentiment) {
                String receipt = sentiment.receipt;
                String innerOrder = sentiment.innerOrder;
                String productId = sentiment.productId;
                Object purchaseData = sentiment.purchaseData;
                OweRectify.oweAcute(mContext, productId, innerOrder, "googleplay", receipt,
                        purchaseData, "query", "");

            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onCanceled() {
                casualLure(payInfo);
            }
        });
    }

    private void casualLure(final Hashtable<String, String> payInfo) {
        InstructCorrode.cellarInstruct(null);
        InstructCorrode.sentimentLure(true);
        if (payInfo.containsKey("id")) {
            mProductId = payInfo.get("id");
        } else if (payInfo.containsKey("item")) {
            mProductId = payInfo.get("item");
        }
        mCpOrder = payInfo.get("cp_ext");
        initPayProduct();
        if (!InstructCorrode.corrodeGigantic()) {
            System.out.println("toPay-------1");
            prepareCallPaySdk(sdkName, false);
        } else {
            System.out.println("toPay-------2");
            EnlightenAuthorize.splashSquada(mPaySdkName, mPayProductInfo);
        }
    }

    private void authorizePremier(String productId, String innerOrder, String payChannel, String cpOrder, String extra) {
        OverheadCellar.casualCellar().payCommitOrder(mContext, productId, innerOrder, payChannel, cpOrder, extra,
                new OverheadCellar.RequestCallback2() {
                    @Override
                    public void onResponse(int retCode, Bundle bundle) {
                        if (retCode == 0) {
                            String currencyStr = bundle.getString("currency");
                            double priceDouble = bundle.getDouble("price");
                            String nameStr;
                            nameStr = bundle.getString("name");
                            Hashtable<String, Object> params = new Hashtable<String, Object>();
                            params.put("currency", currencyStr);
                            params.put("price_double", priceDouble);
                            params.put("name", nameStr);
                            ProceedingsInsect.lureDecent("purchase", params);
                        }
                        ProceedingsInsect.interactionInternal().onPaySucceed(bundle);
                    }
                });
    }

    public void setInnerOrder(String fotumoOrder) {
        if (fotumoOrder != null)
            this.fotumoOrder = fotumoOrder;
    }


    @Override
    public void onResult(int code, String msg) {
        System.out.println("====onResult");

        String sdkProductId = EnlightenAuthorize.premierProgressive(mPaySdkName);
        String productId;
        if (sdkProductId == null || sdkProductId.length() <= 0) {
            productId = mProductId;
        } else {
            productId = sdkProductId;
        }

        String receipt = EnlightenAuthorize.arteryPremier(mPaySdkName);
        if (receipt == null) {
            receipt = "";
        }
        switch (code) {
            case 0:
                ClutchSentiment sentiment2;
                if (!mCommitAfterPay) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(receipt);
                    if (obj.has("purchase")) {
                        JSONObject o = obj.getJSONObject("purchase");
                        if (o.has("productId")) {
                            String productIdTest = (String) o.get("productId");
                            // Ignore results for a product other than the one being paid
                            if (!productIdTest.equals(productId)) {
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProceedingsDecent.authorizeIdiom(mContext, productId);
                ProceedingsDecent.oweCasual(InstructCorrode.overheadAuthorize(mProductId).amount_usd);
                System.out.println("ClutchEnlighten.NORMAL:normal");
                OweRectify.oweAcute(mContext, productId, mInnerOrder, mPaySdkName, receipt, null, "normal", msg);
                break;
            case 1:
                System.out.println("pay failed");
                ClutchSentiment sentiment = new ClutchSentiment(1, "PAYRESULT_FAIL");
                if (ProceedingsInsect.interactionInternal() != null) {
                    ProceedingsInsect.interactionInternal().onPayFailed(sentiment);
                }
                break;
            case 2:
                sentiment2 = new ClutchSentiment(2, "支付取消");
                ProceedingsInsect.interactionInternal().onPayFailed(sentiment2);
                break;
            default:
                sentiment2 = new ClutchSentiment(1, "pay failed:");
                ProceedingsInsect.interactionInternal().onPayFailed(sentiment2);
                break;

        }

    }

    private void internalSentiment(final String productId, final String innerOrder
            , final String receipt, final String msg) {
        System.out.println("mPaySdkName:" + mPaySdkName);
        System.out.println("productId:" + productId);
        System.out.println("receipt:" + receipt);
        System.out.println("innerOrder:" + innerOrder);
        OverheadCellar.casualCellar().commitReceipt(productId, innerOrder, mPaySdkName, receipt,
                new OverheadCellar.RequestCallback2() {
                    @Override
                    public void onResponse(int retCode, Bundle bundle) {
                        System.out.println("commitReceip--retCode:" + retCode);

                        if (retCode == 0) {
                            Log.d(TAG, "commitReceipt Success ~");
                            String currencyStr = bundle.getString("currency");
                            double priceDouble = bundle.getDouble("price");
                            String nameStr;
                            nameStr = bundle.getString("name");
                            String productIdStr = bundle.getString("productId");

                            Hashtable<String, Object> params = new Hashtable<String, Object>();
                            params.put("currency", currencyStr);
                            params.put("price_double", priceDouble);
                            params.put("name", nameStr);
                            params.put("productId", productIdStr);
                            ProceedingsInsect.lureDecent("purchase", params);

                            Log.d(TAG, "commitReceipt Success ~");

                            if (msg.contains("Purchase Success")) {
                                ProceedingsInsect.interactionInternal().onPaySucceed(bundle);
                            }

                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("type", "normal");
                                EnlightenAuthorize.genuineDecent(mPaySdkName).onSucceed(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Message message = Message.obtain();
                            receiptInfo.productId = productId;
                            receiptInfo.innerOrder = innerOrder;
                            receiptInfo.cpOrder = "test";
                            receiptInfo.receipt = receipt;
                            receiptInfo.message = msg;
                            message.obj = receiptInfo;
                            if (mIsCommitReceiptTimes < 3) {
                                handler.sendMessage(message);
                                Log.d(TAG, "commitReceipt failed ~,retCode:" + retCode);
                            } else {
                                ClutchSentiment sentiment = new ClutchSentiment(1, "pay failed:commitReceipt failed ~,retCode:");
                                if (ProceedingsInsect.interactionInternal() != null) {
                                    ProceedingsInsect.interactionInternal().onPayFailed(sentiment);
                                }
                            }
                        }
                    }
                });
    }

    class ReceiptInfo {
        String productId;
        String innerOrder;
        String cpOrder;
        String receipt;
        String message;
    }
}
