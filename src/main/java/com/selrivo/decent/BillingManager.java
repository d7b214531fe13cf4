package com.selrivo.decent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager implements PurchasesUpdatedListener {


    private static final String TAG = "BillingManager";
    private static volatile BillingManager INSTANCE;
    private Application mApplication;

    private BillingClient mBillingClient;
    private Activity mActivity;

    private boolean mIsQueryConsume = false;
    private String mInnerOrder = "";
    
    //当有多个查询到的未消耗商品，全部放入集合，便于逐个处理
    private List<PurchaseData> mQueryNoConsumeDatas = new ArrayList<>();


    private BillingManager(Application application) {
        this.mApplication = application;
    }

    public static BillingManager getInstance(Application application){
        if(INSTANCE == null){
            synchronized(BillingManager.class){
                if(INSTANCE == null){
                    INSTANCE = new BillingManager(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void initialize(final Activity activity){
        System.out.println("initialize====");
        this.mActivity = activity;

        if(mBillingClient == null){
            mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
               queryUnconsumedPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"google service is not SetUp");
                Toast.makeText(mActivity, "Google Sevice is not connected", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        dealPurchase(billingResult,purchases);
    }

    /**
     * 商品购买
     */
    public void purchase(final String skuId, String innerOrder){
    	mInnerOrder = innerOrder;
    	
    	System.out.println("productId:" + skuId);
    	System.out.println("innerOrder:" + innerOrder);

        final List<String> skuList = new ArrayList<>();
        skuList.add(skuId);
        skuList.add(innerOrder);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if(skuDetailsList == null){
                            PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"skuDetailsList is null");
                            return;
                        }

                        System.out.println("skuDetailsList.size:" + skuDetailsList.size());

                        if(BillingClient.BillingResponseCode.ERROR == billingResult.getResponseCode()){

                            int stringId = mActivity.getResources().getIdentifier("string_insect_gigantic", "string", mActivity.getPackageName());
                            String errorMessage = mActivity.getString(stringId);
                            PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,errorMessage);
                            Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(skuDetailsList.size() <= 0){
                            Log.e(TAG, "product is not match:" + skuId);
                            Log.e(TAG, "app is not upload to googleplay");
                            PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"product is not match:" + skuId);
                            int stringId = mActivity.getResources().getIdentifier("string_insect_limp", "string", mActivity.getPackageName());
                            String errorMessage = mActivity.getString(stringId);
                            System.out.println("message:" + errorMessage);
                            Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        SkuDetails  skuDetails = skuDetailsList.get(0);
                        launchPurchaseFlow(skuDetails);
                    }
                });
    }

    /**
     * 查询未消耗的商品
     */
    private void queryUnconsumedPurchases(){

        Purchase.PurchasesResult queryPurchaseResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchaseList = queryPurchaseResult.getPurchasesList();
        if (purchaseList != null) {
            purchaseList = purchasedOnly(purchaseList);
            System.out.println("purchaseList.size():"+purchaseList.size());


            if(purchaseList.size() <= 0){
                PurchaseQueryListener queryPurchaseCallback = PlayBillingState.getQueryPurchaseListener();
                if (queryPurchaseCallback != null) {
                    PlayBillingState.setQueryPurchaseListener(null);
                    queryPurchaseCallback.onCanceled();
                }
            }else{
            	mQueryNoConsumeDatas = PlayBillingState.purchaseaToPurchaseDatas(purchaseList);
                handleQueryPurchase(mQueryNoConsumeDatas.get(0));
            }
        } else {
            Log.e(TAG, "purchaseList is null");
            if (PluginManager.getQueryConsumeType().equals("purchase")) {
            	Toast.makeText(mActivity,queryPurchaseResult.getBillingResult().getDebugMessage(), Toast.LENGTH_LONG).show();
				PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"purchaseList is null");
			}
        }
    }

    private static List<Purchase> purchasedOnly(List<Purchase> purchases) {
        List<Purchase> completed = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                completed.add(purchase);
            }
        }
        return completed;
    }

    private void handleQueryPurchase(PurchaseData purchaseData) {
    	PurchaseQueryListener queryPurchaseCallback = PlayBillingState.getQueryPurchaseListener();
    	
    	if (queryPurchaseCallback != null) {

    		if (purchaseData != null) {
    			mIsQueryConsume = true;
    			queryPurchaseCallback.onSucceed(purchaseData);
    			if ("purchase".equals(PluginManager.getQueryConsumeType())) {
    				int stringId = mActivity.getResources().getIdentifier("string_instruct_progressive", "string", mActivity.getPackageName());
    				String errorMessage = mActivity.getString(stringId);
    				Toast.makeText(mActivity, errorMessage, Toast.LENGTH_LONG).show();
    			}
			} else {
				PlayBillingState.sendPayResult(2, "[queryPurchaseCallback]purchaseData is Null");
			}
		} else {
			Log.e(TAG, "ArteryLubricate is Null");
			PlayBillingState.sendPayResult(2,"ArteryLubricate is Null");
		}
    }

    /**
     * 启动支付流程
     */
    private void launchPurchaseFlow(SkuDetails skuDetails){
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        mBillingClient.launchBillingFlow(mActivity, flowParams);
    }

    /**
     * 处理购买结果
     */
    private void dealPurchase(BillingResult billingResult,  List<Purchase> purchases){

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                && !purchases.isEmpty()
                && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            System.out.println("[dealPurchase] purchases.size():"+purchases.size());
            for (Purchase purchase : purchases) {

                System.out.println("purchase.getOriginalJson():"+purchase.getOriginalJson());
                System.out.println("purchase.getDeveloperPayload():"+purchase.getDeveloperPayload());
                System.out.println("purchase.getOrderId():"+purchase.getOrderId());
                System.out.println("purchase.getSkus():"+purchase.getSkus());
                System.out.println("purchase.getSignature():"+purchase.getSignature());
                System.out.println("purchase.getPurchaseToken():"+purchase.getPurchaseToken());
                System.out.println("purchase.getAccountIdentifiers():"+purchase.getAccountIdentifiers());
                System.out.println("purchase.getPurchaseTime():"+purchase.getPurchaseTime());
            }

            //通知玩家信息
            sendPurchaseInfo(purchases.get(0));
            PlayBillingState.setPurchase(purchases.get(0));
            System.out.println("[dealPurchase]purchases.get(0).getOrderId():"+purchases.get(0).getOrderId());
            System.out.println("[dealPurchase]mInnerOrder:"+mInnerOrder);
            //发送查询订单
            OrderRecordStore.saveOrder(purchases.get(0).getOrderId(),mInnerOrder);

            PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_SUCCESS,"Purchase Success");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                && !purchases.isEmpty()) {
            Log.d(TAG, "[dealPurchase] purchase not completed, state:" + purchases.get(0).getPurchaseState());
            PlayBillingState.sendPayResult(2,"pay pending");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        	PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_CANCEL,"支付取消");
        } else {
            //通知失败
        	PlayBillingState.sendPayResult(2,"pay failed:");
        }
    }

    /**
     * 发送购买信息
     */
    private void sendPurchaseInfo(Purchase purchase){
        JSONObject result = new JSONObject();
        try {
            result.put("purchase", new JSONObject(purchase.getOriginalJson()));
            result.put("signature", purchase.getSignature());
            PlayBillingState.setReceipt(result.toString());
        }catch (JSONException ex){
            ex.printStackTrace();
        }
    }


    /**
     * 消耗已购买的商品
     */
    public void handlePurchase(Purchase purchase, final String type){
    	System.out.println("handlePurchase");

        final String orderId = purchase.getOrderId();
        if(orderId != null && orderId.length() > 0){
        	OrderRecordStore.removeOrder(orderId);
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){


                	//如果是查询未消耗的商品
                	if (mIsQueryConsume) {
                		mIsQueryConsume = false;
                		
                		//模拟出栈，逐个处理多个未消耗商品
                		if (mQueryNoConsumeDatas.size() > 0) {
    						mQueryNoConsumeDatas.remove(0);
						}
                			
                		//还有未消耗商品，继续处理下一个
                		if (mQueryNoConsumeDatas.size() > 0) {
    						handleQueryPurchase(mQueryNoConsumeDatas.get(0));
    					} else if (type.equals("query_init")) {
							// 初始化时的查询不回调
							return;
						}else {
							PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_SUCCESS,"[query]Consume successful.");
						}
            		}else {
            			Log.d(TAG, "[normal]Consume Success");
					}

                }else {
                	if (mIsQueryConsume) {
                		mIsQueryConsume = false;
                		if (type.equals("query_init")) {
							return;
						}
                		PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"Consume failed");
                		Log.d(TAG, "[query]Consume fail");
					}else {
						Log.d(TAG, "[normal]Consume fail");
						PlayBillingState.sendPayResult(PayResultListener.PAYRESULT_FAIL,"Consume failed");
					}

                }
            }
        };

        mBillingClient.consumeAsync(consumeParams, listener);
    }


}
