/*
 * Builds a sectioned courier list from a fetched record list, lets the user jump by letter or
 * search, and passes the chosen code on. onCreate calls loadData, which fills groupedItems (27
 * groups, one per sideLetters label) and the parallel itemNames, itemCodes and companies lists.
 * onCreate then flattens the groups into flatItems, with a per-row marker list and a per-group
 * start-row list for MailListAdapter. The side bar calls onIndexSelected, which scrolls mainList
 * through positions and shows the letter in a separate overlay window that showOverlay adds and
 * onDestroy removes. A tap on either list turns the shown name into a code through itemNames and
 * itemCodes, writes it to SearchState and starts CaptureActivity.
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
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_InputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.SearchState;
import unnamed.DeliverylistBackClickListener;
import unnamed.DeliverylistFocusListener;
import unnamed.DeliverylistHideRunnable;
import unnamed.DeliverylistKeyListener;
import unnamed.DeliverylistScrollListener;
import unnamed.DeliverylistSearchWatcher;
import unnamed.DualTextItem;
import unnamed.IndexSelectionListener;
import unnamed.KeyboardHideTouchListener;
import unnamed.KeyboardHideTouchListenerAlt;
import unnamed.MailListAdapter;
import unnamed.PinyinNameAdapter;
import unnamed.CityRecord;
import unnamed.TravelDataFetcher;

/**
 * Courier list screen: a "热门" group plus groups A to Z, a side letter bar, and a search mode with
 * its own result list. Picking an entry stores its code in SearchState, opens CaptureActivity and
 * closes this screen.
 */
public class MutiSearch_Deliverylist extends Activity implements IndexSelectionListener, AdapterView.OnItemClickListener {
	/**
	 * Held so onDestroy can remove the overlay window that showOverlay added through it.
	 */
	private WindowManager windowManager;
	private ListView mainList;// 主listview
	/**
	 * Nine fixed names copied into groupedItems[0], the first section; loadData reads exactly
	 * nine, so this array must keep at least nine entries.
	 */
	private String expressNames[] = { "顺丰速运", "EMS", "圆通速递", "申通快递", "宅急送",
			"韵达快递", "中通速递", "天天快递", "Fedex中文" };// 专门的快递公司
	/**
	 * 27 labels; sideLetters[k] names groupedItems[k] and positions[k], so their count and order
	 * must match the 27 groups built in loadData.
	 */
	private String sideLetters[] = { "热门", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };// 侧边字母栏
	/**
	 * One entry per row across all groups in order: 9 fixed names, 191 fetched keywords and two
	 * "无数据" placeholders, 202 rows in all.
	 */
	private List flatItems;// listview的数据源
	/**
	 * Holds Integers, one per row of flatItems: the group number on each group's first row and -1
	 * on every other row.
	 */
	private List sectionIndexes;// 一个放置字母索引的list
	/**
	 * Start row of each group in flatItems, indexed by group number; positions[0] is 0,
	 * positions[1] ("A") is 9 because the nine fixed names come first, and positions[2] ("B") is
	 * 15.
	 */
	private List positions;// 放置字母索引位置的list
	/**
	 * Codes parallel to itemNames: itemCodes[i] is the district-name field of fetched record i,
	 * found through itemNames.indexOf(name) when a row is tapped.
	 */
	private String[] itemCodes;
	private TextView overlayText;// 展现在listview之上的字母显示框
	private Handler handler;// 处理隐藏overlayText事件
	/**
	 * Filled in loadData with one item per fetched record in list order, text1 from getCityName
	 * and text2 from getKeyword; cleared first so a second load does not append to the first.
	 */
	public List<DualTextItem> companies = new ArrayList<DualTextItem>();
	public List<DualTextItem> reserveList = new ArrayList<DualTextItem>();
	private MutiSearch_MySideBar sideBar; // 字母索引条
	private EditText clickEditText;// 点击时的伪装Edit
	private MutiSearch_InputEditText searchInput;// 搜索页面的Edit
	private DeliverylistHideRunnable hideOverlayTask;
	private ImageView backButton;// Title标题栏的后退按钮
	private String[][] groupedItems;// 按字母分组的条目
	/**
	 * Starts at -1 and is changed only through setSelectedIndex.
	 */
	private int selectedIndex = -1;// 当前选中的索引
	private PinyinNameAdapter listSelectionListener = null;
	private ListView subList;// 在搜索结果时显示的查询结果

