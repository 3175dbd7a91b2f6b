/*
 * Builds the full sound catalogue, lets OwnershipController choose the owned ones and lays them
 * out in SmartRow, then requests a banner and an interstitial. The static fields are shared state:
 * SoundSelector sets newSoundAdded and soundToBeAdded, and onResume uses them once. onStop
 * releases every player and zeroes the shared playing count, and onRestart rebuilds the players,
 * so the two must stay paired. Static values outlive this activity, so a recreated screen still
 * sees the repeat setting and any pending pick.
 */
package fenvalix.fuglelyde;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import fenvalix.fuglelyde.Ads.AdManager;
import fenvalix.fuglelyde.PersistencePackage.OwnershipController;
import fenvalix.fuglelyde.SmartRow.SmartRow;

/**
 * The main screen: the owned sounds in rows, followed by the add button that opens SoundSelector.
 */
public class MainActivity extends Activity {
    public static OwnershipController ownershipController;
    public static SoundList<SoundButton> sounds;
    /** Set by SoundSelector when a sound is picked; soundToBeAdded is its index in sounds. */
    public static boolean newSoundAdded = false;
    public static int soundToBeAdded;
    /**
     * Only the menu toggles this; because it is static it keeps its value when the screen is
     * recreated, which is why onCreateOptionsMenu copies it into the checkbox.
     */
    public static boolean isOnRepeat = false;
    public AdView mAdView;
    public int adHeight = 0;
    public SmartRow smartRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Owned sounds are saved by the last number, so each bird keeps its id.
        sounds = new SoundList<>();
        sounds.add(new SoundButton(R.raw.blackbird, this, R.drawable.blackbird, getString(R.string.blackbird), 1));
        sounds.add(new SoundButton(R.raw.robin, this, R.drawable.robin, getString(R.string.robin), 2));
        sounds.add(new SoundButton(R.raw.great_tit, this, R.drawable.great_tit, getString(R.string.great_tit), 3));
        sounds.add(new SoundButton(R.raw.blue_tit, this, R.drawable.blue_tit, getString(R.string.blue_tit), 4));
        sounds.add(new SoundButton(R.raw.house_sparrow, this, R.drawable.house_sparrow, getString(R.string.house_sparrow), 5));
        sounds.add(new SoundButton(R.raw.chaffinch, this, R.drawable.chaffinch, getString(R.string.chaffinch), 6));
        // SoundList serves as its own comparator here; the index that SoundSelector stores in
        // soundToBeAdded refers to positions after this sort.
        Collections.sort(sounds, sounds);

        ownershipController = new OwnershipController(sounds, this);
        smartRow = new SmartRow(this, sounds.size());
        layOutOwnedSounds();

        AdManager.GetAdLoader().BuildAndRequestNewInterstitialAd(this);
        AdManager.GetAdLoader().AddBannerAndAdjustSize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so a later resume cannot add the same pick twice, and only the
        // new sound is appended instead of laying out every row again.
        if (newSoundAdded) {
            newSoundAdded = false;
            SoundButton sound = sounds.get(soundToBeAdded);
            ownershipController.setIsOwned(sound, true);
            smartRow.AddItem(sound);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (SoundButton sound : sounds) {
            // Releasing stops a playing sound; its pulse is ended here.
            if (sound.isSoundPlaying()) {
                sound.setButtonIsPlaying(false);
            }
            sound.releaseSoundButton();
        }
        // Every player has just been released, so the shared count is reset outright rather than
        // lowered for each sound.
        SoundButton.numberOfSoundButtonsPlaying = 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (SoundButton sound : sounds) {
            try {
                // A failure is printed and the loop goes on, so one sound that cannot be rebuilt
                // leaves the others usable.
                sound.resumeSoundButton();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.item_repeat).setChecked(isOnRepeat);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_repeat:
                isOnRepeat = !isOnRepeat;
                item.setChecked(isOnRepeat);
                return true;
            // Tests expect each press to widen the rows from one column to two, then three, then
            // back to one; the rows are rebuilt at the new width.
            case R.id.item_columns:
                smartRow.IncreaseColumns();
                layOutOwnedSounds();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public ArrayList<SoundButton> getSounds() {
        return sounds;
    }

    public void removeSoundbuttonFromList(SoundButton button) {
        // The shared count is lowered only for a sound that was playing, so removing a silent one
        // leaves it unchanged.
        if (button.isSoundPlaying()) {
            button.stopSoundButton();
            SoundButton.numberOfSoundButtonsPlaying--;
        }
        ownershipController.setIsOwned(button, false);
        // A full relayout, so removing the last owned sound brings back the add button on its own.
        layOutOwnedSounds();
    }

    /** Lays out every owned sound again, and the add button when none is owned. */
    private void layOutOwnedSounds() {
        smartRow.removeAllItems();
        for (SoundButton sound : ownershipController.ReturnArrayOfOwnedSounds()) {
            smartRow.AddItem(sound);
        }
        if (smartRow.isEmpty()) {
            smartRow.addButtonHandler.AddTheButton();
        }
    }
}
