/*
 * Tests the main screen as a user sees it. A new install shows only the add button, birds picked
 * through SoundSelector appear in the order picked and leave the selector's list, and owned birds
 * saved under their names load and are saved again as ids.
 */
package fenvalix.fuglelyde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class MainActivityTest extends AppHost {

    @Test
    public void newInstallShowsOnlyTheAddButton() {
        MainActivity activity = start().get();
        assertEquals(Arrays.asList(activity.smartRow.addButtonHandler.addButton), shown(activity));
        assertEquals("Fuglelyde", activity.getTitle().toString());
    }

    @Test
    public void birdsPickedInSoundSelectorAreShownAndKept() {
        ActivityController<MainActivity> main = start();
        for (String bird : new String[] {"Musvit", "Blåmejse"}) {
            main.get().smartRow.addButtonHandler.addButton.performClick();
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            // Main is stopped while SoundSelector covers it, so the restart below runs onRestart
            // and then onResume, where the pick is taken up.
            main.pause().stop();
            SoundSelector selector = Robolectric.buildActivity(SoundSelector.class, intent).setup().get();
            ListView list = selector.list;
            // The bird's position is found by name so that the click lands on the right row.
            int position = items(list).indexOf(bird);
            list.performItemClick(list.getChildAt(position), position, position);
            assertTrue(selector.isFinishing());
            main.restart().resume();
            idle();
        }
        assertEquals(Arrays.asList(sound("Musvit").returnButtonView(), sound("Blåmejse").returnButtonView(),
                main.get().smartRow.addButtonHandler.addButton), shown(main.get()));

        SoundSelector selector = Robolectric.buildActivity(SoundSelector.class).setup().get();
        // The two picked birds no longer appear, and the rest are listed alphabetically.
        assertEquals(Arrays.asList("Bogfinke", "Gråspurv", "Rødhals", "Solsort"), items(selector.list));

        main.pause().stop().destroy();
        // A fresh activity must rebuild the same rows from what was saved.
        MainActivity again = start().get();
        assertEquals(Arrays.asList(sound("Musvit").returnButtonView(), sound("Blåmejse").returnButtonView(),
                again.smartRow.addButtonHandler.addButton), shown(again));
    }

    @Test
    public void soundsSavedByDescriptionAreShownAndSavedAgainById() {
        store("SoundButtonArray", "[\"Solsort\",\"Rødhals\"]");
        MainActivity activity = start().get();
        assertEquals(Arrays.asList(sound("Solsort").returnButtonView(), sound("Rødhals").returnButtonView(),
                activity.smartRow.addButtonHandler.addButton), shown(activity));
        // The saved list is rewritten as ids: the expected 1 and 2 belong to these two birds, in
        // the stored order.
        assertEquals("[1,2]", stored("SoundButtonArray"));
    }
}
