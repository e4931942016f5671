package unnamed;

/**
 * One game site tile (tables game_url, game_server_url, game_deleted_url). key "add1" marks the
 * add tile.
 */
public class WebsiteItem {
    public int id;
    public String className;
    public String classId;
    public String name;
    public String url;
    public String img;
    public int position;
    public boolean isCustom;
    public boolean checked;
    public String key;
    public String extra;

    public WebsiteItem() {
        id = -1;
        key = "";
    }
}
