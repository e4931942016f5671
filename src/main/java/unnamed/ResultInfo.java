/*
 * Plain holder for a result code, message and URL, with getters and setters; the code is 0 and the
 * strings are null until set.
 */
package unnamed;

public class ResultInfo {
    private int code;
    private String message;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
