/*
 * Lets the user pick a city and hands the choice back through static fields of SearchState, naming
 * the keyword and an int id for one of several bus, flight, hotel or train slots. onCreate fetches
 * the domestic data through loadDomesticCities, flattens its 27 letter groups into one row list
 * with a parallel table of section markers, and shows it beside a letter sidebar whose touches
 * jump the list and briefly show a floating letter overlay. Clicks on either list map the shown
 * keyword back to its id through parallel name and id tables, which isDomesticMode chooses. The
 * static accessors at the end expose the private views, data and both loaders to the listener
 * objects built in onCreate. onDestroy removes the overlay window and clears every SearchState
 * flag.
 */
package com.jalvaza.store.mutisearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvaza.store.R;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_InputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CityKeyListener;
import unnamed.FlightCityScrollListener;
import unnamed.CitySearchTextWatcher;
import unnamed.DomesticTabClickListener;
import unnamed.DualTextItem;
import unnamed.HideKeyboardTouchAltListener;
import unnamed.FlightCityHideKeyboardListener;
import unnamed.FlightCityHideOverlayRunnable;
import unnamed.IndexSelectionListener;
import unnamed.InternationalTabClickListener;
import unnamed.MailListAdapter;
import unnamed.PinyinNameAdapter;
import unnamed.SearchCancelListener;
import unnamed.FlightCitySearchFocusListener;
import unnamed.CityRecord;
import unnamed.SearchState;
import unnamed.TravelDataFetcher;

/**
 * City picker screen. It shows a sectioned list with a letter sidebar, a search sublist, and two
 * tabs. A click on a real city stores its keyword and id in the first pending SearchState pick,
 * then closes the screen.
 */
public class MutiSearch_CityList extends Activity implements IndexSelectionListener,AdapterView.OnItemClickListener{
	/**
	 * Browsing list fed by displayItems through listAdapter. Its row views must contain
	 * mainlist_item_tv02, because onItemClick reads the picked keyword from that view.
	 */
	private ListView mainList;
	/**
	 * Search result list. onItemClick reads the keyword from its ydtext2 view. onKeyDown treats
	 * the state where mainList is GONE and searchInput is VISIBLE as search mode, and hides this
	 * list again when leaving that mode.
	 */
	private ListView subList;
	/**
	 * Gets CitySearchTextWatcher and CityKeyListener in onCreate. onKeyDown empties it and hides
	 * the soft keyboard when it leaves search mode.
	 */
	private MutiSearch_InputEditText searchInput;
	private EditText cityEditText;
	/**
	 * Reports touched letters to onIndexSelected, because onCreate registers this activity as its
	 * listener.
	 */
	private MutiSearch_MySideBar sideBar;
	private Button domesticButton;
	private Button overseasButton;
	/**
	 * Floating TextView that lives in its own window, added by initOverlay and removed in
	 * onDestroy. It stays invisible until onIndexSelected shows it.
	 */
	private TextView overlayText;
	private WindowManager windowManager;
	/**
	 * Runs overlayHideTask 800 ms after the most recent sidebar selection.
	 */
	private Handler handler;
	private FlightCityHideOverlayRunnable overlayHideTask;
	private MailListAdapter listAdapter=null;
	private ImageView backButton;
	
	/**
	 * Twenty-seven labels. Index k labels domesticGroups[k] and foreignGroups[k]: entry 0 labels
	 * the hot group and entries 1 to 26 are A to Z. onIndexSelected shows the label in the
	 * overlay, and MailListAdapter receives the same array.
	 */
	private String[] sectionLetters = new String[]{"\u70ed\u95e8", "A", "B", "C", "D", "E","F","G","H","I","J","K","L","M","N","O",
			"P","Q","R","S","T","U","V","W","X","Y","Z"};
	
