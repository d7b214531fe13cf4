/*
 * Holds purchase state and turns a product id into the parameter table a pay plugin is launched
 * with. init stores the context and, unless a pay status is already saved, adjusts the language
 * code and loads the pay plugin. A caller sets mProductId and mCpOrder, runs initPayProduct to
 * fill mPayProductInfo, then calls prepareCallPaySdk, which requests an order from the server. On
 * code 0 the order is kept, and callPaySdk adds order and price before handing the table to
 * PluginManager; other codes go to the game's onPayFailed. Each purchase overwrites the previous
 * one's protected field values.
 */
package com.selrivo.decent.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.ProductManager;
import com.selrivo.decent.model.LocalizedProduct;
import com.selrivo.decent.model.PayStatusPrefs;
import com.selrivo.decent.model.ChannelParams;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.UIUtils;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasePayManager {

    private static final String TAG = "BasePayManager";

    /**
     * Set by init and used for server calls, toasts and resource lookups, so init must run before
     * any purchase.
     */
    protected Context mContext;

    /**
     * Product found by initPayProduct for mProductId; initPayDataBeforePay reads its amount when
     * no real price is set, so it must be non-null by then.
     */
    protected LocalizedProduct product;

    protected int count = 0;

    // 计费点
    protected String mProductId = "";

    // CP扩展参数，由CP控制
    protected String mCpOrder = "";

    // 内部订单号
    protected String mInnerOrder = "";

    /**
     * 支付渠道名
     **/
    protected String mPaySdkName = "";

    // 需要传递的支付参数
    protected Hashtable<String, String> mPayProductInfo = null;

    // 实际支付金额，为空时使用商品金额
    protected String real_price_str = "";

    // 下单返回的折扣
    protected long payResponseDiscount = 0;

    /**
     * google play使用的内部订单号
     **/
    protected String fotumoOrder = "";

    // 默认支付渠道
    protected String sdkName = "googleplay";

    protected Hashtable<String, Object> mPayInfos;

    /**
     * Set to true by prepareCallPaySdk; PayManager.onResult only processes a successful result
     * while this is true.
     */
    protected boolean mCommitAfterPay = false;

    /**
     * Read by initPayProduct, where false adds the whole product list, and written by
     * prepareCallPaySdk; PayManager calls prepareCallPaySdk after initPayProduct, so the list step
     * sees the value from an earlier flow, or false before any.
     */
    protected boolean mNeedProductId = false;

    /**
     * 初始化
     */
    public void init(Context context) {
        // Stored first because setPayStatus below and every later server call read mContext.
        mContext = context;
        // When getPayStatus is true, the language switch and channel params below are skipped.
        if (PayStatusPrefs.getPayStatus(context)) {
            PayStatusPrefs.setPayStatus(mContext, true);
        } else {
            String currentLanguageCode = InsectSquada
                    .getLanguage();
            // Only the exact code zh-cn is rewritten, to zhcn; any other code, including null, is
            // left as it is.
            if ("zh-cn".equals(currentLanguageCode)) {
                InsectSquada
                        .setLanguage(context, "zhcn");
            }
            // The pay plugin is loaded only on this branch, so nothing is loaded here when a pay
            // status is already saved.
            PluginManager.loadPayPlugin(ChannelParams
                    .getChannelParams());
        }
    }

    /**
     * Builds a fresh string table for the plugin from the product with id mProductId; the table is
     * stored in mPayProductInfo only when that product exists.
     */
    protected void initPayProduct() {
        Hashtable productInfo = new Hashtable<>();
        product = ProductManager.getProductById(mProductId);
        // A missing product reports code 1 to onPayFailed and returns early, so mPayProductInfo
        // keeps its previous value, or null on the first flow.
        if (product == null) {
            IdiomArtery error = new IdiomArtery(1,
                    "支付失败 product is null");
            InsectSquada.getPayListener().onPayFailed(error);
            return;
        } else {
            // When false, every known product is serialized as a JSON object, and the whole array
            // is stored as one string under product_list.
            if (!mNeedProductId) {
                JSONArray productJsonArray = new JSONArray();
                List<LocalizedProduct> productList = ProductManager.getAllProductInfos();
                for (int i = 0; i < productList.size(); i++) {
                    JSONObject productinfo = new JSONObject();

                    try {
                        productinfo.put("id", productList.get(i).id);
                        productinfo.put("name", productList.get(i).name);
                        productinfo.put("describe", productList.get(i).describe);
                        productinfo.put("currency", productList.get(i).currency);
                        productinfo.put("amount", productList.get(i).amount);
                        productinfo.put("amount_usd", productList.get(i).amount_usd);
                        productinfo.put("coin", productList.get(i).coin);
                        productinfo.put("type", productList.get(i).type);
                        productinfo.put("discount", productList.get(i).discount);
                        productJsonArray.put(productinfo);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                productInfo.put("product_list", productJsonArray.toString());
            }
            // Number fields are turned into strings by concatenation with an empty string before
            // they go into the table.
            productInfo.put("price_usd", product.amount_usd + "");
            // Hashtable rejects null values, so a null description becomes an empty string; every
            // other value put below must be non-null, or put throws NullPointerException.
            if (product.describe != null) {
                productInfo.put("desc", product.describe);
            } else {
                productInfo.put("desc", "");
            }
            productInfo.put("name", product.name);
            productInfo.put("cp_ext", mCpOrder);
            productInfo.put("id", product.id);
            productInfo.put("coin", product.coin + "");
            productInfo.put("currency", product.currency);
            productInfo.put("discount", product.discount);
            productInfo.put("cp_role_id", InsectSquada.getRoleId());

        }
        mPayProductInfo = productInfo;
    }

    /**
     * Needs a successful initPayProduct first, because it writes into mPayProductInfo and may read
     * product.amount.
     */
    protected void initPayDataBeforePay() {

        mPayProductInfo.put("order", mInnerOrder);
        // A non-empty real_price_str wins over the catalogue price: with "4.99" the table gets
        // price 4.99, and with "" it gets product.amount as a string.
        if (real_price_str != null && real_price_str.length() > 0) {
            mPayProductInfo.put("price", real_price_str);
        } else {
            mPayProductInfo.put("price", product.amount + "");
        }

        // With no channel name the table is still filled, but no plugin is called and no callback
        // fires.
        if (mPaySdkName != null && mPaySdkName.length() > 0) {
            PluginManager.setPayProductInfo(mPaySdkName, mPayProductInfo);
            PluginManager.payForProduct(mPaySdkName, mPayProductInfo);
        }
    }

    /**
     * 发起支付接口调用
     */
    protected void callPaySdk() {

        // 支付前再补充支付信息
        initPayDataBeforePay();
    }

    /**
     * 调用支付，内部使用
     */
    protected void commitOrderBeforePay(final String productId, final String paySdkName, final String cpOrder) {

        Log.d(TAG, productId);
        Log.d(TAG, paySdkName);
        Log.d(TAG, cpOrder);
        // Asks the server to create an order for this product and channel; the reply decides
        // between failing the purchase and launching the plugin.
        ApiClient.newInstance()
                .payCommitOrder(mContext, productId, "", paySdkName,
                        cpOrder, "", new ApiClient.RequestCallback2() {
                            @Override
                            public void onResponse(int retCode, Bundle bun) {
                                // Every non-zero code ends in onPayFailed with code 1 and the
                                // message pay failed: followed by the code, e.g. pay failed:1702;
                                // codes 2011 and 1702 first show a toast whose text is looked up
                                // by resource name.
                                if (retCode != 0) {


                                    if (retCode == 2011) {
                                        UIUtils
                                                .showLongToast(
                                                        mContext,
                                                        mContext
                                                                .getString(UIUtils
                                                                        .getResourceId(
                                                                                mContext,
                                                                                "string",
                                                                                "string_sentiment_corrode")));
                                        IdiomArtery error = new IdiomArtery(
                                                1,
                                                "pay failed:" + retCode);
                                        InsectSquada.getPayListener()
                                                .onPayFailed(error);
                                    } else if (retCode == 1702) {
                                        UIUtils
                                                .showLongToast(
                                                        mContext,
                                                        mContext
                                                                .getString(UIUtils
                                                                        .getResourceId(
                                                                                mContext,
                                                                                "string",
                                                                                "string_shipment_decent")));
                                        IdiomArtery error = new IdiomArtery(
                                                1,
                                                "pay failed:" + retCode);
                                        InsectSquada.getPayListener()
                                                .onPayFailed(error);
                                    } else {
                                        IdiomArtery error = new IdiomArtery(
                                                1,
                                                "pay failed:" + retCode);
                                        InsectSquada.getPayListener()
                                                .onPayFailed(error);
                                    }

                                    return;
                                } else {
                                    // 内部订单号
                                    String order = bun.getString("order");
                                    // Bundle.getLong yields 0 when the reply has no discount key.
                                    payResponseDiscount = bun
                                            .getLong("discount");

                                    // An empty or missing order keeps the current mInnerOrder,
                                    // such as the Google Play order that prepareCallPaySdk copied
                                    // in.
                                    if (order != null && order.length() > 0) {
                                        mInnerOrder = order;
                                    }

                                    // 调用支付
                                    callPaySdk();
                                }
                            }
                        });
    }

    /**
     * Does nothing, with no callback, when mProductId is null or empty; paySdkName must be
     * non-null because equals is called on it.
     */
    protected void prepareCallPaySdk(String paySdkName, boolean needProductId) {
        if (mProductId != null && mProductId.length() > 0) {
            InsectSquada.setPaySdkName(paySdkName);
            // For googleplay the inner order starts as fotumoOrder, set through
            // PayManager.setInnerOrder, and is replaced only if the server returns a non-empty
            // order.
            if (paySdkName.equals("googleplay")) {
                mInnerOrder = fotumoOrder;
            }
            mPaySdkName = paySdkName;
            mNeedProductId = needProductId;
            // Enables the success handling in onResult for this flow before the order request is
            // sent.
            mCommitAfterPay = true;
            commitOrderBeforePay(mProductId, paySdkName, mCpOrder);
        }
    }


    /**
     * Forwards activity results to the plugins, which receive them only if the host activity calls
     * this.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.dispatchActivityResult(requestCode, resultCode, data);
    }
}
