/*
 * Carries one purchase from product lookup to the pay plugin, keeping its state in instance
 * fields. init stores the context and loads the pay plugin unless a pay status is already stored.
 * initPayProduct turns the chosen product into a string table, and prepareCallPaySdk records the
 * channel and asks the server to create an order. The server's reply runs callPaySdk, which adds
 * the order number and price and hands the table to the plugin. These steps share fields such as
 * mProductId, mInnerOrder and mPayProductInfo, so they must run in that order for one purchase at
 * a time.
 */
package com.selrivo.decent.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.ProductManager;
import com.selrivo.decent.model.PayStatusPrefs;
import com.selrivo.decent.model.LocalizedProduct;
import com.selrivo.decent.model.LegacyChannelParams;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.utils.UIUtils;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegacyBasePayManager {
    private static final String TAG = "LegacyBasePayManager";

    protected Context mContext;
    protected int count = 0;
    protected String mProductId = "";
    protected String mCpOrder = "";
    /**
     * Server order number for the current purchase; for googleplay it starts as fotumoOrder and is
     * replaced by the order the commit request returns when that is non-empty.
     */
    protected String mInnerOrder = "";
    protected String mPaySdkName = "";
    protected Hashtable<String, Object> mPayInfos;
    protected Hashtable<String, String> mPayProductInfo = null;

    protected LocalizedProduct product;
    /**
     * When false, initPayProduct also packs every known product into product_list;
     * prepareCallPaySdk stores its isCombineProduct argument here.
     */
    protected boolean mNeedProductId;
    /**
     * Set by prepareCallPaySdk; onResult acts on a success from the plugin only once this is true.
     */
    protected boolean mCommitAfterPay;
    protected String real_price_str = "";
    protected long payResponseDiscount = 0;
    protected String fotumoOrder = "";
    protected String sdkName = "googleplay";

    /**
     * When PayStatusPrefs already reports a pay status, this returns before the language and
     * plugin setup, so no plugin is loaded here.
     */
    public void init(Context context) {
        this.mContext = context;
        if (PayStatusPrefs.getPayStatus(context)) {
            PayStatusPrefs.setPayStatus(context, true);
            return;
        }
        String language = InsectSquada.getLanguage();
        // The language code zh-cn is rewritten to zhcn before plugins load; other codes pass
        // unchanged.
        if ("zh-cn".equals(language)) {
            InsectSquada.setLanguage(context, "zhcn");
        }
        PluginManager.loadPayPlugin(LegacyChannelParams.getChannelParams());
    }

    /**
     * Builds mPayProductInfo, the string table later sent to the plugin, from the product named by
     * mProductId; on an unknown id it reports failure to the pay listener and leaves
     * mPayProductInfo as it was.
     */
    protected void initPayProduct() {
        Hashtable<String, String> product_info = new Hashtable<String, String>();
        product = ProductManager.getProductById(mProductId);
        if (product == null) {
            IdiomArtery error = new IdiomArtery(1, "支付失败 product is null");
            InsectSquada.getPayListener().onPayFailed(error);
            return;
        }

        // Each product becomes one JSON object; a product whose fields fail to serialize is left
        // out of the list, and the loop goes on.
        if (!mNeedProductId) {
            JSONArray array = new JSONArray();
            List<LocalizedProduct> listProduct = ProductManager.getAllProductInfos();
            for (int i = 0; i < listProduct.size(); i++) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("id", listProduct.get(i).id);
                    obj.put("name", listProduct.get(i).name);
                    obj.put("describe", listProduct.get(i).describe);
                    obj.put("currency", listProduct.get(i).currency);
                    obj.put("amount", listProduct.get(i).amount);
                    obj.put("amount_usd", listProduct.get(i).amount_usd);
                    obj.put("coin", listProduct.get(i).coin);
                    obj.put("type", listProduct.get(i).type);
                    obj.put("discount", listProduct.get(i).discount);
                    array.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            product_info.put("product_list", array.toString());
        }

        // Hashtable refuses null values, hence the empty-string fallback for desc below; numeric
        // fields become strings by concatenation with an empty string.
        product_info.put("price_usd", "" + product.amount_usd);
        if (product.describe != null) {
            product_info.put("desc", product.describe);
        } else {
            product_info.put("desc", "");
        }

        product_info.put("name", product.name);
        product_info.put("cp_ext", mCpOrder);
        product_info.put("id", product.id);
        product_info.put("coin", "" + product.coin);
        product_info.put("currency", product.currency);
        product_info.put("discount", product.discount);
        product_info.put("cp_role_id", InsectSquada.getRoleId());
        mPayProductInfo = product_info;
    }

    /**
     * Requires initPayProduct to have filled mPayProductInfo; adds the order number and price,
     * then gives the table to the plugin named by mPaySdkName, first as stored info and then as
     * the payment request.
     */
    protected void initPayDataBeforePay() {
        mPayProductInfo.put("order", mInnerOrder);
        if (real_price_str != null && real_price_str.length() > 0) {
            mPayProductInfo.put("price", real_price_str);
        } else {
            mPayProductInfo.put("price", "" + product.amount);
        }
        if (mPaySdkName != null && mPaySdkName.length() > 0) {
            PluginManager.setPayProductInfo(mPaySdkName, mPayProductInfo);
            PluginManager.payForProduct(mPaySdkName, mPayProductInfo);
        }
    }

    /**
     * Runs once the server has created the order; being protected, a subclass can override it.
     */
    protected void callPaySdk() {
        initPayDataBeforePay();
    }

    /**
     * Asks the server to create an order for the product and channel, with empty order and extra
     * fields; the flow continues in the asynchronous response.
     */
    protected void commitOrderBeforePay(final String productId, final String sdkName, final String cpOrder) {
        Log.d(TAG, productId);
        Log.d(TAG, sdkName);
        Log.d(TAG, cpOrder);

        ApiClient.newInstance().payCommitOrder(mContext, productId, "", sdkName, cpOrder, "",
                new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int retCode, Bundle bundle) {
                        // Any non-zero code ends the purchase with a failure carrying the code,
                        // e.g. 1702 gives pay failed:1702; codes 2011 and 1702 also show a
                        // localized toast first.
                        if (retCode != 0) {
                            if (retCode == 2011) {
                                UIUtils.showLongToast(mContext, mContext.getString(UIUtils.getResourceId(mContext, "string", "string_recipe_decent")));
                                IdiomArtery error = new IdiomArtery(1, "pay failed:" + retCode);
                                InsectSquada.getPayListener().onPayFailed(error);
                            } else if (retCode == 1702) {
                                UIUtils.showLongToast(mContext, mContext.getString(UIUtils.getResourceId(mContext, "string", "string_clutch_rectify")));
                                IdiomArtery error = new IdiomArtery(1, "pay failed:" + retCode);
                                InsectSquada.getPayListener().onPayFailed(error);
                            } else {
                                IdiomArtery error = new IdiomArtery(1, "pay failed:" + retCode);
                                InsectSquada.getPayListener().onPayFailed(error);
                            }
                            return;
                        }
                        // The server's order number overwrites mInnerOrder only when non-empty, so
                        // for googleplay an empty reply keeps the fotumoOrder value.
                        String payno = bundle.getString("order");
                        payResponseDiscount = bundle.getLong("discount");
                        if (payno != null && payno.length() > 0) {
                            mInnerOrder = payno;
                        }
                        callPaySdk();
                    }
                });
    }

    /**
     * Records the channel, the combine flag and that results should be committed, then creates the
     * order; with no product id it returns without any callback.
     */
    protected void prepareCallPaySdk(String sdkName, boolean isCombineProduct) {
        if (mProductId != null && mProductId.length() > 0) {
            InsectSquada.setPaySdkName(sdkName);

            if (sdkName.equals("googleplay")) {
                mInnerOrder = fotumoOrder;
            }

            mPaySdkName = sdkName;
            mNeedProductId = isCombineProduct;
            mCommitAfterPay = true;
            commitOrderBeforePay(mProductId, sdkName, mCpOrder);
        }
    }

    /**
     * Passes activity results unchanged to PluginManager for dispatch to the plugins.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.dispatchActivityResult(requestCode, resultCode, data);
    }
}
