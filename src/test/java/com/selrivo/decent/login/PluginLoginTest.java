package com.selrivo.decent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.selrivo.decent.Await;
import com.selrivo.decent.IdiomArtery;
import com.selrivo.decent.InsectSquada;
import com.selrivo.decent.PremierComparable;
import com.selrivo.decent.R;
import com.selrivo.decent.SplashClutch;
import com.selrivo.decent.example.ExampleGame;
import com.selrivo.decent.net.ApiClient;
import com.selrivo.decent.stub.GameServer;
import com.selrivo.decent.utils.UIUtils;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Google and Facebook login and the guest's bind screens (states 4, 8, 5), as a game opens them. */
@RunWith(RobolectricTestRunner.class)
public class PluginLoginTest {
	private final List<String> heard = new ArrayList<String>();
	private ExampleGame game;

	@BeforeClass
	public static void server() throws Exception {
		GameServer.start();
	}

	private boolean heardLast(String text) {
		return !heard.isEmpty() && heard.get(heard.size() - 1).startsWith(text);
	}

	private LoginActivity openLogin() throws Exception {
		// A game's merged manifest starts the Facebook SDK this way.
		Robolectric.setupContentProvider(FacebookInitProvider.class);
		game = Robolectric.buildActivity(ExampleGame.class).setup().get();
		Await.until(() -> game.reports.length() > 0);
		InsectSquada.login(new SplashClutch() {
			public void onLoginSucceed(Bundle bundle) {
				heard.add("succeed " + bundle.getString("displayName"));
			}

			public void onLoginFailed(IdiomArtery error) {
				heard.add("failed " + error.getCode());
			}

			public void onLoginCanceled() {
				heard.add("canceled");
			}
		});
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Logs in as the guest (quick login), which leads to the bind screen (state 4). */
	private LoginActivity openBindScreen() throws Exception {
		LoginActivity screen = openLogin();
		screen.findViewById(R.id.id_button_quickLogin).performClick();
		Await.until(() -> screen.findViewById(R.id.id_button_bind_close) != null);
		return screen;
	}

	/** Presses a provider's button; returns the sign-in its plugin started on the login screen. */
	private IntentForResult signIn(Activity screen, int button) throws Exception {
		// A tap within a second of the last one (kept across tests here) counts as a double tap.
		Thread.sleep(1000);
		screen.findViewById(button).performClick();
		IntentForResult[] started = new IntentForResult[1];
		Await.until(() -> (started[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
		return started[0];
	}

	private static Intent google(String id) throws Exception {
		return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa("{\"id\":\"" + id
				+ "\",\"tokenId\":\"token-" + id + "\",\"displayName\":\"Gina\",\"expirationTime\":\"0\","
				+ "\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[]}"));
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.isShowing() + " " + ((TextView) dialog.findViewById(R.id.id_textview_title)).getText()
				+ ": " + ((TextView) dialog.findViewById(R.id.id_textview_content)).getText();
	}

	@Test
	public void googleLoginSucceedsThroughOauthLogin() throws Exception {
		Activity screen = openLogin();
		IntentForResult started = signIn(screen, R.id.id_button_google);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, google("g-login"));
		Await.until(() -> heardLast("succeed"));
		assertEquals(Arrays.asList("succeed Gina"), heard);
		assertTrue(screen.isFinishing());
	}

	/**
	 * No Google account service runs here: the sign-in comes back without an account. A second
	 * sign-in is answered by the plugin built for it.
	 */
	@Test
	public void googleSignInWithoutAnAccountFailsAndASecondOneLogsIn() throws Exception {
		Activity screen = openLogin();
		IntentForResult started = signIn(screen, R.id.id_button_google);
		assertNotNull(UIUtils.loadingDialog);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
		ShadowLooper.idleMainLooper();
		assertNull(UIUtils.loadingDialog);
		assertTrue(heard.isEmpty());
		assertFalse(screen.isFinishing());

		started = signIn(screen, R.id.id_button_google);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, google("g-second"));
		Await.until(() -> heardLast("succeed"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void facebookLoginSucceedsThroughRecipeDestiny() throws Exception {
		Activity screen = openLogin();
		IntentForResult started = signIn(screen, R.id.id_button_facebook);
		// What Facebook's login screen returns for a granted login.
		Collection<String> permissions = Arrays.asList("public_profile");
		Method request = LoginManager.class.getDeclaredMethod("createLoginRequest", Collection.class);
		request.setAccessible(true);
		Object loginRequest = request.invoke(LoginManager.getInstance(), permissions);
		Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
				.getDeclaredMethod("createTokenResult", loginRequest.getClass(), AccessToken.class);
		tokenResult.setAccessible(true);
		AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-1", permissions,
				null, null, null, null, null, null);
		Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result",
				(Parcelable) tokenResult.invoke(null, loginRequest, token));
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
		// The same result delivered again is not a second login.
		PremierComparable.splashRecipe(started.requestCode, Activity.RESULT_OK, result);
		Await.until(() -> heardLast("succeed"));
		ShadowLooper.idleMainLooper();
		assertEquals(1, heard.size());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void guestBindsToGoogle() throws Exception {
		LoginActivity screen = openBindScreen();
		IntentForResult started = signIn(screen, R.id.id_button_google);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, google("g-bind"));
		Await.until(() -> heardLast("succeed"));
		assertTrue(screen.isFinishing());
		// The Google account now logs in as the guest that the game entered as.
		String guest = InsectSquada.getUserId();
		ApiClient.newInstance().oauthLogin("google", "token-g-bind",
				(code, data) -> heard.add("google user " + data.getString("userId")));
		Await.until(() -> heardLast("google user"));
		assertEquals("google user " + guest, heard.get(heard.size() - 1));
	}

	@Test
	public void closingTheBindScreenEntersTheGameAsTheGuest() throws Exception {
		LoginActivity screen = openBindScreen();
		screen.findViewById(R.id.id_button_bind_close).performClick();
		assertTrue(heard.toString(), heardLast("succeed guest"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void alreadyBoundAccountsShowTheirDialog() throws Exception {
		LoginActivity screen = openBindScreen();
		// A Google account that has its own game account already.
		ApiClient.newInstance().oauthLogin("google", "token-g-taken", (code, data) -> heard.add("taken " + code));
		Await.until(() -> heardLast("taken 0"));
		IntentForResult started = signIn(screen, R.id.id_button_google);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, google("g-taken"));
		Await.until(() -> UIUtils.loadingDialog == null);
		assertTrue(dialogText(), dialogText().startsWith("true Account already bound: "));
		assertFalse(screen.isFinishing());

		// State 8: the guest takes a name and password; a second bind finds it bound already.
		String name = "bound" + System.nanoTime() % 100000;
		for (int bind = 1; bind <= 2; bind++) {
			screen.onChangeFragment(8, 4);
			ShadowLooper.idleMainLooper();
			((EditText) screen.findViewById(R.id.id_editText_user)).setText(name);
			((EditText) screen.findViewById(R.id.id_editText_password)).setText("secret1");
			screen.findViewById(R.id.id_button_bind_register_account).performClick();
			Await.until(() -> UIUtils.loadingDialog == null);
		}
		assertTrue(heard.toString(), heardLast("succeed"));
		assertEquals("true Notice: Your account is already bound to " + name + ".", dialogText());
	}

	@Test
	public void aBindThatFailsIsReportedAndTheGuestStaysOnTheBindScreen() throws Exception {
		LoginActivity screen = openBindScreen();
		IntentForResult started = signIn(screen, R.id.id_button_google);
		// No display name: the SDK keeps the provider's name for later logins (and tests).
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
				GoogleSignInAccount.zaa("{\"id\":\"g-unbound\",\"tokenId\":\"token-g-unbound\",\"expirationTime\":\"0\","
						+ "\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[]}")));
		// The oauth info answer waits on the main looper; the bind it sends then finds no network.
		Thread.sleep(1000);
		GameServer.start().setReachable(false);
		try {
			Await.until(() -> heardLast("failed"));
		} finally {
			GameServer.start().setReachable(true);
		}
		assertEquals(Arrays.asList("failed -1"), heard);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void anInvalidBindNameLeavesTheBindButtonClickable() throws Exception {
		LoginActivity screen = openBindScreen();
		screen.onChangeFragment(8, 4);
		ShadowLooper.idleMainLooper();
		((EditText) screen.findViewById(R.id.id_editText_user)).setText("ab");
		screen.findViewById(R.id.id_button_bind_register_account).performClick();
		assertTrue(screen.findViewById(R.id.id_button_bind_register_account).isClickable());
	}

	@Test
	public void leavingTheQuickRegisterScreenStopsItsCountdownLogin() throws Exception {
		LoginActivity screen = openBindScreen();
		screen.onChangeFragment(5, 4);
		ShadowLooper.idleMainLooper();
		screen.onChangeFragment(4, 5);
		int toasts = ShadowToast.shownToastCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(screen.isFinishing());
	}
}