	/**
	 * Static accessors like this one return the live fields to any code holding an instance, so
	 * callers act on the same views and lists this activity uses.
	 */
	public static TextView getOverlayText(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.overlayText;
	}

	/**
	 * Adds the letter overlay as its own content-sized window, invisible at first;
	 * FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let key and touch input reach the list beneath. It
	 * must run before onIndexSelected touches overlayText, and each call adds a window that the
	 * single removeView in onDestroy has to match.
	 */
	private void showOverlay() {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.mutisearch_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}

	public static void setSelectedIndex(MutiSearch_Deliverylist deliverylist, int selectedIndex) {
		deliverylist.selectedIndex = selectedIndex;
	}

	public static void setListSelectionListener(MutiSearch_Deliverylist deliverylist,
			PinyinNameAdapter listSelectionListener) {
		deliverylist.listSelectionListener = listSelectionListener;
	}

	public static PinyinNameAdapter getListSelectionListener(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.listSelectionListener;
	}

	public static MutiSearch_InputEditText getSearchInput(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.searchInput;
	}

	public static ListView getSubList(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.subList;
	}

	/**
	 * The list is raw, but onCreate only ever adds Integer values to it.
	 */
	public static List<Integer> getSectionIndexes(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.sectionIndexes;
	}

	public static ListView getMainList(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.mainList;
	}

	public static MutiSearch_MySideBar getSideBar(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.sideBar;
	}

	public static EditText getClickEditText(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.clickEditText;
	}

	public static ImageView getBackButton(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.backButton;
	}

	public static String[] getItemCodes(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.itemCodes;
	}

	public static ArrayList getItemNames(MutiSearch_Deliverylist deliverylist) {
		return deliverylist.itemNames;
	}

	/**
	 * Null until loadData succeeds; holds the keyword of each fetched record at that record's
	 * index.
	 */
	private ArrayList itemNames;

	@Override
	public void onIndexSelected(int index) {
		mainList.setSelection((Integer) positions.get(index));
		int position = (Integer) positions.get(index);
		overlayText.setText(sideLetters[index]);
		overlayText.setVisibility(View.VISIBLE);
		// Removing any pending post first restarts the 1000 ms delay, so hideOverlayTask runs
		// once, a second after the last letter change, and not once per change.
		handler.removeCallbacks(hideOverlayTask);
		handler.postDelayed(hideOverlayTask, 1000);
	}

