/*
 * Process-wide static state shared by the search and travel screens. It holds the chosen cities
 * and dates for each form, flags marking which field a city pick fills, cursor values and city
 * codes, screen metrics, and result lists. resetState restores the travel-form fields to their
 * starting values and leaves the search, engine, delivery and screen fields as they are.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchState {

    /**
     * Starts as "baidu", the same value as defaultEngine.
     */
    public static String searchEngine = "baidu";

    /**
     * Start at 0, and resetState does not reset them.
     */
    public static int adultCount = 0;
    public static int childCount = 0;
    public static String busStartCity = "北京";
    public static String busArriveCity = "上海";

    /**
     * Each date defaults to the moment the class loads; resetState sets each one to the current
     * time again.
     */
    public static Date busStartDate = new Date();
    public static String flightStartCity = "北京";
    public static String flightArriveCity = "上海";

    public static Date flightStartDate = new Date();
    public static Date returnDate = new Date();
    public static String hotelCity = "北京";
    public static Date checkInDate = new Date();
    public static Date checkOutDate = new Date();
    public static String trainStartPlace = "北京";
    public static String trainArrivePlace = "上海";
    /**
     * All flags here and the select flags below start false, and resetState clears every one of
     * them.
     */
    public static boolean busFlag = false;
    public static boolean flightFlag = false;
    public static boolean hotelFlag = false;
    public static boolean trainFlag = false;
    public static boolean busStartFlag = false;
    public static boolean busArriveFlag = false;
	public static boolean flightStartFlag = false;
	public static boolean flightArriveFlag = false;
	public static boolean hotelCityFlag = false;
	public static boolean checkInFlag = false;
	/**
	 * StartPlaceClickListener and ArrivePlaceClickListener set these before opening the city list,
	 * which marks the train field a pick is for.
	 */
	public static boolean startSelectFlag = false;
	public static boolean arriveSelectFlag = false;
	public static boolean returnFlag = false;
	public static boolean checkOutFlag = false;
	public static float scrollOffset = 0.0F;
	public static String lastQuery = null;
	
	/**
	 * Start at 8 and 123, and resetState writes the same values back.
	 */
	public static int startCursorOffset = 8;
	public static int startCursorWidth = 123;
	public static int arriveCursorOffset = 8;
	public static int arriveCursorWidth = 123;
	public static int returnCursorOffset = 8;
	
	/**
	 * Read by the three train ticket listeners to build URLs. SwapPlaceClickListener exchanges
	 * them together with the place names, so codes and names must always change in step.
	 */
	public static int startCityCode = 8;
	public static int arriveCityCode = 123;
	
	/**
	 * City pick in progress and the picked city's id, per field the city lists fill; the ids
	 * start as the shown 北京 (8) and 上海 (123), and resetState writes them back.
	 */
	public static boolean busStartSelectFlag = false;
	public static boolean busArriveSelectFlag = false;
	public static boolean flightStartSelectFlag = false;
	public static boolean flightArriveSelectFlag = false;
	public static boolean hotelSelectFlag = false;
	public static int busStartCityCode = 8;
	public static int busArriveCityCode = 123;
	public static int flightStartCityCode = 8;
	public static int flightArriveCityCode = 123;
	public static int hotelCityCode = 8;
	public static String hotelSearchUrl = null;

	/** Courier list opened, courier picked (the scan is then a waybill number), its code. */
	public static boolean deliveryFlag = false;
	public static boolean deliverySearchFlag = false;
	public static String deliveryCode = null;

	/**
	 * Density starts at 1.0 and screen width and height at 0; resetState does not touch them.
	 */
	public static float density = 1.0F;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static boolean pendingLoad = true;
	/** Engine handed to the sub-search screen by the screen that opens it. */
	public static String engineType = null;

	public static boolean loadedFlag = false;
	public static boolean updatedFlag = false;
	
	/**
	 * Separate from searchEngine; resetState leaves all engine fields unchanged.
	 */
	public static String defaultEngine = "baidu";
	public static List historyList = new ArrayList();
	public static boolean showHistory = true;
	
	/**
	 * SearchInputTextWatcher clears and refills searchResults in place instead of reassigning it, so
	 * references to these lists held elsewhere stay current.
	 */
	public static ArrayList internetResults = new ArrayList();
	/**
	 * SearchInputTextWatcher fills searchResults with the latest suggestions. resetState does not
	 * empty any of these lists.
	 */
	public static ArrayList searchResults = new ArrayList();
	public static ArrayList localResults = new ArrayList();
	public static ArrayList recentSearches = new ArrayList();
	public static ArrayList appList = new ArrayList();
	public static ArrayList contactList = new ArrayList();
	public static ArrayList contactNumbers = new ArrayList();
	public static ArrayList appPackages = new ArrayList();
	public static ArrayList appIcons = new ArrayList();
	public static ArrayList hotelList = new ArrayList();
	
	public static boolean hasCache = false;
	
	public static String enginePrefix = "bd";
	
    /**
     * Restores city names, dates (set to now), every form and pick flag, cursor values and city
     * codes. Counts, scrollOffset, lastQuery, hotelSearchUrl, delivery fields, engine settings,
     * screen values and all lists keep their current values.
     */
    public static void resetState()
    {
    	busStartCity = "北京";
        busArriveCity = "上海";
        busStartDate = new Date();
        flightStartCity = "北京";
        flightArriveCity = "上海";
        flightStartDate = new Date();
        returnDate = new Date();
        hotelCity = "北京";
        checkInDate = new Date();
        checkOutDate = new Date();
        trainStartPlace = "北京";
        trainArrivePlace = "上海";
        
        busFlag = false;
        flightFlag = false;
        hotelFlag = false;
        trainFlag = false;
        busStartFlag = false;
        busArriveFlag = false;
    	flightStartFlag = false;
    	flightArriveFlag = false;
    	hotelCityFlag = false;
    	checkInFlag = false;
    	startSelectFlag = false;
    	arriveSelectFlag = false;
    	returnFlag = false;
    	checkOutFlag = false;
    	busStartSelectFlag = false;
    	busArriveSelectFlag = false;
    	flightStartSelectFlag = false;
    	flightArriveSelectFlag = false;
    	hotelSelectFlag = false;

        
    	startCursorOffset = 8;
    	startCursorWidth = 123;
    	arriveCursorOffset = 8;
    	arriveCursorWidth = 123;
    	returnCursorOffset = 8;
    	
    	startCityCode = 8;
    	arriveCityCode = 123;
    	busStartCityCode = 8;
    	busArriveCityCode = 123;
    	flightStartCityCode = 8;
    	flightArriveCityCode = 123;
    	hotelCityCode = 8;
    }
}
