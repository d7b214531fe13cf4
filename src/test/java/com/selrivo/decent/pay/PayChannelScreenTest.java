package com.selrivo.decent.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClientStateListener;
import com.selrivo.decent.Await;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.R;
import com.selrivo.decent.stub.GameServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay-channel screen (J13) as a game opens it with Pay_Info: official web pay, the external
 * pay app, and the update download when that app is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelScreenTest {
    private final GooglePlayPayTest pay = new GooglePlayPayTest();

    @BeforeClass
    public static void server() throws Exception {
        GameServer.start();
    }

    /**
     * The game's pay call keeps its listener (Google Play is still connecting here, so that call
     * goes no further); then the game opens the pay-channel screen for the product.
     */
    @Before
    public void startSdk() throws Exception {
        pay.startSdk();
        GooglePlayPayTest.Billing.use(new GooglePlayPayTest.Billing() {
            public void startConnection(BillingClientStateListener l) { }
        });
        InsectSquada.pay(pay.game, GooglePlayPayTest.product("decent_gem_60"), pay.listener);
    }

    private DecentSquada open(String channel) {
        Intent intent = new Intent(pay.game, DecentSquada.class).putExtra("Pay_Info",
                "{\"id\":\"decent_gem_60\",\"cp_product_id\":\"cp_gem_60\",\"cp_ext\":\"role-7\",\"default\":\""
                        + channel + "\"}");
        DecentSquada screen = Robolectric.buildActivity(DecentSquada.class, intent).setup().get();
        screen.findViewById(R.id.id_button_pay).performClick();
        return screen;
    }

    @Test
    public void officialWebPayEndsAsThePageSays() {
        for (String status : new String[] {"success", "failed"}) {
            DecentSquada screen = open("official");
            Intent web = shadowOf(screen).getNextStartedActivityForResult().intent;
            SplashAcute page = Robolectric.buildActivity(SplashAcute.class, web).setup().get();
            WebView view = page.findViewById(R.id.id_official_pay_page);
            assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(
                    "http://server.vendor-two.example:8020/pay.html?lang=zhtw&"));
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                    "https://local.vendor-one.example/back_to_game.html?status=" + status);
            assertTrue(page.isFinishing());
            shadowOf(screen).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            assertTrue(screen.isFinishing());
        }
        assertEquals(1, pay.paid.size());
        assertEquals(10006, pay.failed.get(0).getCode());
    }

    @Test
    public void externalPayAppReportsSuccess() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.selrivo.decent.pay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        DecentSquada screen = open("googleplay");
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.selrivo.decent.pay.PayActivity", started.intent.getComponent().getClassName());
        assertEquals("decent_gem_60", started.intent.getStringExtra("productId"));
        Intent result = new Intent().putExtra("result", "success").putExtra("productId", "decent_gem_60")
                .putExtra("amount", "0.99").putExtra("currency", "USD").putExtra("name", "60 Gems");
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("decent_gem_60", pay.paid.get(0).getString("productId"));
        assertTrue(screen.isFinishing());
    }

    /**
     * A failed download says so; the served one is installed through the FileProvider. (One test
     * installs: FileProvider keeps the first test's files folder for the whole run.)
     */
    @Test
    public void missingPayAppIsDownloadedAndInstalled() throws Exception {
        String served = PluginManager.getConfigInfo().put("Apk_Download_Url",
                "http://server.vendor-two.example:8020/download/none.apk");
        install(open("googleplay"));
        Await.until(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
        PluginManager.getConfigInfo().put("Apk_Download_Url", served);
        DecentSquada screen = open("googleplay");
        install(screen);
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.selrivo.decent.fileprovider/files/pay.apk", intent.getData().toString());
        File file = new File(pay.game.getFilesDir(), "pay.apk");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("PK"));

        // A later screen's download shows its loading dialog on that screen.
        DecentSquada later = open("googleplay");
        Dialog update = ShadowDialog.getLatestDialog();
        install(later);
        Await.until(() -> shadowOf(later).getNextStartedActivity() != null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(update, loading);
        assertSame(later, ((ContextWrapper) loading.getContext()).getBaseContext());
    }

    private static void install(DecentSquada screen) {
        ShadowDialog.getLatestDialog().findViewById(R.id.id_text_update_ui_install).performClick();
    }

    /** The official pay page keeps HTTP content out of HTTPS pages and opens a pay app's own link in that app. */
    @Test
    public void officialWebPayRefusesMixedContentAndOpensAppLinks() {
        DecentSquada screen = open("official");
        SplashAcute page = Robolectric.buildActivity(SplashAcute.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        WebView view = page.findViewById(R.id.id_official_pay_page);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "payapp://pay?order=SP1"));
        assertEquals("payapp://pay?order=SP1", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