	/**
	 * Twenty-seven arrays of keywords in sectionLetters order. A letter with no cities holds a
	 * one-element array with the placeholder string, and onItemClick returns without acting when
	 * that string is clicked.
	 */
	private String[][] domesticGroups;
	/**
	 * Every keyword of domesticGroups flattened in group order, one entry per list row.
	 */
	private List displayItems;
	/**
	 * One entry per row in displayItems. The first row of group k holds k, and every other row
	 * holds -1.
	 */
	private List sectionNumbers;
	/**
	 * Row index of each group's first row, indexed like sectionLetters. For example, a hot group
	 * of 3 rows gives 0 for group 0 and 3 for group 1 (A).
	 */
	private List sectionPositions;
	/**
	 * Keywords of the fetched city list in fetch order. Index i here matches domesticCityIds[i],
	 * which is how onItemClick turns a clicked keyword into an id.
	 */
	private ArrayList domesticCityNames;
	/**
	 * Sized to the full fetched list. Only the first 188 slots are filled, each with the
	 * CityRecord's getSelectedIndex value.
	 */
	private int[] domesticCityIds;
	
	/**
	 * Seven fixed names used as foreign group 0. loadForeignCities copies exactly seven, so
	 * shortening this array would make that copy throw.
	 */
	private String[] foreignHotCityNames=new String[]{"\u6089\u5c3c","\u7ebd\u7ea6","\u6e29\u54e5\u534e","\u5df4\u9ece","\u6d1b\u6749\u77f6","\u9996\u5c14","\u4e1c\u4eac"};
	private String[][] foreignGroups;
	/**
	 * Foreign keywords parallel to foreignCityIds. The seven hot names above are not added here.
	 */
	private ArrayList foreignCityNames;
	private int[] foreignCityIds;
	/**
	 * Chooses which name and id tables onItemClick searches. It starts true and changes only
	 * through setDomesticMode.
	 */
	private boolean isDomesticMode=true;
	/**
	 * In the code shown it is written only through setSelectedIndex and never read.
	 */
	private int selectedIndex;
	private PinyinNameAdapter searchAdapter=null;
	/**
	 * One DualTextItem per loaded city, with text1 holding the city name and text2 the keyword.
	 * Each loader clears and refills it, so it holds whichever set loaded last. searchAdapter is
	 * built over it.
	 */
	public List<DualTextItem> cityItems=new ArrayList<DualTextItem>();
	public List<DualTextItem> pendingCityItems=new ArrayList<DualTextItem>();
	
