/*
 * Holds one shared integer code in a public static field that is not final.
 */
package unnamed;

public class RequestCodes {

    public static int MAGIC_CODE = 162229;

}
