/*
 * Checks where the launch screen sends the user, driven by KodDelaGateActivity's static hand-off
 * fields. With no hand-off, or one whose deadline has passed, LaunchActivity starts the gate,
 * passes along the intent it received, and finishes. With a live hand-off for the selected account
 * it shows the chat list itself. Each test sets handoffId and handoffDeadline before building the
 * activity, and the after-hook puts both back.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.koddela.KodDelaGateActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @After
    public void resetHandOff() {
        // These are static fields, so they outlive one activity; resetting both returns the next
        // test to the no-hand-off state that the first test relies on.
        KodDelaGateActivity.handoffId = -1;
        KodDelaGateActivity.handoffDeadline = 0;
    }

    @Test
    public void withoutHandOffTheGateOpensWithTheExternalIntent() {
        Intent external = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=team"));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, external).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(KodDelaGateActivity.class.getName(), next.getComponent().getClassName());
        // The gate receives the incoming intent as a parcelable extra under this key; matching its
        // data shows that the link survives the detour through the gate.
        Intent carried = next.getParcelableExtra("org.telegram.ui.koddela.TELEGRAM_LAUNCH");
        assertEquals(external.getData(), carried.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredHandOffStillOpensTheGate() {
        KodDelaGateActivity.handoffId = UserConfigStore.selectedAccount;
        // The deadline is one millisecond before now: the id matches the account, but the hand-off
        // has expired, so the gate is still started.
        KodDelaGateActivity.handoffDeadline = SystemClock.elapsedRealtime() - 1;
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(KodDelaGateActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheHandOffTheChatsAreShown() {
        KodDelaGateActivity.handoffId = UserConfigStore.selectedAccount;
        // A deadline 15 000 ms ahead keeps the hand-off live while the activity sets up, so
        // LaunchActivity keeps the user and shows DialogsActivity instead of the gate.
        KodDelaGateActivity.handoffDeadline = SystemClock.elapsedRealtime() + 15_000;
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(LaunchActivity.getLastFragment() instanceof DialogsActivity);
        assertTrue(activity.privateChats != null && !activity.isFinishing());
    }
}
