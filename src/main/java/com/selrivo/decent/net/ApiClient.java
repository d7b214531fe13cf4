/*
 * Sends the SDK's account, payment, order-status, role-report and channel-config requests to the
 * server and returns the results through callbacks. Most public methods fill a request body from
 * InsectSquada, RequestEnvironment and ProductManager, then call request(), which starts a
 * RequestThread. That thread opens a ServerConnection, runs call, and posts onResponse or onError
 * back through a Handler. The RequestCallback2 wrappers read cmdResult from the response header,
 * copy chosen body fields into a Bundle on code 0, and report -1 when the exchange itself fails.
 * The channel-config responses store products, channel params and the entry server, and set the
 * config-ready flag that the oauth, SDK-login and pay-number calls check before sending.
 */
package com.selrivo.decent.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.message.QueryOrderStatusRequest;
import com.selrivo.decent.message.QueryOrderStatusResponse;
import com.selrivo.decent.message.PayResponse;
import com.selrivo.decent.message.OAuthInfoRequest;
import com.selrivo.decent.message.QueryPayNoStatusResponse;
import com.selrivo.decent.message.BindResponse;
import com.selrivo.decent.message.OAuthBindRequest;
import com.selrivo.decent.message.RecordRoleLoginRequest;
import com.selrivo.decent.message.XpQueryPayNoStatusRequest;
import com.selrivo.decent.message.RecordRoleLoginResponse;
import com.selrivo.decent.message.RegisterResponse;
import com.selrivo.decent.message.SdkLoginResponse;
import com.selrivo.decent.message.PayRequest;
import com.selrivo.decent.message.OAuthBindResponse;
import com.selrivo.decent.message.XpQueryOrderStatusRequest;
import com.selrivo.decent.message.QueryIsEnableLocalPayResponse;
import com.selrivo.decent.message.CommitReceiptResponse;
import com.selrivo.decent.message.BindRequest;
import com.selrivo.decent.message.QueryPayNoStatusRequest;
import com.selrivo.decent.message.LoginResponse;
import com.selrivo.decent.message.QueryChannelConfigRequest;
import com.selrivo.decent.message.QuickLoginResponse;
import com.selrivo.decent.message.XpQueryPayNoStatusResponse;
import com.selrivo.decent.message.LoginRequest;
import com.selrivo.decent.message.OAuthLoginResponse;
import com.selrivo.decent.message.OAuthInfoResponse;
import com.selrivo.decent.message.CommitReceiptRequest;
import com.selrivo.decent.message.QueryIsEnableLocalPayRequest;
import com.selrivo.decent.message.SdkLoginRequest;
import com.selrivo.decent.message.NetMessage;
import com.selrivo.decent.message.ResponseHeader;
import com.selrivo.decent.message.OAuthLoginRequest;
import com.selrivo.decent.message.XpQueryOrderStatusResponse;
import com.selrivo.decent.message.AdjustAttributionRequest;
import com.selrivo.decent.message.AdjustAttributionResponse;
import com.selrivo.decent.message.QueryChannelConfigResponse;
import com.selrivo.decent.message.RegisterRequest;
import com.selrivo.decent.message.QuickLoginRequest;
import com.selrivo.decent.model.RequestEnvironment;
import com.selrivo.decent.model.ProductManager;
import com.selrivo.decent.model.LocalizedProduct;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.model.ChannelParams;
import com.selrivo.decent.utils.ServerSettings;
import com.selrivo.decent.utils.SdkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Each request runs on its own thread and reports back on the thread that called request().
 * isLogin is static, so it is shared by every instance, including the new ones newInstance
 * returns. thirdPartyLogin sets it. The first successful channel-config response clears it,
 * whether it comes from queryChannelConfig or queryChannelConfigTest and whichever instance sent
 * it. A failed response leaves it set for the next one.
 */
public class ApiClient {
    // 是否是第一次登陆
    private static boolean isLogin = false;
    private static final String TAG = "ApiClient";
    private boolean isShare = false;

    /**
     * Every call builds a new client. Apart from the static isLogin, the only instance field is
     * isShare, so separate instances share no pending requests or callbacks.
     */
    public static ApiClient newInstance() {
        return new ApiClient();
    }

    /**
     * The key is rebuilt for every request. The order matters: the secret comes first and the app
     * key second. For example, secret "s1" and app key "k9" give "s1k9" as the input to
     * generateAuthKey.
     */
    public String getAuthKey() {
        // If getSecretKey returns null, Java string concatenation turns it into the text "null"
        // instead of throwing, so a key is still produced from that text.
        String secretKey = RequestEnvironment.getSecretKey();
        String tmpKey = secretKey + InsectSquada.getAppInfo().getAppKey();
        return SdkUtils.generateAuthKey(tmpKey);
    }

