/*
 * Client for a remote account and payment service. Each public method fills one request message,
 * usually with the auth key, device info and version info taken from shared static helpers, and
 * passes it to request(). request() runs the exchange on a new RequestThread and posts the outcome
 * back to the calling thread. Most methods wrap the raw RequestCallback so the caller gets a
 * RequestCallback2 with an int code (0 on success, -1 on transport failure, otherwise the server's
 * cmdResult) and a Bundle of results. Successful logins record the account through
 * ProceedingsInsect.destinyComparable, and the channel-config responses store params, products and
 * the entry server address before setting the initialized flag. The static isLogin flag links
 * thirdPartyLogin to the next successful channel-config response.
 */
package com.selrivo.decent.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.selrivo.decent.EnlightenAuthorize;
import com.selrivo.decent.ProceedingsInsect;
import com.selrivo.decent.message.QueryIsEnableLocalPayReq;
import com.selrivo.decent.message.SdkLoginResp;
import com.selrivo.decent.message.OAuthLoginResp;
import com.selrivo.decent.message.QueryPayNoStatusReq;
import com.selrivo.decent.message.QueryChannelConfigResp;
import com.selrivo.decent.message.OAuthLoginReq;
import com.selrivo.decent.message.QueryOrderStatusReq;
import com.selrivo.decent.message.LoginReq;
import com.selrivo.decent.message.RegisterResp;
import com.selrivo.decent.message.PayResp;
import com.selrivo.decent.message.CommitReceiptResp;
import com.selrivo.decent.message.OAuthBindReq;
import com.selrivo.decent.message.XpQueryOrderStatusReq;
import com.selrivo.decent.message.FacultyGenuine;
import com.selrivo.decent.message.GenuineInsect;
import com.selrivo.decent.message.GenuineSplash;
import com.selrivo.decent.message.GiganticInsect;
import com.selrivo.decent.message.IdiomBiography;
import com.selrivo.decent.message.IdiomGenuine;
import com.selrivo.decent.message.IdiomRectify;
import com.selrivo.decent.message.InsectCasual;
import com.selrivo.decent.message.InternalClutch;
import com.selrivo.decent.message.InternalSpy;
import com.selrivo.decent.message.LimpCasual;
import com.selrivo.decent.message.LiteracyGigantic;
import com.selrivo.decent.message.LiteracyLimp;
import com.selrivo.decent.message.XpQueryPayNoStatusReq;
import com.selrivo.decent.message.QueryIsEnableLocalPayResp;
import com.selrivo.decent.message.PremierArtery;
import com.selrivo.decent.message.XpQueryOrderStatusResp;
import com.selrivo.decent.message.RecordRoleLoginResp;
import com.selrivo.decent.message.AdjustAttributionReq;
import com.selrivo.decent.message.QueryChannelConfigReq;
import com.selrivo.decent.message.PayNoStatusResp;
import com.selrivo.decent.message.QuickLoginReq;
import com.selrivo.decent.message.SlipGigantic;
import com.selrivo.decent.message.SlipLubricate;
import com.selrivo.decent.model.InstructCorrode;
import com.selrivo.decent.model.PremierCasual;
import com.selrivo.decent.model.RectifyArtery;
import com.selrivo.decent.model.LegacyLoginSession;
import com.selrivo.decent.model.LegacyChannelParams;
import com.selrivo.decent.utils.GiganticBiography;
import com.selrivo.decent.utils.LiteracyShipment;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 某商店sdk服务类
 * 
 */
public class LegacyApiClient {

	private static final String TAG = "LegacyApiClient";

	/**
	 * Returns a new client on every call, with no cached instance; isLogin is static, though, so
	 * all instances share it.
	 */
	public static LegacyApiClient newInstance(){
		return new LegacyApiClient();
	}

	/**
	 * Recomputed on every call by passing RectifyArtery.giganticOverhead() followed directly by
	 * the app key, with no separator, to LiteracyShipment.lubricateProgressive; for example, parts
	 * "ab" and "k1" give the input "abk1". Most requests below set auth_key from here, but
	 * queryOrderStatus, sendRoleDataLogin, both queryPaynoStatus overloads and adjustAttribution
	 * do not.
	 */
	public String getAuthKey() {
		return LiteracyShipment.lubricateProgressive(RectifyArtery.giganticOverhead() + ProceedingsInsect.instructEnlighten().getAppKey());
	}

