package unnamed;

import java.io.Serializable;

/**
 * One game hall banner ad (table game_hall_ad); every field is kept as the raw JSON string.
 */
public class AdInfo implements Serializable {
    public String id;
    public String picUrl;
    public String name;
    public String packageName;
    public String version;
    public String versionCode;
    public String iconUrl;
    public String fileSize;
}
