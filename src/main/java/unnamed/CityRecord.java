package unnamed;

/**
 * One row of a city or courier list (keyword=name_zh, cityName=name_py, selectedIndex=id,
 * districtName=name_en). Keyword, city and district stay null until set, and the
 * selected index starts at 0.
 */
public class CityRecord {
    private int selectedIndex = 0;
    private String keyword = null;
    private String cityName = null;
    private String districtName = null;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictName() {
        return districtName;
    }
}
