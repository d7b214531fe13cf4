package com.selrivo.decent.example;

import com.selrivo.decent.Await;
import com.selrivo.decent.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example start (README): the game Activity runs under Robolectric against the stand-in
 * server and prints what the SDK reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    @Test
    public void run() throws Exception {
        GameServer.start();
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        Await.until(() -> game.reports.length() > 0);
    }
}
