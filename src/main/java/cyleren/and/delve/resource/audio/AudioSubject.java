/*
 * A source that keeps AudioObserver listeners and sends command and event pairs to them.
 */
package cyleren.and.delve.resource.audio;

public interface AudioSubject {
	void addObserver(AudioObserver observer);
	void removeObserver(AudioObserver observer);
	void removeAllObservers();
	void notify (AudioObserver.AudioCommand command, AudioObserver.AudioTypeEvent event);

}
