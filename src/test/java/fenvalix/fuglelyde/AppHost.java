/*
 * Base class for the Robolectric tests. Before each test it gives the media player a fixed sound
 * length and resets the static flags and counters that would otherwise carry over from an earlier
 * test. Its helpers use the same preferences file the app reads, start MainActivity and drain the
 * main looper, and turn the main screen's table and SoundSelector's list into plain lists for
 * assertions.
 */
package fenvalix.fuglelyde;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** What the host gives every test: a decoder's media info, a fresh app, and a look at its rows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    @Before
    public void freshApp() {
        // Every sound reports a length of 1200 ms with no preparation delay, so tests that idle
        // for 2000 ms see a non-repeating sound end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        MainActivity.isOnRepeat = false;
        MainActivity.newSoundAdded = false;
        SoundButton.numberOfSoundButtonsPlaying = 0;
        SoundSelector.mInterstitialAd = null;
    }

    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SoundBoardConfigurations", Context.MODE_PRIVATE);
    }

    static void store(String key, String json) {
        // commit writes synchronously, so a value stored before start() is what the activity
        // reads.
        preferences().edit().putString(key, json).commit();
    }

    static String stored(String key) {
        return preferences().getString(key, null);
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs tasks posted during setup, such as banner loads, before the test inspects the
        // screen.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the main screen, each as the views it holds. */
    static List<List<View>> rows(MainActivity activity) {
        TableLayout table = activity.findViewById(R.id.TableLayout);
        List<List<View>> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            // Every child of the table is cast to ViewGroup; empty rows are dropped below so the
            // row count matches what is visible.
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            List<View> views = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) {
                views.add(row.getChildAt(c));
            }
            if (!views.isEmpty()) {
                rows.add(views);
            }
        }
        return rows;
    }

    /** The views of the main screen in order, the add button included. */
    static List<View> shown(MainActivity activity) {
        List<View> views = new ArrayList<>();
        for (List<View> row : rows(activity)) {
            views.addAll(row);
        }
        return views;
    }

    static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        return items;
    }

    static SoundButton sound(String name) {
        for (SoundButton sound : MainActivity.sounds) {
            if (sound.toString().equals(name)) {
                return sound;
            }
        }
        // An unknown name fails the test, with that name as the message.
        throw new AssertionError(name);
    }
}