    // 查询渠道配置
    public void queryChannelConfig(final RequestCallback2 fCallback) {
        // This method and queryChannelConfigTest send the same five body fields and store the same
        // results; only the order in which the fields are set differs.
        QueryChannelConfigRequest message = new QueryChannelConfigRequest();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        message.body().code = RequestEnvironment.getChannelCode();
        String net_status = RequestEnvironment.getNetworkType();
        // equals is called on the result of getNetworkType, so that result must not be null here.
        // Any status other than exactly "wifi" counts as not wifi.
        message.body().is_wifi = net_status.equals("wifi");
        message.body().auth_key = getAuthKey();
        // request returns at once. The anonymous callback below runs later, on the thread that
        // called queryChannelConfig, after the worker thread has finished the exchange.
        request(message, new QueryChannelConfigResponse(),
                new RequestCallback() {
                    @Override
                    public void onResponse(NetMessage response) {
                        // cmdResult is the server's result code. Only 0 counts as success; any
                        // other value, positive or negative, takes the failure branch.
                        int code = ((ResponseHeader) response.header()).cmdResult;
                        Log.d(TAG, "receive code:" + code);
                        QueryChannelConfigResponse msg = (QueryChannelConfigResponse) response;
                        Bundle bundle = new Bundle();
                        // On failure nothing is stored. Products, channel params, the entry server
                        // and the config-ready flag keep whatever an earlier success left, and
                        // isLogin stays set.
                        if (code != 0) {
                            bundle.putString("message", getMessage(code));
                        } else {
                            bundle.putString("message", "success");

                            // 更新 channel param
                            ChannelParams.setChannelParams(msg.body().channel_params);
                            // Channel params are stored first and then read back through
                            // getChannelParams. So setCpInfo receives what setChannelParams
                            // left in ChannelParams, not the raw response field.
                            PluginManager.setCpInfo(ChannelParams
                                    .getChannelParams());
                            // 更新机型配置
                            if (isLogin) {
                                // Cleared before loadLoginPlugin runs, so the device config is
                                // pushed at most once per thirdPartyLogin even if more config
                                // responses arrive.
                                isLogin = false;
                                PluginManager.loadLoginPlugin(LoginSession
                                        .getLoginListener());
                            }
                            // Products, entry server, local pay flag and the setConfigReady
                            // flag are all stored before fCallback runs, so the callback sees the
                            // new config.
                            ProductManager.setProducts(msg.body().channel_products);
                            // setProductExts runs right after setProducts with the extension list
                            // from the same response, so both lists describe one config.
                            ProductManager.setProductExts(
                                    msg.body().channel_products_ext
                            );
                            // 更新接入IP和端口
                            InsectSquada.setEntryIp(msg.body().entryserver_ip);
                            // Appending "" turns the port into its text form, so a port of 8080 is
                            // stored as "8080".
                            InsectSquada.setEntryPort(msg.body().entryserver_port + "");
                            // 更新是否是本地支付
                            ProductManager.setDisplayLocalPay(msg.body().is_enable);
                            // 更新是否获取配置成功
                            InsectSquada.setConfigReady(true);
                        }
                        // A null fCallback is allowed here, and the config is still stored. The
                        // other RequestCallback2 methods in this class call fCallback with no null
                        // check.
                        if (fCallback != null) {
                            fCallback.onResponse(code, bundle);
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        Bundle bundle = new Bundle();
                        // Both transport failures, not connected and send or reply failed, reach
                        // the caller as -1; the RequestError code of 1 or 2 is not passed on.
                        bundle.putString("message", getMessage(-1));
                        if (fCallback != null) {
                            fCallback.onResponse(-1, bundle);
                        }
                    }
                });
    }

    /**
     * Sends the same request as login, but turns the response into a code and a Bundle. Account
     * and password are URL-encoded as UTF-8, so "a b@c" is sent as "a+b%40c".
     */
    public void login2(final String Account, final String Password, final RequestCallback2 fCallback) {
        final LoginRequest loginMessage = new LoginRequest();
        try {
            // On UnsupportedEncodingException the catch only prints the stack trace. Fields after
            // the throwing line stay unset, and the request below is still sent.
            loginMessage.body().account = URLEncoder.encode(Account, "UTF-8");
            loginMessage.body().password = URLEncoder.encode(Password, "UTF-8");
            loginMessage.body().auth_key = getAuthKey();
            loginMessage.body().device_info = InsectSquada.getDeviceInfo();
            loginMessage.body().version_info = InsectSquada.getVersionInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request(loginMessage, new LoginResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                LoginResponse msglogin = (LoginResponse) response;
                Bundle bundle = new Bundle();
                // message is filled for every code, success included, from getMessage.
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    // Prefixing "" turns the id and token into text, so a user id of 42 becomes
                    // "42" and a null token becomes the text "null".
                    bundle.putString("userId", "" + msglogin.body().user_id);
                    bundle.putString("token", "" + msglogin.body().token);
                    // The account from the response is stored globally only on success; this
                    // handler leaves the stored account untouched on failure.
                    InsectSquada.setUserAccount(msglogin
                            .body().user_account);
                }
                // fCallback is called with no null check, so passing null throws here, on the
                // caller's thread, once the response arrives.
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                // Every transport failure is reported as -1 with the same message text, whatever
                // the RequestError holds.
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 第三方渠道登陆
    public void thirdPartyLogin(final String sdkName) {
        // Set before the query is sent, so the config response handler, which runs later, sees it
        // and loads the login plugin before loginWith runs.
        isLogin = true;
        queryChannelConfig(new RequestCallback2() {
            @Override
            public void onResponse(int code, Bundle bundle) {
                // A failed config query ends here. loginWith is only called for code 0, and
                // the query is not retried.
                if (code == 0) {
                    System.out.println("sdkName:" + sdkName);
                    // fCallback runs last in the config handler, so by now the channel params and
                    // products are stored and loadLoginPlugin has already been called.
                    PluginManager.loginWith(sdkName);
                }
            }
        });
    }

    // 登陆
    public void login(final String Account,
                      final String Password, RequestCallback callback) {
        // Unlike login2, the raw response goes straight to callback. The callback gets a
        // LoginResponse to cast and must read cmdResult itself.
        LoginRequest loginMessage = new LoginRequest();
        try {
            loginMessage.body().account = URLEncoder.encode(Account, "UTF-8");
            loginMessage.body().password = URLEncoder.encode(Password, "UTF-8");
            loginMessage.body().auth_key = getAuthKey();
            loginMessage.body().device_info = InsectSquada.getDeviceInfo();
            loginMessage.body().version_info = InsectSquada.getVersionInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Transport failures reach callback.onError as a RequestError rather than as a -1 code.
        request(loginMessage, new LoginResponse(), callback);
    }

    // 快速登陆2
    public void quickLogin2(final RequestCallback2 fCallback) {
        // Quick login sends no account or password, only the auth key and the device and version
        // info.
        final QuickLoginRequest quickLoginMessage = new QuickLoginRequest();
        quickLoginMessage.body().auth_key = getAuthKey();
        quickLoginMessage.body().device_info = InsectSquada.getDeviceInfo();
        quickLoginMessage.body().version_info = InsectSquada.getVersionInfo();
        request(quickLoginMessage, new QuickLoginResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                QuickLoginResponse msgquicklogin = (QuickLoginResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    // Both _account and user_account are returned; only user_account is passed to
                    // setUserAccount.
                    bundle.putString("Account", "" + msgquicklogin.body()._account);
                    bundle.putString("userAccount", "" + msgquicklogin.body().user_account);

                    // userId and token are put as text with the "" prefix, like the account keys
                    // above, so null values become "null".
                    bundle.putString("userId", "" + msgquicklogin.body().user_id);
                    bundle.putString("token", "" + msgquicklogin.body().token);
                    InsectSquada.setUserAccount(msgquicklogin
                            .body().user_account);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 快速登陆
    public void quickLogin(RequestCallback callback) {
        // The raw response goes to callback, which gets an QuickLoginResponse to cast.
        QuickLoginRequest quickLoginMessage = new QuickLoginRequest();
        // Same body as quickLogin2. The caller receives the raw response and must handle onError
        // itself.
        quickLoginMessage.body().auth_key = getAuthKey();
        quickLoginMessage.body().device_info = InsectSquada.getDeviceInfo();
        quickLoginMessage.body().version_info = InsectSquada.getVersionInfo();
        request(quickLoginMessage, new QuickLoginResponse(), callback);
    }

    // 注册2
    public void regist2(final String Account, final String Password, final RequestCallback2 fCallback) {
        // Same body and encoding as login2, sent as a RegisterRequest. The success Bundle holds
        // userId and token but no account key.
        final RegisterRequest loginMessage = new RegisterRequest();
        try {
            loginMessage.body().account = URLEncoder.encode(Account, "UTF-8");
            loginMessage.body().password = URLEncoder.encode(Password, "UTF-8");
            loginMessage.body().auth_key = getAuthKey();
            loginMessage.body().device_info = InsectSquada.getDeviceInfo();
            loginMessage.body().version_info = InsectSquada.getVersionInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request(loginMessage, new RegisterResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                RegisterResponse msglogin = (RegisterResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                // On success the registered account becomes the stored user account, as after a
                // login.
                if (code == 0) {
                    bundle.putString("userId", "" + msglogin.body().user_id);
                    bundle.putString("token", "" + msglogin.body().token);
                    InsectSquada.setUserAccount(msglogin
                            .body().user_account);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 注册
    public void regist(final String Account, final String Password, RequestCallback callback) {
        // Builds the same body as regist2 but leaves all decoding and error handling to callback.
        RegisterRequest loginMessage = new RegisterRequest();
        try {
            loginMessage.body().account = URLEncoder.encode(Account, "UTF-8");
            loginMessage.body().password = URLEncoder.encode(Password, "UTF-8");
            loginMessage.body().auth_key = getAuthKey();
            loginMessage.body().device_info = InsectSquada.getDeviceInfo();
            loginMessage.body().version_info = InsectSquada.getVersionInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The raw response goes to callback, which gets a RegisterResponse to cast.
        request(loginMessage, new RegisterResponse(), callback);
    }

    // 绑定2
    public void bindAccount2(final String Account, final String Password,
                             final RequestCallback2 fCallback) {
        // Sends the same encoded account fields as login2, as a BindRequest. The success Bundle
        // also carries Account from the response's _account.
        final BindRequest message = new BindRequest();
        try {
            message.body().account = URLEncoder.encode(Account, "UTF-8");
            message.body().password = URLEncoder.encode(Password, "UTF-8");
            message.body().auth_key = getAuthKey();
            message.body().device_info = InsectSquada.getDeviceInfo();
            message.body().version_info = InsectSquada.getVersionInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request(message, new BindResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                BindResponse msg = (BindResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    // _account is put without the "" prefix used below, so a null value stays null
                    // in the Bundle rather than becoming the text "null".
                    bundle.putString("Account", msg.body()._account);
                    bundle.putString("userId", "" + msg.body().user_id);
                    bundle.putString("token", "" + msg.body().token);
                    InsectSquada.setUserAccount(msg
                            .body().user_account);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 绑定
    public void bindAccount(final String Account, final String Password,
                            RequestCallback callback) {
        // Same body as bindAccount2. The raw BindResponse and any transport error go straight to
        // callback.
        BindRequest message = new BindRequest();
        try {
            message.body().account = URLEncoder.encode(Account, "UTF-8");
            message.body().password = URLEncoder.encode(Password, "UTF-8");
            message.body().auth_key = getAuthKey();
            message.body().device_info = InsectSquada.getDeviceInfo();
            message.body().version_info = InsectSquada.getVersionInfo();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The raw response goes to callback, which gets a BindResponse to cast.
        request(message, new BindResponse(), callback);
    }

    // oauth 登陆
    public void oauthLogin(final String oauth_type, String oauth_token, final RequestCallback2 fCallback) {
        // When isConfigReady() is false, nothing is sent and fCallback is never called. The same
        // rule holds in SDKLogin, oauthBind, oauthInfo and both queryPaynoStatus overloads.
        if (InsectSquada.isConfigReady()) {
            // The oauth type and token are sent as given, without the URL encoding applied to
            // accounts and passwords elsewhere.
            OAuthLoginRequest message = new OAuthLoginRequest();
            message.body().oauth_type = oauth_type;
            message.body().oauth_token = oauth_token;
            message.body().auth_key = getAuthKey();
            message.body().device_info = InsectSquada.getDeviceInfo();
            message.body().version_info = InsectSquada.getVersionInfo();
            // On success the stored user account is updated, as after a password login.
            request(message, new OAuthLoginResponse(), new RequestCallback() {
                @Override
                public void onResponse(NetMessage response) {
                    int code = ((ResponseHeader) response.header()).cmdResult;
                    Log.d(TAG, "receive code:" + code);
                    OAuthLoginResponse msg = (OAuthLoginResponse) response;
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(code));
                    if (code == 0) {
                        bundle.putString("userId", "" + msg.body().user_id);
                        bundle.putString("token", "" + msg.body().token);
                        InsectSquada.setUserAccount(msg
                                .body().user_account);
                    }
                    fCallback.onResponse(code, bundle);
                }

                @Override
                public void onError(RequestError error) {
                    Log.e(TAG, "receive code:-1");
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getMessage(-1));
                    fCallback.onResponse(-1, bundle);
                }
            });
        }
    }

    // 提交订单
    @Deprecated
    public void payCommitOrder(final Context context, final String productId,
                               final String pay_no, final String pay_channel,
                               final String cp_ext, final String receipt,
                               final RequestCallback2 fCallback) {
        // This overload always sends a quantity of 1. The overload below takes the quantity as a
        // parameter and otherwise builds the same request.
        PayRequest message = new PayRequest();
        // parseLong throws NumberFormatException if getLoginUserId is null or not numeric, before
        // any request is sent. user_id and channel_user_id carry the same value, one as a number
        // and one as text.
        message.body().user_id = Long.parseLong(InsectSquada
                .getLoginUserId());
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        message.body().product_id = productId;
        message.body().pay_no = pay_no;
        message.body().pay_channel = pay_channel;
        message.body().cp_ext = cp_ext;
        message.body().receipt = receipt;
        message.body().channel_user_id = InsectSquada
                .getLoginUserId();
        message.body().product_quantity = 1;
        // In this branch the stored group and role ids are used, and setPayInProgress(false) is called
        // right after they are read. Otherwise both ids come from the lookup on cp_ext.
        if (ProductManager.isPayInProgress()) {
            message.body().cp_group_id = InsectSquada.getGroupId();
            message.body().cp_role_id = InsectSquada.getRoleId();
            ProductManager.setPayInProgress(false);
        } else {
            // getCpGroupIDAndCpRoleID is called twice with the same arguments, once for index 0,
            // the group id, and once for index 1, the role id. Each call repeats the lookup.
            message.body().cp_group_id = ProductManager
                    .getCpGroupIDAndCpRoleID(context, cp_ext)[0];
            message.body().cp_role_id = ProductManager
                    .getCpGroupIDAndCpRoleID(context, cp_ext)[1];
        }
        request(message, new PayResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                // The log line puts the response class name in front of the code.
                Log.d(TAG, PayResponse.class.getSimpleName() + "receive code:" + code);
                PayResponse interaction = (PayResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    // The order id is the pay_no from the server's response, not the pay_no
                    // argument sent with the request.
                    bundle.putString("order", interaction.body().pay_no);
                    // discount is put as a long, so callers must read it with getLong.
                    bundle.putLong("discount", interaction.body().discount);
                    // Price, currency and name come from the local product lookup for productId,
                    // not from the response. getProductById must return an entry for every
                    // product that can succeed.
                    LocalizedProduct res = ProductManager.getProductById(productId);
                    String currency = res.currency;
                    Double price = res.amount;
                    String name = res.name;
                    bundle.putString("currency", currency);
                    // price is put as a double, so callers must read it with getDouble.
                    bundle.putDouble("price", price);
                    bundle.putString("name", name);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 提交订单2  区分道具、货币
    public void payCommitOrder(final Context context, final String productId, final int productQuantity,
                               final String pay_no, final String pay_channel,
                               final String cp_ext, final String receipt,
                               final RequestCallback2 fCallback) {
        // Builds the same request as the deprecated overload, including the payInProgress choice
        // and the double lookup, except that product_quantity comes from productQuantity.
        PayRequest message = new PayRequest();
        // As in the deprecated overload, a null or non-numeric login user id throws here before
        // anything is sent.
        message.body().user_id = Long.parseLong(InsectSquada
                .getLoginUserId());
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        message.body().product_id = productId;
        message.body().pay_no = pay_no;
        message.body().pay_channel = pay_channel;
        message.body().cp_ext = cp_ext;
        message.body().receipt = receipt;
        message.body().channel_user_id = InsectSquada
                .getLoginUserId();
        // The quantity is not range-checked; zero or a negative value is sent as given.
        message.body().product_quantity = productQuantity;
        // When payInProgress is set, this call clears it. The next order that does not set it
        // again falls back to the cp_ext lookup.
        if (ProductManager.isPayInProgress()) {
            message.body().cp_group_id = InsectSquada.getGroupId();
            message.body().cp_role_id = InsectSquada.getRoleId();
            ProductManager.setPayInProgress(false);
        } else {
            message.body().cp_group_id = ProductManager
                    .getCpGroupIDAndCpRoleID(context, cp_ext)[0];
            message.body().cp_role_id = ProductManager
                    .getCpGroupIDAndCpRoleID(context, cp_ext)[1];
        }
        request(message, new PayResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                PayResponse interaction = (PayResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    bundle.putString("order", interaction.body().pay_no);
                    bundle.putLong("discount", interaction.body().discount);
                    LocalizedProduct res = ProductManager
                            .getProductById(productId);
                    String currency = res.currency;
                    Double price = res.amount;
                    String name = res.name;
                    bundle.putString("currency", currency);
                    bundle.putDouble("price", price);
                    bundle.putString("name", name);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 提交订单3
    public void payCommitOrder(HashMap<String, String> map,
                               final RequestCallback2 fCallback) {
        // Every field comes from the map, read under the keys user_id, id, order, channel, cpext,
        // receipt, cp_group_id and cp_role_id. A missing key leaves that string field null.
        PayRequest message = new PayRequest();
        // A missing or non-numeric "user_id" entry makes parseLong throw NumberFormatException
        // before the request is sent.
        message.body().user_id = Long.parseLong(map
                .get("user_id"));
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        message.body().product_id = map.get("id");
        message.body().pay_no = map.get("order");
        message.body().pay_channel = map.get("channel");
        message.body().cp_ext = map.get("cpext");
        message.body().receipt = map.get("receipt");
        // The group and role ids come straight from the map, so this overload neither reads nor
        // clears payInProgress.
        message.body().cp_group_id = map.get("cp_group_id");
        // product_quantity is not set in this overload, and success returns only the order.
        message.body().cp_role_id = map.get("cp_role_id");
        message.body().channel_user_id = map.get("user_id");

        request(message, new PayResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                PayResponse interaction = (PayResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    bundle.putString("order", interaction.body().pay_no);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // channel request
    public void request(final NetMessage requestMessage, NetMessage responseMessage,
                        RequestCallback callback) {
        // Each call starts a new thread with no queue or limit. Several requests can run at once,
        // and their callbacks can arrive in any order.
        new RequestThread(requestMessage, responseMessage, callback).start();
    }

    /**
     * One thread per request. It holds the request, the response object to fill and the callback,
     * and it ends after posting one result.
     */
    private class RequestThread extends Thread {

        private NetMessage mRequest;
        private NetMessage mResponse;
        private RequestCallback mCallback;
        private Handler mHandler;

        public RequestThread(NetMessage request, NetMessage response,
                             RequestCallback callback) {
            mRequest = request;
            mResponse = response;
            // The Handler is made in the constructor, which runs on the thread that called
            // request(), so results are posted to that thread's Looper. Calling request() from a
            // thread without a Looper makes new Handler() throw.
            mHandler = new Handler();
            mCallback = callback;
        }

        @Override
        public void run() {
            // A new ServerConnection is made for each request on this worker thread. Its connected
            // field decides between the not-connected error and trying the call.
            ServerConnection connector = new ServerConnection();
            if (connector.connected) {
                // mResponse is the object the caller passed to request(). onResponse receives that
                // same object once call returns true, so its contents are whatever call wrote into
                // it.
                if (connector.call(mRequest, mResponse)) {
                    // The callback is posted rather than called here. Callback code, including
                    // Bundle building and the global setters, therefore runs on the caller's
                    // thread and not on this worker.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("mResponse");
                            // setConnected is set on every path before the callback runs, and
                            // is true only when call succeeded. Code inside the callback already
                            // sees the new value.
                            ServerSettings.setConnected(true);
                            mCallback.onResponse(mResponse);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("ERROR_NETWORK");
                            // A failed send or reply marks the connection as down before onError
                            // runs.
                            ServerSettings.setConnected(false);
                            mCallback
                                    .onError(new RequestError(
                                            RequestError.ERROR_NETWORK,
                                            "send or response message failed!"));
                        }
                    });
                }
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reached when the connector reports no connection. call is not tried in
                        // this case.
                        ServerSettings.setConnected(false);
                        mCallback
                                .onError(new RequestError(
                                        RequestError.ERROR_NOT_CONNECTED,
                                        "connect failed!"));
                    }
                });
            }
        }
    }

    /**
     * Each branch of RequestThread.run posts one of these two methods, not both, on the thread
     * that called request().
     */
    public interface RequestCallback {
        public void onResponse(NetMessage proceedings);

        public void onError(RequestError error);
    }

    /**
     * code is 0 on success, the server's cmdResult on a server-side failure, and -1 when the
     * exchange did not complete. Which Bundle keys are present depends on the method and the code.
     */
    public interface RequestCallback2 {
        public void onResponse(int code, Bundle bundle);
    }

    /**
     * Inner class, so each RequestError belongs to an ApiClient instance. ERROR_NOT_CONNECTED is
     * used when the connector never connected. ERROR_NETWORK is used when it connected but call
     * returned false.
     */
    public class RequestError {

        public static final int ERROR_NOT_CONNECTED = 1;
        public static final int ERROR_NETWORK = 2;

        /**
         * Holds ERROR_NOT_CONNECTED or ERROR_NETWORK when built by RequestThread.
         */
        public int code;
        public String message;

        public RequestError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    // 查询订单状态
    public void queryOrderStatus(final RequestCallback2 fCallback) {
        // parseLong throws on a null or non-numeric getLoginUserId before anything is sent. No
        // auth_key goes with this request.
        XpQueryOrderStatusRequest message = new XpQueryOrderStatusRequest();
        message.body().user_id = Long.parseLong(InsectSquada
                .getLoginUserId());
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        request(message, new XpQueryOrderStatusResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                XpQueryOrderStatusResponse getmsgstatus = (XpQueryOrderStatusResponse) response;
                Bundle bundle = new Bundle();
                // The message key is put only on success, so a server-side failure returns an
                // empty Bundle; transport failures still carry a message.
                if (code == 0) {
                    bundle.putString("message", getMessage(code));
                    bundle.putString("currency", getmsgstatus.body().currency);
                    bundle.putDouble("price", getmsgstatus.body().amount);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 上报角色数据
    public void sendRoleDataLogin(final RequestCallback2 fCallback) {
        // Group, role and their names are read from InsectSquada at the moment of the call, so
        // they must be set before the report is sent.
        RecordRoleLoginRequest message = new RecordRoleLoginRequest();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().group_id = InsectSquada
                .getGroupId();
        message.body().role_id = InsectSquada
                .getRoleId();
        message.body().role_name = InsectSquada
                .getRoleName();
        message.body().group_name = InsectSquada
                .getGroupName();
        // parseLong throws on a null or non-numeric getLoginUserId before anything is sent. No
        // auth_key goes with this request.
        message.body().user_id = Long.parseLong(InsectSquada
                .getLoginUserId());
        message.body().version_info = InsectSquada.getVersionInfo();
        request(message, new RecordRoleLoginResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Bundle bundle = new Bundle();
                // No body field of the response is read; only the result code and the message are
                // passed on.
                bundle.putString("message", getMessage(code));
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 查询是否是本地支付
    public void queryisEnableLocalPay(final RequestCallback2 fCallback) {
        // Asks only for the local-pay flag, with the same channel code, auth key and wifi test as
        // the channel-config query.
        QueryIsEnableLocalPayRequest message = new QueryIsEnableLocalPayRequest();
        message.body().auth_key = getAuthKey();
        message.body().code = RequestEnvironment.getChannelCode();
        message.body().device_info = InsectSquada.getDeviceInfo();
        String net_status = RequestEnvironment.getNetworkType();
        // equals is case-sensitive, so a network type of "WIFI" counts as not wifi.
        message.body().is_wifi = net_status.equals("wifi");
        message.body().version_info = InsectSquada.getVersionInfo();
        request(message, new QueryIsEnableLocalPayResponse(),
                new RequestCallback() {
                    @Override
                    public void onResponse(NetMessage response) {
                        int code = ((ResponseHeader) response.header()).cmdResult;
                        QueryIsEnableLocalPayResponse msg = (QueryIsEnableLocalPayResponse) response;
                        Bundle bundle = new Bundle();
                        // message is put before the branch and then put again. A failure writes
                        // the same text twice, and a success overwrites it with "success".
                        bundle.putString("message", getMessage(code));
                        if (code != 0) {
                            bundle.putString("message", getMessage(code));

                        } else {
                            bundle.putString("message", "success");
                            // The flag is returned as text, so true arrives as "true" and callers
                            // must parse it.
                            bundle.putString("is_enable",
                                    String.valueOf(msg.body().is_enable));
                            // 更新是否是本地支付
                            ProductManager.setEnableLocalPay(msg.body().is_enable);
                        }
                        fCallback.onResponse(code, bundle);
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e(TAG, "receive code:-1");
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getMessage(-1));
                        fCallback.onResponse(-1, bundle);
                    }
                });
    }

    // 提交充值回执信息
    public void commitReceipt(final String productId, final String payNo, final String pay_channel,
                              String receiptData, final RequestCallback2 fCallback) {
        // productId is not sent to the server. It is used only on success, to look up the product
        // details put in the Bundle.
        CommitReceiptRequest message = new CommitReceiptRequest();
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().pay_channel = pay_channel;
        message.body().pay_no = payNo;
        message.body().receipt = receiptData;
        message.body().version_info = InsectSquada.getVersionInfo();
        request(message, new CommitReceiptResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage proceedings) {
                int code = ((ResponseHeader) proceedings.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    // productId must be known to ProductManager, because the lookup result is read
                    // without a null check.
                    LocalizedProduct res = ProductManager.getProductById(productId);
                    String currency = res.currency;
                    double price = res.amount;
                    String name = res.name;
                    bundle.putString("currency", currency);
                    bundle.putDouble("price", price);
                    bundle.putString("name", name);
                    // productId is echoed back in the Bundle along with the looked-up currency,
                    // price and name.
                    bundle.putString("productId", productId);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError requestError) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 查询订单状态
    public void queryOrderStatusAPI(final RequestCallback2 fCallback) {
        // Works like queryOrderStatus, but also sends an auth key and uses QueryOrderStatusRequest
        // and QueryOrderStatusResponse.
        final QueryOrderStatusRequest message = new QueryOrderStatusRequest();
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        // A null or non-numeric login user id makes parseLong throw here, before the request is
        // sent.
        message.body().user_id = Long.parseLong(InsectSquada
                .getLoginUserId());
        message.body().version_info = InsectSquada.getVersionInfo();
        request(message, new QueryOrderStatusResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                QueryOrderStatusResponse getmsgstatus = (QueryOrderStatusResponse) response;
                Bundle bundle = new Bundle();
                // Server replies carry no message key. Success carries currency and price, any
                // other code carries "" and 0, and only onError adds a message.
                if (code == 0) {

                    bundle.putString("currency", getmsgstatus.body().currency);
                    bundle.putDouble("price", getmsgstatus.body().amount);
                } else {
                    bundle.putString("currency", "");
                    bundle.putDouble("price", 0);

                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // SDKlogin
    public void SDKLogin(String sdk_userid, String sdk_token, String sdkVersion,
                         final RequestCallback2 fCallback) {
        if (!InsectSquada.isConfigReady()) {
            return;
        }
        SdkLoginRequest message = new SdkLoginRequest();
        message.body().sdk_userid = sdk_userid;
        message.body().sdk_token = sdk_token;
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        // The sdkVersion argument is passed through loginSdkVersion, and that result is what gets
        // sent.
        message.body().sdk_version = InsectSquada.loginSdkVersion(sdkVersion);
        // delay_ms is always sent as 10000, whatever the caller passes.
        message.body().delay_ms = 10000L;
        request(message, new SdkLoginResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                SdkLoginResponse msglogin = (SdkLoginResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    bundle.putString("userId", "" + msglogin.body().user_id);
                    // userAccount, token and ext are put without the "" prefix, so null values
                    // stay null in the Bundle; only userId is turned into text.
                    bundle.putString("userAccount", msglogin.body().user_account);
                    bundle.putString("token", msglogin.body().token);
                    bundle.putString("ext", msglogin.body().ext);
                    InsectSquada.setUserAccount(msglogin
                            .body().user_account);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // oauth bind
    public void oauthBind(String oauth_account, final String oauth_type, String oauth_token, final RequestCallback2 fCallback) {
        if (!InsectSquada.isConfigReady()) {
            return;
        }
        OAuthBindRequest message = new OAuthBindRequest();
        message.body().oauth_type = oauth_type;
        message.body().oauth_token = oauth_token;
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        // oauth_account is sent joined to the type with "@", so account "u1" and type "fb" give
        // "u1@fb", and a null account gives "null@fb".
        message.body().oauth_account = oauth_account + "@" + oauth_type;
        request(message, new OAuthBindResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                OAuthBindResponse msglogin = (OAuthBindResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    bundle.putString("userId", "" + msglogin.body().user_id);
                    bundle.putString("userAccount", msglogin.body().user_account);
                    bundle.putString("token", msglogin.body().token);
                    bundle.putString("ext", msglogin.body().ext);
                    InsectSquada.setUserAccount(msglogin
                            .body().user_account);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    public void oauthInfo(String oauth_type,
                          String oauth_token,
                          final RequestCallback2 fCallback) {
        if (!InsectSquada.isConfigReady()) {
            return;
        }
        OAuthInfoRequest message = new OAuthInfoRequest();
        message.body().oauth_type = oauth_type;
        message.body().oauth_token = oauth_token;
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        request(message, new OAuthInfoResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                OAuthInfoResponse msglogin = (OAuthInfoResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                // On success the Bundle gets the two booleans from the response, and nothing is
                // stored globally.
                if (code == 0) {
                    bundle.putBoolean("is_register_device", msglogin.body().is_register_device);
                    bundle.putBoolean("is_register_oauth", msglogin.body().is_register_oauth);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 查询订单状态
    public void queryPaynoStatus(String payNo,
                                 final RequestCallback2 fCallback) {
        if (!InsectSquada.isConfigReady()) {
            return;
        }
        // Only pay_no is sent; no auth key, device info or version info goes with this request.
        XpQueryPayNoStatusRequest message = new XpQueryPayNoStatusRequest();
        message.body().pay_no = payNo;
        request(message, new XpQueryPayNoStatusResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                XpQueryPayNoStatusResponse msg = (XpQueryPayNoStatusResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    // The response's status is returned under payno_status, as-is.
                    bundle.putString("payno_status", msg.body().status);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 查询订单状态
    public void queryPaynoStatus(String appId, String payNo,
                                 final RequestCallback2 fCallback) {
        if (!InsectSquada.isConfigReady()) {
            return;
        }
        // Uses the non-Xp message types and adds app_id, but likewise sends no auth key, device
        // info or version info.
        QueryPayNoStatusRequest message = new QueryPayNoStatusRequest();
        // appId must be numeric. parseLong throws after the config check has passed but before
        // anything is sent.
        message.body().app_id = Long.parseLong(appId);
        message.body().pay_no = payNo;
        request(message, new QueryPayNoStatusResponse(), new RequestCallback() {
            @Override
            public void onResponse(NetMessage response) {
                int code = ((ResponseHeader) response.header()).cmdResult;
                Log.d(TAG, "receive code:" + code);
                QueryPayNoStatusResponse msg = (QueryPayNoStatusResponse) response;
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                if (code == 0) {
                    bundle.putString("payno_status", msg.body().status);
                }
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 上传激活信息
    public void adjustAttribution(final RequestCallback2 fCallback) {
        // Sends only device and version info, with no auth key or user id, and reports back just
        // the code and the message.
        AdjustAttributionRequest msg = new AdjustAttributionRequest();
        msg.body().device_info = InsectSquada.getDeviceInfo();
        msg.body().version_info = InsectSquada.getVersionInfo();
        request(msg, new AdjustAttributionResponse(), new RequestCallback() {

            @Override
            public void onResponse(NetMessage gmsg) {
                // Reads cmdResult through the header() of the response cast to
                // AdjustAttributionResponse, rather than by casting the header to ResponseHeader
                // as the other handlers do.
                int code = ((AdjustAttributionResponse) gmsg).header().cmdResult;
                Log.d(TAG, "receive code:" + code);
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(code));
                fCallback.onResponse(code, bundle);
            }

            @Override
            public void onError(RequestError error) {
                Log.e(TAG, "receive code:-1");
                Bundle bundle = new Bundle();
                bundle.putString("message", getMessage(-1));
                fCallback.onResponse(-1, bundle);
            }
        });
    }

    // 查询渠道配置
    public void queryChannelConfigTest(final RequestCallback2 fCallback) {
        // Builds the same five fields as queryChannelConfig and handles the response the same way,
        // including clearing the shared isLogin and loading the login plugin.
        QueryChannelConfigRequest message = new QueryChannelConfigRequest();
        message.body().auth_key = getAuthKey();
        message.body().device_info = InsectSquada.getDeviceInfo();
        message.body().version_info = InsectSquada.getVersionInfo();
        message.body().code = RequestEnvironment.getChannelCode();
        String net_status = RequestEnvironment.getNetworkType();
        message.body().is_wifi = net_status.equals("wifi");
        request(message, new QueryChannelConfigResponse(),
                new RequestCallback() {
                    @Override
                    public void onResponse(NetMessage response) {
                        int code = ((ResponseHeader) response.header()).cmdResult;
                        Log.d(TAG, "receive code:" + code);
                        QueryChannelConfigResponse msg = (QueryChannelConfigResponse) response;
                        Bundle bundle = new Bundle();
                        if (code != 0) {
                            bundle.putString("message", getMessage(code));
                        } else {
                            bundle.putString("message", "success");
                            // 更新 channel param
                            ChannelParams.setChannelParams(msg.body().channel_params);
                            PluginManager.setCpInfo(ChannelParams
                                    .getChannelParams());
                            // 更新机型配置
                            if (isLogin) {
                                isLogin = false;
                                PluginManager.loadLoginPlugin(LoginSession
                                        .getLoginListener());
                            }
                            ProductManager.setProducts(msg.body().channel_products);
                            ProductManager.setProductExts(
                                    msg.body().channel_products_ext
                            );
                            // 更新接入IP和端口
                            InsectSquada.setEntryIp(msg.body().entryserver_ip);
                            InsectSquada.setEntryPort(msg.body().entryserver_port + "");
                            // 更新是否是本地支付
                            ProductManager.setDisplayLocalPay(msg.body().is_enable);
                            // 更新是否获取配置成功
                            InsectSquada.setConfigReady(true);
                        }
                        if (fCallback != null) {
                            fCallback.onResponse(code, bundle);
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getMessage(-1));
                        if (fCallback != null) {
                            fCallback.onResponse(-1, bundle);
                        }
                    }
                });
    }

    /**
     * Every code, including 0 and -1, maps to the same fixed string here. Because the method is
     * protected, a subclass can override it to give per-code text.
     */
    protected String getMessage(int code) {
        return "string_insect_gigantic";
    }
}
