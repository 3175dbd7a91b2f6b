/*
 * Drives the popup menu that a long press on an owned bird opens. Removing a bird lays out and
 * saves the rest and puts it back in SoundSelector's list. Each of the three set-as items copies
 * the sound to one file, adds it to the media store and points the matching system setting at it,
 * and a failed copy is reported as no room.
 */
package fenvalix.fuglelyde;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class SoundMenuTest extends AppHost {
    private ActivityController<MainActivity> main;

    @Before
    public void threeOwnedBirds() {
        store("SoundButtonArray", "[1,2,3]");
        main = start();
    }

    private void choose(String bird, int item) {
        sound(bird).returnButtonView().performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the item as if it were tapped, and idle runs whatever work it posted.
        popup.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void removeLeavesTheOthersShownAndSaved() {
        choose("Musvit", R.id.item_remove);
        assertEquals(Arrays.asList(sound("Solsort").returnButtonView(), sound("Rødhals").returnButtonView(),
                main.get().smartRow.addButtonHandler.addButton), shown(main.get()));
        // Musvit was id 3, so ids 1 and 2 remain, saved in order.
        assertEquals("[1,2]", stored("SoundButtonArray"));
        assertEquals(main.get().getString(R.string.soundHasBeenRemoved), ShadowToast.getTextOfLatestToast());
        assertTrue(items(Robolectric.buildActivity(SoundSelector.class).setup().get().list).contains("Musvit"));
    }

    @Test
    public void setAsRingtoneNotificationAndAlarm() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "media/audio/GardenBirds/ringtones/GardenBird_robin.ogg");
        byte[] raw;
        // The raw sound's bytes are what the saved file must hold.
        try (InputStream in = main.get().getResources().openRawResource(R.raw.robin)) {
            raw = in.readAllBytes();
        }
        // The three arrays run in step: index i pairs a menu item with the setting it changes and
        // the toast it shows.
        int[] items = {R.id.item_setasringtone, R.id.item_setassms, R.id.item_setasalarm};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] messages = {R.string.ringToneHasBeenSet, R.string.newNotificationSoundSet, R.string.soundCanBeChosen};
        for (int i = 0; i < items.length; i++) {
            choose("Rødhals", items[i]);
            // Every item writes the same file, so each pass checks that it holds the full sound
            // again.
            assertArrayEquals(raw, Files.readAllBytes(saved.toPath()));
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(main.get().getContentResolver()).getInsertStatements();
            ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
            assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            String chosen = Settings.System.getString(main.get().getContentResolver(), settings[i]);
            // The setting points at a row under the newest media store entry, so it starts with
            // that entry's URI and a slash.
            assertTrue(chosen, chosen.startsWith(insert.getUri() + "/"));
            assertEquals(main.get().getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aFailedSaveSaysThereIsNotEnoughRoom() throws Exception {
        // A plain file named media sits where a directory is needed, so the copy cannot be written
        // and the failure toast is expected.
        File media = new File(Environment.getExternalStorageDirectory(), "media");
        // Creating the parent first lets createNewFile succeed.
        media.getParentFile().mkdirs();
        media.createNewFile();
        choose("Rødhals", R.id.item_setasringtone);
        assertEquals(main.get().getString(R.string.notEnoughRoomOnDevice), ShadowToast.getTextOfLatestToast());
    }
}