	// 配置接口
	public void queryChannelConfig(final RequestCallback2 listener) {

		// Fetches the channel configuration. On success it stores params, products, the entry
		// server address and the enable flag, then marks initialization done; on any failure
		// nothing is stored.
		QueryChannelConfigReq request = new QueryChannelConfigReq();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		request.body().code = RectifyArtery.casualConsensus();
		String type = RectifyArtery.interactionClutch();
		// is_wifi is true only when the network type string is exactly "wifi"; any other string
		// sends false.
		request.body().is_wifi = type.equals("wifi") ? true : false;
		request.body().auth_key = getAuthKey();

		// The wrapping callback turns a transport error into code -1 and a server reply into its
		// cmdResult, so the listener receives a single kind of callback either way.
		request(request, new QueryChannelConfigResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {

				Bundle bundle = new Bundle();
				// The RequestError's own code and message are dropped here; the listener only
				// learns -1 and the fixed getMessage text.
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {

				// The cast holds because the object handed to onResponse is the same
				// QueryChannelConfigResp passed to request() above.
				QueryChannelConfigResp response_obj = (QueryChannelConfigResp) response;

				// cmdResult in the response header is the server's result code; only 0 takes the
				// storing branch below.
				int ret_code = response_obj.header().cmdResult;

				Log.d(TAG, "receive code:" + ret_code);

				Bundle bundle = new Bundle();
				if (ret_code != 0) {
					bundle.putString("message", getMessage(ret_code));

				} else {
					bundle.putString("message", "success");
					// Params are stored first and then read back for destinyEnlighten, so it sees
					// the same value that every later getChannelParams() call returns.
					LegacyChannelParams.setChannelParams(response_obj.body().channel_params);
					EnlightenAuthorize.destinyEnlighten(LegacyChannelParams.getChannelParams());
					// A third-party login queued by thirdPartyLogin runs here, once the params are
					// in place and before the listener is told. Clearing isLogin first means it
					// runs at most once each time the flag is set. On failure the flag stays set,
					// so the next successful config response runs it instead.
					if (isLogin) {
						isLogin = false;
						EnlightenAuthorize.corrodeGenuine(LegacyLoginSession.getLoginListener());
					}

					InstructCorrode.cellarInstruct(response_obj.body().channel_products);
					InstructCorrode.comparableCorrode(response_obj.body().channel_products_ext);

					// The port is passed as a String by concatenation; for example, 9000 becomes
					// "9000".
					ProceedingsInsect.sprinkleBiography(response_obj.body().entryserver_ip);
					ProceedingsInsect.spyComparable(response_obj.body().entryserver_port + "");

					InstructCorrode.giganticDecent(response_obj.body().is_enable);

					// 标记初始化完成。
					ProceedingsInsect.consensusSquada(true);
				}

				// The listener is called only after every value above is stored, so it can read
				// the new config right away. On this path a null listener is allowed, which lets
				// callers run the fetch just for its side effects.
				if (listener != null) {
					listener.onResponse(ret_code, bundle);
				}
			}
		});
	}