	/**
	 * Returns false only when the fetcher returns null or an empty list. Groups are cut from the
	 * list by fixed index ranges, for example "A" takes 0 to 5 and "Z" takes 176 to 190. The list
	 * must therefore hold at least 191 entries in that order, or get(i) throws
	 * IndexOutOfBoundsException.
	 */
	private boolean loadData() {
		// One slot per sideLetters label; every slot gets at least one entry, which onCreate needs
		// in order to record a start row for each letter.
		groupedItems = new String[27][];
		TravelDataFetcher dataBase = new TravelDataFetcher();
		ArrayList arrayList = new ArrayList();
		companies.clear();
		DualTextItem item = new DualTextItem();
		// Group 0 is the fixed set; these names go into neither itemNames nor itemCodes.
		groupedItems[0] = new String[9];
		for (int i = 0; i < 9; i++) {
			groupedItems[0][i] = expressNames[i];
		}

		List list = dataBase.loadExpressCompanies();
		if (list != null && !list.isEmpty()) {
			// itemNames and itemCodes are rebuilt only on success; itemCodes is sized to the whole
			// list, so any slots past 190 stay null.
			itemNames = new ArrayList();
			itemCodes = new String[list.size()];
			// Each block copies one fixed range: record i goes to groupedItems[g][i - start],
			// itemNames[i], itemCodes[i] and companies[i], so the name and code of a record share
			// one index.
			groupedItems[1] = new String[6];
			for (int i = 0; i < 6; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[1][i] = ((CityRecord) list.get(i)).getKeyword();
				itemNames.add(i, groupedItems[1][i]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3.setText1(((CityRecord) list.get(i))
						.getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[2] = new String[6];
			for (int i = 6; i < 12; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[2][i - 6] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[2][i - 6]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);
			}
			 groupedItems[3] = new String[7];
			 for (int i = 12; i < 19; i++) { 
				 DualTextItem dualTextItem3 = new
			     DualTextItem(); 
				 groupedItems[3][i - 12] =
			    ((CityRecord) list.get(i)).getKeyword(); itemNames.add(i,
				 groupedItems[3][i-12]); itemCodes[i]=((CityRecord)
				 list.get(i)).getDistrictName(); 
				 dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword()); 
				 dualTextItem3.setText1(((CityRecord) list.get(i)).getCityName());
				 companies.add(i, dualTextItem3);
			}
			groupedItems[4] = new String[11];
			for (int i = 19; i < 30; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[4][i - 19] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[4][i - 19]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[5] = new String[3];
			for (int i = 30; i < 33; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[5][i - 30] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[5][i - 30]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[6] = new String[13];
			for (int i = 33; i < 46; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[6][i - 33] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[6][i - 33]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[7] = new String[7];
			for (int i = 46; i < 53; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[7][i - 46] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[7][i - 46]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[8] = new String[13];
			for (int i = 53; i < 66; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[8][i - 53] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[8][i - 53]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			// No record range belongs to "I" (group 9); the placeholder keeps the group non-empty,
			// and onItemClick ignores taps on "无数据".
			groupedItems[9] = new String[1];
			groupedItems[9][0] = "无数据";
			groupedItems[10] = new String[12];
			for (int i = 66; i < 78; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[10][i - 66] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[10][i - 66]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[11] = new String[5];
			for (int i = 78; i < 83; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[11][i - 78] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[11][i - 78]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[12] = new String[10];
			for (int i = 83; i < 93; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[12][i - 83] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[12][i - 83]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[13] = new String[6];
			for (int i = 93; i < 99; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[13][i - 93] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[13][i - 93]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[14] = new String[3];
			for (int i = 99; i < 102; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[14][i - 99] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[14][i - 99]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[15] = new String[2];
			for (int i = 102; i < 104; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[15][i - 102] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[15][i - 102]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[16] = new String[5];
			for (int i = 104; i < 109; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[16][i - 104] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[16][i - 104]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[17] = new String[7];
			for (int i = 109; i < 116; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[17][i - 109] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[17][i - 109]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[18] = new String[2];
			for (int i = 116; i < 118; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[18][i - 116] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[18][i - 116]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[19] = new String[14];
			for (int i = 118; i < 132; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[19][i - 118] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[19][i - 118]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[20] = new String[5];
			for (int i = 132; i < 137; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[20][i - 132] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[20][i - 132]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[21] = new String[3];
			for (int i = 137; i < 140; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[21][i - 137] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[21][i - 137]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			// Same placeholder for "V" (group 22), which also has no record range.
			groupedItems[22] = new String[1];
			groupedItems[22][0] = "无数据";
			groupedItems[23] = new String[5];
			for (int i = 140; i < 145; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[23][i - 140] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[23][i - 140]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[24] = new String[10];
			for (int i = 145; i < 155; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[24][i - 145] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[24][i - 145]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[25] = new String[21];
			for (int i = 155; i < 176; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[25][i - 155] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[25][i - 155]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			groupedItems[26] = new String[15];
			for (int i = 176; i < 191; i++) {
				DualTextItem dualTextItem3 = new DualTextItem();
				groupedItems[26][i - 176] = ((CityRecord) list.get(i))
						.getKeyword();
				itemNames.add(i, groupedItems[26][i - 176]);
				itemCodes[i] = ((CityRecord) list.get(i)).getDistrictName();
				dualTextItem3.setText2(((CityRecord) list.get(i)).getKeyword());
				dualTextItem3
						.setText1(((CityRecord) list.get(i)).getCityName());
				companies.add(i, dualTextItem3);

			}
			// Returns true once the last range, 176 to 190, is copied; records past index 190 are
			// not grouped.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutisearchkdlist);
		// The path sits under external storage; mkdirs creates the directory together with any
		// missing parents.
		String str = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/jalvaza_download/3GNavigate/listdata";
		File fileDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/jalvaza_download/3GNavigate/listdata");
		// 文件夹属性判定 若文件夹不存在则创建
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		mainList = (ListView) this.findViewById(R.id.mainlist);
		sideBar = (MutiSearch_MySideBar) findViewById(R.id.myview);
		clickEditText = (EditText) findViewById(R.id.editText_kd_click);
		searchInput = (MutiSearch_InputEditText) findViewById(R.id.editText_kd);
		subList = (ListView) this.findViewById(R.id.sublist);
		subList.setOnItemClickListener(this);
		mainList.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
		flatItems = new ArrayList();
		sectionIndexes = new ArrayList();
		positions = new ArrayList();
		// Built with this activity before showOverlay and handler exist; it is only posted later,
		// from onIndexSelected.
		hideOverlayTask = new DeliverylistHideRunnable(this, null);
		showOverlay();
		handler = new Handler();
		int index = 0;
		int row = 0;
		boolean noErr = loadData();
		if (noErr) {
			// Seeds the marker for row 0; the i == 0 && j == 0 branch below adds none, so each row
			// still gets exactly one marker.
			sectionIndexes.add(0);
			for (int i = 0; i < groupedItems.length; i++) {
				for (int j = 0; j < groupedItems[i].length; j++) {
					// Trace: row 0 records positions[0] = 0, and rows 1 to 8 add -1. Row 9, the
					// first of group 1, adds marker 1 and positions[1] = 9, so index always equals
					// the next group number.
					if (i == 0 && j == 0) {
						index++;
						positions.add(row);
					} else {
						if (j == 0) {
							sectionIndexes.add(index);
							positions.add(row);
							index++;
						} else {
							sectionIndexes.add(-1);
						}
					}
					row++;
					flatItems.add(groupedItems[i][j]);
				}
			}
			// The adapter gets the flat rows, the per-row markers and the labels; each marker of 0
			// or more is a group number that indexes sideLetters.
			MailListAdapter adapter = new MailListAdapter(this, flatItems, sectionIndexes,
					sideLetters);
			mainList.setAdapter(adapter);
			mainList.setOnScrollListener(new DeliverylistScrollListener(this));
			backButton = (ImageView) findViewById(R.id.kdlistback);
			backButton.setOnClickListener(new DeliverylistBackClickListener(this));
			searchInput.addTextChangedListener(new DeliverylistSearchWatcher(this));
			clickEditText.setOnFocusChangeListener(new DeliverylistFocusListener(this));
			searchInput.setOnKeyListener(new DeliverylistKeyListener(this));
			mainList.setOnTouchListener(new KeyboardHideTouchListener(this));
			subList.setOnTouchListener(new KeyboardHideTouchListenerAlt(this));
		} else {
			// Reached when the fetcher gives null or an empty list; after the message, finish()
			// ends the screen, and onDestroy still removes the overlay added earlier.
			Toast.makeText(getApplicationContext(), "获取列表失败，请检查网络！",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addView in showOverlay; this also runs after a failed load, because
		// showOverlay is called before loadData.
		windowManager.removeView(overlayText);
	}

	@Override
	public void onItemClick(AdapterView adapetView, View view, int position,
			long id) {
		String text2;
		if (adapetView.getId() == R.id.mainlist) {
			text2 = ((TextView) view.findViewById(R.id.mainlist_item_tv02))
					.getText().toString();
			// Placeholder rows for empty letters have no code, so the tap is ignored.
			if (text2.equals("无数据")) {
				return;
			} else {
				SearchState.deliverySearchFlag = true;
				SearchState.deliveryCode = itemCodes[itemNames.indexOf(text2)];
		
				// Sends the string extra "isSecond" = "true" to CaptureActivity; finish() removes
				// this screen from the back stack.
				Intent intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("isSecond", "true");
				startActivity(intent);
				finish();
			}
		}
		if (adapetView.getId() == R.id.sublist) {
			String text = ((TextView) view.findViewById(R.id.ydtext2))
					.getText().toString();
			if (!text.equals("无数据")) {
				SearchState.deliverySearchFlag = true;
				SearchState.deliveryCode = itemCodes[itemNames.indexOf(text)];
				// The search field may still hold the soft keyboard, so it is hidden before
				// leaving.
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				Intent intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("isSecond", "true");
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK. In search mode (main list hidden, search field visible),
		// Back restores the list view, empties the query and hides the keyboard. Otherwise it
		// resets both SearchState courier flags and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mainList.getVisibility() == android.view.View.GONE
					&& searchInput.getVisibility() == android.view.View.VISIBLE) {
				mainList.setVisibility(View.VISIBLE);
				sideBar.setVisibility(View.VISIBLE);
				clickEditText.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				searchInput.setVisibility(View.GONE);
				subList.setVisibility(View.GONE);
				// Setting empty text also fires the search watcher added in onCreate, with an
				// empty query.
				searchInput.setText("");
				searchInput.clearFocus();
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				return true;
			} else {
				SearchState.deliveryFlag = false;	
				SearchState.deliverySearchFlag = false;	
				finish();
			}
		}
		// Reached for every key other than Back, and after the finishing Back path, which also
		// passes the event to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onResume() {    	
    	super.onResume();
    	// Runs on every resume, including a return from another screen, and sets the shared
    	// AppConstants.networkEnabled flag to false.
    	AppConstants.networkEnabled=false;
    }

}
