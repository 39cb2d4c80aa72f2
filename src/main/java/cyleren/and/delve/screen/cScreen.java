/*
 * Gives each screen subclass an observer list that starts with the audio manager. notify passes an
 * audio command and event to every observer, in the order they were added.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Array;

import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.resource.audio.AudioSubject;

/**
 * Base of the screens that send audio commands; the audio manager observes each of them.
 */
public abstract class cScreen implements Screen, AudioSubject {
	private Array<AudioObserver> observers = new Array<AudioObserver>();

	public cScreen() {
		addObserver(AudioManager.getInstance());
	}

	@Override
	public void addObserver(AudioObserver observer) {
		// Duplicates are not checked; an observer added twice hears each notify twice.
		observers.add(observer);
	}

	@Override
	public void removeObserver(AudioObserver observer) {
		// Compared by identity, so only that very object is removed, and only its first
		// occurrence.
		observers.removeValue(observer, true);
	}

	@Override
	public void removeAllObservers() {
		observers.clear();
	}

	@Override
	public void notify(AudioObserver.AudioCommand command, AudioObserver.AudioTypeEvent event) {
		for (AudioObserver observer : observers)
			observer.onNotify(command, event);
	}
}
