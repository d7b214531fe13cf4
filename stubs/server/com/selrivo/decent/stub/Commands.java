/*
 * Stand-in for the game's server, used by the tests and the example start. Not part of the SDK.
 */
package com.selrivo.decent.stub;

import com.selrivo.decent.message.PayResponse;
import com.selrivo.decent.message.DeviceInfo;
import com.selrivo.decent.message.OAuthInfoRequest;
import com.selrivo.decent.message.QueryPayNoStatusResponse;
import com.selrivo.decent.message.ChannelProductExt;
import com.selrivo.decent.message.BindResponse;
import com.selrivo.decent.message.OAuthBindRequest;
import com.selrivo.decent.message.RecordRoleLoginRequest;
import com.selrivo.decent.message.RecordRoleLoginResponse;
import com.selrivo.decent.message.RegisterResponse;
import com.selrivo.decent.message.PayRequest;
import com.selrivo.decent.message.OAuthBindResponse;
import com.selrivo.decent.message.PacketBuffer;
import com.selrivo.decent.message.CommitReceiptResponse;
import com.selrivo.decent.message.BindRequest;
import com.selrivo.decent.message.QueryPayNoStatusRequest;
import com.selrivo.decent.message.LoginResponse;
import com.selrivo.decent.message.QueryChannelConfigRequest;
import com.selrivo.decent.message.QuickLoginResponse;
import com.selrivo.decent.message.ChannelProduct;
import com.selrivo.decent.message.LoginRequest;
import com.selrivo.decent.message.OAuthLoginResponse;
import com.selrivo.decent.message.OAuthInfoResponse;
import com.selrivo.decent.message.CommitReceiptRequest;
import com.selrivo.decent.message.NetMessage;
import com.selrivo.decent.message.OAuthLoginRequest;
import com.selrivo.decent.message.MessageBody;
import com.selrivo.decent.message.VersionInfo;
import com.selrivo.decent.message.QueryChannelConfigResponse;
import com.selrivo.decent.message.RegisterRequest;
import com.selrivo.decent.message.KeyValue;
import com.selrivo.decent.message.QuickLoginRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Answers each command that the SDK's code sends through net/ApiClient from what the request
 * carries and what the ledger holds; any other command gets 1002. Requests are parsed and replies written with the SDK's own message classes (body
 * readBytes / writeBytes); the header is handled by {@link Frame}.
 *
 * <p>Error codes, all from message/PlatformResultCodes; net/ErrorMessages has UI text for 1006, 1007,
 * 1009, 1010 and 1702:
 * <ul>
 * <li>1002 XA_NOT_SUPPORT: unknown cmd.</li>
 * <li>1005 XA_NOT_FOUND_UID: pay order (1850) for an unknown user id.</li>
 * <li>1006 XA_NOT_FOUND_ACCOUNT: login (1712) with an unknown account; bind (1708) or oauth bind
 * (1706) from a device that has no guest.</li>
 * <li>1007 XA_ACCOUNT_EXIST: register (1710) or bind (1708) with an account name that is taken.</li>
 * <li>1009 XA_INVALID_PASSWD: login (1712) with a wrong password.</li>
 * <li>1010 XA_DUPLICATE_BIND: oauth bind (1706) of a pair that is linked already (the client's
 * login/BindGuestFragment shows its "already bound" dialog for exactly this code).</li>
 * <li>1702 XI_INVALID_ARG: a body that does not parse, an empty account, password, device id or
 * oauth pair, and a pay order (1850) for a product id that the data file does not list (the pay
 * UI shows text for it).</li>
 * <li>1712 XI_NOT_FOUND_APP: channel config (1790) for an app id other than the data file's.</li>
 * <li>2006 XP_INVALID_ARG: unknown pay_no (1860, 1856).</li>
 * </ul>
 */
public final class Commands {

