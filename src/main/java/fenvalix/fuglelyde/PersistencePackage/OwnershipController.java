package fenvalix.fuglelyde.PersistencePackage;

import java.util.ArrayList;

import fenvalix.fuglelyde.MainActivity;
import fenvalix.fuglelyde.SoundButton;

/**
 * This is the Data acess class, it handles data persistence.
 * this class handles setting, adding, saving etc...
 */
public class OwnershipController {

    /**
     * ownershipholder controls the holding and loading of soundbuttons.
     */
    private OwnershipHolder ownershipHolder;

    /**
     * Constructor for ownershipcontroller.
     * @param sounds
     * @param mainActivity
     */
    public OwnershipController(ArrayList<SoundButton> sounds, MainActivity mainActivity)
    {
        // The holder keeps the in-memory owned list and the cached ad-free flag. This controller
        // only forwards calls to it.
        ownershipHolder = new OwnershipHolder(sounds, mainActivity);
    }

    /**
     * check if given button is owned or not
     * @param sound
     * @return boolean
     */
    public boolean isOwned(SoundButton sound) {
        return ownershipHolder.IsOwned(sound);
    }

    /**
     * Returns an arraylist of all owned soundbuttons
     * @return ArrayList<SoundButton>
     */
    public ArrayList<SoundButton> ReturnArrayOfOwnedSounds(){
        // Returns the holder's own list rather than a copy, so changing it changes the cached
        // ownership.
        return ownershipHolder.GetArrayOfOwnedSounds();
    }

    /**
     * sets the given sound as owned or not
     * @param button
     * @param isOwned
     */
    public void setIsOwned(SoundButton button, boolean isOwned) {
        // The holder writes the whole owned list to preferences straight away.
        ownershipHolder.setIsOwned(button, isOwned);
    }

    /**
     * Returns true if ad is set to free.
     * @return boolean
     */
    public boolean isAdFree(){return ownershipHolder.IsAdFree(); }

    /**
     * Sets the ad free status and saves it.
     * @param value
     */
    public void setIsAdFree(boolean value) {
        ownershipHolder.setIsAdFree(value);
    }
}
