/*
 * Drives a store purchase and turns plugin results into game callbacks. pay first asks the plugin
 * about an existing purchase: one that is found is reconciled in query mode, a cancel starts a new
 * order, and a failure does nothing. startNewOrder records the product id and cp_ext, builds the
 * product table, then either goes through the server order of BasePayManager or calls the plugin
 * directly. Results come back through onResult, registered in init, which reconciles a success in
 * normal mode and passes failures and cancels to the game's listener. commitReceiptWithRetry
 * commits a receipt itself and retries through a Handler up to three times.
 */
package com.selrivo.decent.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrivo.decent.PurchaseQueryListener;
import com.selrivo.decent.PurchaseData;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.PayResultListener;
import com.selrivo.decent.model.ProductManager;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.PurchaseEventReporter;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager extends BasePayManager implements PayResultListener {

    private static final String TAG = "PayManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PayManager sInstance;

    /**
     * Creates the single instance lazily, which also creates the retry Handler on the calling
     * thread; init must still run before pay.
     */
    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {
        // Runs the base init, which builds the store client, then registers this object with it as
        // its result listener.
        super.init(context);
        PluginManager.setPayResultListener(mContext, this);
    }

    /**
     * payInfo has to stay usable until the plugin answers, because a cancel starts the new order
     * from it.
     */
    public void pay(final Hashtable<String, String> payInfo) {
        PluginManager.initPayPlugin(new PurchaseQueryListener() {

            @Override
            public void onSucceed(PurchaseData response) {
                // A purchase that is found is reconciled on the googleplay channel with its own
                // order, product and purchase data, not with this object's fields.
                String receipt = response.receipt;
                String innerOrder = response.innerOrder;
                String productId = response.productId;
                Object purchaseData = response.purchaseData;
                // Pending purchases take the "query" path with an empty message. Because of that,
                // PurchaseReconciler never fires the game's success callback for them.
                PurchaseReconciler.reconcile(mContext, productId, innerOrder, "googleplay", receipt, purchaseData, "query", "");
            }

            // On this path no new order is started and no game callback is made.
            @Override
            public void onFailed() {

            }

            @Override
            public void onCanceled() {
                // In the shown code, a cancel from the query is the only way a fresh purchase
                // starts.
                startNewOrder(payInfo);
            }
        });
    }

    private void startNewOrder(Hashtable<String, String> payInfo) {
        // setProducts receives null and pay is marked in progress before the new product is looked
        // up.
        ProductManager.setProducts(null);
        ProductManager.setPayInProgress(true);

        // id wins over item: {"item":"gem"} sets mProductId to gem, and with neither key
        // mProductId keeps the previous flow's id.
        if (payInfo.containsKey("id")) {
            mProductId = payInfo.get("id");
        } else if (payInfo.containsKey("item")) {
            mProductId = payInfo.get("item");
        }
        // A missing cp_ext gives null here, and the Hashtable.put in initPayProduct would reject
        // that value.
        mCpOrder = payInfo.get("cp_ext");

        initPayProduct();
        // Normally the server order path runs with sdkName, which is googleplay unless changed;
        // with local pay display the plugin is called at once with mPaySdkName from the last flow
        // and a table that has no order or price yet.
        if (!ProductManager.isDisplayLocalPay()) {
            System.out.println("toPay-------1");
            prepareCallPaySdk(sdkName, false);

        } else {
            System.out.println("toPay-------2");
            PluginManager.payForProduct(mPaySdkName, mPayProductInfo);
        }
    }

    /**
     * Commits an order with the paid price; the purchase event needs code 0, but onPaySucceed runs
     * for any code.
     */
    private void commitOrderAndNotify(final String productId, final String paySdkName, final String innerOrder,
                                 final String price, final String cpOrder) {
        ApiClient.newInstance().payCommitOrder(mContext, productId, paySdkName, innerOrder, price, cpOrder, new ApiClient.RequestCallback2() {
            @Override
            public void onResponse(int retCode, Bundle bun) {
                if (retCode == 0) {
                    String currency = bun.getString("currency");
                    double price = bun.getDouble("price");
                    String name = bun.getString("name");
                    Hashtable<String, Object> values = new Hashtable<>();
                    values.put("currency", currency);
                    values.put("price_double", price);
                    values.put("name", name);

                    InsectSquada.destinyPremier("purchase", values);
                }
                InsectSquada.getPayListener().onPaySucceed(bun);
            }
        });
    }


    /**
     * A null order is ignored so the previous fotumoOrder stays; prepareCallPaySdk copies it into
     * mInnerOrder for googleplay.
     */
    public void setInnerOrder(String innerOrder) {
        if (innerOrder != null) {
            fotumoOrder = innerOrder;
        }
    }


    /**
     * Called by the plugin with a result code; productId falls back to mProductId when the plugin
     * gives none, and a null receipt becomes an empty string.
     */
    @Override
    public void onResult(int retCode, String msg) {
        System.out.println("====onResult");
        String productId=PluginManager.getPayProductId(mPaySdkName);
        if (productId == null || productId.length() <= 0) {
            productId = mProductId;
        }
        String receipt = PluginManager.getPayReceipt(mPaySdkName);
        if(receipt==null){
            receipt="";
        }
        switch (retCode) {
            case PAYRESULT_SUCCESS:// 支付成功
                // A success that arrives while mCommitAfterPay is false is dropped without any
                // callback.
                if (mCommitAfterPay) {
                    try {
                        // A receipt like {"purchase":{"productId":"a"}} while productId is b
                        // returns silently; a receipt that is not JSON, such as an empty string,
                        // is only logged, and processing continues.
                        JSONObject jsonObject=new JSONObject(receipt);
                        if(jsonObject.has("purchase")){
                            JSONObject purchase=jsonObject.getJSONObject("purchase");
                            if(purchase.has("productId")&&!((String)purchase.get("productId")).equals(productId)){
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The purchase is reported with productId, but the amount comes from
                    // mProductId's product, which therefore has to exist.
                    PurchaseEventReporter.reportPurchase(mContext, productId);
                    PurchaseEventReporter.reportPaidAmount(ProductManager
                            .getProductById(mProductId).amount_usd);
                    System.out.println("SdkConstants.NORMAL:normal");
                    // Reconciled in normal mode with no purchase data; the game gets onPaySucceed
                    // only if msg contains Purchase Success.
                    PurchaseReconciler.reconcile(mContext, productId, mInnerOrder, mPaySdkName, receipt, null, "normal", msg);
                }
                break;
            case PAYRESULT_FAIL:// 支付失败
                System.out.println("pay failed");
                IdiomArtery error = new IdiomArtery(
                        1,
                        "PAYRESULT_FAIL");
                if (InsectSquada.getPayListener() != null) {
                    InsectSquada.getPayListener().onPayFailed(error);
                }
                break;
            case PAYRESULT_CANCEL:// 支付取消
                // A cancel uses code 2, while failures and unknown codes use code 1.
                IdiomArtery cancelError = new IdiomArtery(
                        2,
                        "\u652f\u4ed8\u53d6\u6d88");
                InsectSquada.getPayListener().onPayFailed(cancelError);
                break;
            // Handles any result code not matched above.
            default:
                IdiomArtery otherError = new IdiomArtery(
                        1,
                        "pay failed:");
                InsectSquada.getPayListener().onPayFailed(otherError);
                break;
        }
    }

    /**
     * Carries a failed commit's arguments to the retry Handler.
     */
    class ReceiptInfo{
        String innerOrder;
        String cpOrder;
        String productId;
        String receipt;
        String message;
    }

    /**
     * One shared instance: each failed commit overwrites it before posting, so the Handler replays
     * the latest arguments.
     */
    ReceiptInfo receiptInfo=new ReceiptInfo();

    /**
     * Raised on every retry and reset when a commit succeeds or gives up, so each purchase gets
     * three retries.
     */
    private int mIsCommitReceiptTimes=0;

    /**
     * Commits a receipt with the mPaySdkName current at call time. On code 0 it resets the
     * counter, reports the purchase event, calls onPaySucceed only when msg contains Purchase
     * Success, and sends type normal to the channel's receipt listener; other codes go through
     * receiptInfo and the Handler.
     */
    private void commitReceiptWithRetry(final String productId, final String innerOrder, final String receipt, final String msg) {
        System.out.println("mPaySdkName:" + mPaySdkName);
        System.out.println("productId:" + productId);
        System.out.println("receipt:" + receipt);
        System.out.println("innerOrder:" + innerOrder);
        ApiClient.newInstance().commitReceipt(productId, innerOrder, mPaySdkName,
                receipt, new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int retCode, Bundle bun) {
                        System.out.println("commitReceip--retCode:" + retCode);
                        if (retCode == 0) {
                            mIsCommitReceiptTimes=0;
                            Log.d(TAG, "commitReceipt Success ~");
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

                            InsectSquada.destinyPremier("purchase", values);


                            // 通知游戏支付成功
                            Log.d(TAG, "commitReceipt Success ~");

                            // With msg "" the game gets no onPaySucceed, yet the receipt listener
                            // below still gets success.
                            if (msg.contains("Purchase Success")) {
                                InsectSquada.getPayListener().onPaySucceed(bun);
                            }
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("type", "normal");
                                PluginManager.getReceiptListener(mPaySdkName).onSucceed(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Message message=Message.obtain();
                            receiptInfo.productId=productId;
                            receiptInfo.innerOrder=innerOrder;
                            receiptInfo.cpOrder="test";
                            receiptInfo.receipt=receipt;
                            receiptInfo.message=msg;
                            message.obj=receiptInfo;
                            // Counter trace: failures at 0, 1 and 2 each post a retry that raises
                            // it to 1, 2 and 3; the fourth failure sees 3, resets it and reports
                            // onPayFailed.
                            if(mIsCommitReceiptTimes<3){
                                handler.sendMessage(message);
                                Log.d(TAG, "commitReceipt failed ~,retCode:" + retCode);
                            }else {
                                mIsCommitReceiptTimes=0;
                                IdiomArtery error = new IdiomArtery(1,
                                        "pay failed:commitReceipt failed ~,retCode:");
                                if (InsectSquada.getPayListener() != null) {
                                    InsectSquada.getPayListener().onPayFailed(error);
                                }
                            }

                        }
                    }
                });
    }


    /**
     * The no-argument Handler is bound to the Looper of the thread that built PayManager, so
     * retries run on that thread, and that thread needs a Looper.
     */
    private Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The count is raised before the retry so that the retry's failure branch sees it;
            // messages are sent without delay, so each retry follows a failure at once.
            mIsCommitReceiptTimes++;
            ReceiptInfo info= (ReceiptInfo) msg.obj;
            commitReceiptWithRetry(info.productId,info.innerOrder,info.receipt,info.message);
        }
    };



}
