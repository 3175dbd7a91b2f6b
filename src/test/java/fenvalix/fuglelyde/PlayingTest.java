/*
 * Plays the three owned birds with ids 1 to 3 on the main screen. A tap starts a sound and shows
 * its name in a toast, and a second tap stops it. Repeat keeps a sound going past its length, the
 * column menu reshapes the rows, leaving the screen stops everything, and a start is refused once
 * more than ten sounds count as playing.
 */
package fenvalix.fuglelyde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class PlayingTest extends AppHost {
    private ActivityController<MainActivity> main;

    @Before
    public void threeOwnedBirds() {
        store("SoundButtonArray", "[1,2,3]");
        main = start();
    }

    @Test
    public void tapPlaysAndShowsTheNameThenStops() {
        sound("Musvit").returnButtonView().performClick();
        assertTrue(sound("Musvit").isSoundPlaying());
        assertEquals("Musvit", ShadowToast.getTextOfLatestToast());

        sound("Musvit").returnButtonView().performClick();
        assertFalse(sound("Musvit").isSoundPlaying());
        assertEquals(0, SoundButton.numberOfSoundButtonsPlaying);
    }

    @Test
    public void repeatFromTheMenuLoopsAStartedSound() {
        sound("Solsort").returnButtonView().performClick();
        // 2000 ms passes the 1200 ms length set in AppHost, so a sound without repeat has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(sound("Solsort").isSoundPlaying());

        shadowOf(main.get()).clickMenuItem(R.id.item_repeat);
        sound("Solsort").returnButtonView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The same wait now finds the sound still playing, because repeat was switched on before
        // the tap.
        assertTrue(sound("Solsort").isSoundPlaying());
    }

    @Test
    public void columnsGoFromOneToTwoToThreeAndBack() {
        for (int columns : new int[] {2, 3, 1}) {
            shadowOf(main.get()).clickMenuItem(R.id.item_columns);
            int widest = 0;
            for (List<View> row : rows(main.get())) {
                widest = Math.max(widest, row.size());
            }
            assertEquals(columns, widest);
            // Four views, the three birds and the add button, stay shown at every width.
            assertEquals(4, shown(main.get()).size());
        }
    }

    @Test
    public void leavingStopsEverySoundAndTapsWorkAfterComingBack() {
        // Looping sounds play on until stopped.
        shadowOf(main.get()).clickMenuItem(R.id.item_repeat);
        sound("Musvit").returnButtonView().performClick();
        sound("Rødhals").returnButtonView().performClick();
        // Stopping the activity runs onStop, which must also stop looping sounds.
        main.pause().stop();
        for (SoundButton sound : MainActivity.sounds) {
            assertFalse(sound.isSoundPlaying());
        }
        assertEquals(0, SoundButton.numberOfSoundButtonsPlaying);

        main.restart().resume();
        idle();
        sound("Musvit").returnButtonView().performClick();
        assertTrue(sound("Musvit").isSoundPlaying());
    }

    @Test
    public void aStartIsRefusedOnlyWhenMoreThanTenPlay() {
        // The count is set directly; eleven is over the limit, so the tap is refused with a toast.
        SoundButton.numberOfSoundButtonsPlaying = 11;
        sound("Musvit").returnButtonView().performClick();
        assertFalse(sound("Musvit").isSoundPlaying());
        assertEquals(main.get().getString(R.string.youAreDoingThatTooMuch), ShadowToast.getTextOfLatestToast());

        // Ten is still allowed, which fixes the check at more than ten rather than ten or more.
        SoundButton.numberOfSoundButtonsPlaying = 10;
        sound("Musvit").returnButtonView().performClick();
        assertTrue(sound("Musvit").isSoundPlaying());
    }
}