    public static final int XA_NOT_SUPPORT = 1002;
    public static final int XA_NOT_FOUND_UID = 1005;
    public static final int XA_NOT_FOUND_ACCOUNT = 1006;
    public static final int XA_ACCOUNT_EXIST = 1007;
    public static final int XA_INVALID_PASSWD = 1009;
    public static final int XA_DUPLICATE_BIND = 1010;
    public static final int XI_INVALID_ARG = 1702;
    public static final int XI_NOT_FOUND_APP = 1712;
    public static final int XP_INVALID_ARG = 2006;

    /** What goes back: the reply cmd, its cmdResult and (when 0) its body. */
    public static final class Reply {
        public final long cmdNum;
        public final int cmdResult;
        public final MessageBody body;

        Reply(long cmdNum, int cmdResult, MessageBody body) {
            this.cmdNum = cmdNum;
            this.cmdResult = cmdResult;
            this.body = body;
        }
    }

    /** A request that does not parse or lacks a needed field. */
    private static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    private final ChannelData data;
    private final Ledger ledger;

    public Commands(ChannelData data, Ledger ledger) {
        this.data = data;
        this.ledger = ledger;
    }

    /** Answers one request; body is positioned at the request body. */
    public Reply handle(long cmd, PacketBuffer body) {
        try {
            switch ((int) cmd) {
                case 1790: return channelConfig(read(new QueryChannelConfigRequest(), body));
                case 1712: return login(read(new LoginRequest(), body));
                case 1700: return quickLogin(read(new QuickLoginRequest(), body));
                case 1710: return register(read(new RegisterRequest(), body));
                case 1708: return bind(read(new BindRequest(), body));
                case 1704: return oauthLogin(read(new OAuthLoginRequest(), body));
                case 1734: return oauthInfo(read(new OAuthInfoRequest(), body));
                case 1706: return oauthBind(read(new OAuthBindRequest(), body));
                case 1850: return payOrder(read(new PayRequest(), body));
                case 1860: return payNoStatus(read(new QueryPayNoStatusRequest(), body).body().pay_no);
                case 1856: return commitReceipt(read(new CommitReceiptRequest(), body));
                case 1960: return roleLogin(read(new RecordRoleLoginRequest(), body));
                default: return new Reply(cmd + 1, XA_NOT_SUPPORT, null);
            }
        } catch (BadRequest e) {
            return new Reply(cmd + 1, XI_INVALID_ARG, null);
        }
    }

    private static <T extends NetMessage> T read(T request, PacketBuffer body)
            throws BadRequest {
        if (request.body().readBytes(body) == -1) {
            throw new BadRequest("body of " + request.getNumber() + " does not parse");
        }
        return request;
    }

    private static Reply ok(NetMessage response) {
        return new Reply(response.getNumber(), 0, response.body());
    }

    private static Reply fail(NetMessage response, int code) {
        return new Reply(response.getNumber(), code, null);
    }

    private static String deviceId(DeviceInfo device) throws BadRequest {
        return required(device == null ? null : device.device_id);
    }

    private static String required(String value) throws BadRequest {
        if (value == null || value.isEmpty()) {
            throw new BadRequest("missing field");
        }
        return value;
    }

