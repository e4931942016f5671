/*
 * Shows a city picker: a main list grouped into a "热门" hot-city section and one section for each
 * letter from A to Z, a second list, and a side index for jumping between sections. onCreate wires
 * the views and listeners and adds a floating overlay label to the window. It then calls
 * loadCityData, which fetches train or hotel cities depending on the "Type" extra and splits them
 * into the 27 rows of groupedNames; onCreate flattens those rows into allNames with parallel
 * section markers for the list adapter. A tap on a row writes the chosen name and its code into
 * whichever SearchState selection flag is set, clears that flag and finishes. onDestroy removes
 * the overlay and resets the shared SearchState flags and AppConstants.launchLock.
 */
package com.jalvaza.store.mutisearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import unnamed.CitySearchKeyListener;
import unnamed.CityScrollListener;
import unnamed.SearchToggleClickListener;
import unnamed.HideKeyboardTouchListener;
import unnamed.HideKeyboardTouchListenerAlt;
import unnamed.HideViewRunnable;
import unnamed.SearchTextWatcher;
import unnamed.TravelDataFetcher;
import unnamed.MailListAdapter;
import unnamed.PinyinNameAdapter;
import unnamed.IndexSelectionListener;
import unnamed.DualTextItem;
import unnamed.CityRecord;
import unnamed.AppConstants;
import unnamed.SearchState;
import unnamed.DomesticCitySearchFocusListener;

/**
 * Serves as the IndexSelectionListener for the side bar and as the item-click listener for both
 * lists; onItemClick tells the two lists apart by view id.
 */
