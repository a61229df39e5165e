/*
 * Holds a media item's width, height, duration and orientation as public fields set directly by
 * callers; toString lists them and prints videoThumbnail as a fixed 'null' text.
 */
package media.model;

public final class MediaExtraInfo {

    public int width;
    public int height;
    public long duration;
    public String orientation ;

    @Override
    public String toString() {
        return "MediaExtraInfo{" +
                "videoThumbnail='null'" +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", orientation='" + orientation + '\'' +
                '}';
    }
}
