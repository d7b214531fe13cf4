package com.selrivo.decent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.selrivo.decent.example.ExampleGame;
import com.selrivo.decent.example.ExampleGameRun;
import com.selrivo.decent.stub.GameServer;
import com.selrivo.decent.stub.Ledger;
import com.selrivo.decent.utils.OverheadBiography;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** What a running game reports through the SDK: its role, analytics events, attribution, version. */
@RunWith(RobolectricTestRunner.class)
public class GameReportTest {
    private static GameServer server;
    private ExampleGame game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
    }

    @Before
    public void startGame() throws Exception {
        // Android starts Facebook's init provider (from facebook-core's manifest) with the app.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        Await.until(() -> game.reports.length() > 0);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void roleReportReachesTheServer() throws Exception {
        ExampleGameRun.loginAsGuest(game);
        assertTrue(game.reports.indexOf("login succeeded") >= 0);

        InsectSquada.reportRole("s7", "r42", "Hero", "Server Seven");
        Await.until(() -> server.lastRoleLogin() != null && "r42".equals(server.lastRoleLogin().roleId));
        Ledger.RoleLogin role = server.lastRoleLogin();
        assertEquals(InsectSquada.getUserId(), "" + role.userId);
        assertEquals("s7 Hero Server Seven", role.groupId + " " + role.roleName + " " + role.groupName);

        // The names are optional: a role reported without them reaches the server too.
        InsectSquada.reportRole("s7", "r43", null, null);
        Await.until(() -> "r43".equals(server.lastRoleLogin().roleId));
    }

    @Test
    public void eventReachesEachAnalyticsPlugin() {
        InsectSquada.destinyPremier("Register");
        assertTrue(logged("Adjust", "trackEvent Register"));
        assertTrue(logged("FacebookSDK.AppEvents", "fb_mobile_complete_registration"));
    }

    @Test
    public void purchaseCarriesItsRevenueAndConfiguredEventsTheirAdjustToken() {
        Hashtable<String, Object> values = new Hashtable<>();
        values.put("price_double", 4.99);
        values.put("currency", "USD");
        values.put("name", "P1");
        InsectSquada.destinyPremier("purchase", values);
        InsectSquada.destinyPremier("register");
        assertTrue(logged("Adjust", "trackEvent stand_in_purchase 4.99 USD"));
        assertTrue(logged("Adjust", "trackEvent stand_in_register"));
        assertTrue(logged("FacebookSDK.AppEvents", "\"fb_currency\":\"USD\""));
        assertTrue(logged("FacebookSDK.AppEvents", "\"_valueToSum\":4.99"));
    }

    @Test
    public void attributionKeepsTheTrackerName() {
        Bundle data = new Bundle();
        data.putString("trackerName", "Organic");
        DestinyRectify listener = new DestinyRectify();
        listener.onAttribute(data);
        listener.onAttribute(new Bundle());
        assertEquals("Organic", InsectSquada.getAttributionChannel());
    }

    @Test
    public void versionCheckReportsTheServersAnswer() throws Exception {
        List<String> results = new ArrayList<>();
        OverheadBiography.decentBiography(1, 0, 0, (code, msg) -> results.add(code + " " + msg));
        Await.until(() -> !results.isEmpty());
        String answer = results.get(0);
        assertTrue(answer, answer.startsWith("0 ") && answer.contains("patch-1.2.0.zip"));
    }

    /** A check that cannot reach the server still answers, with ERROR. */
    @Test
    public void versionCheckReportsAnErrorWhenTheServerCannotBeReached() throws Exception {
        Field url = OverheadBiography.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        Object served = url.get(null);
        url.set(null, "https://login.vendor-two.example:1/entry/check_version.do");
        List<Integer> codes = new ArrayList<>();
        try {
            OverheadBiography.decentBiography(1, 0, 0, (code, msg) -> codes.add(code));
            Await.until(() -> !codes.isEmpty());
        } finally {
            url.set(null, served);
        }
        assertEquals(ProceedingsShipment.ERROR, (int) codes.get(0));
    }

    /**
     * The Adjust plugins (InteractionInternal and its twin LegacyAdjustPlugin) send a role login and,
     * for the twin, a purchase with the configured token before any other event was logged.
     */
    @Test
    public void adjustPluginsUseTheConfiguredTokensFromTheFirstEvent() throws Exception {
        JSONObject login = new JSONObject().put("action", "login");
        new InteractionInternal(game).submitRoleData(login);
        assertTrue(logged("Adjust", "trackEvent stand_in_login"));
        ShadowLog.clear();
        new LegacyAdjustPlugin(game).submitRoleData(login);
        assertTrue(logged("Adjust", "trackEvent stand_in_login"));
        Hashtable<String, Object> values = new Hashtable<>();
        values.put("price_double", 1.5);
        values.put("currency", "EUR");
        values.put("name", "P2");
        new LegacyAdjustPlugin(game).logEvent("purchase", values);
        assertTrue(logged("Adjust", "trackEvent stand_in_purchase 1.5 EUR"));
    }
}
