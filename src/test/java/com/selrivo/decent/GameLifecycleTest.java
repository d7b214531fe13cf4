package com.selrivo.decent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selrivo.decent.example.ExampleGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J18: the game Activity's lifecycle reaches the SDK's listeners. */
@RunWith(RobolectricTestRunner.class)
public class GameLifecycleTest {
	private final List<String> calls = new ArrayList<String>();

	private class Recorder extends ActivityEventListener {
		@Override public void onActivityCreate(Bundle b) { calls.add(name() + "create"); }
		@Override public void onActivityStart() { calls.add(name() + "start"); }
		@Override public void onActivityResume() { calls.add(name() + "resume"); }
		@Override public void onActivityRestart() { calls.add(name() + "restart"); }
		@Override public void onActivityPause() { calls.add(name() + "pause"); }
		@Override public void onActivityStop() { calls.add(name() + "stop"); }
		@Override public void onActivityDestroy() { calls.add(name() + "destroy"); }
		@Override public void onSaveInstanceState(Bundle b) { calls.add(name() + "save"); }
		@Override public void onActivityResult(int req, int res, Intent data) { calls.add(name() + "result " + req); }
		@Override public void onNewIntent(Intent i) { calls.add(name() + "intent"); }

		String name() {
			return "a ";
		}
	}

	private class OtherRecorder extends Recorder {
		@Override
		String name() {
			return "b ";
		}
	}

	@Test
	public void gameLifecycleReachesEachListener() {
		ActivityEventDispatcher.getInstance().addListener(new Recorder());
		ActivityEventDispatcher.getInstance().addListener(new OtherRecorder());
		ActivityController<ExampleGame> game = Robolectric.buildActivity(ExampleGame.class).create().start().resume();
		Intent pick = new Intent(Intent.ACTION_PICK);
		game.get().startActivityForResult(pick, 7);
		shadowOf(game.get()).receiveResult(pick, Activity.RESULT_OK, null);
		game.pause().stop().restart().saveInstanceState(new Bundle()).newIntent(new Intent()).destroy();
		List<String> expected = new ArrayList<String>();
		for (String call : Arrays.asList("create", "start", "resume", "result 7", "pause", "stop", "restart",
				"start", "save", "intent", "destroy")) {
			expected.add("a " + call);
			expected.add("b " + call);
		}
		assertEquals(expected, calls);
	}
}
