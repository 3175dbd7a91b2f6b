/*
 * Lists every sound in MainActivity.sounds that MainActivity's ownership controller does not mark
 * as owned, showing each sound's name and image through a CustomList adapter. A tap sets
 * MainActivity.newSoundAdded and stores the tapped sound's index in the full list in
 * MainActivity.soundToBeAdded. It then runs the shared interstitial ad, registers its close
 * listener and finishes. The pick reaches the caller only through those static fields.
 */
package fenvalix.fuglelyde;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fenvalix.fuglelyde.Ads.AdManager;
import fenvalix.fuglelyde.PersistencePackage.OwnershipController;

public class SoundSelector extends Activity {
    public ListView list;
    /**
     * Built in the same order as the two adapter arrays, so one list position indexes all three.
     */
    ArrayList<SoundButton> soundButtonsNotOwned = new ArrayList<>();
    private String[] soundsNotOwned;
    private Integer[] imagesNotOwned;
    String DEBUG = "DatERROR";
    /**
     * Static so that SoundButton's menu actions can show the same interstitial.
     */
    public static InterstitialAd mInterstitialAd;
    private Activity thisActivity;
    public static boolean hasBeenOpened = false;
    public int adHeight = 0;
    public AdView mAdView;
    private OwnershipController ownershipController;
    private ScreenWriter screenWriter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        screenWriter = new ScreenWriter(this);
        setContentView(R.layout.activity_soundselector);

        hasBeenOpened = true;
        setTitle(R.string.newBird);
        getActionBar().setDisplayHomeAsUpEnabled(false);

        // Must run before the adapter is built, because it fills the arrays the adapter shows.
        createArrays();

        CustomList adapter = new CustomList(this, soundsNotOwned, imagesNotOwned);
        list = findViewById(R.id.list);
        list.setAdapter(adapter);
        AdManager.GetAdLoader().AddBannerAndAdjustSize(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Set before the search, so it is true even if no tag matches.
                MainActivity.newSoundAdded = true;
                if (!AdManager.GetAdLoader().IsInterstitialLoaded()) {
                    AdManager.GetAdLoader().requestNewInterstitial();
                }
                AdManager.GetAdRunner().RunInterstitialAd(mInterstitialAd);

                for (int i = 0; i < MainActivity.sounds.size(); i++) {
                    // Finds the tapped button's index in the full list by its tag, which is its
                    // image resource id. Setting i to the size ends the loop at the first match.
                    if (MainActivity.sounds.get(i).getButtonView().getTag() == soundButtonsNotOwned.get(position).getButtonView().getTag()) {
                        MainActivity.newSoundAdded = true;
                        MainActivity.soundToBeAdded = i;
                        i = MainActivity.sounds.size();
                    }
                }
                AdManager.GetAdCloser().SetCloseListener(thisActivity, mInterstitialAd);

                finish();
            }

        });
    }

    private void createArrays() {
        List<String> listsoundsNotOwned = new ArrayList<>();
        List<Integer> listimagesNotOwned = new ArrayList<>();
        for (int i = 0; i < MainActivity.sounds.size(); i++) {

            if (!isOwned(i)) {
                listsoundsNotOwned.add(MainActivity.sounds.get(i).getDescription().toString());
                listimagesNotOwned.add((Integer) MainActivity.sounds.get(i).getButtonView().getTag());
                soundButtonsNotOwned.add(MainActivity.sounds.get(i));
            }
        }

        soundsNotOwned = listsoundsNotOwned.toArray(new String[listsoundsNotOwned.size()]);
        imagesNotOwned = convertIntegers(listimagesNotOwned);

    }

    /**
     * Ownership is decided by MainActivity's static controller.
     */
    private boolean isOwned(int index) {
        return MainActivity.ownershipController.isOwned(MainActivity.sounds.get(index));
    }

    /**
     * Copies the list into an array of the same length, element by element. An empty list gives an
     * empty array, and a null element throws on intValue.
     */
    public static Integer[] convertIntegers(List<Integer> integers) {
        Integer ret[] = new Integer[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next().intValue();
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
