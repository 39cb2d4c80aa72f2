/*
 * Defines the listener contract for audio. Each notification pairs a command (what to do) with an
 * event, and each event carries the asset path it plays. AudioManager implements onNotify and
 * switches on the command, using the event's path for both loading and playback.
 */
package cyleren.and.delve.resource.audio;

public interface AudioObserver {

	void onNotify(AudioCommand command, AudioTypeEvent event);

	public enum AudioTypeEvent {
		MUS_TITLE("snd/tellerofthetales.ogg"),
		MUS_DUNGEON("snd/suonaltorediliuto.ogg"),
		MUS_BATTLE("snd/masterofthefeast.ogg"),
		NONE (""),

		SFX_DAGGER("sfx/dagger.ogg"),
		SFX_CLUB("sfx/club.ogg"),
		SFX_HAMMERHIT("sfx/hammer.ogg"),
		SFX_PUNCHHIT("sfx/punch.ogg"),
		SFX_FIREBALL("sfx/fireball.ogg"),
		SFX_PAIN_MONSTERMAN("sfx/painmonsterman.ogg"),
		SFX_PAIN_MANHURT("sfx/manhurt.ogg"),

		SFX_PAIN_WOMENHURT("sfx/womenhurt.ogg"),
		SFX_PAIN_GOBLIN("sfx/paingobl.ogg"),
		SFX_GETHEALTH("sfx/sfxgethealth.ogg"),
                SFX_ROLLDICE("sfx/rolldice.ogg");

		private String _audioFullFilePath;

		AudioTypeEvent(String arg) {
			_audioFullFilePath = arg;
		}


		/**
		 * The path works both as the asset name for Assets and as the cache key in AudioManager.
		 */
		public String GetValue() {
			return _audioFullFilePath;
		}

	}

	public enum AudioCommand {
		music_load,
		music_playonce,
		music_playloop,
		music_stop,
		music_stopall,

		sound_load,
		sound_play,
		sound_playloop,
		sound_stop,
		sound_stopall;

	}



}