	/**
	 * Builds the letter overlay as a separate window on top of the activity. FLAG_NOT_FOCUSABLE
	 * and FLAG_NOT_TOUCHABLE let keys and touches pass through to the list and sidebar beneath it.
	 * TRANSLUCENT allows a see-through background.
	 */
	private void initOverlay(){
		overlayText=(TextView)LayoutInflater.from(this).inflate(R.layout.mutisearch_overlay,null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams params=new WindowManager.LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT, 
				 ViewGroup.LayoutParams.WRAP_CONTENT, 
				 WindowManager.LayoutParams.TYPE_APPLICATION,  
				 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,  
				 PixelFormat.TRANSLUCENT); 
		windowManager=(WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		// A view added straight to the WindowManager is not part of the activity layout, so
		// onDestroy must remove it with removeView.
		windowManager.addView(overlayText,params);
	} 
	/**
	 * Fills domesticGroups, domesticCityNames, domesticCityIds and cityItems from the fetched
	 * data. It returns false if either fetch returns null, or the city list is empty. The
	 * hard-coded ranges require the city list to have at least 188 entries in letter order, or
	 * get() throws.
	 */
	private boolean loadDomesticCities(){ 
		// Cleared before either fetch, so a false return leaves cityItems empty or only partly
		// refilled.
		cityItems.clear();
		DualTextItem dualTaItem=new DualTextItem();
		domesticGroups= new String[27][];
		// A new fetcher on every call. Both load methods fetch again each time they run, with no
		// caching in this class.
		TravelDataFetcher travelDataFetcher=new TravelDataFetcher();
		List hotCityCodes = new ArrayList();
		List hotCityNames =travelDataFetcher.loadHotCities();
		if (hotCityNames != null) {
			int hotCityCount = hotCityNames.size();
			// The hot group's size follows the fetch result. An empty hot list gives group 0 no
			// rows, and onCreate's section numbering expects a first row in group 0.
			domesticGroups[0]=new String[hotCityCount];
			for (int i = 0; i < hotCityCount; i++){
				domesticGroups[0][i]=((CityRecord)hotCityNames.get(i)).getKeyword();
			}
			List chinaCityNames = travelDataFetcher.loadCityList();
			// Both fetches must succeed. A null or empty city list aborts after group 0 has already
			// been filled.
			if(chinaCityNames==null||chinaCityNames.isEmpty()){return false;}
			// The id array and the name list are rebuilt here, so stale foreign or earlier
			// domestic values are not kept.
			domesticCityIds=new int[chinaCityNames.size()];
			domesticCityNames = new ArrayList();
			
			// Every letter block follows one pattern. Group k covers a fixed slice [start, end) of
			// the fetched list and stores entry i at offset i minus start. Names, ids and
			// cityItems all use the absolute index i. Example: group 2 covers list indexes 7 to
			// 14, so list item 7 lands in domesticGroups[2][0] and in domesticCityIds[7].
			domesticGroups[1] = new String[7];
			for(int i=0;i<7;i++){
				// A new DualTextItem for each row, so no two entries of cityItems share an object.
				dualTaItem=new DualTextItem();
				domesticGroups[1][i]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				// Since i always equals the list's current size here, add(i, ...) appends. This
				// keeps the names aligned index for index with domesticCityIds.
				domesticCityNames.add(i,domesticGroups[1][i]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}

			domesticGroups[2] = new String[8];
			for(int i=7;i<15;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[2][i-7]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[2][i-7]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			
			domesticGroups[3] = new String[11];
			for(int i=15;i<26;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[3][i-15]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[3][i-15]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			
			domesticGroups[4] = new String[9];
			for(int i=26;i<35;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[4][i-26]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[4][i-26]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[5] = new String[3];
			for(int i=35;i<38;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[5][i-35]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[5][i-35]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[6] = new String[4];
			for(int i=38;i<42;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[6][i-38]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[6][i-38]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[7] = new String[8];
			for(int i=42;i<50;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[7][i-42]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[7][i-42]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[8] = new String[16];
			for(int i=50;i<66;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[8][i-50]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[8][i-50]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			// A placeholder group consumes no list entry. The next group starts at index 66, right
			// where group 8 stopped.
			domesticGroups[9] =new String[1];
			domesticGroups[9][0]="\u65e0\u6570\u636e";
			domesticGroups[10] = new String[13];
			for(int i=66;i<79;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[10][i-66]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[10][i-66]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[11] = new String[7];
			for(int i=79;i<86;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[11][i-79]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[11][i-79]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[12] = new String[13];
			for(int i=86;i<99;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[12][i-86]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[12][i-86]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[13] = new String[6];
			for(int i=99;i<105;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[13][i-99]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[13][i-99]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[14] = new String[8];
			for(int i=105;i<113;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[14][i-105]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[14][i-105]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[15] = new String[1];
			domesticGroups[15][0]="\u65e0\u6570\u636e";
			domesticGroups[16] = new String[1];
			for(int i=113;i<114;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[16][i-113]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[16][i-113]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[17] = new String[8];
			for(int i=114;i<122;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[17][i-114]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[17][i-114]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			domesticGroups[18] = new String[1];
			domesticGroups[18][0]="\u65e0\u6570\u636e";
			domesticGroups[19] = new String[8];
			for(int i=122;i<130;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[19][i-122]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[19][i-122]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}

			domesticGroups[20] = new String[11];
			for(int i=130;i<141;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[20][i-130]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[20][i-130]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}

			domesticGroups[21] = new String[1];
			domesticGroups[21][0]="\u65e0\u6570\u636e";
			domesticGroups[22] = new String[1];
			domesticGroups[22][0]="\u65e0\u6570\u636e";
			domesticGroups[23] = new String[12];
			for(int i=141;i<153;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[23][i-141]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[23][i-141]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}

			domesticGroups[24] = new String[10];
			for(int i=153;i<163;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[24][i-153]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[24][i-153]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}

			domesticGroups[25] = new String[15];
			for(int i=163;i<178;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[25][i-163]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[25][i-163]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}

			domesticGroups[26] = new String[10];
			for(int i=178;i<188;i++){
				dualTaItem=new DualTextItem();
				domesticGroups[26][i-178]=((CityRecord)chinaCityNames.get(i)).getKeyword();
				domesticCityNames.add(i,domesticGroups[26][i-178]);
				domesticCityIds[i] = ((CityRecord)chinaCityNames.get(i)).getSelectedIndex();
				dualTaItem.setText2(((CityRecord)chinaCityNames.get(i)).getKeyword());
				dualTaItem.setText1(((CityRecord)chinaCityNames.get(i)).getCityName());
				cityItems.add(i,dualTaItem);
			}
			// Entries past index 187 are never read, although domesticCityIds still has slots for
			// them, left at 0.
			return true;
		} else {
			return false;
		}	
	}

	/**
	 * Foreign counterpart of loadDomesticCities. Group 0 comes from the seven fixed names and
	 * needs no fetch, so only the international fetch can fail. A null or empty result returns
	 * false after cityItems is cleared and foreignGroups[0] is filled. The fixed slices end at
	 * index 579, so the fetched list needs at least 580 entries in letter order, or get() throws.
	 * The hot names get no slot in foreignCityNames or foreignCityIds.
	 */
	private boolean loadForeignCities(){ 
		cityItems.clear();
		DualTextItem itemForeign;
		foreignGroups= new String[27][];
		TravelDataFetcher travelDataFetcher=new TravelDataFetcher();
		List foreignCityCodes = new ArrayList();
		foreignGroups[0] = new String[7];
		for(int j=0;j<7;j++){
			foreignGroups[0][j]=this.foreignHotCityNames[j];
		}
		
		// This local list shadows the field of the same name, so the field is reached through
		// this. inside the loops.
		List foreignCityNames=travelDataFetcher.loadInternationalCities();
		if(foreignCityNames!=null&&!foreignCityNames.isEmpty()){
			foreignCityIds=new int[foreignCityNames.size()];
			this.foreignCityNames = new ArrayList();
			
			// Same slice pattern as the domestic loader. Group 1 takes list indexes 0 to 47 (48
			// entries), and list index 50 lands in foreignGroups[2][2] and foreignCityIds[50].
			foreignGroups[1] = new String[48];
			for(int i=0;i<48;i++){
				foreignGroups[1][i]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[1][i]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[2] = new String[63];
			for(int i=48;i<111;i++){
				foreignGroups[2][i-48]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[2][i-48]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[3] = new String[8];
			for(int i=111;i<119;i++){
				foreignGroups[3][i-111]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[3][i-111]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[4] = new String[43];
			for(int i=119;i<162;i++){
				foreignGroups[4][i-119]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[4][i-119]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[5] = new String[2];
			for(int i=162;i<164;i++){
				foreignGroups[5][i-162]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[5][i-162]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[6] = new String[13];
			for(int i=164;i<177;i++){
				foreignGroups[6][i-164]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[6][i-164]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[7] = new String[25];
			for(int i=177;i<202;i++){
				foreignGroups[7][i-177]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[7][i-177]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[8] = new String[28];
			for(int i=202;i<230;i++){
				foreignGroups[8][i-202]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[8][i-202]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			// Placeholder group with no list entries consumed, so group 10 starts at index 230,
			// where group 8 ended.
			foreignGroups[9] = new String[1];
			foreignGroups[9][0]="\u65e0\u6570\u636e";
			foreignGroups[10] = new String[20];
			for(int i=230;i<250;i++){
				foreignGroups[10][i-230]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[10][i-230]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[11] = new String[39];
			for(int i=250;i<289;i++){
				foreignGroups[11][i-250]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[11][i-250]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[12] = new String[53];
			for(int i=289;i<342;i++){
				foreignGroups[12][i-289]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[12][i-289]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[13] = new String[50];
			for(int i=342;i<392;i++){
				foreignGroups[13][i-342]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[13][i-342]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[14] = new String[21];
			for(int i=392;i<413;i++){
				foreignGroups[14][i-392]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[14][i-392]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[15] = new String[1];
			foreignGroups[15][0]="\u65e0\u6570\u636e";
			foreignGroups[16] = new String[11];
			for(int i=413;i<424;i++){
				foreignGroups[16][i-413]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[16][i-413]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[17] = new String[5];
			for(int i=424;i<429;i++){
				foreignGroups[17][i-424]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[17][i-424]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[18] = new String[2];
			for(int i=429;i<431;i++){
				foreignGroups[18][i-429]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[18][i-429]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[19] = new String[52];
			for(int i=431;i<483;i++){
				foreignGroups[19][i-431]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[19][i-431]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[20] = new String[20];
			for(int i=483;i<503;i++){
				foreignGroups[20][i-483]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[20][i-483]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[21] = new String[1];
			foreignGroups[21][0]="\u65e0\u6570\u636e";
			foreignGroups[22] = new String[1];
			foreignGroups[22][0]="\u65e0\u6570\u636e";
			foreignGroups[23] = new String[24];
			for(int i=503;i<527;i++){
				foreignGroups[23][i-503]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[23][i-503]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[24] = new String[26];
			for(int i=527;i<553;i++){
				foreignGroups[24][i-527]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[24][i-527]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[25] = new String[22];
			for(int i=553;i<575;i++){
				foreignGroups[25][i-553]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[25][i-553]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			foreignGroups[26] = new String[5];
			for(int i=575;i<580;i++){
				foreignGroups[26][i-575]=((CityRecord)foreignCityNames.get(i)).getKeyword();
				this.foreignCityNames.add(i,foreignGroups[26][i-575]);
				foreignCityIds[i] = ((CityRecord)foreignCityNames.get(i)).getSelectedIndex();
				itemForeign=new DualTextItem();
				itemForeign.setText2(((CityRecord)foreignCityNames.get(i)).getKeyword());
				itemForeign.setText1(((CityRecord)foreignCityNames.get(i)).getCityName());
				cityItems.add(i,itemForeign);
			}
			// Reached only when all 580 slice reads succeed. Later entries stay unused, and their
			// foreignCityIds slots stay 0.
			return true; 
		}
		else{
		return false;
		}
	}

	/**
	 * Builds the views, wires listeners that each receive this activity, loads domestic data and
	 * builds the sectioned list. If loading fails, it shows a toast and closes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mutisearch_citylist);  
		// Creates a fixed directory under external storage if it is missing. The mkdirs result is
		// not checked, so a failure here does not stop the screen from opening.
		File dirFile=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/sample_download/"+"3GNavigate/listdata");  
		if(!dirFile.exists()){
			dirFile.mkdirs();
		} 
		cityEditText=(EditText)findViewById(R.id.editText_city_click);
		searchInput=(MutiSearch_InputEditText)findViewById(R.id.editText_city);
		mainList=(ListView)findViewById(R.id.mainlist);
		sideBar=(MutiSearch_MySideBar)findViewById(R.id.myview); 
		subList=(ListView)findViewById(R.id.sublist);
		domesticButton=(Button)findViewById(R.id.button_select_gn);
		overseasButton=(Button)findViewById(R.id.button_select_gj);
		backButton=(ImageView)findViewById(R.id.button_cityback);
		searchInput.addTextChangedListener(new CitySearchTextWatcher(this));
		cityEditText.setOnFocusChangeListener(new FlightCitySearchFocusListener(this));
		searchInput.setOnKeyListener(new CityKeyListener(this));
		// The activity handles item clicks for both lists itself. onItemClick tells them apart by
		// parent id.
		mainList.setOnItemClickListener(this);
		subList.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
		// Created once, so onIndexSelected can cancel and re-post the same Runnable instance.
		overlayHideTask=new FlightCityHideOverlayRunnable(this,null);
		handler=new Handler();
		// These lists must exist before the flattening loop below appends to them.
		displayItems=new ArrayList();
		sectionNumbers=new ArrayList();
		sectionPositions=new ArrayList();
		// The overlay window is added before any sidebar touch can reach onIndexSelected. It is
		// also added when loading fails, and onDestroy removes it in that case too.
		initOverlay();
        if(loadDomesticCities()){
        	
        	// one entry per row: the letter index for the first row of a group, -1 for the others
        	sectionNumbers.add(0);
				// iterator counts rows emitted so far, and sectionCount counts groups started.
				// Trace with a hot group of 2: row 0 records position 0 (already marked 0 above),
				// row 1 adds -1, and row 2 starts group 1, adding 1 to sectionNumbers and 2 to
				// sectionPositions.
				int iterator=0;
				int sectionCount=0;
				for(int i = 0; i < domesticGroups.length; i++){
					for(int j = 0; j < domesticGroups[i].length; j++){
						// The very first row adds nothing to sectionNumbers, because the 0 added
						// before the loop already stands for it. Every later group start adds its
						// group number.
						if(i==0&&j==0){
							sectionCount++;
							sectionPositions.add(iterator);
						}
						else if(j==0){
							sectionNumbers.add(sectionCount);
							sectionPositions.add(iterator);
							sectionCount++;
						} 
						else {
							sectionNumbers.add(-1);
						}
						iterator++;
						displayItems.add(domesticGroups[i][j]);
					} 
				}
				// MailListAdapter receives the flattened rows, the per-row section numbers and the
				// 27 labels, which keep displayItems and sectionNumbers the same length.
				listAdapter = new MailListAdapter(this,displayItems,sectionNumbers,sectionLetters); 
				mainList.setAdapter(listAdapter);
				// Built over cityItems, which loadDomesticCities has just filled with domestic
				// entries.
				searchAdapter=new PinyinNameAdapter(getApplicationContext(),cityItems);
				mainList.setOnScrollListener(new FlightCityScrollListener(this));
				domesticButton.setOnClickListener(new DomesticTabClickListener(this));
				overseasButton.setOnClickListener(new InternationalTabClickListener(this));
				backButton.setOnClickListener(new SearchCancelListener(this));
				
				// Touches on either list go to keyboard-hiding listeners, so scrolling the results
				// can dismiss the soft keyboard.
				mainList.setOnTouchListener(new FlightCityHideKeyboardListener(this));
				subList.setOnTouchListener(new HideKeyboardTouchAltListener(this));
        }else{
        	// A duration of 0 equals Toast.LENGTH_SHORT. On this path the tab, back and scroll
        	// listeners are never attached, because finish() follows at once.
        	Toast.makeText(this.getApplicationContext(),"\u83b7\u53d6\u5217\u8868\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01",0).show(); 
            this.finish(); 
        }
	} 
	
	/**
	 * Receives a letter index from the sidebar, expected in 0 to 26 to match sectionPositions and
	 * sectionLetters. It jumps the list to that group's first row and shows the letter until
	 * overlayHideTask runs.
	 */
	@Override
	public void onIndexSelected(int index){ 
		// sectionPositions holds Integers in a raw List, so the value is read back through
		// toString and Integer.valueOf.
		mainList.setSelection(Integer.valueOf(sectionPositions.get(index).toString())); 
		int position=Integer.valueOf(sectionPositions.get(index).toString());
		overlayText.setText(sectionLetters[index]);
		overlayText.setVisibility(View.VISIBLE);
		// Removing the pending hide before posting restarts the 800 ms timer. Rapid sidebar drags
		// keep the overlay visible until 800 ms after the last touch.
		handler.removeCallbacks(overlayHideTask);
		handler.postDelayed(overlayHideTask, 800);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		windowManager.removeView(overlayText);
		SearchState.busStartFlag=false;
	    SearchState.busArriveFlag=false;
	    SearchState.flightStartFlag=false;
	    SearchState.flightArriveFlag=false;
	    SearchState.hotelCityFlag=false;
	    SearchState.busStartSelectFlag=false;
	    SearchState.busArriveSelectFlag=false;
	    SearchState.flightStartSelectFlag=false;
	    SearchState.flightArriveSelectFlag=false;
	    SearchState.hotelSelectFlag=false;
	    SearchState.startSelectFlag=false;
	    SearchState.arriveSelectFlag=false;
	    
	    AppConstants.networkEnabled=false;
	}
	
	/**
	 * Handles clicks on both lists the same way, differing only in the view that holds the
	 * keyword. Placeholder rows are ignored. Otherwise the keyword and its id go to the first
	 * SearchState select flag that is set, that flag is cleared, and the screen closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getId()==R.id.mainlist){
		String placeNameText=((TextView)view.findViewById(R.id.mainlist_item_tv02)).getText().toString();
		// Placeholder rows for empty letters must not close the screen or store a pick, so they
		// return here.
		if(placeNameText.equals("\u65e0\u6570\u636e")){
			return;
			}else{
		// store the picked city in whichever slot requested it
		if(SearchState.busStartSelectFlag){
		SearchState.busStartCity=placeNameText;
			if(isDomesticMode){
			// A linear indexOf over the keyword list. The id array is indexed by the result, so
			// the keyword must be present: a -1 result makes the array read throw
			// ArrayIndexOutOfBoundsException.
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.busStartCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.busStartCityCode=foreignCityIds[cityIndex];
			}
		// Clearing the flag marks this slot as filled. onDestroy clears it again anyway.
		SearchState.busStartSelectFlag=false;
		}else if(SearchState.busArriveSelectFlag){
		SearchState.busArriveCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.busArriveCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.busArriveCityCode=foreignCityIds[cityIndex];
			}
		SearchState.busArriveSelectFlag=false;
		}else if(SearchState.flightStartSelectFlag){
		SearchState.flightStartCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.flightStartCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.flightStartCityCode=foreignCityIds[cityIndex];
			}
		SearchState.flightStartSelectFlag=false;
		}else if(SearchState.flightArriveSelectFlag){
		SearchState.flightArriveCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.flightArriveCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.flightArriveCityCode=foreignCityIds[cityIndex];
			}
			SearchState.flightArriveSelectFlag=false;
		}else if(SearchState.hotelSelectFlag){
		SearchState.hotelCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.hotelCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.hotelCityCode=foreignCityIds[cityIndex];
			}
			SearchState.hotelSelectFlag=false;
		}else if(SearchState.startSelectFlag){
		SearchState.trainStartPlace=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.startCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.startCityCode=foreignCityIds[cityIndex];
			}
			SearchState.startSelectFlag=false;
		}else if(SearchState.arriveSelectFlag){
		SearchState.trainArrivePlace=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.arriveCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.arriveCityCode=foreignCityIds[cityIndex];
			}
			SearchState.arriveSelectFlag=false;
			}
						
		}
		// Closes the screen after any non-placeholder click. If no select flag was set, nothing is
		// stored, but the screen still closes.
		this.finish();
		}
		// Separate check rather than else. A mainlist click never matches this id, so only one
		// branch runs per click.
		if(parent.getId()==R.id.sublist){
		// Search rows carry the keyword in ydtext2 rather than mainlist_item_tv02. The rest of
		// this branch repeats the main-list logic and has the same flag order.
		String placeNameText=((TextView)view.findViewById(R.id.ydtext2)).getText().toString();
		if(placeNameText.equals("\u65e0\u6570\u636e")){
		return;
		}else{
		if(SearchState.busStartSelectFlag){
		SearchState.busStartCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.busStartCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.busStartCityCode=foreignCityIds[cityIndex];
			}
		SearchState.busStartSelectFlag=false;
		}else if(SearchState.busArriveSelectFlag){
		SearchState.busArriveCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.busArriveCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.busArriveCityCode=foreignCityIds[cityIndex];
			}
		SearchState.busArriveSelectFlag=false;
		}else if(SearchState.flightStartSelectFlag){
		SearchState.flightStartCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.flightStartCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.flightStartCityCode=foreignCityIds[cityIndex];
			}
		SearchState.flightStartSelectFlag=false;
		}else if(SearchState.flightArriveSelectFlag){
		SearchState.flightArriveCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.flightArriveCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.flightArriveCityCode=foreignCityIds[cityIndex];
			}
			SearchState.flightArriveSelectFlag=false;
		}else if(SearchState.hotelSelectFlag){
		SearchState.hotelCity=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.hotelCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.hotelCityCode=foreignCityIds[cityIndex];
			}
			SearchState.hotelSelectFlag=false;
		}else if(SearchState.startSelectFlag){
		SearchState.trainStartPlace=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.startCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.startCityCode=foreignCityIds[cityIndex];
			}
			SearchState.startSelectFlag=false;
		}else if(SearchState.arriveSelectFlag){
		SearchState.trainArrivePlace=placeNameText;
			if(isDomesticMode){
			int cityIndex=domesticCityNames.indexOf(placeNameText);
			SearchState.arriveCityCode=domesticCityIds[cityIndex];	
			}else{
			int cityIndex=foreignCityNames.indexOf(placeNameText);
			SearchState.arriveCityCode=foreignCityIds[cityIndex];
			}
			SearchState.arriveSelectFlag=false;
			}
						
		} 
		this.finish();
	   }
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Search mode is recognised purely from visibility, with mainList hidden and
			// searchInput shown. No separate state field exists.
			if(mainList.getVisibility()==View.GONE&&searchInput.getVisibility()==View.VISIBLE){
				mainList.setVisibility(View.VISIBLE);
				sideBar.setVisibility(View.VISIBLE);
				domesticButton.setVisibility(View.VISIBLE);
				overseasButton.setVisibility(View.VISIBLE);
				cityEditText.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				searchInput.setVisibility(View.GONE);
				subList.setVisibility(View.GONE);
				// Clearing the text and focus before hiding the keyboard leaves search empty the
				// next time it is opened.
				searchInput.setText("");
				searchInput.clearFocus();
				InputMethodManager inputMethodManager=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				return true;
			}else{
			this.finish();
			}
		}
			return super.onKeyDown(keyCode, event);
	   }

	/**
	 * These static accessors give listener and helper objects outside this class access to private
	 * state. Each getter returns the field's own object, so changes made through it affect this
	 * screen directly.
	 */
	public static MutiSearch_InputEditText getSearchInput(MutiSearch_CityList cityList) {
		return cityList.searchInput;
	}
	public static boolean isDomesticMode(MutiSearch_CityList cityList) {
		return cityList.isDomesticMode;
	}
	public static ArrayList getDomesticNames(MutiSearch_CityList cityList) {
		return cityList.domesticCityNames;
	}
	public static ArrayList getForeignNames(MutiSearch_CityList cityList) {
		return cityList.foreignCityNames;
	}
	public static int[] getDomesticIds(MutiSearch_CityList cityList) {
		return cityList.domesticCityIds;
	}
	public static int[] getForeignIds(MutiSearch_CityList cityList) {
		return cityList.foreignCityIds;
	}
	public static List<Integer> getSectionNumbers(MutiSearch_CityList cityList) {
		return cityList.sectionNumbers;
	}
	public static List<Integer> getSectionPositions(MutiSearch_CityList cityList) {
		return cityList.sectionPositions;
	}
	public static List getDisplayItems(MutiSearch_CityList cityList) {
		return cityList.displayItems;
	}
	public static String[][] getDomesticGroups(MutiSearch_CityList cityList) {
		return cityList.domesticGroups;
	}
	public static String[][] getForeignGroups(MutiSearch_CityList cityList) {
		return cityList.foreignGroups;
	}
	public static MailListAdapter getListAdapter(MutiSearch_CityList cityList) {
		return cityList.listAdapter;
	}
	public static PinyinNameAdapter getSearchAdapter(MutiSearch_CityList cityList) {
		return cityList.searchAdapter;
	}
	public static ListView getSubList(MutiSearch_CityList cityList) {
		return cityList.subList;
	}
	public static ListView getMainList(MutiSearch_CityList cityList) {
		return cityList.mainList;
	}
	public static MutiSearch_MySideBar getSideBar(MutiSearch_CityList cityList) {
		return cityList.sideBar;
	}
	public static Button getDomesticButton(MutiSearch_CityList cityList) {
		return cityList.domesticButton;
	}
	public static Button getOverseasButton(MutiSearch_CityList cityList) {
		return cityList.overseasButton;
	}
	public static EditText getCityEditText(MutiSearch_CityList cityList) {
		return cityList.cityEditText;
	}
	public static ImageView getBackButton(MutiSearch_CityList cityList) {
		return cityList.backButton;
	}
	public static TextView getOverlayText(MutiSearch_CityList cityList) {
		return cityList.overlayText;
	}
	/**
	 * Changes which name and id tables onItemClick uses. It does not reload data or rebuild the
	 * lists.
	 */
	public static void setDomesticMode(MutiSearch_CityList cityList, boolean domestic) {
		cityList.isDomesticMode = domestic;
	}
	public static void setSearchAdapter(MutiSearch_CityList cityList, PinyinNameAdapter adapter) {
		cityList.searchAdapter = adapter;
	}
	public static void setSelectedIndex(MutiSearch_CityList cityList, int index) {
		cityList.selectedIndex = index;
	}
	/**
	 * Runs a loader on the given instance, which clears and refills cityItems and replaces that
	 * loader's group, name and id fields. It returns false on a failed fetch.
	 */
	public static boolean loadDomesticCitiesOf(MutiSearch_CityList cityList) {
		return cityList.loadDomesticCities();
	}
	public static boolean loadForeignCitiesOf(MutiSearch_CityList cityList) {
		return cityList.loadForeignCities();
	}
}
