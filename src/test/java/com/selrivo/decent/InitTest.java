package com.selrivo.decent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.selrivo.decent.example.ExampleGame;
import com.selrivo.decent.message.VersionInfo;
import com.selrivo.decent.model.ProductManager;
import com.selrivo.decent.stub.GameServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the game's init reaches the server's channel config and reports it. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private IdiomArtery failure;
    private Bundle success;

    @BeforeClass
    public static void server() throws Exception {
        GameServer.start();
    }

    private InsectCorrode listener() {
        return new InsectCorrode() {
            @Override
            public void onInitSucceed(Bundle data) {
                success = data;
            }

            @Override
            public void onInitFailed(IdiomArtery error) {
                failure = error;
            }
        };
    }

    @Test
    public void initStoresTheChannelConfig() throws Exception {
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        Await.until(() -> game.reports.length() > 0);
        assertEquals("init succeeded: success\n", game.reports.toString());
        assertTrue(InsectSquada.isConfigReady());
        assertTrue(PluginManager.isShowUserProtocol());
        assertEquals(60, ProductManager.getProductById("decent_gem_60").coin);
        assertNotNull(InsectSquada.getDeviceInfo().device_id);
    }

    @Test
    public void initFailsWhenTheServerRefusesTheApp() throws Exception {
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).get();
        InsectSquada.init(game, "999", "key", "en", listener());
        Await.until(() -> failure != null || success != null);
        assertTrue(failure.getCode() != 0);
    }

    @Test
    public void initRefusesAnAppIdThatIsNoNumber() {
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).get();
        InsectSquada.init(game, "app", "key", "en", listener());
        assertEquals(ErrorCodes.WRONG_APP_INFO, failure.getCode());
    }

    /** Each part of the game's versionName counts its leading digits. */
    @Test
    public void initTakesTheVersionFromTheVersionName() {
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).get();
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).versionName = "2.3-beta";
        InsectSquada.init(game, ExampleGame.APP_ID, ExampleGame.APP_KEY, "en", listener());
        VersionInfo version = InsectSquada.getVersionInfo();
        assertEquals("2.3.0", version.major_version + "." + version.minor_version + "." + version.revision_version);
    }
}
