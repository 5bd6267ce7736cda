/* Stand-in for ijkplayer: decodes nothing, only keeps the position and the speed. */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    private volatile long position;
    private volatile float speed = 1.0f;

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }
}
