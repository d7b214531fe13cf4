package com.selrivo.decent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selrivo.decent.Await;
import com.selrivo.decent.PluginManager;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectCorrode;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.R;
import com.selrivo.decent.SplashClutch;
import com.selrivo.decent.model.AccountKeeper;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.stub.GameServer;
import com.selrivo.decent.utils.AccountInfoHolder;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2-J7: the game opens the login screens through the facade, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private Activity game;
    private Bundle succeeded;
    private boolean canceled;
    private int registered = -2;

    @BeforeClass
    public static void server() throws Exception {
        GameServer.start();
    }

    @Before
    public void initSdk() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ready = {false};
        InsectSquada.init(game, "1001", "example-app-key", "en", new InsectCorrode() {
            public void onInitSucceed(Bundle data) {
                ready[0] = true;
            }

            public void onInitFailed(IdiomArtery error) {
            }
        });
        Await.until(() -> ready[0]);
    }

    private LoginActivity open() {
        InsectSquada.login(new SplashClutch() {
            public void onLoginSucceed(Bundle bundle) {
                succeeded = bundle;
            }

            public void onLoginFailed(IdiomArtery error) {
            }

            public void onLoginCanceled() {
                canceled = true;
            }
        });
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static Fragment shown(LoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void type(Activity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.id_editText_user)).setText(user);
        ((EditText) screen.findViewById(R.id.id_editText_password)).setText(password);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh account on the server, registered through the SDK's client. */
    private String account() throws Exception {
        String name = "user" + System.nanoTime() % 100000000;
        com.selrivo.decent.net.ApiClient.newInstance().regist2(name, "secret1",
                (code, bundle) -> registered = code);
        Await.until(() -> registered == 0);
        return name;
    }

    private static void save(String account) {
        LoginSession.init(RuntimeEnvironment.getApplication());
        LoginSession.saveAccount(account, "secret1", "");
    }

    @Test
    public void accountLoginSucceedsAndAWrongPasswordShowsTheServerError() throws Exception {
        String name = account();
        LoginActivity login = open();
        type(login, name, "wrong12");
        click(login, R.id.id_button_login);
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.string_pedestrian_premier), ShadowToast.getTextOfLatestToast());

        type(login, name, "secret1");
        click(login, R.id.id_button_login);
        Await.until(() -> succeeded != null);
        assertEquals(name, LoginSession.getRecentAccount().getAccount());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedAndCloseCancels() {
        LoginActivity login = open();
        type(login, "", "");
        click(login, R.id.id_button_login);
        assertEquals(login.getString(R.string.string_corrode_insect), ShadowToast.getTextOfLatestToast());
        click(login, R.id.id_button_login_close);
        assertTrue(canceled);
        assertTrue(login.isFinishing());
    }

    @Test
    public void quickLoginReachesTheBindScreen() throws Exception {
        LoginActivity login = open();
        click(login, R.id.id_button_quickLogin);
        Await.until(() -> shown(login) instanceof BindGuestFragment);
        assertTrue(AccountInfoHolder.getQAccountInfo().get("account").startsWith("guest"));
    }

    @Test
    public void theSavedAccountLogsInAgainAfterItsDelayAndCancelReturnsToLogin() throws Exception {
        String name = account();
        save(name);
        InsectSquada.setToken(null);
        LoginActivity login = open();
        assertTrue(shown(login) instanceof AutoLoginFragment);
        assertEquals(name, ((TextView) login.findViewById(R.id.id_textviewAccount)).getText().toString());
        Await.until(() -> InsectSquada.getToken() != null);
        assertNull(succeeded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(succeeded != null);
        assertTrue(login.isFinishing());

        succeeded = null;
        LoginActivity again = open();
        click(again, R.id.id_button_cancel);
        assertTrue(shown(again) instanceof LoginFragment);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(succeeded);
    }

    @Test
    public void registerFromTheLoginScreenLogsTheNewAccountInAndRefusesATakenName() throws Exception {
        String taken = account();
        LoginActivity login = open();
        click(login, R.id.id_button_regist);
        assertTrue(shown(login) instanceof RegisterFragment);
        click(login, R.id.id_text_read_protol);
        assertEquals(ConsensusSentiment.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        type(login, "12345678", "secret1");
        click(login, R.id.id_button_regist);
        assertEquals(login.getString(R.string.string_gigantic_recipe), ShadowToast.getTextOfLatestToast());

        type(login, taken, "secret1");
        click(login, R.id.id_button_regist);
        Await.until(() -> login.getString(R.string.string_pedestrian_decent).equals(ShadowToast.getTextOfLatestToast()));

        String name = "new" + taken;
        type(login, name, "secret1");
        click(login, R.id.id_button_regist);
        Await.until(() -> succeeded != null);
        assertTrue(succeeded.getBoolean("isCreateAccount"));
        assertEquals(name, LoginSession.getRecentAccount().getAccount());
    }

    @Test
    public void aPickedAccountFillsTheFieldAndAReusedRowDeletesTheAccountItShows() throws Exception {
        save("first1");
        save("second2");
        LoginActivity login = open();
        Await.until(() -> shown(login) instanceof LoginFragment);
        click(login, R.id.id_imageOpen);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.id_listview);
        ListAdapter rows = list.getAdapter();
        list.performItemClick(null, 1, 1);
        EditText user = login.findViewById(R.id.id_editText_user);
        assertEquals("first1", user.getText().toString());

        View row = rows.getView(0, null, list);
        rows.getView(1, row, list).findViewById(R.id.id_image_delete).performClick();
        assertEquals("[second2]", LoginSession.getAllAccountNames().toString());
        assertEquals("second2", user.getText().toString());
    }

    @Test
    public void thePasswordPageReturnsTheChangedNameToTheLoginScreen() {
        LoginActivity login = open();
        click(login, R.id.id_button_forget_password);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_button_change_password).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        OverheadCasual page = Robolectric.buildActivity(OverheadCasual.class, request).setup().get();
        WebView web = page.findViewById(R.id.id_webview_content);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://local.studio.example/back_to_game.html?account=renamed1&status=success"));
        assertTrue(page.isFinishing());
        shadowOf(login).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("renamed1", ((EditText) login.findViewById(R.id.id_editText_user)).getText().toString());
    }

    @Test
    public void thePasswordPageGoesBackAndPaintsItsBackgroundColour() {
        Intent request = new Intent().putExtra("account", "someone1");
        OverheadCasual page = Robolectric.buildActivity(OverheadCasual.class, request).setup().get();
        WebView web = page.findViewById(R.id.id_webview_content);
        assertEquals(page.getColor(R.color.color_biography_lubricate), shadowOf(web).getBackgroundColor());
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://local.studio.example/next.html");
        click(page, R.id.id_imageview_backwebview);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    /** J6: deleting a saved account clears the guest mark only when the guest itself goes. */
    @Test
    public void deletingAnAccountClearsTheGuestMarkOnlyWithTheGuest() {
        save("first1");
        LoginSession.saveAccount("guest1", "", true);
        save("second2");
        LoginSession.removeAccount(1);
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("_account", 0)
                .getString("tempacc_", ""));
        LoginSession.saveAccount("guest2", "", true);
        LoginSession.removeAccount(2);
        assertTrue(LoginSession.getAllAccounts().get(0).isTempAccount());
    }

    @Test
    public void thePasswordPageReadsTheNameWhenTheAccountIsTheLastParameter() {
        Intent request = new Intent().putExtra("account", "someone1");
        OverheadCasual page = Robolectric.buildActivity(OverheadCasual.class, request).setup().get();
        WebView web = page.findViewById(R.id.id_webview_content);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://local.studio.example/back_to_game.html?status=success&account=renamed1"));
        assertEquals("renamed1", shadowOf(page).getResultIntent().getStringExtra("username"));
    }

    @Test
    public void theSavedAccountWithNoTypeShowsItsOwnName() throws Exception {
        String name = account();
        LoginSession.init(RuntimeEnvironment.getApplication());
        // An empty type as read back from storage: equal to "" but not the same object.
        LoginSession.saveAccount(name, "secret1", new String(""));
        AccountKeeper.saveNickName(name, "Nick");
        LoginActivity login = open();
        assertEquals(name, ((TextView) login.findViewById(R.id.id_textviewAccount)).getText().toString());
    }

    @Test
    public void afterDeletingTheOnlySavedAccountTheTypedAccountLogsIn() throws Exception {
        String name = account();
        LoginSession.init(RuntimeEnvironment.getApplication());
        LoginSession.saveAccount("g-user-1", "token-g-user-1", "google");
        LoginActivity login = open();
        click(login, R.id.id_button_cancel);
        click(login, R.id.id_imageOpen);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.id_image_delete).performClick();
        type(login, name, "secret1");
        click(login, R.id.id_button_login);
        Await.until(() -> succeeded != null);
        assertEquals(name, LoginSession.getRecentAccount().getAccount());
    }
}
