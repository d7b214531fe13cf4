package com.selrivo.decent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selrivo.decent.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    @SuppressWarnings("removal")
    public void exitDialogShowsAndItsButtonFinishesTheGame() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SquadaCasual.premierAcute(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit the game?",
                ((TextView) dialog.findViewById(R.id.id_textview_tips_exit_msg)).getText().toString());

        // The button ends the process with System.exit(0): here that exit is refused and seen.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = "";
        try {
            dialog.findViewById(R.id.id_button_tips_exit).performClick();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit);
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }
}
