/*
 * Turns one sound into a tappable image: each instance owns a MediaPlayer for a raw resource,
 * which is prepared in the background, and a tap starts or stops that sound only once it is ready.
 * A static counter shared by all instances tracks how many sounds are playing and refuses new
 * starts above a limit. A pulsing background color shows whether the sound is playing and whether
 * it loops. A long press opens a popup menu whose items remove the button through MainActivity, or
 * copy the sound to external storage and register it as ringtone, notification or alarm tone.
 * Successful menu actions run an interstitial ad and show a toast. releaseSoundButton frees the
 * player and resumeSoundButton rebuilds it.
 */
package fenvalix.fuglelyde;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import fenvalix.fuglelyde.Ads.AdManager;

public class SoundButton extends Activity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Raw resource id of the sound. It builds the playback URI, and in saveSound it is used to
     * read the bytes and name the saved file.
     */
    private int globalUri;
    private Context globalContext;
    /**
     * Display name. toString casts it to String, so it must be a String instance; SortBasedOnName
     * and SoundList order buttons by it.
     */
    private CharSequence globalText;
    private ImageView buttonView;
    /**
     * Null only after releaseSoundButton; resumeSoundButton then recreates it through
     * createSoundForButton.
     */
    private MediaPlayer player;
    Toast toast;
    ScreenWriter screenWriter;
    /**
     * Refusal threshold for the shared counter. A start is refused only when more than this many
     * are counted: with 10 playing an eleventh still starts (10 > 10 is false), and the twelfth is
     * refused (11 > 10).
     */
    private int maxsounds = 10;
    /**
     * Shared by every instance. It goes up on each start and down on a tap that stops a sound or
     * when a non-looping sound completes.
     */
    public static int numberOfSoundButtonsPlaying = 0;
    /**
     * ringFile and valuesForRingtone are filled by saveSound and read by the three tone setters,
     * so those setters need a successful saveSound first.
     */
    private File ringFile;
    private ContentValues valuesForRingtone = new ContentValues();
    static int soundsAdded = 0;
    /**
     * Endpoints of the pulse animation, set by setButtonIsLooping; they stay null until its first
     * call.
     */
    Integer colorFrom;
    Integer colorTo;
    String DEBUG = "DatERROR";
    MainActivity mainActivity;
    private int soundButtonId;
    /**
     * Kept so that a stop can end the running pulse; each start replaces it with a new animator.
     */
    ValueAnimator colorAnimation;
    /**
     * Set when this button's own player reports prepared; taps are ignored until then.
     */
    boolean soundIsPrepared = false;

    /**
     * Casts con to MainActivity, so con must be one. It creates the player and starts asynchronous
     * preparation before wiring the view. If setDataSource throws, the stack trace is printed and
     * soundIsPrepared stays false, so taps do nothing.
     */
    public SoundButton(int uri, Context con, int id, CharSequence text, int soundButtonId) {
        mainActivity = (MainActivity) con;
        this.soundButtonId = soundButtonId;
        globalUri = uri;
        globalContext = con;
        globalText = text;
        buttonView = new ImageView(con);

        screenWriter = new ScreenWriter(con);
        try {
            createSoundForButton();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The image resource id doubles as the view tag; SoundSelector matches buttons by this tag
        // and reads it back as the image to list.
        buttonView.setImageResource(id);
        buttonView.setTag(id);
        buttonView.setBackgroundResource(R.drawable.image_bg);
        buttonView.setClickable(true);
        buttonView.setHapticFeedbackEnabled(true);
        buttonView.setLongClickable(false);
        buttonView.setHovered(false);
        // Starts on a black background with no animator running.
        setButtonIsPlaying(false);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Taps that arrive before onPrepared fires are dropped, not queued.
               if (soundIsPrepared) {
                   playOrPauseSound();
               }
            }
        });
        buttonView.setLongClickable(true);
        buttonView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopupMenu popup = new PopupMenu(globalContext, v);
                // The chosen item is handled by this object's onMenuItemClick.
                popup.setOnMenuItemClickListener(SoundButton.this);
                popup.inflate(R.menu.popup_menu);
                popup.show();
                // Blue marks the button while its menu is open. The dismiss listener below resets
                // it to black through setButtonIsPlaying(false), which also ends any running
                // pulse.
                buttonView.setBackgroundColor(Color.BLUE);
                buttonView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu popupMenu) {
                        setButtonIsPlaying(false);

                    }
                });

                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

    }



    /**
     * Variant that reuses the given player, which gets this button's data source and so must have
     * none yet. ma must be a MainActivity; soundButtonId stays 0.
     */
    public SoundButton(int uri, Context con, int id, CharSequence text, Activity ma, MediaPlayer sound) {
        mainActivity = (MainActivity) ma;
        // Assigned before createSoundForButton, so that method reuses this player instead of
        // creating a new one.
        player = sound;
        globalUri = uri;
        globalContext = con;
        globalText = text;
        buttonView = new ImageView(con);
        screenWriter = new ScreenWriter(con);
        try {
            createSoundForButton();
        } catch (IOException e) {
            e.printStackTrace();
        }
        buttonView.setImageResource(id);
        buttonView.setTag(id);
        buttonView.setBackgroundResource(R.drawable.image_bg);
        buttonView.setClickable(true);
        buttonView.setHapticFeedbackEnabled(true);
        buttonView.setLongClickable(false);
        buttonView.setHovered(false);
        setButtonIsPlaying(false);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundIsPrepared) {
                    playOrPauseSound();
                }
            }
        });
        buttonView.setLongClickable(true);
        // Menu wiring is the same as in the first constructor.
        buttonView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopupMenu popup = new PopupMenu(globalContext, v);
                popup.setOnMenuItemClickListener(SoundButton.this);
                popup.inflate(R.menu.popup_menu);
                popup.show();
                buttonView.setBackgroundColor(Color.BLUE);
                buttonView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu popupMenu) {
                        setButtonIsPlaying(false);
                    }
                });
                return true;
            }
        });
    }

    public CharSequence getDescription() {
        return globalText;
    }

    /**
     * The completion listener is reinstalled on every tap. It lowers the shared counter and stops
     * the pulse only when a non-looping sound ends, because a looping player does not report
     * completion.
     */
    private void playOrPauseSound() {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (!player.isLooping()) {
                    numberOfSoundButtonsPlaying--;
                    setButtonIsPlaying(false);
                }
            }
        });
        // Stopping pauses and rewinds, so the next start begins from the start.
        if (player.isPlaying()) {
            stopSoundButton();
            numberOfSoundButtonsPlaying--;
            setButtonIsPlaying(false);
        } else {
            if (numberOfSoundButtonsPlaying > maxsounds) {
                screenWriter.Write(globalContext.getString(R.string.youAreDoingThatTooMuch), Toast.LENGTH_LONG);
            } else {
                // Loop mode and colors must be set before setButtonIsPlaying(true), because the
                // animator reads colorFrom and colorTo when it is built.
                if (MainActivity.isOnRepeat) {
                    setButtonIsLooping(true);
                } else {
                    setButtonIsLooping(false);
                }
                setButtonIsPlaying(true);
                player.start();
                buttonView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                numberOfSoundButtonsPlaying++;
                // The counter already includes this sound, so the name toast shows only for the
                // first or second sound playing: at count 2 it shows, at count 3 it does not.
                if (numberOfSoundButtonsPlaying < 3) {
                    displaySoundInfo();
                }
            }

        }
    }

    /**
     * On play, builds a new 800 ms animator that swings from colorFrom to colorTo and back without
     * end. On stop, ends the last animator if there is one, then forces black so the end color it
     * jumps to is overwritten.
     */
    private void animateBackgroundColor(boolean play) {


        if (play) {
            colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(800); // milliseconds
            colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    buttonView.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.start();

        } else {
            if (colorAnimation != null) {
                colorAnimation.end();
            }
            buttonView.setBackgroundColor(Color.BLACK);


        }
    }

    /**
     * Magenta pulse for looping, green for single play. The player's looping flag changes with it,
     * and that flag decides whether onCompletion counts the sound as finished.
     */
    public void setButtonIsLooping(boolean isLooping) {
        if (isLooping) {
            colorFrom = Color.rgb(255, 0, 255);
            colorTo = Color.rgb(100, 0, 100);
            player.setLooping(true);
        } else {
            colorFrom = Color.rgb(0, 255, 0);
            colorTo = Color.rgb(0, 100, 0);
            player.setLooping(false);

        }
    }

    public View returnButtonView() {
        return buttonView;
    }

    /**
     * Leaves the shared counter and the animation alone; playOrPauseSound adjusts both itself
     * after calling this.
     */
    public void stopSoundButton() {
        player.pause();
        player.seekTo(0);
    }

    /**
     * The name is shown only when no toast is visible, so it never replaces a toast already on
     * screen.
     */
    protected void displaySoundInfo() {
        if (isNoToastShowing()) {
            screenWriter.Write(globalText.toString(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Throws ClassCastException if the name is a CharSequence that is not a String.
     */
    public String toString() {
        return (String) globalText;
    }

    public void setButtonIsPlaying(boolean isPlaying) {
        if (isPlaying) {
            animateBackgroundColor(true);
        } else {
            animateBackgroundColor(false);
        }
    }

    public boolean isNoToastShowing() {
        return screenWriter.IsNoToastShowing();
    }

    /**
     * Stops the player only if it is playing, then resets and releases it. Nulling the field makes
     * resumeSoundButton rebuild the player and makes isSoundPlaying report false.
     */
    public void releaseSoundButton() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }

    }

    /**
     * With a live player the sound is still prepared, so the flag is set directly and the click
     * listener reinstalled. With no player, a new one is built and taps wait for onPrepared again.
     */
    public void resumeSoundButton() throws IOException {
        if (player == null) {
            createSoundForButton();
        } else {
            soundIsPrepared = true;
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundIsPrepared) {
                        playOrPauseSound();
                    }
                }
            });
        }

    }

    private void createSoundForButton() throws IOException {
        soundIsPrepared = false;
        if (player == null) player = new MediaPlayer();
        Uri myUri = Uri.parse("android.resource://" + globalContext.getPackageName() + "/" + globalUri);
        player.setDataSource(globalContext, myUri);
        player.prepareAsync();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                soundIsPrepared = true;
            }
        });
    }

    public boolean isSoundPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Reads the whole raw resource into memory and writes it as GardenBird_ plus the resource
     * entry name plus .ogg under the ringtones folder on external storage. It then asks the media
     * scanner to index the file and records the file and its MediaStore columns for the tone
     * setters. Returns false on any read or write failure, which the menu reports as lack of room.
     */
    public boolean saveSound() {
        InputStream fIN = globalContext.getResources().openRawResource(globalUri);
        byte[] buffer;

        try {
            // The buffer is sized from available() and filled by a single read call.
            buffer = new byte[fIN.available()];
            fIN.read(buffer);
            fIN.close();

        } catch (IOException e) {
            Log.w("Couldn't read ressource", e);
            return false;
        }

        String path = Environment.getExternalStorageDirectory().getPath();
        path += "/media/audio/GardenBirds/ringtones/";
        String bird = "GardenBird_";
        bird = bird + globalContext.getResources().getResourceEntryName(globalUri);
        String filename = bird + ".ogg";

        // mkdirs creates every missing parent folder. Its result is not checked, so a failure
        // shows up as the FileNotFoundException below.
        boolean exists = new File(path).exists();
        if (!exists) {
            new File(path).mkdirs();
        }

        // try-with-resources closes the stream whether the write succeeds or fails.
        try (FileOutputStream save = new FileOutputStream(path + filename)) {
            save.write(buffer);
            save.flush();
        } catch (FileNotFoundException e) {
            Log.w("Couldn't save", e);
            return false;
        } catch (IOException e) {
            Log.w("Couldn't do whatever", e);
            return false;
        }

        this.globalContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path + filename)));

        ringFile = new File(path, filename);

        // Marks the file for ringtone, notification and alarm use but not as music or podcast. The
        // same values object is reused, so each save overwrites the keys put by the last one.
        valuesForRingtone.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
        valuesForRingtone.put(MediaStore.MediaColumns.TITLE, "FoxBoard Sound");
        valuesForRingtone.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        valuesForRingtone.put(MediaStore.Audio.Media.ARTIST, "Fox Soundboard ");
        valuesForRingtone.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        valuesForRingtone.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        valuesForRingtone.put(MediaStore.Audio.Media.IS_ALARM, true);
        valuesForRingtone.put(MediaStore.Audio.Media.IS_MUSIC, false);
        valuesForRingtone.put(MediaStore.Audio.Media.IS_PODCAST, false);
        return true;
    }

    /**
     * Deletes any MediaStore row already pointing at this path before inserting, so repeated saves
     * of the same sound leave one row. It then makes the new row the default notification sound.
     */
    private void setNotificationTone() {
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
        // Insert it into the database

        this.globalContext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringFile.getAbsolutePath()});

        Uri newUri = this.globalContext.getContentResolver().insert(uri, valuesForRingtone);

        RingtoneManager.setActualDefaultRingtoneUri(this.globalContext,
                RingtoneManager.TYPE_NOTIFICATION,
                newUri);
    }

    /**
     * Same delete-then-insert as setNotificationTone, but sets the default alarm sound.
     */
    private void setAlarmTone() {
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
        // Insert it into the database

        this.globalContext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringFile.getAbsolutePath()});

        Uri newUri = this.globalContext.getContentResolver().insert(uri, valuesForRingtone);

        RingtoneManager.setActualDefaultRingtoneUri(this.globalContext,
                RingtoneManager.TYPE_ALARM,
                newUri);
    }

    /**
     * Same delete-then-insert as setNotificationTone, but sets the default ringtone.
     */
    private void setRingTone() {
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile.getAbsolutePath());
        // Insert it into the database

        this.globalContext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringFile.getAbsolutePath()});

        Uri newUri = this.globalContext.getContentResolver().insert(uri, valuesForRingtone);

        RingtoneManager.setActualDefaultRingtoneUri(this.globalContext,
                RingtoneManager.TYPE_RINGTONE,
                newUri);
    }


    private void remove() {
        mainActivity.removeSoundbuttonFromList(this);
    }

    public ImageView getButtonView() {
        return buttonView;
    }

    /**
     * Every item first stops the pulse and restores black. Successful actions run the interstitial
     * ad shared through SoundSelector and show a confirmation toast whose text size depends on the
     * item; failed saves show the room message instead. Returns true for the four known items and
     * false otherwise.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        setButtonIsPlaying(false);

        switch (item.getItemId()) {
            case R.id.item_remove:
                remove();
                AdManager.GetAdRunner().RunInterstitialAd(fenvalix.fuglelyde.SoundSelector.mInterstitialAd);
                AdManager.GetAdCloser().SetCloseListener(this, fenvalix.fuglelyde.SoundSelector.mInterstitialAd);
                screenWriter.Write(globalContext.getString(R.string.soundHasBeenRemoved), Toast.LENGTH_LONG, 16);
                return true;

            case R.id.item_setasringtone:
                if (saveSound()) {
                    setRingTone();
                    AdManager.GetAdRunner().RunInterstitialAd(fenvalix.fuglelyde.SoundSelector.mInterstitialAd);
                    AdManager.GetAdCloser().SetCloseListener(this, fenvalix.fuglelyde.SoundSelector.mInterstitialAd);
                    screenWriter.Write(globalContext.getString(R.string.ringToneHasBeenSet), Toast.LENGTH_LONG, 20);
                    return true;
                } else {
                    screenWriter.Write(globalContext.getString(R.string.notEnoughRoomOnDevice), Toast.LENGTH_SHORT, 20);
                    return true;
                }

            case R.id.item_setassms:
                if (saveSound()) {
                    setNotificationTone();
                    AdManager.GetAdRunner().RunInterstitialAd(fenvalix.fuglelyde.SoundSelector.mInterstitialAd);
                    AdManager.GetAdCloser().SetCloseListener(this, fenvalix.fuglelyde.SoundSelector.mInterstitialAd);
                    screenWriter.Write(globalContext.getString(R.string.newNotificationSoundSet), Toast.LENGTH_LONG, 20);
                    return true;
                } else {
                    screenWriter.Write(globalContext.getString(R.string.notEnoughRoomOnDevice), Toast.LENGTH_SHORT, 20);
                    return true;
                }
            case R.id.item_setasalarm:
                if (saveSound()) {
                    setAlarmTone();
                    AdManager.GetAdRunner().RunInterstitialAd(fenvalix.fuglelyde.SoundSelector.mInterstitialAd);
                    AdManager.GetAdCloser().SetCloseListener(this, fenvalix.fuglelyde.SoundSelector.mInterstitialAd);
                    screenWriter.Write(globalContext.getString(R.string.soundCanBeChosen), Toast.LENGTH_LONG, 24);
                    return true;
                } else {
                    screenWriter.Write(globalContext.getString(R.string.notEnoughRoomOnDevice), Toast.LENGTH_SHORT, 16);
                    return true;
                }
            default:
                return false;
        }
    }

    public int getSoundButtonId() { return soundButtonId; }
}
