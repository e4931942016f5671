/*
 * Holder for one entry of the my-games reply, filled by GuideListResponseHandler.
 */
package unnamed;

public class GuideInfo {

    public String packageName;
    public String guideId;
    public String numGuide;

}
