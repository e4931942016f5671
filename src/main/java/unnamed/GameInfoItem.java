package unnamed;

/**
 * One game news row of the game_info table: class id, title and time.
 */
public class GameInfoItem {
    private int classId;
    private String title;
    private String time;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
