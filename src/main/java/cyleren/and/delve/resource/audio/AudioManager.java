/*
 * A single shared instance turns audio commands into playback and caches Sound and Music objects
 * by asset path. onNotify sends load commands to Assets and play commands to playSound or
 * playMusic, which cache whatever they start. One Music is tracked as the background track.
 * GamePreferences reads it to apply volume and to stop it on mute, and this class reads back
 * GamePreferences' volumes and mute flag. music_stop, music_stopall and sound_stopall have no case
 * in onNotify, so they have no effect.
 */
package cyleren.and.delve.resource.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.Hashtable;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GamePreferences;

public class AudioManager implements AudioObserver {

    private static final String TAG = AudioManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance is the only
     * way to reach it.
     */
    private static AudioManager ourInstance = new AudioManager();

    private Music backgroundMusic;
    /**
     * Keys are the asset paths from AudioTypeEvent.GetValue, the same strings passed to Assets.
     */
    private Hashtable<String, Music> qMusic = new Hashtable<String, Music>();
    private Hashtable<String, Sound> qSound = new Hashtable<String, Sound>();

    public Music getBackgroundMusic() {
        return backgroundMusic;
    }

    public void setBackgroundMusic(Music backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }



    public static AudioManager getInstance() {
        return ourInstance;
    }

    private AudioManager() {
    }

    @Override
    public void onNotify(AudioCommand command, AudioTypeEvent event) {

        switch (command) {
            case music_load:
                Assets.loadMusicAsset(event.GetValue());
                break;
            case music_playonce:
                playMusic(false, event.GetValue());
                break;
            case music_playloop:
                playMusic(true, event.GetValue());
                break;
            case sound_load:
                Assets.loadSoundAsset(event.GetValue());
                break;
            case sound_play:
                playSound(false, event.GetValue());
                break;
            case sound_playloop:
                playSound(true, event.GetValue());
                break;
            case sound_stop:
                // Only a sound already cached by playSound can be stopped. A path that was never
                // played is ignored.
                Sound sound = qSound.get(event.GetValue());
                if (sound != null) {
                    sound.stop();
                }
                break;
        }

    }

    private Sound playSound(boolean islooping, String fullpath) {

        // Returns null while muted, without caching or loading anything.
        if (GamePreferences.isMute()) {
            return null;
        }

        //check if there sound
        Sound sound = qSound.get(fullpath);
        if (sound != null) {
            // play returns an id for this one playing instance, and looping is set on that id
            // after it starts.
            long soundid = sound.play(GamePreferences.sfxVolume);
            sound.setLooping(soundid, islooping);
        } else if (Assets.isAssetLoaded(fullpath)) {
            sound = Assets.getSoundAsset(fullpath);
            long soundid = sound.play(GamePreferences.sfxVolume);
            sound.setLooping(soundid, islooping);
            qSound.put(fullpath, sound);
        } else {
            //not loaded, so force get it
            Assets.loadSoundAsset(fullpath);
            sound = Assets.getSoundAsset(fullpath);

            long soundid = sound.play(GamePreferences.sfxVolume);
            sound.setLooping(soundid, islooping);
            qSound.put(fullpath, sound);
        }


        return sound;

    }

    private Music playMusic(boolean islooping, String fullpath) {
        if (GamePreferences.isMute()) {
           return null;
        }

        //check if there music
        Music music = qMusic.get(fullpath);

        // A request for the track that is already background returns it as is, without replaying
        // it or changing its looping or volume. A different track is refused while the current one
        // is playing. For example, MUS_DUNGEON requested while MUS_TITLE plays leaves the title
        // playing.
        if ((getBackgroundMusic() != null))  {
            if (music==getBackgroundMusic()) {
                //its mean u want to keep playing the same background
                return getBackgroundMusic();
            } else {
                if (getBackgroundMusic().isPlaying()) {
                    //its mean u want to keep playing the new soundtrack,but old soundtrack still playing so ignore it
                    return getBackgroundMusic();
                }
            }

        }

        if (music != null) {
            music.setLooping(islooping);
            music.setVolume(GamePreferences.musicVolume);
            setBackgroundMusic(music);
            music.play();

        } else if (Assets.isAssetLoaded(fullpath)) {
            music = Assets.getMusicAsset(fullpath);

            music.setVolume(GamePreferences.musicVolume);
            music.setLooping(islooping);
            setBackgroundMusic(music);
            music.play();
            qMusic.put(fullpath, music);
        } else {
            Gdx.app.debug(TAG, "Music not loaded");
            music = null;
        }
        return music;

    }

    public void dispose() {
        // Disposes every cached Sound and Music. Only the background reference is cleared.
        backgroundMusic = null;

        for (Music music : qMusic.values()) {
            music.dispose();
        }

        for (Sound sound : qSound.values()) {
            sound.dispose();
        }


    }

    /**
     * Asks for the dungeon track once, only when there is no background music or it has stopped
     * playing.
     */
    public void PlayDungeonMusic() {
        //play dungeon music once unless background music is already playing

        if (getBackgroundMusic() == null) {
            onNotify(AudioCommand.music_playonce, AudioTypeEvent.MUS_DUNGEON);
        } else {
            if (getBackgroundMusic().isPlaying() == false) {
                onNotify(AudioCommand.music_playonce, AudioTypeEvent.MUS_DUNGEON);
            }
        }

    }
}