public class MutiSearch_Citylist_gn extends Activity implements
		IndexSelectionListener, AdapterView.OnItemClickListener{
	/**
	 * mainListView shows the flattened grouped rows in browse mode; subListView is visible in
	 * search mode, and onKeyDown hides it again on Back.
	 */
	private ListView mainListView,subListView;
	private MutiSearch_MySideBar sideBar;
	private TextView overlayText;
	private WindowManager windowManager;
	private HideViewRunnable hideOverlayTask;
	private Handler handler;
	/**
	 * allNames holds every main-list row in display order. letterPositions is parallel to it, with
	 * the section index at the first row of each section and -1 elsewhere. sectionPositions maps a
	 * section index to the flat position of that section's first row. All three are filled in
	 * onCreate, and only after loadCityData succeeds.
	 */
	private List allNames,letterPositions,sectionPositions;
	private MailListAdapter adapter = null;
	private PinyinNameAdapter searchAdapter = null;
	/**
	 * cityClickEdit is shown in browse mode and cityInput in search mode; onKeyDown swaps them
	 * back when Back is pressed during a search.
	 */
	private EditText cityClickEdit;
	private MutiSearch_InputEditText cityInput;
	private ImageView backButton;
	/**
	 * Index-aligned with both groupedNames and the side-bar index. Entry 0 labels the hot-city row
	 * and entries 1 to 26 label rows 1 to 26, so onIndexSelected can use one index for the overlay
	 * label and for the scroll target.
	 */
	private String[] letters = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	/**
	 * Copied into row 0 of groupedNames, which loadCityData sizes at exactly 15, so both lengths
	 * must stay equal. onItemClick can map one of these names to a code only if the same name also
	 * appears among the loaded keywords.
	 */
	private String[] hotCityNames = { "北京", "上海", "广州", "深圳", "成都", "杭州", "武汉",
			"西安", "重庆", "青岛", "南京", "厦门", "昆明", "大连", "三亚" };
	/**
	 * Row 0 holds the hot cities. Row r (1 to 26) holds the keywords of cities whose name starts
	 * with letters[r]. A letter with no cities ends up holding the single placeholder "无数据".
	 */
	private String[][] groupedNames;// 按字母存储城市数据
	private int pendingIndex;
	/**
	 * Parallel to cityNames: cityIds[i] is the getSelectedIndex value of the city whose keyword is
	 * cityNames.get(i). onItemClick reads codes through that shared index.
	 */
	private int[] cityIds;
	/**
	 * One entry per loaded city, with text1 set to the city name and text2 to its keyword, in the
	 * same order as cityNames; handed to the PinyinNameAdapter in onCreate.
	 */
	public List<DualTextItem> cityModels = new ArrayList<DualTextItem>();// 城市对象
	public List<DualTextItem> pendingCities = new ArrayList<DualTextItem>();
	/**
	 * Holds keywords rather than city names, so onItemClick can search it with the text shown in a
	 * tapped row.
	 */
	private ArrayList cityNames;// 城市名列表,进行indexof
	/**
	 * These static accessors give code outside the class access to the private fields of a given
	 * instance. They hand out the live objects, so changes made through them affect this activity
	 * directly.
	 */
	public static ListView getSubListView(MutiSearch_Citylist_gn paramMainCityList) {
		return paramMainCityList.subListView;
	}
	/**
	 * Inflates the overlay label, starts it invisible and adds it as a translucent wrap-content
	 * window that takes neither touch nor focus. Touches therefore pass through to the lists
	 * below. The view stays attached until onDestroy removes it through the same windowManager.
	 */
	private void initOverlay() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.mutisearch_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}

	public static void setPendingIndex(MutiSearch_Citylist_gn paramMainCityList, int paramInt)
	{
		paramMainCityList.pendingIndex = paramInt;
	}

	/**
	 * Replaces only the field; no list is rebound to the new adapter here.
	 */
	public static void setSearchAdapter(MutiSearch_Citylist_gn paramMainCityList, PinyinNameAdapter paramAdapter)
	{
		paramMainCityList.searchAdapter = paramAdapter;
	}

	/**
	 * Returns false when the source list is null or empty; otherwise fills groupedNames,
	 * cityNames, cityIds and cityModels and returns true. The grouping assumes cityData is ordered
	 * by the first letter of getCityName. A letter's row is built only when the first city of the
	 * next letter appears, and it takes every city from startNum up to that point. Example with
	 * anshan, beijing, chengdu: at j=1 row 1 gets anshan's keyword, at j=2 row 2 gets beijing's,
	 * and the last-element step gives chengdu's keyword to row 26, which the final pass shifts
	 * down to row 3.
	 */
	private boolean loadCityData(String type) {
		cityModels.clear();
		DualTextItem temp = new DualTextItem();
		// A fresh 27-row array on each call; a row stays null until some later letter closes its
		// block or the final pass fills it.
		groupedNames = new String[27][];
		TravelDataFetcher data = new TravelDataFetcher();
		List tempNames = new ArrayList();
		tempNames.clear();
		groupedNames[0] = new String[15];//初始化热门城市
		for (int i = 0; i < groupedNames[0].length; i++) {
			groupedNames[0][i] = hotCityNames[i];
		}
		List<CityRecord> cityData;// 所有数据
		// Any value other than exactly "huoche" selects the hotel city list.
		if(type.equals("huoche")){
			cityData = data.loadTrainCities();
		}else{
			cityData = data.loadHotelCities();
		}
		// A null or empty list aborts before any row past 0 is built. onCreate then shows a toast
		// and finishes.
		if (cityData == null || cityData.isEmpty()) {
			return false;
		}
		// Sized to the whole list. With ordered input, each index from 0 to size-1 falls in
		// exactly one copied block, so each slot is written once.
		cityIds = new int[cityData.size()];
		cityNames = new ArrayList();
		// One flag per letter from B to Z, each cleared the first time a city with that initial
		// appears, so each letter closes the previous block at most once. k plays the same role
		// for the final block. startNum is the index where the currently open block began.
		int bFlag = 1;
		int cFlag = 1;
		int dFlag = 1;
		int eFlag = 1;
		int fFlag = 1;
		int gFlag = 1;
		int hFlag = 1;
		int iFlag = 1;
		int jFlag = 1;
		int kFlag = 1;
		int lFlag = 1;
		int mFlag = 1;
		int nFlag = 1;
		int oFlag = 1;
		int pFlag = 1;
		int qFlag = 1;
		int rFlag = 1;
		int sFlag = 1;
		int tFlag = 1;
		int uFlag = 1;
		int vFlag = 1;
		int wFlag = 1;
		int xFlag = 1;
		int yFlag = 1;
		int zFlag = 1;
		int k = 1;
		int startNum = 0;
		for (int j = 0; j < cityData.size(); j++) {
			String test = cityData.get(j).getCityName().substring(0, 1);
			// Only the first character of getCityName is compared, in lower or upper case. A city
			// whose name starts with any other character stays in the block that is currently
			// open.
			if (((cityData.get(j).getCityName().substring(0, 1).equals("b")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("B")))
					&& (bFlag == 1)) {
				bFlag = 0;
				// The first boundary: cities 0 to j-1 become row 1, the A row. If the very first
				// city already starts with B, j is 0 and row 1 becomes an empty array rather than
				// null, so the final pass leaves it as it is.
				groupedNames[1] = new String[j];
				for (int i = 0; i < j; i++) {
					DualTextItem bcity = new DualTextItem();
					groupedNames[1][i] = cityData.get(i).getKeyword();
					// add(i, ...) always lands at the current end, because blocks are copied in
					// index order. This keeps cityNames, cityIds and cityModels on the same index
					// for the same city.
					cityNames.add(i, groupedNames[1][i]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					bcity.setText2(cityData.get(i).getKeyword());
					bcity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, bcity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("c")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("C")))
					&& (cFlag == 1)) {
				// A later letter closes the previous block. number counts the cities since
				// startNum and they go into the preceding letter's row, e.g. the first C stores
				// the B cities in row 2. startNum then moves to j, the first city of the new
				// letter.
				int number = j - startNum;
				cFlag = 0;
				groupedNames[2] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[2][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[2][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("d")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("D")))
					&& (dFlag == 1)) {
				int number = j - startNum;
				dFlag = 0;
				groupedNames[3] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[3][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[3][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("e")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("E")))
					&& (eFlag == 1)) {
				int number = j - startNum;
				eFlag = 0;
				groupedNames[4] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[4][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[4][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("f")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("F")))
					&& (fFlag == 1)) {
				int number = j - startNum;
				fFlag = 0;
				groupedNames[5] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[5][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[5][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("g")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("G")))
					&& (gFlag == 1)) {
				int number = j - startNum;
				gFlag = 0;
				groupedNames[6] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[6][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[6][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("h")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("H")))
					&& (hFlag == 1)) {
				int number = j - startNum;
				hFlag = 0;
				groupedNames[7] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[7][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[7][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("i")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("I")))
					&& (iFlag == 1)) {
				int number = j - startNum;
				iFlag = 0;
				groupedNames[8] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[8][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[8][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("j")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("J")))
					&& (jFlag == 1)) {
				int number = j - startNum;
				jFlag = 0;
				groupedNames[9] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[9][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[9][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("k")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("K")))
					&& (kFlag == 1)) {
				int number = j - startNum;
				kFlag = 0;
				groupedNames[10] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[10][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[10][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("l")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("L")))
					&& (lFlag == 1)) {
				int number = j - startNum;
				lFlag = 0;
				groupedNames[11] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[11][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[11][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("m")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("M")))
					&& (mFlag == 1)) {
				int number = j - startNum;
				mFlag = 0;
				groupedNames[12] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[12][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[12][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("n")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("N")))
					&& (nFlag == 1)) {
				int number = j - startNum;
				nFlag = 0;
				groupedNames[13] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[13][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[13][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("o")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("O")))
					&& (oFlag == 1)) {
				int number = j - startNum;
				oFlag = 0;
				groupedNames[14] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[14][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[14][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("p")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("P")))
					&& (pFlag == 1)) {
				int number = j - startNum;
				pFlag = 0;
				groupedNames[15] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[15][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[15][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("q")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("Q")))
					&& (qFlag == 1)) {
				int number = j - startNum;
				qFlag = 0;
				groupedNames[16] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[16][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[16][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("r")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("R")))
					&& (rFlag == 1)) {
				int number = j - startNum;
				rFlag = 0;
				groupedNames[17] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[17][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[17][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("s")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("S")))
					&& (sFlag == 1)) {
				int number = j - startNum;
				sFlag = 0;
				groupedNames[18] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[18][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[18][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("t")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("T")))
					&& (tFlag == 1)) {
				int number = j - startNum;
				tFlag = 0;
				groupedNames[19] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[19][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[19][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("u")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("U")))
					&& (uFlag == 1)) {
				int number = j - startNum;
				uFlag = 0;
				groupedNames[20] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[20][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[20][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("v")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("V")))
					&& (vFlag == 1)) {
				int number = j - startNum;
				vFlag = 0;
				groupedNames[21] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[21][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[21][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("w")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("W")))
					&& (wFlag == 1)) {
				int number = j - startNum;
				wFlag = 0;
				groupedNames[22] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[22][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[22][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("x")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("X")))
					&& (xFlag == 1)) {
				int number = j - startNum;
				xFlag = 0;
				groupedNames[23] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[23][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[23][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			if (((cityData.get(j).getCityName().substring(0, 1).equals("y")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("Y")))
					&& (yFlag == 1)) {
				int number = j - startNum;
				yFlag = 0;
				groupedNames[24] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[24][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[24][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			// The first Z city closes row 25, the Y row. The Z cities themselves are stored only
			// by the last-element step below.
			if (((cityData.get(j).getCityName().substring(0, 1).equals("z")) || (cityData
					.get(j).getCityName().substring(0, 1).equals("Z")))
					&& (zFlag == 1)) {
				int number = j - startNum;
				zFlag = 0;
				groupedNames[25] = new String[number];
				for (int i = startNum; i < startNum + number; i++) {
					DualTextItem ccity = new DualTextItem();
					groupedNames[25][i - startNum] = cityData.get(i).getKeyword();
					cityNames.add(i, groupedNames[25][i - startNum]);
					cityIds[i] = cityData.get(i).getSelectedIndex();
					ccity.setText2(cityData.get(i).getKeyword());
					ccity.setText1(cityData.get(i).getCityName());
					cityModels.add(i, ccity);
				}
				startNum = j;
			}
			// On the last element, the cities from the last boundary to the end go into row 26. The rows are
			// then normalised once.
			if (j == cityData.size() - 1) {
				// k makes the final block run once. number includes j itself: with j=9 and
				// startNum=7 it copies 3 cities. If a letter boundary fired on this same element,
				// startNum equals j and the block is just that one city.
				if (k == 1) {
					int number = j + 1 - startNum;
					k = 0;
					groupedNames[26] = new String[number];
					for (int i = startNum; i < startNum + number; i++) {
						DualTextItem ccity = new DualTextItem();
						groupedNames[26][i - startNum] = cityData.get(i).getKeyword();
						cityNames.add(i, groupedNames[26][i - startNum]);
						cityIds[i] = cityData.get(i).getSelectedIndex();
						ccity.setText2(cityData.get(i).getKeyword());
						ccity.setText1(cityData.get(i).getCityName());
						cityModels.add(i, ccity);
					}
					startNum = j;
				}
				//对没数据的数组进行处理
				for (int i = 26; i > -1; i--) {
					if (groupedNames[i] == null
							|| groupedNames[i].equals("无数据")) {
						groupedNames[i] = new String[groupedNames[i + 1].length];
						for (int j2 = 0; j2 < groupedNames[i + 1].length; j2++) {
							groupedNames[i][j2] = groupedNames[i + 1][j2];
						}
						// The vacated row gets a one-element placeholder, so that letter still has
						// a header row in the flattened list; onItemClick ignores taps on it.
						groupedNames[i + 1] = new String[1];
						groupedNames[i + 1][0] = "无数据";
					}
				}
			}

		} 
		// Reached only with a non-empty list, after the last iteration has filled the final row
		// and run the placeholder pass.
		return true;
	}
		
	public static PinyinNameAdapter getSearchAdapter(MutiSearch_Citylist_gn paramMainCityList) {
		return paramMainCityList.searchAdapter;
	}

	public static TextView getOverlayText(MutiSearch_Citylist_gn paramMainCityList)
	{
		return paramMainCityList.overlayText;
	}
	public static ListView getMainListView(MutiSearch_Citylist_gn paramMainCityList)
	{
		return paramMainCityList.mainListView;
	}
	public static MutiSearch_MySideBar getSideBar(MutiSearch_Citylist_gn paramMainCityList)
	{
		return paramMainCityList.sideBar;
	}
	
	public static EditText getCityClickEdit(MutiSearch_Citylist_gn paramMainCityList) {
		return paramMainCityList.cityClickEdit;
	}
	public static MutiSearch_InputEditText getCityInput(MutiSearch_Citylist_gn paramMainCityList) {
		return paramMainCityList.cityInput;
	}
	public static ImageView getBackButton(MutiSearch_Citylist_gn paramMainCityList) {
		return paramMainCityList.backButton;
	}
	public static ArrayList getCityNames(MutiSearch_Citylist_gn paramMainCityList)
	{
		return paramMainCityList.cityNames;
	}

	public static int[] getCityIds(MutiSearch_Citylist_gn paramMainCityList)
	{
		return paramMainCityList.cityIds;
	}

	public static List getLetterPositions(MutiSearch_Citylist_gn paramMainCityList)
	{
		return paramMainCityList.letterPositions;
	}
	/**
	 * Called with a side-bar index from 0 to 26. It scrolls the main list to the first row of that
	 * section and shows letters[index] in the overlay. sectionPositions has one entry per
	 * non-empty row, so index must be below its size.
	 */
	@Override
	public void onIndexSelected(int index) {
		mainListView.setSelection((Integer)sectionPositions.get(index));
		int position = (Integer)sectionPositions.get(index);
		overlayText.setText(letters[index]);
        overlayText.setVisibility(View.VISIBLE);
        // The pending task is cancelled before it is reposted, so only one stays queued; rapid
        // index changes push its run to 800 ms after the latest selection.
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 800);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mutisearchcitylist_gn);
		// Creates the listdata directory under external storage before any loading; mkdirs also
		// creates any missing parent directories.
		File fDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/store_download/3GNavigate/listdata");
		if (!fDir.exists()) {
			fDir.mkdirs();
		}
		Intent t = getIntent();
		// Chooses the data source in loadCityData: "huoche" selects train cities, and anything
		// else selects hotel cities.
		String type = t.getStringExtra("Type");
		cityClickEdit = (EditText) findViewById(R.id.editText_city_click);//没有焦点的点击
		cityInput = (MutiSearch_InputEditText) findViewById(R.id.editText_city);//输入框
		mainListView = (ListView) findViewById(R.id.mainlist);
		sideBar = (MutiSearch_MySideBar) findViewById(R.id.myview);
		subListView = (ListView) findViewById(R.id.sublist);
		backButton = (ImageView) findViewById(R.id.button_cityback);
		cityInput.addTextChangedListener(new SearchTextWatcher(this));
		cityClickEdit.setOnFocusChangeListener(new DomesticCitySearchFocusListener(this));//输入框点击行为
		cityInput.setOnKeyListener(new CitySearchKeyListener(this));//输入框的enter
		mainListView.setOnItemClickListener(this);
		subListView.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
		hideOverlayTask = new HideViewRunnable(this, null);
		// Created on the thread running onCreate, so tasks posted from onIndexSelected run on that
		// same UI thread.
		handler = new Handler();
		allNames = new ArrayList();
		letterPositions = new ArrayList();
		sectionPositions = new ArrayList();
		// Runs before loadCityData, so the overlay is attached even on the failure path;
		// onDestroy, reached after that path's finish(), can then remove it.
		initOverlay();

		if (loadCityData(type)) {
			// Seeds letterPositions with 0 for the very first row, which the loop below skips.
			// Trace: the 15 hot cities take flat positions 0 to 14 with markers 0, -1, ..., -1.
			// The first A city lands at position 15 with marker 1, and sectionPositions becomes
			// [0, 15].
			letterPositions.add(Integer.valueOf(0));
			int j = 0;
			int section = 0;
			// j counts flat positions and section counts the sections seen so far. The first item
			// of each row records a section start, and every other item records -1, so
			// letterPositions stays the same length as allNames.
			for (int i = 0; i < groupedNames.length; i++) {
				for (int k = 0; k < groupedNames[i].length; k++) {
					if ((i == 0) && (k == 0)) {
						section++;
						sectionPositions.add(Integer.valueOf(j));
					} else if (k == 0) {
						letterPositions.add(Integer.valueOf(section));
						sectionPositions.add(Integer.valueOf(j));
						section++;
					} else {
						letterPositions.add(Integer.valueOf(-1));
					}
					j++;
					allNames.add(groupedNames[i][k]);
				}

			}

			adapter = new MailListAdapter(this, allNames, letterPositions,
					letters);// 城市数据都放到allnames里面，一个字母一个分隔
			mainListView.setAdapter(adapter);
			// Built over cityModels with the application context, and stored in searchAdapter,
			// which the static accessors expose.
			searchAdapter = new PinyinNameAdapter(getApplicationContext(),cityModels);

			// The scroll, back-button and touch listeners depend on loaded data, so they are
			// attached only on this success path.
			mainListView.setOnScrollListener(new CityScrollListener(this));
			backButton.setOnClickListener(new SearchToggleClickListener(this));
			mainListView.setOnTouchListener(new HideKeyboardTouchListener(this));
			subListView.setOnTouchListener(new HideKeyboardTouchListenerAlt(this));
		} else {
			// On failure the user sees a toast and the activity finishes with none of the
			// data-dependent listeners attached.
			Toast.makeText(getApplicationContext(),
					"获取列表失败，请检查网络！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the overlay window added in initOverlay, which would otherwise stay attached
		// after the activity is gone. It then clears each SearchState flag and launchLock, so no
		// selection is pending for the next caller.
		super.onDestroy();
		windowManager.removeView(overlayText);
		SearchState.busStartFlag = false;
		SearchState.busArriveFlag = false;
		SearchState.flightStartFlag = false;
		SearchState.flightArriveFlag = false;
		SearchState.hotelCityFlag = false;
		SearchState.busStartSelectFlag = false;
		SearchState.busArriveSelectFlag = false;
		SearchState.flightStartSelectFlag = false;
		SearchState.flightArriveSelectFlag = false;
		SearchState.hotelSelectFlag = false;
		SearchState.startSelectFlag = false;
		SearchState.arriveSelectFlag = false;
		AppConstants.launchLock = false;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Main-list rows carry the city name in mainlist_item_tv02. Placeholder rows return
		// without finishing, so the picker stays open.
		if(paramAdapterView.getId()==R.id.mainlist){
			String TempCity = ((TextView)paramView.findViewById(R.id.mainlist_item_tv02)).getText().toString();
			if(TempCity.equals("无数据")){
				return;
			}
			// The flags are checked in a fixed order, and only the first one that is set is
			// served: its city field and code are written and that flag is cleared. The code is
			// cityIds at cityNames.indexOf(name), so a keyword that repeats always yields the code
			// of its first occurrence.
			if (SearchState.busStartSelectFlag){
				SearchState.busStartCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.busStartCityCode = cityIds[tempInt];
				SearchState.busStartSelectFlag = false;
			}else if (SearchState.busArriveSelectFlag){
				SearchState.busArriveCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.busArriveCityCode = cityIds[tempInt];
				SearchState.busArriveSelectFlag = false;
			}else if (SearchState.flightStartSelectFlag){
				SearchState.flightStartCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.flightStartCityCode = cityIds[tempInt];
				SearchState.flightStartSelectFlag = false;
			}else if (SearchState.flightArriveSelectFlag){
				SearchState.flightArriveCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.flightArriveCityCode = cityIds[tempInt];
				SearchState.flightArriveSelectFlag = false;
			}else if (SearchState.hotelSelectFlag){
				SearchState.hotelCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.hotelCityCode = cityIds[tempInt];
				SearchState.hotelSelectFlag = false;
			}else if (SearchState.startSelectFlag){
				SearchState.trainStartPlace = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.startCityCode = cityIds[tempInt];
				SearchState.startSelectFlag = false;
			}else if (SearchState.arriveSelectFlag){
				SearchState.trainArrivePlace = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.arriveCityCode = cityIds[tempInt];
				SearchState.arriveSelectFlag = false;
			}
			// finish runs whether or not any flag matched, so a tap always closes the picker
			// except on a placeholder row.
			finish();
		}
		if(paramAdapterView.getId()==R.id.sublist){
			// Rows of the second list carry the city name in ydtext2; apart from that, the
			// handling matches the main list.
			String TempCity = ((TextView)paramView.findViewById(R.id.ydtext2)).getText().toString();
			if(TempCity.equals("无数据")){
				return;
			}
			if (SearchState.busStartSelectFlag){
				SearchState.busStartCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.busStartCityCode = cityIds[tempInt];
				SearchState.busStartSelectFlag = false;
			}else if (SearchState.busArriveSelectFlag){
				SearchState.busArriveCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.busArriveCityCode = cityIds[tempInt];
				SearchState.busArriveSelectFlag = false;
			}else if (SearchState.flightStartSelectFlag){
				SearchState.flightStartCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.flightStartCityCode = cityIds[tempInt];
				SearchState.flightStartSelectFlag = false;
			}else if (SearchState.flightArriveSelectFlag){
				SearchState.flightArriveCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.flightArriveCityCode = cityIds[tempInt];
				SearchState.flightArriveSelectFlag = false;
			}else if (SearchState.hotelSelectFlag){
				SearchState.hotelCity = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.hotelCityCode = cityIds[tempInt];
				SearchState.hotelSelectFlag = false;
			}else if (SearchState.startSelectFlag){
				SearchState.trainStartPlace = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.startCityCode = cityIds[tempInt];
				SearchState.startSelectFlag = false;
			}else if (SearchState.arriveSelectFlag){
				SearchState.trainArrivePlace = TempCity;
				int tempInt = cityNames.indexOf(TempCity);
				SearchState.arriveCityCode = cityIds[tempInt];
				SearchState.arriveSelectFlag = false;
			}
			finish();
		}
	}
	
	/**
	 * In search mode (main list gone, input visible), Back restores browse mode and consumes the
	 * key. Otherwise the activity finishes and the key still reaches the superclass.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		if (paramInt == KeyEvent.KEYCODE_BACK)
		{
			if ((this.mainListView.getVisibility() == View.GONE) && (this.cityInput.getVisibility() == View.VISIBLE))
			{
				this.mainListView.setVisibility(View.VISIBLE);
				this.sideBar.setVisibility(View.VISIBLE);
				this.cityClickEdit.setVisibility(View.VISIBLE);
				this.backButton.setVisibility(View.VISIBLE);
				this.cityInput.setVisibility(View.GONE);
				this.subListView.setVisibility(View.GONE);
				this.cityInput.setText("");
				this.cityInput.clearFocus();
				((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(this.cityInput.getWindowToken(), 0);
				return true;
			}
			else
			{
				finish();
			}
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * Clears launchLock each time the picker comes back to the foreground, not only when onDestroy
	 * runs.
	 */
	protected void onResume()
	{
		super.onResume();
		AppConstants.launchLock = false;
	}
	
}
