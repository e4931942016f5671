/*
 * Holds one game's play count, last play time and package name as strings. Its natural ordering
 * compares lastPlayTime strings in reverse, so larger strings sort first.
 */
package unnamed;

public class PlayRecord implements Comparable {
    public String playCount;
    public String lastPlayTime;
    public String packageName;

    public int compareByLastPlay(PlayRecord playRecord) {
        return playRecord.lastPlayTime.compareTo(this.lastPlayTime);
    }

    public int compareTo(Object obj) {
        return compareByLastPlay((PlayRecord) obj);
    }
}
