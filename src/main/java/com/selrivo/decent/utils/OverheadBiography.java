/*
 * Checks the app version against a remote endpoint on a background thread and reports the outcome
 * through a listener. decentBiography stores the listener and version numbers in static fields and
 * starts a thread running postVersionCheck, which posts device and version details as JSON, parses
 * the reply, stores any patch URL through InsectSquada.setVersionCheck and records a return code
 * and message. mHandler then passes those two fields to the listener on the handler's thread. All
 * state is static, so a second call replaces the listener and results of the first.
 */
package com.selrivo.decent.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrivo.decent.SdkConstants;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.ProceedingsShipment;
import com.selrivo.decent.message.VersionInfo;
import com.selrivo.decent.model.RequestEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OverheadBiography {

    private static final String TAG = "OverheadBiography";

    /**
     * Replaced by each decentBiography call; the handler calls whichever listener is set when the
     * message is delivered.
     */
    private static ProceedingsShipment mListener;

    /**
     * Written on the worker thread just before a message is sent, then read in dispatchMessage.
     */
    private static int mRetCode;
    private static String mMsg = "";

    private static int mMajorVersion;
    private static int mMinorVersion;
    private static int mRevisionVersion;

    private static String mUrl = "https://login.vendor-two.example/entry/check_version.do";

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * loads this class; every message, whatever its what value, triggers one onResult call.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            mListener.onResult(mRetCode, mMsg);
        }
    };

    public static void decentBiography(int majorVersion, int minorVersion,
                                       int revisionVersion, ProceedingsShipment listener) {
        mListener = listener;
        mMajorVersion = majorVersion;
        mMinorVersion = minorVersion;
        mRevisionVersion = revisionVersion;

        // The network call runs off the calling thread; the result comes back only through the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                postVersionCheck(mMajorVersion, mMinorVersion, mRevisionVersion);
            }
        }).start();
    }

    private static void postVersionCheck(int majorVersion, int minorVersion,
                                    int revisionVersion) {

        try {
            URL url = new URL(mUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();

            VersionInfo message = InsectSquada.getVersionInfo();
            // Narrowed to short, so values above 32767 wrap, for example 40000 becomes -25536; the
            // JSON below uses the int arguments instead.
            message.major_version = (short) majorVersion;
            message.minor_version = (short) minorVersion;
            message.revision_version = (short) revisionVersion;

            JSONObject body = new JSONObject();
            // The auth key is derived by SdkUtils from the configured secret key.
            body.put("auth_key", SdkUtils.generateAuthKey(RequestEnvironment.getSecretKey()));

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("device_id", InsectSquada.getDeviceInfo().device_id);
            deviceInfo.put("locale", InsectSquada.getDeviceInfo().locale);
            deviceInfo.put("language", InsectSquada.getDeviceInfo().language);
            deviceInfo.put("model", InsectSquada.getDeviceInfo().model);
            deviceInfo.put("os", InsectSquada.getDeviceInfo().os);
            deviceInfo.put("imei", InsectSquada.getDeviceInfo().imei);
            deviceInfo.put("ip", InsectSquada.getDeviceInfo().ip);
            deviceInfo.put("mac", InsectSquada.getDeviceInfo().mac);
            deviceInfo.put("idfa", InsectSquada.getDeviceInfo().idfa);

            JSONObject versionInfo = new JSONObject();
            versionInfo
                    .put("app_id", Integer.parseInt(InsectSquada.getAppInfo().getAppId()));
            versionInfo.put("app_lang", InsectSquada.getLanguage());
            versionInfo.put("channel", SdkConstants.CHANNEL_VALUE);
            versionInfo.put("major_version", majorVersion);
            versionInfo.put("minor_version", minorVersion);
            versionInfo.put("revision_version", revisionVersion);
            versionInfo.put("ext", "");

            // Nested objects are stored as strings here, so body.toString escapes their quotes;
            // the replacements below undo that.
            body.put("device_info", deviceInfo.toString());
            body.put("version_info", versionInfo.toString());

            OutputStream output = conn.getOutputStream();

            // Turns the string values back into nested objects: {"device_info":"{\"os\":\"x\"}"}
            // becomes {"device_info":"{"os":"x"}"} after the first replace and
            // {"device_info":{"os":"x"}} after the next two. Any value that itself contains these
            // character pairs is rewritten too.
            String s = (body.toString().replace("\\\"", "\""));
            String s1 = (s.replace("\"{", "{"));
            String data = (s1.replace("}\"", "}"));
            output.write(data.getBytes());

            output.flush();
            output.close();

            int code = conn.getResponseCode();
            String msg = conn.getResponseMessage();

            // Only HTTP 200 is parsed; any other status goes to the listener as the return code
            // with an empty message.
            if (code == 200) {
                //读取返回数据
                InputStream is = conn.getInputStream();
                String response = streamToString(is);
                // A null result means reading the stream failed; throwing routes it to the
                // IOException branch, which reports ERROR.
                if (response == null) {
                    throw new IOException("response not read");
                }
                JSONObject resp = new JSONObject(response);
                // getString throws JSONException when retcode is absent, which also reports ERROR;
                // mMsg then holds the whole reply as JSON text.
                mRetCode = Integer.parseInt(resp.getString("retcode"));
                mMsg = resp.toString();

                Bundle bundle = new Bundle();
                // The body field is itself JSON text; big_patcher_url, when present, is copied
                // into the bundle as BigPatcherURL.
                if (resp.has("body")) {
                    String bodyData = resp.getString("body");
                    JSONObject jsonObject = new JSONObject(bodyData);
                    if (jsonObject.has("big_patcher_url")) {

                        bundle.putString("BigPatcherURL",
                                jsonObject.getString("big_patcher_url"));
                    }
                }

                // The bundle, empty when the reply has no patch URL, is stored before the listener
                // runs, so the listener can read it.
                InsectSquada.setVersionCheck(bundle);
                mHandler.sendEmptyMessage(0);
            } else {
                //服务器返回非200表示失败
                mRetCode = code;
                mMsg = "";
                mHandler.sendEmptyMessage(0);
                Log.e(TAG, "run: error code:" + code + ", message:" + msg);

            }

        } catch (MalformedURLException e) {
            // Caught ahead of its superclass IOException; this branch only prints the trace and
            // sends no message, so the listener is not called.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Network and I/O failures report ERROR with an empty message.
            mRetCode = ProceedingsShipment.ERROR;
            mMsg = "";
            mHandler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
            mRetCode = ProceedingsShipment.ERROR;
            mMsg = "";
            mHandler.sendEmptyMessage(0);
        }
    }

    private String urlEncode(String str){
        String result=null;
        try {
            result= URLEncoder.encode(str,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the stream to its end in 1 KB chunks, closes it, and decodes the bytes with the
     * platform default charset; any exception is logged and yields null.
     */
    public static String streamToString(InputStream inputStream) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                bout.write(buf, 0, len);
            }
            bout.close();
            inputStream.close();

            byte[] data = bout.toByteArray();
            return new String(data);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

}
