package unnamed;

/**
 * One game of a special subject (table game_find_special_detail); type is the subject type.
 */
public class GameSubject {
    public String id;
    public String name;
    public String packageName;
    public String version;
    public int versionCode;
    public String iconUrl;
    public String videoPic;
    public String videoUrl;
    public String description;
    public String review;
    public String fileSize;
    public int type;
}