    /** Account and password arrive URL-encoded (UTF-8). */
    private static String decoded(String value) throws BadRequest {
        try {
            return required(URLDecoder.decode(required(value), "UTF-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new BadRequest("bad encoding");
        }
    }

    // 1790 -> 1791
    private Reply channelConfig(QueryChannelConfigRequest request) {
        QueryChannelConfigResponse response = new QueryChannelConfigResponse();
        VersionInfo version = request.body().version_info;
        if (version == null || version.app_id != data.appId) {
            return fail(response, XI_NOT_FOUND_APP);
        }
        QueryChannelConfigResponse.QueryChannelConfigRespBody out = response.body();
        for (Map.Entry<String, String> e : data.params.entrySet()) {
            out.channel_params.add(pair(e.getKey(), e.getValue()));
        }
        for (ChannelData.Product p : data.productList()) {
            ChannelProduct product = new ChannelProduct();
            product.id = p.id;
            product.name = p.name;
            product.describe = p.describe;
            product.currency = p.currency;
            product.amount = p.amount;
            product.amount_usd = p.amountUsd;
            product.coin = p.coin;
            product.type = p.type;
            product.discount = p.discount;
            out.channel_products.add(product);
            ChannelProductExt ext = new ChannelProductExt();
            ext.id = p.id;
            ext.cp_product_id = p.cpProductId;
            ext.history_discount = p.historyDiscount;
            out.channel_products_ext.add(ext);
        }
        out.entryserver_ip = data.entryIp;
        out.entryserver_port = data.entryPort;
        for (Map.Entry<String, String> e : data.appLangs.entrySet()) {
            out.app_langs.add(pair(e.getKey(), e.getValue()));
        }
        out.bbs_url = data.bbsUrl;
        out.is_enable = data.localPayEnable;
        return ok(response);
    }

    private static KeyValue pair(String key, String value) {
        KeyValue kv = new KeyValue();
        kv.key = key;
        kv.value = value;
        return kv;
    }

    // 1712 -> 1713
    private Reply login(LoginRequest request) throws BadRequest {
        LoginResponse response = new LoginResponse();
        String name = decoded(request.body().account);
        String password = decoded(request.body().password);
        Ledger.Account account = ledger.account(name);
        if (account == null) {
            return fail(response, XA_NOT_FOUND_ACCOUNT);
        }
        if (!account.password.equals(password)) {
            return fail(response, XA_INVALID_PASSWD);
        }
        account = ledger.relogin(account.userId);
        response.body().user_id = account.userId;
        response.body().user_account = account.account;
        response.body().token = account.token;
        response.body().new_password = "";
        return ok(response);
    }

    // 1700 -> 1701: user_account is the account's current name, _account the name the guest
    // was made with.
    private Reply quickLogin(QuickLoginRequest request) throws BadRequest {
        QuickLoginResponse response = new QuickLoginResponse();
        Ledger.Account guest = ledger.quickLogin(deviceId(request.body().device_info));
        response.body().user_id = guest.userId;
        response.body().user_account = guest.account;
        response.body()._account = guest.guestName;
        response.body().token = guest.token;
        return ok(response);
    }

    // 1710 -> 1711
    private Reply register(RegisterRequest request) throws BadRequest {
        RegisterResponse response = new RegisterResponse();
        Ledger.Account account = ledger.register(decoded(request.body().account),
                decoded(request.body().password));
        if (account == null) {
            return fail(response, XA_ACCOUNT_EXIST);
        }
        response.body().user_id = account.userId;
        response.body().user_account = account.account;
        response.body().token = account.token;
        return ok(response);
    }

    // 1708 -> 1709: the caller is the guest of the request's device. _account is "" after a new
    // bind, and the name the guest is bound to already otherwise (the client then shows its
    // "already bound" dialog).
    private Reply bind(BindRequest request) throws BadRequest {
        BindResponse response = new BindResponse();
        String name = decoded(request.body().account);
        String password = decoded(request.body().password);
        Ledger.Account guest = ledger.guest(deviceId(request.body().device_info));
        if (guest == null) {
            return fail(response, XA_NOT_FOUND_ACCOUNT);
        }
        String already = "";
        Ledger.Account account;
        if (guest.isBoundGuest()) {
            already = guest.account;
            account = ledger.relogin(guest.userId);
        } else {
            account = ledger.bind(guest, name, password);
            if (account == null) {
                return fail(response, XA_ACCOUNT_EXIST);
            }
        }
        response.body().user_id = account.userId;
        response.body().user_account = account.account;
        response.body().token = account.token;
        response.body()._account = already;
        return ok(response);
    }

    // 1704 -> 1705
    private Reply oauthLogin(OAuthLoginRequest request) throws BadRequest {
        OAuthLoginResponse response = new OAuthLoginResponse();
        String type = required(request.body().oauth_type);
        String token = required(request.body().oauth_token);
        Ledger.Account account = ledger.linkedLogin(type, token, type + "_");
        response.body().user_id = account.userId;
        response.body().user_account = account.account;
        response.body().token = account.token;
        response.body().ext = ledger.link(type, token).oauthAccount;
        return ok(response);
    }

    // 1734 -> 1735
    private Reply oauthInfo(OAuthInfoRequest request) throws BadRequest {
        OAuthInfoResponse response = new OAuthInfoResponse();
        String device = deviceId(request.body().device_info);
        response.body().is_register_device = ledger.guest(device) != null;
        response.body().is_register_oauth = ledger.link(required(request.body().oauth_type),
                required(request.body().oauth_token)) != null;
        return ok(response);
    }

    // 1706 -> 1707: links the pair to the device's guest.
    private Reply oauthBind(OAuthBindRequest request) throws BadRequest {
        OAuthBindResponse response = new OAuthBindResponse();
        String type = required(request.body().oauth_type);
        String token = required(request.body().oauth_token);
        String oauthAccount = request.body().oauth_account == null
                ? "" : request.body().oauth_account;
        Ledger.Account guest = ledger.guest(deviceId(request.body().device_info));
        if (guest == null) {
            return fail(response, XA_NOT_FOUND_ACCOUNT);
        }
        if (!ledger.addLink(type, token, guest.userId, oauthAccount)) {
            return fail(response, XA_DUPLICATE_BIND);
        }
        Ledger.Account account = ledger.relogin(guest.userId);
        response.body().user_id = account.userId;
        response.body().user_account = account.account;
        response.body().token = account.token;
        response.body().ext = oauthAccount;
        return ok(response);
    }

    // 1850 -> 1851
    private Reply payOrder(PayRequest request) {
        PayResponse response = new PayResponse();
        PayRequest.PayReqBody in = request.body();
        if (ledger.user(in.user_id) == null) {
            return fail(response, XA_NOT_FOUND_UID);
        }
        ChannelData.Product product = in.product_id == null ? null
                : data.products.get(in.product_id);
        if (product == null) {
            return fail(response, XI_INVALID_ARG);
        }
        Ledger.Order order = ledger.newOrder();
        response.body().pay_no = order.payNo;
        response.body().discount = parseDiscount(product.discount);
        return ok(response);
    }

    private static long parseDiscount(String discount) {
        try {
            return Long.parseLong(discount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 1860 -> 1861: "fail" until a receipt is committed, then "success".
    private Reply payNoStatus(String payNo) {
        QueryPayNoStatusResponse response = new QueryPayNoStatusResponse();
        Ledger.Order order = payNo == null ? null : ledger.order(payNo);
        if (order == null) {
            return fail(response, XP_INVALID_ARG);
        }
        response.body().status = order.isCommitted() ? "success" : "fail";
        return ok(response);
    }

    // 1856 -> 1857 (empty body)
    private Reply commitReceipt(CommitReceiptRequest request) {
        CommitReceiptResponse response = new CommitReceiptResponse();
        String payNo = request.body().pay_no;
        if (payNo == null || ledger.commitReceipt(payNo, request.body().receipt == null
                ? "" : request.body().receipt) == null) {
            return fail(response, XP_INVALID_ARG);
        }
        return ok(response);
    }

    // 1960 -> 1961 (empty body)
    private Reply roleLogin(RecordRoleLoginRequest request) {
        RecordRoleLoginRequest.RecordRoleLoginReqBody in = request.body();
        ledger.addRoleLogin(in.user_id, in.group_id, in.role_id, in.group_name, in.role_name);
        return ok(new RecordRoleLoginResponse());
    }
}
