/*
 * Singleton that runs a purchase on top of the base flow and handles what the pay plugins send
 * back. pay first asks the plugin layer for unfinished purchases: a found purchase is reconciled
 * with the server, and only the cancel callback starts a new order through startNewOrder. The
 * plugin reports the outcome through onResult, which picks the product id and receipt, drops
 * results for another product, and on success hands the receipt to LegacyPurchaseReconciler.
 * Failures and cancels go to the InsectSquada pay listener. commitReceiptWithRetry resubmits a
 * receipt through a Handler, counting retries in mIsCommitReceiptTimes.
 */
package com.selrivo.decent.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.PurchaseQueryListener;
import com.selrivo.decent.PurchaseData;
import com.selrivo.decent.PayResultListener;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.ProductManager;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.PurchaseEventReporter;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class LegacyPayManager extends LegacyBasePayManager implements PayResultListener {
    /**
     * A single ReceiptInfo is reused for every retry message, so each failed commit overwrites the
     * values of the one before.
     */
    ReceiptInfo receiptInfo = new ReceiptInfo();
    private static final String TAG = "LegacyPayManager";
    /**
     * Counts retries of the current receipt; raised as each retry message is handled and reset to
     * zero on success or after giving up.
     */
    private int mIsCommitReceiptTimes = 0;
    // Retries the receipt commit with the info carried in the message
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The no-argument Handler delivers on the looper of the thread that built this
            // manager; each handled message counts as one retry before the commit is sent again.
            mIsCommitReceiptTimes++;
            ReceiptInfo receiptInfo = (ReceiptInfo) msg.obj;
            commitReceiptWithRetry(receiptInfo.productId, receiptInfo.innerOrder,
                    receiptInfo.receipt, receiptInfo.message);
        }
    };

    private static volatile LegacyPayManager sInstance;

    /**
     * Double-checked locking on the volatile sInstance creates one shared manager on first use.
     */
    public static LegacyPayManager getInstance() {
        if (sInstance == null) {
            synchronized (LegacyPayManager.class) {
                if (sInstance == null) {
                    sInstance = new LegacyPayManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {
        // super.init may return early when a pay status is stored, but the result listener is
        // registered either way, so onResult still receives plugin outcomes.
        super.init(context);
        PluginManager.setPayResultListener(mContext, this);
    }

    /**
     * Before any new order, the plugin layer is asked for unfinished purchases; a found one is
     * reconciled as a query on the googleplay channel, a failed query does nothing, and only a
     * cancel starts a new order from payInfo.
     */
    public void pay(final Hashtable<String, String> payInfo) {
        PluginManager.initPayPlugin(new PurchaseQueryListener() {
            @Override
            public void onSucceed(PurchaseData purchase) {
                String receipt = purchase.receipt;
                String innerOrder = purchase.innerOrder;
                String productId = purchase.productId;
                Object purchaseData = purchase.purchaseData;
                LegacyPurchaseReconciler.reconcile(mContext, productId, innerOrder, "googleplay", receipt,
                        purchaseData, "query", "");

            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onCanceled() {
                startNewOrder(payInfo);
            }
        });
    }

    /**
     * Clears the product cache and marks a payment as running before reading the request; a
     * payInfo with neither id nor item keeps the previous mProductId.
     */
    private void startNewOrder(final Hashtable<String, String> payInfo) {
        ProductManager.setProducts(null);
        ProductManager.setPayInProgress(true);
        if (payInfo.containsKey("id")) {
            mProductId = payInfo.get("id");
        } else if (payInfo.containsKey("item")) {
            mProductId = payInfo.get("item");
        }
        mCpOrder = payInfo.get("cp_ext");
        initPayProduct();
        // Without the local pay display, the order is first created on the server through the
        // default channel; with it, the stored table goes straight to the plugin named by
        // mPaySdkName, without order creation or the order and price fields.
        if (!ProductManager.isDisplayLocalPay()) {
            System.out.println("toPay-------1");
            prepareCallPaySdk(sdkName, false);
        } else {
            System.out.println("toPay-------2");
            PluginManager.payForProduct(mPaySdkName, mPayProductInfo);
        }
    }

    /**
     * Creates the order with the given inner order and extra data; a zero code also reports a
     * purchase event, and onPaySucceed is called with the response whatever the code.
     */
    private void commitOrderAndNotify(String productId, String innerOrder, String payChannel, String cpOrder, String extra) {
        ApiClient.newInstance().payCommitOrder(mContext, productId, innerOrder, payChannel, cpOrder, extra,
                new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int retCode, Bundle bundle) {
                        if (retCode == 0) {
                            String currencyStr = bundle.getString("currency");
                            double priceDouble = bundle.getDouble("price");
                            String nameStr = bundle.getString("name");
                            Hashtable<String, Object> params = new Hashtable<String, Object>();
                            params.put("currency", currencyStr);
                            params.put("price_double", priceDouble);
                            params.put("name", nameStr);
                            InsectSquada.destinyPremier("purchase", params);
                        }
                        InsectSquada.getPayListener().onPaySucceed(bundle);
                    }
                });
    }

    /**
     * A null argument is ignored, leaving the previous fotumoOrder in place.
     */
    public void setInnerOrder(String fotumoOrder) {
        if (fotumoOrder != null)
            this.fotumoOrder = fotumoOrder;
    }


    @Override
    public void onResult(int code, String msg) {
        System.out.println("====onResult");

        // The plugin's own product id wins when non-empty; otherwise the id requested in
        // startNewOrder is used.
        String sdkProductId = PluginManager.getPayProductId(mPaySdkName);
        String productId;
        if (sdkProductId == null || sdkProductId.length() <= 0) {
            productId = mProductId;
        } else {
            productId = sdkProductId;
        }

        String receipt = PluginManager.getPayReceipt(mPaySdkName);
        if (receipt == null) {
            receipt = "";
        }
        switch (code) {
            case PAYRESULT_SUCCESS:
                IdiomArtery error;
                if (!mCommitAfterPay) {
                    return;
                }
                // When the receipt is JSON with purchase.productId, a mismatch with productId ends
                // handling; a receipt that is not JSON, such as the empty string substituted
                // above, raises JSONException, which is caught so handling goes on.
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
                PurchaseEventReporter.reportPurchase(mContext, productId);
                PurchaseEventReporter.reportPaidAmount(ProductManager.getProductById(mProductId).amount_usd);
                System.out.println("ClutchEnlighten.NORMAL:normal");
                // Hands the receipt to the reconciler as a normal payment; msg passes through, and
                // its Purchase Success text decides whether the pay listener hears of success.
                LegacyPurchaseReconciler.reconcile(mContext, productId, mInnerOrder, mPaySdkName, receipt, null, "normal", msg);
                break;
            case PAYRESULT_FAIL:
                System.out.println("pay failed");
                IdiomArtery failError = new IdiomArtery(1, "PAYRESULT_FAIL");
                if (InsectSquada.getPayListener() != null) {
                    InsectSquada.getPayListener().onPayFailed(failError);
                }
                break;
            // Cancellation uses error code 2, while the other failure branches here use 1.
            case PAYRESULT_CANCEL:
                error = new IdiomArtery(2, "支付取消");
                InsectSquada.getPayListener().onPayFailed(error);
                break;
            default:
                error = new IdiomArtery(1, "pay failed:");
                InsectSquada.getPayListener().onPayFailed(error);
                break;

        }

    }

    /**
     * Sends the receipt for the current mPaySdkName; on success it reports the purchase event,
     * calls onPaySucceed when msg contains Purchase Success, and tells the channel's receipt
     * listener the type was normal.
     */
    private void commitReceiptWithRetry(final String productId, final String innerOrder
            , final String receipt, final String msg) {
        System.out.println("mPaySdkName:" + mPaySdkName);
        System.out.println("productId:" + productId);
        System.out.println("receipt:" + receipt);
        System.out.println("innerOrder:" + innerOrder);
        ApiClient.newInstance().commitReceipt(productId, innerOrder, mPaySdkName, receipt,
                new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int retCode, Bundle bundle) {
                        System.out.println("commitReceip--retCode:" + retCode);

                        if (retCode == 0) {
                            mIsCommitReceiptTimes = 0;
                            Log.d(TAG, "commitReceipt Success ~");
                            String currencyStr = bundle.getString("currency");
                            double priceDouble = bundle.getDouble("price");
                            String nameStr = bundle.getString("name");
                            String productIdStr = bundle.getString("productId");

                            Hashtable<String, Object> params = new Hashtable<String, Object>();
                            params.put("currency", currencyStr);
                            params.put("price_double", priceDouble);
                            params.put("name", nameStr);
                            params.put("productId", productIdStr);
                            InsectSquada.destinyPremier("purchase", params);

                            Log.d(TAG, "commitReceipt Success ~");

                            if (msg.contains("Purchase Success")) {
                                InsectSquada.getPayListener().onPaySucceed(bundle);
                            }

                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("type", "normal");
                                PluginManager.getReceiptListener(mPaySdkName).onSucceed(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A failure while the counter is below 3 queues the data for an
                            // immediate resend, and each handled message raises the counter by
                            // one, so from zero it reaches 3 after three resends and the next
                            // failure gives up.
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
                                // Giving up resets the counter so a later receipt starts from
                                // zero, and the failure reaches the pay listener if one is set.
                                mIsCommitReceiptTimes = 0;
                                IdiomArtery error = new IdiomArtery(1, "pay failed:commitReceipt failed ~,retCode:");
                                if (InsectSquada.getPayListener() != null) {
                                    InsectSquada.getPayListener().onPayFailed(error);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Values one retry message carries back to commitReceiptWithRetry.
     */
    class ReceiptInfo {
        String productId;
        String innerOrder;
        String cpOrder;
        String receipt;
        String message;
    }
}
