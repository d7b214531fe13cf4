package com.selrivo.decent.example;

import static org.robolectric.Shadows.shadowOf;

import com.facebook.internal.FacebookInitProvider;
import com.selrivo.decent.Await;
import com.selrivo.decent.R;
import com.selrivo.decent.login.LoginActivity;
import com.selrivo.decent.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example start (README): the game Activity runs under Robolectric against the stand-in
 * server, logs in as a guest, buys, and prints what the SDK reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    /** The player logs in as a guest, then closes the offer to bind the guest account. */
    public static void loginAsGuest(ExampleGame game) throws Exception {
        game.login();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.id_button_quickLogin).performClick();
        Await.until(() -> login.findViewById(R.id.id_button_bind_close) != null);
        login.findViewById(R.id.id_button_bind_close).performClick();
        Await.until(() -> game.reports.indexOf("login") >= 0);
    }

    @Test
    public void run() throws Exception {
        GameServer.start();
        // Android starts Facebook's init provider (from facebook-core's manifest) with the app.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        Await.until(() -> game.reports.length() > 0);

        loginAsGuest(game);

        // Google Play billing is not on this machine, so the pay ends unpaid.
        game.enterAndBuy();
        Await.until(() -> game.reports.indexOf("pay") >= 0);
    }
}
