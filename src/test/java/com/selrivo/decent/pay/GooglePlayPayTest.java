package com.selrivo.decent.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.selrivo.decent.Await;
import com.selrivo.decent.FacultyArtery;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.LegacyPlayBillingState;
import com.selrivo.decent.BillingManager;
import com.selrivo.decent.example.ExampleGame;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.stub.GameServer;
import com.selrivo.decent.stub.Ledger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pay with Google Play (J11) and leftover purchases (J12) through the facade, against the
 * stand-in server. Billing is the real library (unavailable here) or, where a purchase is needed,
 * a billing client written below that answers as Google Play would.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPayTest {
    ExampleGame game;
    final List<Bundle> paid = new ArrayList<>();
    final List<IdiomArtery> failed = new ArrayList<>();
    final FacultyArtery listener = new FacultyArtery() {
        public void onPaySucceed(Bundle data) { paid.add(data); }
        public void onPayFailed(IdiomArtery error) { failed.add(error); }
        public void onPayCanceled() { }
    };

    @BeforeClass
    public static void server() throws Exception {
        GameServer.start();
    }

    /** A game starts the SDK and a guest logs in, as before a pay. */
    @Before
    public void startSdk() throws Exception {
        game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        Await.until(() -> game.reports.length() > 0);
        final Bundle[] login = new Bundle[1];
        ApiClient.newInstance().quickLogin2((code, b) -> login[0] = b);
        Await.until(() -> login[0] != null);
        InsectSquada.setUserId(login[0].getString("userId"));
    }

    static Hashtable<String, String> product(String id) {
        Hashtable<String, String> info = new Hashtable<>();
        info.put("id", id);
        info.put("cp_ext", "role-7");
        return info;
    }

    @Test
    public void payEndsUnpaidWhenBillingIsUnavailable() throws Exception {
        Billing.use(null);
        InsectSquada.pay(game, product("decent_gem_60"), listener);
        Await.until(() -> !failed.isEmpty());
        assertEquals(1, failed.get(0).getCode());
        assertTrue(paid.isEmpty());
    }

    @Test
    public void purchaseIsCommittedReportedAndConsumed() throws Exception {
        Billing billing = Billing.use(new Billing());
        InsectSquada.pay(game, product("decent_gem_60"), listener);
        Await.until(() -> !billing.consumed.isEmpty());
        assertEquals(1, paid.size());
        assertEquals("decent_gem_60", paid.get(0).getString("productId"));
        assertEquals("USD", paid.get(0).getString("currency"));
        assertEquals(Collections.singletonList("token-GPA.new"), billing.consumed);
        assertTrue(failed.isEmpty());
        // The receipt the server keeps is the purchase Google Play signed.
        Ledger.Order order = GameServer.start().order(billing.launched.get(0));
        assertTrue(order.receipt.contains("\"signature\":\"sig-GPA.new\""));
    }

    @Test
    public void unknownProductFailsWithoutPurchase() throws Exception {
        Billing billing = Billing.use(new Billing());
        InsectSquada.pay(game, product("no_such_gem"), listener);
        Await.until(() -> !failed.isEmpty());
        assertEquals(1, failed.get(0).getCode());
        assertTrue(billing.launched.isEmpty());
        assertTrue(paid.isEmpty());
    }

    /**
     * A pay is charged while the server cannot be reached, so its receipt is not committed and
     * the purchase stays unconsumed: the setup before the next pay commits and consumes it, and
     * that pay orders nothing new.
     */
    @Test
    public void leftoverPurchaseIsCommittedAndConsumedAtSetup() throws Exception {
        Billing billing = Billing.use(new Billing());
        GameServer server = GameServer.start();
        billing.nextOrder = "GPA.old";
        billing.whenCharged = () -> server.setReachable(false);
        InsectSquada.pay(game, product("decent_gem_300"), listener);
        Await.until(() -> !failed.isEmpty());
        server.setReachable(true);
        assertTrue(billing.consumed.isEmpty());
        InsectSquada.pay(game, product("decent_gem_60"), listener);
        Await.until(() -> !billing.consumed.isEmpty());
        assertEquals(List.of("token-GPA.old"), billing.consumed);
        assertTrue(server.order(billing.launched.get(0)).isCommitted());
        assertEquals(1, billing.launched.size());
        assertTrue(paid.isEmpty());
    }

    /**
     * The server answers the pay-no status query but is gone when the receipt is committed: the
     * pay fails, and the purchase stays unconsumed for the next setup.
     */
    @Test
    public void payFailsWhenTheReceiptCommitFails() throws Exception {
        GameServer server = GameServer.start();
        Billing billing = Billing.use(new Billing() {
            public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
                BillingResult result = super.launchBillingFlow(activity, params);
                while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.onSpinWait();
                server.setReachable(false);
                return result;
            }
        });
        InsectSquada.pay(game, product("decent_gem_60"), listener);
        Await.until(() -> !failed.isEmpty());
        server.setReachable(true);
        assertEquals(1, failed.get(0).getCode());
        assertTrue(paid.isEmpty());
        assertTrue(billing.consumed.isEmpty());
    }

    /** The order amount query (1858) answers -1 when the server cannot be reached. */
    @Test
    public void orderAmountQueryAnswersWhenTheServerIsUnreachable() throws Exception {
        GameServer server = GameServer.start();
        server.setReachable(false);
        final int[] code = {0};
        ApiClient.newInstance().queryOrderStatusAPI((c, b) -> code[0] = c);
        Await.until(() -> code[0] != 0);
        server.setReachable(true);
        assertEquals(-1, code[0]);
    }

    /** A stored order record (the map overload of the pay order, 1850) gets a new order. */
    @Test
    public void storedOrderRecordIsOrderedAgain() throws Exception {
        HashMap<String, String> record = new HashMap<>();
        record.put("user_id", InsectSquada.getLoginUserId());
        record.put("id", "decent_gem_60");
        record.put("order", "");
        record.put("channel", "googleplay");
        record.put("cpext", "role-7");
        record.put("receipt", "");
        record.put("cp_group_id", "");
        record.put("cp_role_id", "");
        final Bundle[] answer = new Bundle[1];
        final int[] code = {0};
        ApiClient.newInstance().payCommitOrder(record, (c, b) -> { code[0] = c; answer[0] = b; });
        Await.until(() -> answer[0] != null);
        assertEquals(0, code[0]);
        assertTrue(answer[0].getString("order").startsWith("SP"));
    }

    /** The billing helper's message dialog has a button that closes it. */
    @Test
    public void billingMessageDialogClosesWithItsButton() {
        LegacyPlayBillingState.init(game, null);
        LegacyPlayBillingState.showMessageDialog("Pay failed!");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ok.isShown());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * A billing client that answers at once as Google Play would: every product asked for is on
     * sale, a launched purchase succeeds, and consumed purchases leave the owned list.
     */
    static class Billing extends BillingClient {
        final List<Purchase> owned = new ArrayList<>();
        final List<String> consumed = new ArrayList<>();
        /** The server's order of each purchase launched (BillingManager passes it with the product). */
        final List<String> launched = new ArrayList<>();
        /** The Google order of the next purchase. */
        String nextOrder = "GPA.new";
        /** Runs when Google Play has charged, before its answer reaches the game. */
        Runnable whenCharged;
        private String sku;
        private BillingManager owner;

        /** Puts this client (or, for null, none: the library builds its own) into the SDK. */
        static Billing use(Billing billing) throws Exception {
            BillingManager owner = BillingManager.getInstance(RuntimeEnvironment.getApplication());
            Field f = BillingManager.class.getDeclaredField("mBillingClient");
            f.setAccessible(true);
            f.set(owner, billing);
            if (billing != null) billing.owner = owner;
            return billing;
        }

        static Purchase purchase(String orderId, String sku) throws Exception {
            return new Purchase("{\"orderId\":\"" + orderId + "\",\"packageName\":\"com.selrivo.decent\","
                    + "\"productId\":\"" + sku + "\",\"purchaseTime\":1,\"purchaseState\":0,"
                    + "\"purchaseToken\":\"token-" + orderId + "\"}", "sig-" + orderId);
        }

        static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        }

        public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(ok()); }

        public Purchase.PurchasesResult queryPurchases(String type) {
            return new Purchase.PurchasesResult(ok(), new ArrayList<>(owned));
        }

        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            sku = params.getSkusList().get(0);
            launched.add(params.getSkusList().get(1));
            try {
                l.onSkuDetailsResponse(ok(), Collections.singletonList(new SkuDetails("{\"productId\":\""
                        + sku + "\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_amount_micros\":990000,"
                        + "\"price_currency_code\":\"USD\",\"title\":\"t\",\"description\":\"d\"}")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            try {
                Purchase purchase = purchase(nextOrder, sku);
                owned.add(purchase);
                if (whenCharged != null) whenCharged.run();
                owner.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return ok();
        }

        public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
            consumed.add(params.getPurchaseToken());
            owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
            l.onConsumeResponse(ok(), params.getPurchaseToken());
        }

        public int getConnectionState() { return ConnectionState.CONNECTED; }
        public boolean isReady() { return true; }
        public void endConnection() { }
        public BillingResult isFeatureSupported(String feature) { return ok(); }
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { }
        public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { }
        public void queryPurchasesAsync(String type, PurchasesResponseListener l) { }
    }
}
