/*
 * Holds the process-wide product catalog and the purchase records kept for retry, all in static
 * fields with no locking. setProducts and setProductExts rebuild the in-memory caches, so the
 * getters return data from the last such call. Each purchase is written as a JSON string into the
 * "product" SharedPreferences file. resendOrderRecords and recommitReceipts later read every entry
 * back, send it through ApiClient and delete an entry when the callback reports code 0.
 */
package com.selrivo.decent.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.message.ChannelProductExt;
import com.selrivo.decent.message.ChannelProduct;
import com.selrivo.decent.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductManager {
    private static String TAG = "ProductManager";

    /**
     * Products from the last setProducts call, in list order; getAllProductInfos hands out this
     * live list.
     */
    private static List<LocalizedProduct> mProductInfos = new ArrayList<>();
    /**
     * A later product with the same id replaces the earlier one.
     */
    private static HashMap<String,LocalizedProduct> mProductMaps = new HashMap<>();
    /**
     * Type to its products, kept in catalog order within each list.
     */
    private static HashMap<String,List<LocalizedProduct>> mProductTypeMaps = new HashMap<>();

    private static List<ProductExtInfo> mProductExtendInfos = new ArrayList<>();
    private static HashMap<String,List<ProductExtInfo>> mProductExtendMaps = new HashMap<>();
    /**
     * cp_product_id to extension id, rebuilt by setProductExts.
     */
    private static HashMap<String,String> mProductIdMaps = new HashMap<>();
    private static List<ChannelProduct> channel_products_all = null;
    private static List<ProductExtInfo> mPayProductExtInfos = null;
    private static SharedPreferences sp;
    /**
     * Reassigned on every save, so these hold only the preferences, editor and JSON of the most
     * recent record.
     */
    private static SharedPreferences.Editor editor;
    private static JSONObject jsonObject;
    private static String cpOrder;
    private static boolean mDisplayLocalPay;
    private static boolean mEnableLocalPay;
    private static boolean mPayInProgress = false;
    /**
     * Fallbacks for the save methods when InsectSquada reports no group or role id; both start as
     * empty strings.
     */
    private static String mCpRoleId = "";
    private static String mCpGroupId = "";

    /**
     * A null list is ignored and the previous cache is kept. mProductMaps is overwritten but not
     * cleared, so ids from earlier calls still resolve through getProductById.
     */
    public static void setProducts(List<ChannelProduct> all) {
        System.out.println("channel_products:" + all);
        if (all != null) {
            channel_products_all = all;

            mProductInfos.clear();
            mProductTypeMaps.clear();

            for (int i = 0; i < channel_products_all.size(); i++) {
                LocalizedProduct product;
                System.out.println("productName:" + channel_products_all.get(i).name +"");
                System.out.println("lang:" + InsectSquada.getLanguage());
                // Every product is localized with the fixed key "zhtw", whatever
                // InsectSquada.getLanguage returns, so name and describe fall back to "en" when
                // that key is absent.
                product = new LocalizedProduct(channel_products_all.get(i), "zhtw");

                String type = product.type;
                // Only an empty type is renamed; a null type stays null and is filed under the
                // HashMap's null key.
                if ("".equals(type)) {
                    type = "normal";
                }

                mProductInfos.add(product);
                mProductMaps.put(product.id, product);

                // Lists are created on first use of a type, so getProductsByType returns null for
                // a type that no product carries.
                List<LocalizedProduct> typeSet = mProductTypeMaps.get(type);
                if (typeSet == null) {
                    typeSet = new ArrayList<>();
                    mProductTypeMaps.put(type, typeSet);
                }
                typeSet.add(product);
            }
        }
    }



    /**
     * Returns null until a product with an empty or "normal" type has been loaded.
     */
    public static List<LocalizedProduct> getNormalProducts() {
        return mProductTypeMaps.get("normal");
    }

    public static List<LocalizedProduct> getProductsByType(String type) {
        return mProductTypeMaps.get(type);
    }

    public static LocalizedProduct getProductById(String id) {
        System.out.println("mProductMaps:" + mProductMaps);
        return mProductMaps.get(id);
    }

    /**
     * Maps a product to its counterpart of the given type by matching names. For example, id "p1"
     * named "Gold" with type "promo" returns the first "promo" product also named "Gold", or the
     * "p1" product itself when none matches. Expects type to have a list in mProductTypeMaps.
     */
    public static LocalizedProduct findProductInType(String localId, String type) {
        LocalizedProduct product = getProductById(localId);
        if (product == null) {
            return null;
        }

        List<LocalizedProduct> typeProducts = getProductsByType(type);
        for (int i = 0; i < typeProducts.size(); i++) {
            LocalizedProduct tmp = typeProducts.get(i);
            if (tmp.name.equals(product.name)) {
                return tmp;
            }
        }

        return product;
    }

    public static List<LocalizedProduct> getAllProductInfos() {
        return mProductInfos;
    }

    /**
     * The record is keyed by orderId, so a second save with the same orderId overwrites the first.
     * Role and group ids fall back to the values set through setCpRoleId and setCpGroupId.
     */
    public static void saveOrderRecord(Context context, String productId, String orderId
            , String channelOrder, String cpExt, String receipt) {
        // Without an order id there is no key, so nothing is stored.
        if (orderId == null || orderId.isEmpty()) {
            Log.e(TAG, "ERROR! no order when save record!");
            return ;
        }
        
        cpOrder = cpExt;
        sp = context.getSharedPreferences("product", Context.MODE_PRIVATE);
        editor = sp.edit();
        jsonObject = new JSONObject();

        try {
            jsonObject.put("id", productId == null ? "" : productId);
            jsonObject.put("order", orderId == null ? "" : orderId);
            jsonObject.put("channel", channelOrder == null ? "" : channelOrder);
            jsonObject.put("cpext", cpExt == null ? "" : cpExt);
            jsonObject.put("receipt", receipt == null ? "" : receipt);
            jsonObject.put("user_id", InsectSquada.getLoginUserId() == null ? ""
                    : InsectSquada.getLoginUserId());
            jsonObject.put("cp_group_id", InsectSquada.getGroupId() == null ? mCpGroupId
                    : InsectSquada.getGroupId());
            jsonObject.put("cp_role_id", InsectSquada.getRoleId() == null ? mCpRoleId
                    : InsectSquada.getRoleId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // commit writes synchronously before returning, so a later loadAllRecords sees this
        // record.
        editor.putString(orderId, jsonObject.toString());
        editor.commit();
    }
    
    // Stores the order keyed by the cp role id so it can be retried later
    public static void saveRoleOrderRecord(Context context, String productId, String orderId
            , String channelOrder, String cpExt, String receipt) {
        // Here cpExt, not orderId, gates the save, but the entry is keyed by the role id, so each
        // role keeps only its newest record.
        if (cpExt == null || cpExt.isEmpty()) {
            Log.e(TAG, "ERROR! no cpExt when save record!");
            return ;
        }
        cpOrder = cpExt;
        sp = context.getSharedPreferences("product", Context.MODE_PRIVATE);
        editor = sp.edit();
        jsonObject = new JSONObject();

        try {
            jsonObject.put("id", productId == null ? "" : productId);
            jsonObject.put("order", orderId == null ? "" : orderId);
            jsonObject.put("channel", channelOrder == null ? "" : channelOrder);
            jsonObject.put("cpext", cpExt == null ? "" : cpExt);
            jsonObject.put("receipt", receipt == null ? "" : receipt);
            jsonObject.put("user_id", InsectSquada.getLoginUserId() == null ? ""
                    : InsectSquada.getLoginUserId());
            jsonObject.put("cp_group_id", InsectSquada.getGroupId() == null ? mCpGroupId
                    : InsectSquada.getGroupId());
            jsonObject.put("cp_role_id", InsectSquada.getRoleId() == null ? mCpRoleId
                    : InsectSquada.getRoleId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        editor.putString(InsectSquada.getRoleId() == null ? mCpRoleId
                : InsectSquada.getRoleId(), jsonObject.toString());
        editor.commit();
    }
    
    // Returns the cp_group_id and cp_role_id of the last stored record that has both
    public static String[] getCpGroupIDAndCpRoleID(Context context, String cpRoleId) {
    	// Iterates records in the order of SharedPreferences.getAll, which the API does not
    	// define, so "last" means last in that iteration. Both array slots stay null when no
    	// record has non-empty group and role ids.
    	List<HashMap<String, String>> allPayInfos = loadAllRecords(context);
    	String[] cpGroupIDAndRoleIDArray = new String[2];
    	for (HashMap<String, String> it : allPayInfos) {
    		if(it.get("cp_group_id")!=null && it.get("cp_group_id").length()>0) {
    			if(it.get("cp_role_id")!=null && it.get("cp_role_id").length()>0) {
    				cpGroupIDAndRoleIDArray[0] = it.get("cp_group_id");
    				cpGroupIDAndRoleIDArray[1] = it.get("cp_role_id");
    			}
    		}
    	}
    	return cpGroupIDAndRoleIDArray;
    }

    /**
     * Returns null for a null or empty key. A key with no entry reads the "" default, which does
     * not parse as JSON, so the result is an empty map.
     */
    public static HashMap<String, String> loadRecord(Context context, String key) {
        if (key == null || key.equals("")) {
            return null;
        }
        
        SharedPreferences sp2 = context.getSharedPreferences("product", Context.MODE_PRIVATE);
        String valStr = sp2.getString(key, "");
        return jsonToMap(valStr);
    }

    public static void removeRecord(Context context, String key) {
        SharedPreferences sp2 = context.getSharedPreferences("product", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sp2.edit();
        editor3.remove(key);
        editor3.commit();
    }

    /**
     * Every stored value is cast to String, which holds for entries written by the save methods.
     */
    public static List<HashMap<String, String>> loadAllRecords(Context context) {
        SharedPreferences sp2 = context.getSharedPreferences("product", Context.MODE_PRIVATE);
        Map<String, ?> all = sp2.getAll();
        List<HashMap<String, String>> retList = new ArrayList<>();
        
        for (Map.Entry<String, ?> obj : all.entrySet()) {
            HashMap<String, String> productInfo = jsonToMap((String)obj.getValue());
            retList.add(productInfo);
        }

        return retList;
    }

    /**
     * Fields are read in a fixed order, and getString throws at the first missing one. So a record
     * lacking "cpext" yields a map with only id, order and channel, and an unparsable string
     * yields an empty map.
     */
    private static HashMap<String, String> jsonToMap(String jsonStr) {
        HashMap<String, String> ret = new HashMap<>();
        JSONObject jsonObject2 = null;

        try {
            jsonObject2 = new JSONObject(jsonStr);
            ret.put("id", jsonObject2.getString("id"));
            ret.put("order", jsonObject2.getString("order"));
            ret.put("channel", jsonObject2.getString("channel"));
            ret.put("cpext", jsonObject2.getString("cpext"));
            ret.put("receipt", jsonObject2.getString("receipt"));
            ret.put("user_id", jsonObject2.getString("user_id"));
            ret.put("cp_group_id", jsonObject2.getString("cp_group_id"));
            ret.put("cp_role_id", jsonObject2.getString("cp_role_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Sends every stored record through payCommitOrder. The calls are asynchronous, so this
     * returns before any response arrives.
     */
    public static void resendOrderRecords(Context context) {
        List<HashMap<String, String>> all = loadAllRecords(context);
        for (int i = 0; i < all.size(); i++) {
            HashMap<String, String> it = all.get(i);
            uploadRecord(context, it);
        }
    }

    public static void recommitReceipts(Context context) {
        List<HashMap<String, String>> all = loadAllRecords(context);
        for (int i = 0; i < all.size(); i++) {
            HashMap<String, String> it = all.get(i);
            commitReceipt(context, it);
        }    
    }

    /**
     * On code 0, the entry removed is the one whose key equals this record's cpext value.
     */
    private static void uploadRecord(final Context context, HashMap<String, String> arg) {
        final String cpExt = arg.get("cpext");
        ApiClient.newInstance().payCommitOrder(arg
                , new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int code, Bundle extra) {
                        Log.d(TAG, "receive code:" + code);
                        if (code == 0) {
                            ProductManager.removeRecord(context, cpExt);
                        }
                    }
                });
    }

    private static void commitReceipt(final Context context, HashMap<String, String> arg) {
        String productId = arg.get("id");
        final String orderId = arg.get("order");
        final String channelOrder = arg.get("channel");
        final String cpExt = arg.get("cpext");
        String receipt = arg.get("receipt");

        // Records with no receipt are skipped and stay stored.
        if (receipt == null || receipt.length() <= 0) {
            return;
        }

        JSONObject inappJson = null;
        String receiptProductId = null;

        // A receipt that is not JSON, or that lacks purchase.productId, only logs the exception
        // and still goes on to commit. Only a parsed productId that differs from the record's id
        // stops the commit.
        try {
            inappJson = new JSONObject(receipt);
            JSONObject inapp2 = inappJson.getJSONObject("purchase");
            receiptProductId = inapp2.getString("productId");
            // Skip receipts that belong to a different product
            if (!receiptProductId.equals(productId)) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Failed commits are only logged, and the record remains for the next recommitReceipts pass.
        ApiClient.newInstance().commitReceipt(productId, orderId, channelOrder
                , receipt, new ApiClient.RequestCallback2() {
                    @Override
                    public void onResponse(int code, Bundle extra) {
                        if (code == 0) {
                            ProductManager.removeRecord(context, cpExt);
                        } else {
                            Log.d(TAG, "commitReceipt failed ~,retCode:" + code);
                        }
                    }
                });
    }

    public static void setDisplayLocalPay(boolean display) {
        mDisplayLocalPay = display;
    }

    public static boolean isDisplayLocalPay() {
        return mDisplayLocalPay;
    }

    public static void setEnableLocalPay(boolean enable) {
        mEnableLocalPay = enable;
    }

    public static boolean isLocalPayEnabled() {
        return mEnableLocalPay;
    }

    /**
     * These pay flags and ids are plain static fields with no synchronization.
     */
    public static void setPayInProgress(boolean inProgress) {
        mPayInProgress = inProgress;
    }

    public static boolean isPayInProgress() {
        return mPayInProgress;
    }

    public static void setCpRoleId(String roleId) {
        mCpRoleId = roleId;
    }

    public static void setCpGroupId(String groupId) {
        mCpGroupId = groupId;
    }
    
    /**
     * A null list keeps the previous data. For a repeated cp_product_id, the later entry's id wins
     * in mProductIdMaps.
     */
    public static void setProductExts(List<ChannelProductExt> all) {
        if(all == null)
        	return;
        mProductExtendInfos.clear();
        mProductExtendMaps.clear();
        mProductIdMaps.clear();

        for (int i = 0; i < all.size(); i++) {
        	ProductExtInfo extend = new ProductExtInfo(all.get(i));

        	mProductExtendInfos.add(extend);
            mProductIdMaps.put(all.get(i).cp_product_id, all.get(i).id);
        }
    }

    /**
     * Returns the live cached list, which the next setProductExts call clears and refills.
     */
    public static List<ProductExtInfo> getProductExtendInfos() {
        return mProductExtendInfos;
    }
    
    /**
     * Returns the live map, which setProductExts clears and refills.
     */
    public static HashMap<String,String> getProductExtIds() {
        return mProductIdMaps;
    }
}
