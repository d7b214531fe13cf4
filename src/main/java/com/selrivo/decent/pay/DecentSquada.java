package com.selrivo.decent.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrivo.decent.SdkConstants;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.model.RequestEnvironment;
import com.selrivo.decent.model.ProductManager;
import com.selrivo.decent.model.LocalizedProduct;
import com.selrivo.decent.model.AccountKeeper;
import com.selrivo.decent.utils.PurchaseEventReporter;
import com.selrivo.decent.utils.ServerSettings;
import com.selrivo.decent.utils.ScreenUtils;
import com.selrivo.decent.utils.SdkUtils;
import com.selrivo.decent.utils.UIUtils;
import com.selrivo.decent.utils.Md5Utils;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class DecentSquada extends Activity implements View.OnClickListener {
    private static final String TAG = "DecentSquada";

    private View mLinearLayoutGoogleplay;
    private View mLinearLayoutOfficial;
    private View mFrameLayoutGoogleplay;
    private View mFrameLayoutOfficial;
    private View mButtonPay;
    private View mButtonPayBack;
    private TextView mTextViewProductName;
    private TextView mTextViewPrice;
    private TextView mTextViewOfficialPayDesc;
    private String mPackageName = "";
    private String mCPOrder = "";
    private String mCPProductId = "";
    private String mProductId = "";
    private String mClassName = "";
    private String mDownloadUrl = "";
    private String mOfficialPay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(UIUtils.getLayoutId(this, "clutch_biography"));
        parsePayInfo();
    }

    private void parsePayInfo() {
        try {
            Bundle b = this.getIntent().getExtras();
            String payInfo = b.getString("Pay_Info");
            System.out.println("payInfo:" + payInfo);
            JSONObject json = new JSONObject(payInfo);
            mCPOrder = (json.getString("cp_ext"));
            mCPProductId = (json.getString("cp_product_id"));
            mProductId = (json.getString("id"));
            System.out.println("mCPProductId:" + mCPProductId);
            System.out.println("mCPProductId:" + mCPProductId);
            LocalizedProduct d = ProductManager.getProductById(mProductId);
            mOfficialPay = (PluginManager.getConfigInfo().get(
                    "Official_Pay"));

            String productName = d.name;
            double price = d.amount;
            String unit = d.currency;

            mPackageName = (PluginManager.getConfigInfo().get(
                    "PackageName"));
            mClassName = (PluginManager.getConfigInfo().get(
                    "ClassName"));
            mDownloadUrl = (PluginManager.getConfigInfo().get(
                    "Apk_Download_Url"));

            mTextViewProductName = (TextView) findViewById(UIUtils
                    .getViewId(this,
                            "id_text_pay_product_name"));
            mTextViewPrice = (TextView) findViewById(UIUtils
                    .getViewId(this, "id_text_pay_price"));
            mLinearLayoutGoogleplay = findViewById(UIUtils
                    .getViewId(this, "id_linearlayout_googleplay"));
            mLinearLayoutOfficial = findViewById(UIUtils
                    .getViewId(this,
                            "id_linearlayout_official"));

            mFrameLayoutGoogleplay = findViewById(UIUtils
                    .getViewId(this,
                            "id_framelayout_pay_googleplay_selected"));
            mFrameLayoutOfficial = findViewById(UIUtils
                    .getViewId(this,
                            "id_framelayout_pay_official_selected"));

            mButtonPay = findViewById(UIUtils.getViewId(
                    this, "id_button_pay"));
            mButtonPayBack = findViewById(UIUtils.getViewId(
                    this, "id_button_pay_back"));
            mTextViewOfficialPayDesc = (TextView) findViewById(UIUtils
                    .getViewId(this,
                            "id_text_official_pay_desc"));
            mTextViewOfficialPayDesc.setText(Html.fromHtml(UIUtils
                    .getStringByName(this, "string_shipment_clutch")));

            mTextViewPrice.setText(price + unit);
            System.out.println("productName:" + productName);
            mTextViewProductName.setText(productName);

            mLinearLayoutOfficial.setOnClickListener(this);
            mLinearLayoutGoogleplay.setOnClickListener(this);
            mLinearLayoutOfficial.setOnClickListener(this);

            String defaultP = "";
            String normalP = "";
            if (json.has("default")) {
                defaultP = json.getString("default");
            } else {
                Log.e(TAG, "config error,not config:default");
                mLinearLayoutGoogleplay.setVisibility(View.GONE);
                mLinearLayoutOfficial.setVisibility(View.GONE);
            }

            if (json.has("normal")) {
                normalP = json.getString("normal");
            } else {
                Log.e(TAG, "has no nornal pay");
            }

            if (defaultP != null && defaultP.equals("googleplay")) {
                mLinearLayoutGoogleplay.setVisibility(View.VISIBLE);
                mFrameLayoutGoogleplay.setVisibility(View.VISIBLE);
                mFrameLayoutOfficial.setVisibility(View.GONE);
                mLinearLayoutGoogleplay.setBackground(getResources()
                        .getDrawable(
                                UIUtils.getDrawableId(this,
                                        "instruct_casual")));

            } else if (defaultP != null && defaultP.equals("official")) {
                mLinearLayoutOfficial.setVisibility(View.VISIBLE);
                mFrameLayoutGoogleplay.setVisibility(View.GONE);
                mFrameLayoutOfficial.setVisibility(View.VISIBLE);
                mLinearLayoutOfficial.setBackground(getResources()
                        .getDrawable(
                                UIUtils.getDrawableId(this,
                                        "instruct_casual")));
            }

            if (normalP != null && normalP.equals("googleplay")) {
                mLinearLayoutGoogleplay.setVisibility(View.VISIBLE);
                mLinearLayoutGoogleplay.setBackground(getResources()
                        .getDrawable(
                                UIUtils.getDrawableId(this,
                                        "enlighten_lubricate")));
            } else if (normalP != null && normalP.equals("official")) {
                mLinearLayoutOfficial.setVisibility(View.VISIBLE);
                mLinearLayoutOfficial.setBackground(getResources()
                        .getDrawable(
                                UIUtils.getDrawableId(this,
                                        "enlighten_lubricate")));
            }

            mButtonPay.setOnClickListener(this);
            mButtonPayBack.setOnClickListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onClick(View v) {
        if (v == mLinearLayoutGoogleplay) {
            mFrameLayoutGoogleplay.setVisibility(View.VISIBLE);
            mFrameLayoutOfficial.setVisibility(View.GONE);
            mLinearLayoutGoogleplay.setBackground(getResources().getDrawable(
                    UIUtils.getDrawableId(this, "instruct_casual")));
            mLinearLayoutOfficial.setBackground(getResources().getDrawable(
                    UIUtils.getDrawableId(this,
                            "enlighten_lubricate")));
        } else if (v == mLinearLayoutOfficial) {
            mFrameLayoutGoogleplay.setVisibility(View.GONE);
            mFrameLayoutOfficial.setVisibility(View.VISIBLE);
            mLinearLayoutOfficial.setBackground(getResources().getDrawable(
                    UIUtils.getDrawableId(this, "instruct_casual")));
            mLinearLayoutGoogleplay.setBackground(getResources().getDrawable(
                    UIUtils.getDrawableId(this,
                            "enlighten_lubricate")));
        } else if (v == mButtonPay) {
            handlePay();
        } else if (v == mButtonPayBack) {
            cancelPay();
        }
    }

    private void handlePay() {
        if (AccountKeeper.getInitialPurchaseUser(this).equals("0")) {
            System.out.println("Initial_P_user");
            AccountKeeper.markInitialPurchaseUser(this);
            InsectSquada.destinyPremier("Initial_P_user");
        }
        InsectSquada.destinyPremier("Initial_P");

        // start pay info.
        if (mFrameLayoutOfficial.getVisibility() == View.VISIBLE) {
            startOfficialPay();
        } else {
            if (mFrameLayoutGoogleplay.getVisibility() == View.VISIBLE) {
                if (!SdkUtils.isPackageInstalled(this, mPackageName)) {
                    showUpdateDialog();
                    return;
                } else {
                    startGooglePlayPay();
                }
            }
        }
    }

    private String getAppLabel() {
        String applicationName = "";
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    this.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            applicationName = this.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    private String buildOfficialPayUrl(String roleId, String productId,
                                       String cpProductId, String cpExt) {
        String lang = "zhtw";
        String gameName = getAppLabel();
        String icon = PluginManager.getConfigInfo()
                .get("Icon");
        String appId = "YOUR_APP_ID";
        String channelId = SdkConstants.CHANNEL_VALUE;
        String officialPayUrl = mOfficialPay + "?lang=" + lang + "&" + "game_name=" + gameName + "&"
                + "icon=" + icon + "&" + "app_id=" + appId + "&" + "channel="
                + channelId + "&" + "role_id=" + roleId + "&" + "product_id="
                + productId + "&" + "cp_product_id=" + cpProductId + "&"
                + "cp_ext=" + cpExt;
        return officialPayUrl;
    }

    private void startOfficialPay() {
        Intent it = new Intent();

        String userId = InsectSquada.getLoginUserId();
        String roleId = InsectSquada.getRoleId();

        System.out.println(userId + roleId);
        String userKey = Md5Utils.md5Hex(userId + roleId)
                .substring(0, 8);

        String productId = getProductId(mCPProductId);

        String officialPayUrl = buildOfficialPayUrl(roleId, productId,
                mCPProductId, mCPOrder);

        System.out.println("officiao_pay_u:" + officialPayUrl);
        it.putExtra("Official_Pay", officialPayUrl);
        it.setClass(this, SplashAcute.class);
        startActivityForResult(it, 10004);
    }

    private void showUpdateDialog() {
        int dialogStyleId = UIUtils.getResourceId(this, "style",
                "style_pay_update_dialog");
        final Dialog dialog = new Dialog(this, dialogStyleId);
        View view = dialog.getLayoutInflater().inflate(
                UIUtils.getResourceId(this, "layout", "squada_consensus"),
                null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        lp.width = ScreenUtils.getScreenWidthAndHeight()[0] * 3 / 4;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View tvInstall = view.findViewById(UIUtils.getResourceId(this,
                "id", "id_text_update_ui_install"));
        View tvCancel = view.findViewById(UIUtils.getResourceId(this, "id",
                "id_text_update_ui_cancel"));
        dialog.getWindow().setAttributes(lp);
        tvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SdkUtils.downloadApk(DecentSquada.this,
                        mDownloadUrl);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void startGooglePlayPay() {
        ComponentName component = new ComponentName(mPackageName, mClassName);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("productId", getProductId(mCPProductId));
        bundle.putString("cp_order", mCPOrder);
        bundle.putString("userId", InsectSquada.getLoginUserId());
        bundle.putString("authKey", getAuthKey());
        bundle.putString("appId", "YOUR_APP_ID");
        bundle.putString("appKey", "YOUR_APP_KEY");
        bundle.putString("channel", SdkConstants.CHANNEL_VALUE);
        bundle.putString("cp_group_id", InsectSquada.getGroupId());
        bundle.putString("cp_role_id", InsectSquada.getRoleId());
        bundle.putString("host", ServerSettings.getHost());
        bundle.putString("port", "" + ServerSettings.getPort());

        intent.putExtras(bundle);
        intent.setComponent(component);
        startActivityForResult(intent, 10003);
    }

    public String getAuthKey() {
        System.out.println("InsectSquada.facultyLiteracy().getAppKey():"
                + InsectSquada.getAppInfo().getAppKey());
        System.out.println("RequestEnvironment.premierEnlighten():"
                + RequestEnvironment.getSecretKey());

        return SdkUtils.generateAuthKey(RequestEnvironment
                .getSecretKey()
                + InsectSquada.getAppInfo().getAppKey());
    }

    private String getProductId(String mCPProductId) {
        String configString = PluginManager.getConfigInfo().get(
                "Google_Pay_Plugin_Product_Id");
        try {
            if (configString.indexOf("&") != -1) {
                configString = configString.replace("&", ",");
                JSONObject productIdJson = new JSONObject(configString);
                if (productIdJson.has(mCPProductId)) {
                    return productIdJson.getString(mCPProductId);
                }
            } else {
                Log.e(TAG, "cofig error:" + "Google_Pay_Plugin_Product_Id");
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error parse json:" + configString);
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10003) { // googleplay pay
            if (Activity.RESULT_OK == resultCode && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("result")) {
                    String payResult = bundle.getString("result");
                    if (payResult.equals("success")) {
                        handlePaySuccess(payResult, bundle);
                    } else if (payResult.equals("cancel")) {
                        InsectSquada.getPayListener().onPayCanceled();
                    } else if (payResult.equals("failed")) {
                        IdiomArtery error = new IdiomArtery(
                                1,
                                "pay failed:");
                        InsectSquada.getPayListener().onPayFailed(error);
                    }
                }
                finish();
            }
        } else if (requestCode == 10004) { // official pay
            if (resultCode == 10005) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String payResult = bundle.getString("result");
                    if ("success".equals(payResult)) {
                        InsectSquada.getPayListener().onPaySucceed(new Bundle());
                        finish();
                    }
                }
            } else if (resultCode == 10006) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String payResult = bundle.getString("result");
                    if ("failed".equals(payResult)) {
                        InsectSquada.getPayListener().onPayFailed(
                                new IdiomArtery(10006,
                                        "pay failed:"));
                        finish();
                    }
                }
            }
        }
    }

    private void handlePaySuccess(String result, Bundle bundle) {
        String productId = "";
        String price = "";
        String currency = "";
        String name = "";
        Log.d(TAG, "result：" + result);
        System.out.println("bundle:" + bundle);
        if (bundle.containsKey("productId")) {
            productId = bundle.getString("productId");
            PurchaseEventReporter.reportPurchase(this, productId);
        }
        if (bundle.containsKey("amount_usd")) {
            double revenue = Double.parseDouble(bundle
                    .getString("amount_usd"));
            PurchaseEventReporter.reportPaidAmount(revenue);
        }
        if (bundle.containsKey("amount")) {
            price = bundle.getString("amount");
        }

        if (bundle.containsKey("currency")) {
            currency = bundle.getString("currency");
        }
        if (bundle.containsKey("name")) {
            name = bundle.getString("name");
        }
        Hashtable<String, Object> pp = new Hashtable<String, Object>();
        pp.put("currency", currency);
        pp.put("price_double", Double.parseDouble(price));
        pp.put("name", name);
        pp.put("productId", productId);
        InsectSquada.destinyPremier("purchase", pp);
        if (InsectSquada.getPayListener() != null) {
            InsectSquada.getPayListener().onPaySucceed(bundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelPay();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void cancelPay() {
        InsectSquada.getPayListener().onPayCanceled();
        finish();
    }

}
