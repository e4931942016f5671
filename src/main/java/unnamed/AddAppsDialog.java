/*
 * The constructor filters the incoming resources against SharedLists.indexMap and picks a per-page
 * app count from the cached screen size. buildContent then lays out one GridView per page and
 * wires item, confirm and cancel clicks. Selection state lives on each AppResource's isSelected
 * flag: AppItemClickListener toggles it, and the callback's onConfirm reads it. ScreenInfo is
 * shared static state, filled by whichever dialog needs it first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_PageControlView;
import com.jalvaza.store.apps.App_ScrollLayout;
import com.jalvaza.store.model.AppResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Full-screen picker of installed apps not yet in SharedLists.indexMap, shown in pages of grids.
 * Confirm and cancel report back through the callback.
 */
public class AddAppsDialog extends Dialog {

    private String title;

    private String sourceTag;

    /**
     * Package-visible so AppItemClickListener can load frame drawables through it.
     */
    Context context;

    private ArrayList resources = new ArrayList();

    /**
     * Holds every installed app not yet in indexMap, ticked or not. ConfirmClickListener passes
     * the whole list on, and the receiver filters by isSelected.
     */
    ArrayList selectedResources = new ArrayList();

    /**
     * One listener instance is shared by the grids of every page.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(this);

    /**
     * Number of apps per page, not grid columns; every grid is fixed at four columns.
     */
    private int columnCount;

    /**
     * Package-visible so the confirm and cancel listeners can report through it.
     */
    AddAppsCallbackListener callback;

    public AddAppsDialog(Context context, String title, ArrayList checkResources,
            int containerType, AddAppsCallbackListener listener, int resourceId, String sourceTag) {
        super(context, resourceId);
        this.context = context;
        this.title = title;
        this.callback = listener;
        this.resources = checkResources;
        this.sourceTag = sourceTag;
        // If indexMap is null, nothing is listed: selectedResources stays empty and buildContent
        // creates zero pages.
        HashMap installedMap = SharedLists.indexMap;
        if (installedMap != null) {
            for (Iterator iter = resources.iterator(); iter.hasNext();) {
                AppResource resource = (AppResource) iter.next();
                // Apps that are not installed are skipped and their isSelected flag is left as it
                // was.
                if (AppPackageUtil.isInstalled(context, resource.appPackName)) {
                    // Apps already indexed are marked selected but are not offered in the picker.
                    if (installedMap.containsKey(resource.appPackName)) {
                        resource.isSelected = true;
                    } else {
                        // New candidates start unticked, so only apps the user taps reach
                        // onConfirm as selected.
                        resource.isSelected = false;
                        selectedResources.add(resource);
                    }
                }
            }
            resources = null;
            // Sorted before buildContent, so the page split follows FlagComparator's order.
            Collections.sort(selectedResources, new FlagComparator());
        }
        // The screen size is read once and cached in ScreenInfo, and later dialogs reuse it.
        if (ScreenInfo.screenWidth <= 0 || ScreenInfo.screenHeight <= 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            ScreenInfo.screenWidth = display.getWidth();
            ScreenInfo.screenHeight = display.getHeight();
        }
        // Apps per page depend on the screen's pixel count
        int resolution = ScreenInfo.screenHeight * ScreenInfo.screenWidth;
        // Only exact pixel products match a case. For example, a product of 384000 gives 12 per
        // page, while any product not listed, such as 999999, falls to the default of 16.
        switch (resolution) {
        case 153600:
            columnCount = 8;
            break;
        case 614400:
            columnCount = 8;
            break;
        case 384000:
            columnCount = 12;
            break;
        case 409920:
            columnCount = 12;
            break;
        case 479520:
            columnCount = 12;
            break;
        case 852480:
            columnCount = 12;
            break;
        default:
            columnCount = 16;
            break;
        }
        buildContent();
    }

    private void buildContent() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dlg_app_add2, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.app_add_title);
        TextView confirmBtn = (TextView) contentView.findViewById(R.id.confirm);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.cancel);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        App_ScrollLayout scrollLayout = (App_ScrollLayout) contentView
                .findViewById(R.id.scrolllayout);
        App_PageControlView pageControl = (App_PageControlView) contentView
                .findViewById(R.id.pageControl);
        GridView gridView = null;
        // Float division makes the last partial page count. For example, 20 apps at 12 per page
        // give ceil(1.67) = 2 pages, whereas integer division would floor this to 1. An empty list
        // gives 0 pages.
        int pagesCount = (int) Math
                .ceil((float) selectedResources.size() / (float) columnCount);
        for (int currPage = 0; currPage < pagesCount; currPage++) {
            gridView = new GridView(getContext());
            gridView.setSelector(android.R.color.transparent);
            // Each page's adapter gets the whole list together with its page index and page size,
            // not a pre-cut slice.
            gridView.setAdapter(new AddAppsGridAdapter(getContext(), selectedResources, currPage,
                    sourceTag, columnCount));
            gridView.setVerticalSpacing(5);
            gridView.setVerticalFadingEdgeEnabled(false);
            gridView.setHorizontalSpacing(15);
            gridView.setHorizontalFadingEdgeEnabled(false);
            // Fixed at four whatever columnCount is.
            gridView.setNumColumns(4);
            gridView.setOnItemClickListener(itemClickListener);
            scrollLayout.addView(gridView);
        }
        // Bound after the loop, once every page grid is in scrollLayout.
        pageControl.bindScrollLayout(scrollLayout, sourceTag);
        confirmBtn.setOnClickListener(new ConfirmClickListener(this));
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        setContentView(contentView);
    }

}
