package com.selrivo.decent.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selrivo.decent.FacultyArtery;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectCorrode;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.PremierComparable;
import com.selrivo.decent.SplashClutch;

import java.util.Hashtable;

/**
 * The host's part of a game that embeds the SDK: it starts the SDK and forwards its lifecycle.
 * What the SDK reports is printed and kept in {@link #reports}.
 */
public class ExampleGame extends Activity {
    public static final String APP_ID = "1001";
    public static final String APP_KEY = "example-app-key";
    public final StringBuilder reports = new StringBuilder();

    void report(String line) {
        System.out.println("[game] " + line);
        reports.append(line).append('\n');
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremierComparable.comparableOwe(savedInstanceState);
        InsectSquada.init(this, APP_ID, APP_KEY, "en", new InsectCorrode() {
            @Override
            public void onInitSucceed(Bundle data) {
                report("init succeeded: " + data.getString("message"));
            }

            @Override
            public void onInitFailed(IdiomArtery error) {
                report("init failed: " + error);
            }
        });
    }

    /** The player taps "log in". */
    public void login() {
        InsectSquada.login(new SplashClutch() {
            @Override
            public void onLoginSucceed(Bundle bundle) {
                report("login succeeded: user " + InsectSquada.getUserId());
            }

            @Override
            public void onLoginFailed(IdiomArtery error) {
                report("login failed: " + error);
            }

            @Override
            public void onLoginCanceled() {
                report("login canceled");
            }
        });
    }

    /** The player enters the game with a role and buys 60 gems. */
    public void enterAndBuy() {
        InsectSquada.reportRole("1", "1001", "Hero", "Server 1");
        Hashtable<String, String> product = new Hashtable<String, String>();
        product.put("id", "decent_gem_60");
        product.put("cp_ext", "example-order-1");
        InsectSquada.pay(this, product, new FacultyArtery() {
            @Override
            public void onPaySucceed(Bundle data) {
                report("pay succeeded: " + data);
            }

            @Override
            public void onPayFailed(IdiomArtery error) {
                report("pay failed: " + error);
            }

            @Override
            public void onPayCanceled() {
                report("pay canceled");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        PremierComparable.premierGenuine();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PremierComparable.oweEnlighten();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PremierComparable.progressiveLure();
    }

    @Override
    protected void onPause() {
        PremierComparable.recipeArtery();
        super.onPause();
    }

    @Override
    protected void onStop() {
        PremierComparable.overheadIdiom();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        PremierComparable.literacySpy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PremierComparable.clutchInsect(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PremierComparable.splashRecipe(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PremierComparable.progressiveCasual(intent);
    }
}
