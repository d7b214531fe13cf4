package com.selrivo.decent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest {
	private final List<String> calls = new ArrayList<String>();

	private class Recorder extends SprinkleShipment {
		@Override public void onActivityCreate(Bundle b) { calls.add("create"); }
		@Override public void onActivityStart() { calls.add("start"); }
		@Override public void onActivityResume() { calls.add("resume"); }
		@Override public void onActivityRestart() { calls.add("restart"); }
		@Override public void onActivityPause() { calls.add("pause"); }
		@Override public void onActivityStop() { calls.add("stop"); }
		@Override public void onActivityDestroy() { calls.add("destroy"); }
		@Override public void onSaveInstanceState(Bundle b) { calls.add("save"); }
		@Override public void onActivityResult(int req, int res, Intent data) { calls.add("result " + req); }
		@Override public void onNewIntent(Intent i) { calls.add("intent"); }
	}

	@Test
	public void gameLifecycleReachesEachListenerOnce() {
		ShipmentPremier.comparableComparable().addListener(new Recorder());
		ShipmentPremier.comparableComparable().addListener(new Recorder());
		PremierComparable.comparableOwe(null);
		PremierComparable.premierGenuine();
		PremierComparable.oweEnlighten();
		PremierComparable.progressiveLure();
		PremierComparable.recipeArtery();
		PremierComparable.overheadIdiom();
		PremierComparable.literacySpy();
		PremierComparable.clutchInsect(new Bundle());
		PremierComparable.splashRecipe(7, Activity.RESULT_OK, null);
		PremierComparable.progressiveCasual(new Intent());
		assertEquals(Arrays.asList("create", "start", "resume", "restart", "pause", "stop", "destroy",
				"save", "result 7", "intent"), calls);
	}

	/** A second Google login is answered by the plugin built for it, whose id the SDK reads. */
	@Test
	public void secondGoogleLoginIsAnsweredByItsOwnPlugin() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		CorrodeShipment.progressiveEnlighten(game);
		CorrodeShipment.acuteConsensus(game);
		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		cpInfo.put("Google_ClientId", "client-id");
		CorrodeShipment.clutchAcute(cpInfo);
		CorrodeShipment.slipArtery("google");
		for (String uid : new String[] {"g-1", "g-2"}) {
			final int[] code = {-1};
			CorrodeShipment.idiomSentiment(new PedestrianBiography() {
				@Override
				public void onResult(int c, String msg) {
					code[0] = c;
				}
			});
			CorrodeShipment.clutchRectify("google");
			PremierComparable.splashRecipe(0, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
					GoogleSignInAccount.zaa("{\"id\":\"" + uid + "\",\"tokenId\":\"tok-" + uid
							+ "\",\"displayName\":\"Gina\",\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[]}")));
			ShadowLooper.idleMainLooper();
			assertEquals(0, code[0]);
			assertEquals(uid, CorrodeShipment.rectifyLimp("google"));
			assertEquals("tok-" + uid, CorrodeShipment.facultyClutch());
		}
	}
}
