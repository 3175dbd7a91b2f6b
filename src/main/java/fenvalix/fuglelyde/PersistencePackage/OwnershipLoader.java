package fenvalix.fuglelyde.PersistencePackage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import fenvalix.fuglelyde.MainActivity;
import fenvalix.fuglelyde.SoundButton;

/**
 * This class is responsible for loading shared preferences, and will get information on owned sounds
 * and returns arraylists with all owned sounds.
 */
public class OwnershipLoader {

    /**
     * All sounds in the application, regardless of ownership.
     */
    private ArrayList<SoundButton> sounds;
    /**
     * The main activity, used to access shared preferences.
     */
    private MainActivity mainActivity;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferenceSettings;

    public OwnershipLoader(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // This must be the same file name OwnershipSaver uses, so both work on one preference
        // store.
        sharedPreferences = mainActivity.getSharedPreferences("SoundBoardConfigurations", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Loads all owned sounds, from preferences and returns arraylist with owned sounds
     * @param sounds
     * @return ArrayList<SoundButton>
     */
    public ArrayList<SoundButton> LoadSoundsFromPreferences(ArrayList<SoundButton> sounds){
        // Stores the list to match against, which getSounds needs before it runs.
        this.sounds = sounds;
        return getSounds(OwnershipHolder.SoundButtonArrayString);
    }

    /**
     * Loads all owned sounds from shared pref, but returnsd them as strings.
     * @param sounds
     * @return ArrayList<String>
     */
    public ArrayList<String> LoadListOfSoundsFromPreference(ArrayList<SoundButton> sounds) {
        this.sounds = sounds;
        return get(OwnershipHolder.SoundButtonArrayString);
    }

    private ArrayList<String> get(String soundButtonArray) {
        Gson gson = new Gson();
        // A missing key gives null JSON, and Gson then returns null rather than an empty list.
        String json = sharedPreferences.getString(soundButtonArray, null);
        // Ids are saved as JSON numbers. Read as strings, Gson turns each one into its text, so
        // [3,7] becomes "3" and "7".
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(json, type);
    }

    private ArrayList<SoundButton> getSounds(String soundButtonArray) {
        ArrayList<String> soundsToBeAdded = get(soundButtonArray);
        ArrayList<SoundButton> ownedSounds = new ArrayList<>();

        if(soundsToBeAdded != null)
            for(String soundString: soundsToBeAdded){
                for (SoundButton sound: sounds) {
                    // Each stored entry is compared as text with the button id, so "12" matches id
                    // 12.
                    if(soundString.equals(Integer.toString(sound.getSoundButtonId()))){
                        ownedSounds.add(sound);
                    }
                }
            }

        // Fall back to sounds saved by description, and save them again by id
        if(ownedSounds.isEmpty()){
            // Runs whenever no id matched, including when nothing was stored. The result is saved
            // back as ids even when it is empty, replacing stored descriptions.
            if(soundsToBeAdded != null)
                for(String soundString: soundsToBeAdded){
                    for (SoundButton sound: sounds) {
                        if(soundString.equals(sound.getDescription())){
                            ownedSounds.add(sound);
                        }
                    }
                }

            // A separate saver rewrites the key, so afterwards the stored list holds ids only.
            new OwnershipSaver(mainActivity).SaveSoundsToSharedPreferences(ownedSounds);
        }
        return ownedSounds;
    }

    /**
     * Returns the saved ad free status.
     *
     * @return boolean
     */
    public boolean getAdFreeStatus() {
        return sharedPreferences.getBoolean(OwnershipHolder.AdfreeString, false);
    }
}
