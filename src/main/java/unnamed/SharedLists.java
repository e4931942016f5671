/*
 * Holds program-wide collections in public static fields, created empty when the class loads and
 * shared by every caller. None are typed or synchronized, so element types and thread use are set
 * by the code that uses them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SharedLists {

    public static LinkedList taskQueue = new LinkedList();
    public static ArrayList urlList =  new ArrayList();
    public static ArrayList nameList = new ArrayList();
    public static ArrayList itemList = new ArrayList();
    public static HashMap indexMap = new HashMap();
    public static List listItems=new ArrayList();
    public static List resultList=new ArrayList();
    public static Set seenSet=new HashSet();
    public static Set pendingSet=new HashSet();
    public static ArrayList historyList=new ArrayList();

}
