package unnamed;

import java.io.Serializable;

/**
 * One game of a list or detail reply (table game_find); type is the key of the list it came in.
 */
public class GameInfo implements Serializable {
    public String id;
    public String name;
    public String packageName;
    public String version;
    public String versionCode;
    public String iconUrl;
    public int numGood;
    public int numCmt;
    public int numGuide;
    public int label;
    public String star;
    public String catId;
    public String fileSize;
    public String category;
    public String players;
    public String updateTime;
    public String type;
}
