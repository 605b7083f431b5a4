// Stand-in for the Feed.fm player SDK's audio player (not served): keeps the station and the
// play/pause state; no music is streamed.
package fm.feed.android.playersdk;

import java.util.UUID;

public class FeedAudioPlayer {
    public enum State { READY, PLAYING, PAUSED }

    private static final String clientId = UUID.randomUUID().toString();
    private final String station;
    private State state = State.READY;

    public FeedAudioPlayer(String station) {
        this.station = station;
    }

    public String getStation() {
        return station;
    }

    public void play() {
        state = State.PLAYING;
    }

    public void pause() {
        if (state == State.PLAYING) {
            state = State.PAUSED;
        }
    }

    public State getState() {
        return state;
    }

    public String getClientId() {
        return clientId;
    }
}