	/**
	 * 账号登录接口（新）
	 */
	public void login2(String username, String pwd, final RequestCallback2 listener) {

		// Account and password are URL-encoded as UTF-8 before sending, so a name such as "a b"
		// goes out as "a+b".
		LoginReq request = new LoginReq();

		try {
			request.body().account = java.net.URLEncoder.encode(username, "UTF-8");
			request.body().password = java.net.URLEncoder.encode(pwd, "UTF-8");
			request.body().auth_key = getAuthKey();
			request.body().device_info = ProceedingsInsect.giganticProceedings();
			request.body().version_info = ProceedingsInsect.splashAcute();
		} catch (UnsupportedEncodingException e1) {
			// Every Java platform must support UTF-8, so this handler is not expected to run.
			e1.printStackTrace();
		}

		// On success the bundle gets userId and token and the account is recorded through
		// destinyComparable; on a server error only message is set.
		request(request, new IdiomRectify(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				IdiomRectify response_obj = (IdiomRectify) response;

				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));

				if (ret_code == 0) {
					// Prefixing with "" turns the value into text, so an id of 42 becomes "42" and
					// a null token would become the text "null".
					bundle.putString("userId", "" + response_obj.body().user_id);
					bundle.putString("token", "" + response_obj.body().token);
					ProceedingsInsect.destinyComparable(response_obj.body().user_account);
				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * Sets the static isLogin flag, then fetches the channel config. The config success branch
	 * runs EnlightenAuthorize.corrodeGenuine with the stored login listener before this callback
	 * calls idiomIdiom(sdkName). A non-zero code, including -1 for a transport failure, is ignored
	 * here, so the caller gets no notice of failure.
	 */
	public void thirdPartyLogin(String sdkName) {
		isLogin = true;
		queryChannelConfig(new RequestCallback2() {
			@Override
			public void onResponse(int ret_code, Bundle results) {
				if (ret_code == 0) {
					System.out.println("sdkName:"+sdkName);
					EnlightenAuthorize.idiomIdiom(sdkName);
				}
			}
		});
	}

	/**
	 * 账号登录接口
	 */
	public void login(String username, String pwd, RequestCallback listener) {

		// Sends the same request as login2 but hands the raw callback to request(). The caller
		// therefore gets RequestError objects and must cast the response to IdiomRectify itself,
		// and the account is not recorded through destinyComparable on this path.
		LoginReq request = new LoginReq();

		try {
			request.body().account = java.net.URLEncoder.encode(username, "UTF-8");
			request.body().password = java.net.URLEncoder.encode(pwd, "UTF-8");
			request.body().auth_key = getAuthKey();
			request.body().device_info = ProceedingsInsect.giganticProceedings();
			request.body().version_info = ProceedingsInsect.splashAcute();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		request(request, new IdiomRectify(), listener);
	}

	/**
	 * 快速登录接口(新)
	 */
	public void quickLogin2(final RequestCallback2 listener) {

		// Sends no credentials, only the auth key, device info and version info. The success
		// bundle adds Account and userAccount to the userId and token that login2 returns.
		QuickLoginReq request = new QuickLoginReq();
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		request(request, new GenuineSplash(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				GenuineSplash response_obj = (GenuineSplash) response;
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				if (ret_code == 0) {
					bundle.putString("Account", "" + response_obj.body()._account);
					bundle.putString("userAccount", "" + response_obj.body().user_account);
					bundle.putString("userId", "" + response_obj.body().user_id);
					bundle.putString("token", "" + response_obj.body().token);
					ProceedingsInsect.destinyComparable(response_obj.body().user_account);
				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * 快速登录接口
	 */
	public void quickLogin(RequestCallback listener) {
		// Raw-callback form of quickLogin2: the GenuineSplash response reaches the caller unread
		// and nothing is recorded locally.
		QuickLoginReq request = new QuickLoginReq();
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		request(request, new GenuineSplash(), listener);
	}

	/**
	 * 账号注册接口(新)
	 */
	public void regist2(String username, String pwd, final RequestCallback2 listener) {

		// Registration sends the same encoded fields as login2 and, on success, reports userId and
		// token and records the account the same way, so local account state after registering
		// matches that after login2.
		LiteracyGigantic request = new LiteracyGigantic();
		try {
			request.body().account = java.net.URLEncoder.encode(username, "UTF-8");
			request.body().password = java.net.URLEncoder.encode(pwd, "UTF-8");
			request.body().auth_key = getAuthKey();
			request.body().device_info = ProceedingsInsect.giganticProceedings();
			request.body().version_info = ProceedingsInsect.splashAcute();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		request(request, new RegisterResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				RegisterResp response_obj = (RegisterResp) response;

				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				if (ret_code == 0) {
					bundle.putString("userId", "" + response_obj.body().user_id);
					bundle.putString("token", "" + response_obj.body().token);
					ProceedingsInsect.destinyComparable(response_obj.body().user_account);
				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * 账号注册接口
	 */
	public void regist(String username, String pwd, RequestCallback listener) {

		// Raw-callback form of regist2; the caller must cast the response to RegisterResp and
		// nothing is recorded locally.
		LiteracyGigantic request = new LiteracyGigantic();
		try {
			request.body().account = java.net.URLEncoder.encode(username, "UTF-8");
			request.body().password = java.net.URLEncoder.encode(pwd, "UTF-8");
			request.body().auth_key = getAuthKey();
			request.body().device_info = ProceedingsInsect.giganticProceedings();
			request.body().version_info = ProceedingsInsect.splashAcute();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request(request, new RegisterResp(), listener);
	}

	/**
	 * 账号绑定接口(新)
	 */
	public void bindAccount2(String username, String pwd, final RequestCallback2 listener) {

		// Binds the given credentials, encoded as in login2.
		InternalClutch request = new InternalClutch();
		try {
			request.body().account = java.net.URLEncoder.encode(username, "UTF-8");
			request.body().password = java.net.URLEncoder.encode(pwd, "UTF-8");
			request.body().auth_key = getAuthKey();
			request.body().device_info = ProceedingsInsect.giganticProceedings();
			request.body().version_info = ProceedingsInsect.splashAcute();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		request(request, new GiganticInsect(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				GiganticInsect response_obj = (GiganticInsect) response;

				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));

				if (ret_code == 0) {
					// Account is put straight from the response, while userId and token are turned
					// into text with a "" prefix.
					bundle.putString("Account", response_obj.body()._account);
					bundle.putString("userId", "" + response_obj.body().user_id);
					bundle.putString("token", "" + response_obj.body().token);
					ProceedingsInsect.destinyComparable(response_obj.body().user_account);
				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * 账号绑定接口
	 */
	public void bindAccount(String username, String pwd, RequestCallback listener) {

		// Raw-callback form of bindAccount2, expecting a GiganticInsect response.
		InternalClutch request = new InternalClutch();
		try {
			request.body().account = java.net.URLEncoder.encode(username, "UTF-8");
			request.body().password = java.net.URLEncoder.encode(pwd, "UTF-8");
			request.body().auth_key = getAuthKey();
			request.body().device_info = ProceedingsInsect.giganticProceedings();
			request.body().version_info = ProceedingsInsect.splashAcute();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		request(request, new GiganticInsect(), listener);
	}

	/**
	 * OAUTH登陆接口
	 */
	public void oauthLogin(String oauth_type, String oauth_token, final RequestCallback2 listener) {

		// When ProceedingsInsect.idiomConsensus() is false the method returns before building
		// anything and the listener is never called, so a caller waiting on it gets no response at
		// all.
		if (!ProceedingsInsect.idiomConsensus())
			return;

		// The OAuth type and token are sent as given, without the URL encoding that login2 applies
		// to account and password.
		OAuthLoginReq request = new OAuthLoginReq();
		request.body().oauth_type = oauth_type;
		request.body().oauth_token = oauth_token;
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();

		request(request, new OAuthLoginResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				OAuthLoginResp response_obj = (OAuthLoginResp) response;

				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				if (ret_code == 0) {
					bundle.putString("userId", "" + response_obj.body().user_id);
					bundle.putString("token", "" + response_obj.body().token);
					ProceedingsInsect.destinyComparable(response_obj.body().user_account);
				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	// 某商店支付回传方法
	@Deprecated
	public void payCommitOrder(final Context context, final String productId, String pay_no, String pay_channel, final String cp_ext, String receipt, final RequestCallback2 listener) {

		// user_id and channel_user_id both come from ProceedingsInsect.consensusInteraction().
		// Long.parseLong throws NumberFormatException here, before any request is sent, if that
		// value is null or not a plain integer.
		SlipLubricate request = new SlipLubricate();
		request.body().user_id = Long.parseLong(ProceedingsInsect.consensusInteraction());
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		request.body().product_id = productId;
		request.body().pay_no = pay_no;
		request.body().pay_channel = pay_channel;
		request.body().cp_ext = cp_ext;
		request.body().receipt = receipt;
		request.body().channel_user_id = ProceedingsInsect.consensusInteraction();
		// This overload always reports a quantity of 1; the overload with product_num sends the
		// caller's count.
		request.body().product_quantity = 1;
		// When InstructCorrode.rectifyDecent() is true, the group and role ids come from
		// ProceedingsInsect's stored values and sentimentLure(false) is called before sending.
		// Otherwise both come from the result of getCpGroupIDAndCpRoleID(context, cp_ext), which
		// is called once for index 0 and again for index 1.
		if (InstructCorrode.rectifyDecent()) {
			request.body().cp_group_id = ProceedingsInsect.cellarArtery();
			request.body().cp_role_id = ProceedingsInsect.sprinkleGigantic();
			InstructCorrode.sentimentLure(false);
		} else {
			request.body().cp_group_id = InstructCorrode.getCpGroupIDAndCpRoleID(context, cp_ext)[0];
			request.body().cp_role_id = InstructCorrode.getCpGroupIDAndCpRoleID(context, cp_ext)[1];
		}

		// On success the bundle gets the server's pay_no as order and its discount, then the
		// currency, price and name looked up locally by productId.
		request(request, new PayResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				PayResp response_obj = (PayResp) response;

				int ret_code = response_obj.header().cmdResult;
				// Unlike the other handlers, this log line is prefixed with the response class
				// name.
				Log.d(TAG, PayResp.class.getSimpleName() + "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				if (ret_code == 0) {
					bundle.putString("order", response_obj.body().pay_no);
					bundle.putLong("discount", response_obj.body().discount);
					// The price reported to the listener comes from the locally held product for
					// productId, not from the server response.
					PremierCasual pc = InstructCorrode.overheadAuthorize(productId);
					String currency = pc.currency;
					Double price = pc.amount;
					String name = pc.name;
					bundle.putString("currency", currency);
					bundle.putDouble("price", price);
					bundle.putString("name", name);

				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	// 某商店支付回传方法
	public void payCommitOrder(final Context context, final String productId, final int product_num, String pay_no, String pay_channel, final String cp_ext, String receipt, final RequestCallback2 listener) {

		// Sends the same request as the deprecated overload except that product_quantity is the
		// caller's product_num; the user id and group/role rules are identical, so a change to one
		// should be made in both.
		SlipLubricate request = new SlipLubricate();
		request.body().user_id = Long.parseLong(ProceedingsInsect.consensusInteraction());
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		request.body().product_id = productId;
		request.body().pay_no = pay_no;
		request.body().pay_channel = pay_channel;
		request.body().cp_ext = cp_ext;
		request.body().receipt = receipt;
		request.body().channel_user_id = ProceedingsInsect.consensusInteraction();
		request.body().product_quantity = product_num;
		if (InstructCorrode.rectifyDecent()) {
			request.body().cp_group_id = ProceedingsInsect.cellarArtery();
			request.body().cp_role_id = ProceedingsInsect.sprinkleGigantic();
			InstructCorrode.sentimentLure(false);
		} else {
			request.body().cp_group_id = InstructCorrode.getCpGroupIDAndCpRoleID(context, cp_ext)[0];
			request.body().cp_role_id = InstructCorrode.getCpGroupIDAndCpRoleID(context, cp_ext)[1];
		}

		request(request, new PayResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				PayResp response_obj = (PayResp) response;
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				if (ret_code == 0) {
					bundle.putString("order", response_obj.body().pay_no);
					bundle.putLong("discount", response_obj.body().discount);
					PremierCasual pc = InstructCorrode.overheadAuthorize(productId);
					String currency = pc.currency;
					Double price = pc.amount;
					String name = pc.name;
					bundle.putString("currency", currency);
					bundle.putDouble("price", price);
					bundle.putString("name", name);

				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * Every field is read from params by a fixed key: user_id, id, order, channel, cpext, receipt,
	 * cp_group_id and cp_role_id. user_id serves both as the numeric user id and as the channel
	 * user id string, and a missing or non-numeric user_id makes Long.parseLong throw before
	 * anything is sent.
	 */
	public void payCommitOrder(HashMap<String, String> params, final RequestCallback2 listener) {

		SlipLubricate request = new SlipLubricate();
		request.body().user_id = Long.parseLong(params.get("user_id"));
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		request.body().product_id = params.get("id");
		request.body().pay_no = params.get("order");
		request.body().pay_channel = params.get("channel");
		request.body().cp_ext = params.get("cpext");
		request.body().receipt = params.get("receipt");
		request.body().cp_group_id = params.get("cp_group_id");
		request.body().cp_role_id = params.get("cp_role_id");
		request.body().channel_user_id = params.get("user_id");

		// No local product lookup is made here, so a successful bundle holds only message and
		// order.
		request(request, new PayResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				PayResp response_obj = (PayResp) response;
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				if (ret_code == 0) {
					bundle.putString("order", response_obj.body().pay_no);

				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	private boolean isShare = false;

	/**
	 * Returns the same string for every code, including 0 and -1, so listeners must tell outcomes
	 * apart by the int code. Because the method is protected, a subclass can override it to map
	 * codes to text.
	 */
	protected String getMessage(int code) {
		return "string_decent_decent";
	}

	/**
	 * Static, so every LegacyApiClient instance shares it. thirdPartyLogin sets it, and the next
	 * successful response from queryChannelConfig or queryChannelConfigTest clears it and starts
	 * the pending login.
	 */
	private static boolean isLogin = false;
	/**
	 * Starts one new thread per call and returns at once. The callback later runs on the thread
	 * that called this method, because RequestThread builds its Handler in its constructor, which
	 * runs here. The no-argument Handler constructor needs a Looper on the current thread, so this
	 * must be called from a thread that has one, such as the main thread.
	 */
	public void request(final InternalSpy request, final InternalSpy response, final RequestCallback callback) {
		new RequestThread(request, response, callback).start();
	}

	/**
	 * Performs one blocking exchange and posts exactly one outcome through mHandler: not
	 * connected, send or receive failure, or a reply.
	 */
	private class RequestThread extends Thread {
		private Handler mHandler;
		private InternalSpy mRequest;
		/**
		 * This is the same object passed to connection.call and later handed to onResponse, so
		 * callers can cast it back to the type they created.
		 */
		private InternalSpy mResponse;
		private RequestCallback mCallback;

		public RequestThread(InternalSpy request, InternalSpy response, RequestCallback callback) {
			mRequest = request;
			mResponse = response;
			// Created here rather than in run() so it binds to the thread that called request();
			// the worker thread has no Looper of its own.
			mHandler = new Handler();
			mCallback = callback;

		}

		public void run() {

			// Each request builds its own LegacyServerConnection, and connected is checked before
			// anything is sent.
			LegacyServerConnection connection = new LegacyServerConnection();
			if (!connection.connected) {
				// Notify UI thread
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// GiganticBiography.instructInsect gets false on both failure paths and
						// true on a reply, in each case just before the callback runs.
						GiganticBiography.instructInsect(false);
						mCallback.onError(new RequestError(RequestError.ERROR_NOT_CONNECTED, "connect failed!"));
					}
				});
				return;
			}

			// Blocks this worker thread until the exchange ends; false means sending or reading
			// the reply failed.
			boolean ret = connection.call(mRequest, mResponse);
			if (!ret) {
				// Notify UI thread
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						System.out.println("ERROR_NETWORK");
						GiganticBiography.instructInsect(false);
						mCallback.onError(new RequestError(RequestError.ERROR_NETWORK, "send or response message failed!"));
					}
				});
				return;
			}
			// Notify UI thread
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					System.out.println("mResponse");
					GiganticBiography.instructInsect(true);
					mCallback.onResponse(mResponse);
				}
			});
		}
	}

	/**
	 * Sends only the user id, device info and version info, with no auth key. On success the
	 * bundle holds message, currency and price; on a non-zero server code it is empty, without
	 * even a message key.
	 */
	public void queryOrderStatus(final RequestCallback2 listener) {

		XpQueryOrderStatusReq request = new XpQueryOrderStatusReq();
		request.body().user_id = Long.parseLong(ProceedingsInsect.consensusInteraction());
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();

		request(request, new XpQueryOrderStatusResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				XpQueryOrderStatusResp response_obj = (XpQueryOrderStatusResp) response;
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();

				if (ret_code == 0) {
					bundle.putString("message", getMessage(ret_code));
					bundle.putString("currency", response_obj.body().currency);
					bundle.putDouble("price", response_obj.body().amount);
				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	public void sendRoleDataLogin(final RequestCallback2 listener) {
		// Reports the current role, read from ProceedingsInsect's stored group id, role id, role
		// name and group name, together with the user id.
		GenuineInsect request = new GenuineInsect();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().group_id = ProceedingsInsect.cellarArtery();
		request.body().role_id = ProceedingsInsect.sprinkleGigantic();
		request.body().role_name = ProceedingsInsect.clutchComparable();
		request.body().group_name = ProceedingsInsect.enlightenIdiom();
		request.body().user_id = Long.parseLong(ProceedingsInsect.consensusInteraction());
		request.body().version_info = ProceedingsInsect.splashAcute();
		request(request, new RecordRoleLoginResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				RecordRoleLoginResp response_obj = (RecordRoleLoginResp) response;
				// This handler does not log the result code, and the listener gets only the code
				// and message.
				int ret_code = response_obj.header().cmdResult;
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * 本地计费相关接口
	 */
	public void queryisEnableLocalPay(final RequestCallback2 listener) {
		// On success, message becomes "success", is_enable is added as text through
		// String.valueOf, and the same value is passed to InstructCorrode.facultyOverhead. On
		// failure nothing is stored.
		QueryIsEnableLocalPayReq request = new QueryIsEnableLocalPayReq();
		request.body().auth_key = getAuthKey();
		request.body().code = RectifyArtery.casualConsensus();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		String type = RectifyArtery.interactionClutch();
		request.body().is_wifi = type.equals("wifi") ? true : false;
		request.body().version_info = ProceedingsInsect.splashAcute();
		request(request, new QueryIsEnableLocalPayResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {

				QueryIsEnableLocalPayResp response_obj = (QueryIsEnableLocalPayResp) response;

				int ret_code = response_obj.header().cmdResult;

				Bundle bundle = new Bundle();
				// This first message is replaced in both branches below, so it never reaches the
				// listener as set here.
				bundle.putString("message", getMessage(ret_code));
				if (ret_code != 0) {
					bundle.putString("message", getMessage(ret_code));
				} else {
					bundle.putString("message", "success");
					bundle.putString("is_enable", String.valueOf(response_obj.body().is_enable));

					InstructCorrode.facultyOverhead(response_obj.body().is_enable);

				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	public void commitReceipt(final String productId, final String pay_no, String pay_channel, String receipt, final RequestCallback2 listener) {

		// productId is not sent to the server. After a successful reply it is used to look up
		// currency, price and name locally, and it is echoed back in the bundle.
		IdiomBiography request = new IdiomBiography();
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().pay_channel = pay_channel;
		request.body().pay_no = pay_no;
		request.body().receipt = receipt;
		request.body().version_info = ProceedingsInsect.splashAcute();

		request(request, new CommitReceiptResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				CommitReceiptResp response_obj = (CommitReceiptResp) response;
				
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				if (ret_code == 0) {
					PremierCasual pc = InstructCorrode.overheadAuthorize(productId);
					String currency = pc.currency;
					double price = pc.amount;
					String name = pc.name;
					bundle.putString("currency", currency);
					bundle.putDouble("price", price);
					bundle.putString("name", name);
					bundle.putString("productId", productId);
				}
				listener.onResponse(ret_code, bundle);
			}
		});

	}

	/**
	 * 查询订单金额与币种
	 * 
	 * @param listener
	 */
	public void queryOrderStatusAPI(final RequestCallback2 listener) {
		// Unlike queryOrderStatus, this sends the auth key and always fills currency and price,
		// with "" and 0.0 on a server error. A server reply carries no message key; only the
		// transport-error path sets message.
		QueryOrderStatusReq request = new QueryOrderStatusReq();
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().user_id = Long.parseLong(ProceedingsInsect.consensusInteraction());
		request.body().version_info = ProceedingsInsect.splashAcute();
		request(request, new InsectCasual(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				InsectCasual response_obj = (InsectCasual) response;
				int ret_code = response_obj.header().cmdResult;
				Bundle bundle = new Bundle();
				if (ret_code == 0) {
					bundle.putString("currency", response_obj.body().currency);
					bundle.putDouble("price", response_obj.body().amount);
				} else {
					bundle.putString("currency", "");
					bundle.putDouble("price", 0.0);
				}
				listener.onResponse(ret_code, bundle);
			}
		});

	}

	/**
	 * sdk登陆接口
	 */
	public void SDKLogin(String sdk_userid, String sdk_token, String sdk_version, final RequestCallback2 listener) {

		// Returns without calling the listener when idiomConsensus() is false; oauthLogin,
		// oauthBind, oauthInfo and both queryPaynoStatus overloads have the same guard.
		if (!ProceedingsInsect.idiomConsensus())
			return;
		PremierArtery request = new PremierArtery();
		request.body().sdk_userid = sdk_userid;
		request.body().sdk_token = sdk_token;
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		// The caller's sdk_version goes through ProceedingsInsect.internalPremier before it is
		// sent.
		request.body().sdk_version = ProceedingsInsect.internalPremier(sdk_version);
		// 10000 milliseconds, that is 10 seconds.
		request.body().delay_ms = 10000L;

		request(request, new SdkLoginResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				SdkLoginResp response_obj = (SdkLoginResp) response;

				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				// Besides userId, userAccount and token, a successful bundle carries the server's
				// ext field unchanged.
				if (ret_code == 0) {
					bundle.putString("userId", "" + response_obj.body().user_id);
					bundle.putString("userAccount", response_obj.body().user_account);
					bundle.putString("token", response_obj.body().token);
					bundle.putString("ext", response_obj.body().ext);
					ProceedingsInsect.destinyComparable(response_obj.body().user_account);
				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * OAUTH账号绑定接口
	 */
	public void oauthBind(String account, String oauth_type, String oauth_token, final RequestCallback2 listener) {

		if (!ProceedingsInsect.idiomConsensus())
			return;

		OAuthBindReq request = new OAuthBindReq();
		request.body().oauth_type = oauth_type;
		request.body().oauth_token = oauth_token;
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		// The bound account name joins the account and the OAuth type with "@"; for example,
		// account "u1" and type "t" give "u1@t".
		request.body().oauth_account = account + "@" + oauth_type;

		request(request, new IdiomGenuine(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				IdiomGenuine response_obj = (IdiomGenuine) response;
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));

				if (ret_code == 0) {
					bundle.putString("userId", "" + response_obj.body().user_id);
					bundle.putString("userAccount", response_obj.body().user_account);
					bundle.putString("token", response_obj.body().token);
					bundle.putString("ext", response_obj.body().ext);
					ProceedingsInsect.destinyComparable(response_obj.body().user_account);
				}
				listener.onResponse(ret_code, bundle);
			}
		});

	}

	/**
	 * OAUTH信息接口
	 */
	public void oauthInfo(String oauth_type, String oauth_token, final RequestCallback2 listener) {

		if (!ProceedingsInsect.idiomConsensus())
			return;

		// Sends the same OAuth fields as oauthLogin. On success the response's is_register_device
		// and is_register_oauth flags are copied into the bundle as booleans.
		SlipGigantic request = new SlipGigantic();
		request.body().oauth_type = oauth_type;
		request.body().oauth_token = oauth_token;
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();

		request(request, new LiteracyLimp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				LiteracyLimp response_obj = (LiteracyLimp) response;
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));

				if (ret_code == 0) {
					bundle.putBoolean("is_register_device", response_obj.body().is_register_device);
					bundle.putBoolean("is_register_oauth", response_obj.body().is_register_oauth);
				}
				listener.onResponse(ret_code, bundle);
			}
		});

	}

	/**
	 * 根据商户订单号查询订单状态
	 */
	public void queryPaynoStatus(String payno, final RequestCallback2 listener) {

		if (!ProceedingsInsect.idiomConsensus())
			return;

		// This overload sends only the pay number, with no auth key, device info or version info,
		// and uses the Xp request type. The status comes back as a string under payno_status.
		XpQueryPayNoStatusReq request = new XpQueryPayNoStatusReq();
		request.body().pay_no = payno;

		request(request, new FacultyGenuine(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				FacultyGenuine response_obj = (FacultyGenuine) response;

				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));

				if (ret_code == 0) {
					bundle.putString("payno_status", response_obj.body().status);
				}
				listener.onResponse(ret_code, bundle);
			}
		});

	}

	/**
	 * 根据商户订单号查询订单状态
	 */
	public void queryPaynoStatus(String appid, String payno, final RequestCallback2 listener) {

		if (!ProceedingsInsect.idiomConsensus())
			return;

		QueryPayNoStatusReq request = new QueryPayNoStatusReq();
		// appid must be a decimal integer string; Long.parseLong throws on anything else before
		// the request is sent.
		request.body().app_id = Long.parseLong(appid);
		request.body().pay_no = payno;

		request(request, new PayNoStatusResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				PayNoStatusResp response_obj = (PayNoStatusResp) response;
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				if (ret_code == 0) {
					bundle.putString("payno_status", response_obj.body().status);
				}
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * 上报设备信息以获取归因
	 */
	public void adjustAttribution(final RequestCallback2 listener) {

		// Sends only device and version info. The listener learns just the result code and
		// message, and nothing is copied from the LimpCasual response.
		AdjustAttributionReq request = new AdjustAttributionReq();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();

		request(request, new LimpCasual(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Log.e(TAG, "receive code:" + -1);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {
				LimpCasual response_obj = (LimpCasual) response;
				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(ret_code));
				listener.onResponse(ret_code, bundle);
			}
		});
	}

	/**
	 * Performs the same request and the same success-path storage, in the same order, as
	 * queryChannelConfig, including consuming isLogin. Only the order in which request fields are
	 * set differs, so a change to one should be mirrored in the other.
	 */
	public void queryChannelConfigTest(final RequestCallback2 listener) {

		QueryChannelConfigReq request = new QueryChannelConfigReq();
		request.body().auth_key = getAuthKey();
		request.body().device_info = ProceedingsInsect.giganticProceedings();
		request.body().version_info = ProceedingsInsect.splashAcute();
		request.body().code = RectifyArtery.casualConsensus();
		String type = RectifyArtery.interactionClutch();
		request.body().is_wifi = type.equals("wifi") ? true : false;

		request(request, new QueryChannelConfigResp(), new RequestCallback() {

			@Override
			public void onError(RequestError error) {
				Bundle bundle = new Bundle();
				bundle.putString("message", getMessage(-1));
				listener.onResponse(-1, bundle);
			}

			@Override
			public void onResponse(InternalSpy response) {

				QueryChannelConfigResp response_obj = (QueryChannelConfigResp) response;

				int ret_code = response_obj.header().cmdResult;
				Log.d(TAG, "receive code:" + ret_code);
				Bundle bundle = new Bundle();
				if (ret_code != 0) {
					bundle.putString("message", getMessage(ret_code));

				} else {
					bundle.putString("message", "success");

					// Stored in the same sequence as in queryChannelConfig, with params first so
					// destinyEnlighten and the pending login see them.
					LegacyChannelParams.setChannelParams(response_obj.body().channel_params);
					EnlightenAuthorize.destinyEnlighten(LegacyChannelParams.getChannelParams());
					if (isLogin) {
						isLogin = false;
						EnlightenAuthorize.corrodeGenuine(LegacyLoginSession.getLoginListener());
					}

					InstructCorrode.cellarInstruct(response_obj.body().channel_products);
					InstructCorrode.comparableCorrode(response_obj.body().channel_products_ext);

					ProceedingsInsect.sprinkleBiography(response_obj.body().entryserver_ip);
					ProceedingsInsect.spyComparable(response_obj.body().entryserver_port + "");
					InstructCorrode.giganticDecent(response_obj.body().is_enable);
					// 标记初始化完成。
					ProceedingsInsect.consensusSquada(true);
				}

				if (listener != null) {
					listener.onResponse(ret_code, bundle);
				}
			}

		});
	}

	/**
	 * Low-level callback from request(). onError fires only for transport failures; onResponse
	 * fires for any reply and leaves the server's verdict in the response header's cmdResult.
	 */
	public interface RequestCallback {
		void onError(RequestError error);

		void onResponse(InternalSpy response);
	}

	/**
	 * code is 0 on success, -1 when the transport failed, and otherwise the server's cmdResult.
	 * The bundle keys differ per method and per outcome.
	 */
	public interface RequestCallback2 {
		void onResponse(int code, Bundle results);
	}

	/**
	 * These codes describe transport failures only; the wrapping callbacks turn any RequestError
	 * into code -1 for RequestCallback2 listeners. As an inner class, each instance is bound to an
	 * LegacyApiClient.
	 */
	public class RequestError {
		/**
		 * Value for code when no connection could be made; ERROR_NETWORK below marks a failed
		 * exchange after connecting.
		 */
		public static final int ERROR_NOT_CONNECTED = 1;
		public static final int ERROR_NETWORK = 2;

		public int code;
		public String message;

		public RequestError(int code, String message) {
			this.code = code;
			this.message = message;
		}
	}

}
