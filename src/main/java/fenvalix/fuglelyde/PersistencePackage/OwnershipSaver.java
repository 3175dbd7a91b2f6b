/*
 * Writes owned sounds and the ad-free flag to the private SharedPreferences file that
 * OwnershipLoader also reads. Sounds are stored under OwnershipHolder's key as a JSON array of
 * button ids rather than descriptions. Each write is committed synchronously.
 */
package fenvalix.fuglelyde.PersistencePackage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import fenvalix.fuglelyde.MainActivity;
import fenvalix.fuglelyde.SoundButton;

/**
 * This class is responsible for saving owned sounds and ad status, to shared preferences
 */
public class OwnershipSaver {
    private MainActivity mainActivity;
    public static boolean isSavedByDescription = false;

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;


    public OwnershipSaver(MainActivity mainActivity) {
        sharedPreferences = mainActivity.getSharedPreferences("SoundBoardConfigurations", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.mainActivity = mainActivity;
    }

    /**
     * Saves all owned sounds to shared preferences
     * @param sounds
     */
    public void SaveSoundsToSharedPreferences(ArrayList<SoundButton> sounds){
        Gson gson = new Gson();
        ArrayList<Integer> buttonIds = new ArrayList<>();
        // Only ids are kept, so buttons with ids 3 and 7 are saved as [3,7], and an empty list is
        // saved as [].
        for (SoundButton sound:sounds) {
            buttonIds.add(sound.getSoundButtonId());
        }
        String json = gson.toJson(buttonIds);
        set(OwnershipHolder.SoundButtonArrayString, json);
    }

    private void set(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, so a later OwnershipLoader read of the same file sees the
        // new value.
        editor.commit();
    }

    private void set(String key, boolean value){
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * OwnershipLoader.getAdFreeStatus reads this key back and treats a missing value as false.
     */
    public void setAdFreeStatus(boolean value) {
        set(OwnershipHolder.AdfreeString, value);
    }
}
