package fenvalix.fuglelyde.PersistencePackage;

import java.util.ArrayList;
import java.util.Iterator;

import fenvalix.fuglelyde.MainActivity;
import fenvalix.fuglelyde.SoundButton;

/**
 * this is the undescoreclass to OwnershipController, handles the holding and loading, aswell as calls
 * to saves.
 */
public class OwnershipHolder {

    /**
     * Contains all sounds.
     */
    private ArrayList<SoundButton> sounds;

    /**
     * The main activity, used to access shared preferences.
     */
    private MainActivity mainActivity;

    /**
     * Used for saving to SharedPreferences
     */
    private OwnershipSaver ownershipSaver;

    /**
     * Used for loading from SharedPreferences
     */
    private OwnershipLoader ownershipLoader;

    /**
     * If user has set ad free mode
     */
    private Boolean isAdFree;

    /**
     * This keeps track of all owned sounds, so i dont need to load from shared pref all the time.
     */
    private ArrayList<SoundButton> ownedSounds;

    /**
     * This is just a key for shared preference
     */
    public final static String SoundButtonArrayString = "SoundButtonArray";
    /**
     * This is just a key for shared preference
     */
    public static final String AdfreeString = "IsAdFree";

    /**
     * Constructor for OwnershipHolder
     * @param sounds
     * @param mainActivity
     */
    public OwnershipHolder(ArrayList<SoundButton> sounds, MainActivity mainActivity) {
        this.sounds = sounds;
        this.mainActivity = mainActivity;
        ownershipSaver = new OwnershipSaver(mainActivity);
        ownershipLoader = new OwnershipLoader(mainActivity);
        // Starts empty, so the first call to GetArrayOfOwnedSounds loads from preferences.
        ownedSounds = new ArrayList<>();
    }

    /**
     * This checks if the given button sound is owned or not
     * @param sound
     * @return boolean
     */
    public boolean IsOwned(SoundButton sound) {
        boolean owned = false;
        if(ownedSounds != null) {
            Iterator<SoundButton> iterator = ownedSounds.iterator();
            while(iterator.hasNext())
            {
                SoundButton s = iterator.next();
                // Matches by reference, so only the same SoundButton instances count as owned. An
                // equal but separate object does not.
                if(s == sound)
                {
                    owned = true;
                    break;
                }
            }
        }
        return owned;
    }

    /**
     * returns a list of all owned sounds, from the sounds array in the parameter. They are returned as strings
     * @param sounds
     * @return ArrayList<String>
     */
    public ArrayList<String> LoadListOfSoundsFromPreference(ArrayList<SoundButton> sounds) {
        return ownershipLoader.LoadListOfSoundsFromPreference(sounds);
    }


    /**
     * returns all owned sounds, this method will fetch them from preferences
     * if no owned sounds are held yet.
     * @return ArrayList<SoundButton>
     */
    public ArrayList<SoundButton> GetArrayOfOwnedSounds(){
        // An empty list triggers a fresh load on every call, so owning nothing reads preferences
        // each time. Until the first load, IsOwned sees only buttons added through setIsOwned.
        return (ownedSounds != null && ownedSounds.size() != 0) ? ownedSounds : (ownedSounds = ownershipLoader.LoadSoundsFromPreferences(sounds));
    }

    /**
     * sets the button to owned or not owned, passed as parameter, will refresh ownedsounds in the holderinstance.
     * @param button
     * @param isOwned
     */
    public void setIsOwned(SoundButton button, boolean isOwned) {
        if(isOwned){

            // Returning before the add and the save keeps the list free of duplicates.
            if(IsOwned(button)){
                return;
            }

            if(ownedSounds == null)
                ownedSounds = new ArrayList<>();

            ownedSounds.add(button);
        } else {
            // Removing a button that is not owned still rewrites the saved list.
            ownedSounds.remove(button);
        }
        // Each save replaces the whole value under SoundButtonArray with the current list.
        ownershipSaver.SaveSoundsToSharedPreferences(ownedSounds);
    }

    /**
     * checks if users is in adfree mode or not
     * @return boolean
     */
    public boolean IsAdFree() {
        // Preferences are read only on the first call. Later calls use the cached value until
        // setIsAdFree replaces it.
        if(isAdFree == null)
            isAdFree = ownershipLoader.getAdFreeStatus();
        return isAdFree;
    }

    /**
     * sets users in adfree mode or not
     * @param value
     */
    public void setIsAdFree(boolean value) {
        // The cache and the stored value are updated together, so later reads agree.
        isAdFree = value;
        ownershipSaver.setAdFreeStatus(value);
    }
}
