/*
 * Runs on every edit of the search box. It sets the button label and icon, shows or hides the
 * suggestion page, and refreshes the local result count from contacts and apps. For ordinary text
 * it also loads suggestions into SearchState.searchResults and notifies the adapters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_page1;

import java.util.ArrayList;

public class SearchInputTextWatcher implements TextWatcher {

    public SearchInputTextWatcher(MutiSearch_SubInput_Main activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The box is read again and trimmed, so text made only of whitespace takes the empty
        // branch. The counts below use s1, the untrimmed charsequence.
        String s = MutiSearch_SubInput_Main.getSearchEdit().getText().toString().trim();
        String s1 = charsequence.toString();

        if (s != null && !"".equals(s)) {
            // Text that contains ? or equals ^ or the full-width ？ keeps the search label but
            // skips the counts and suggestions.
            if (!s.contains("?") && !s.equals("^") && !s.equals("？")) {
                MutiSearch_SubInput_Main.getSearchButton(activity).setText("搜索");
                MutiSearch_SubInput_Main.getSearchIcon(activity).setVisibility(View.VISIBLE);
                MutiSearch_SubInput_page1.showSuggestions(true);
                String s2 = MutiSearch_SubInput_Main.getSearchEdit().getText().toString();

                int j1 = activity.searchContacts(s1);
                // The local total is contacts plus apps. For example, 2 contacts and 3 apps show
                // 本地资源（5）.
                int k1 = j1 + activity.searchApps(s1);             
                MutiSearch_SubInput_Main.getInternetTabView(activity).setText((new StringBuilder("本地资源（")).append(k1).append("）").toString());
               
                ArrayList i2 = (new TravelDataFetcher()).fetchSuggestions(s2);
                // A null result leaves the previous suggestions in place; the list is cleared and
                // refilled only when results arrive.
                if (i2 != null)
                {
                	SearchState.searchResults.clear();                
                	SearchState.searchResults.addAll(i2);
                	MutiSearch_SubInput_page1.notifyAdapters();                    
                }  
            } else {
            	MutiSearch_SubInput_Main.getSearchButton(activity).setText("搜索");
                MutiSearch_SubInput_Main.getSearchIcon(activity).setVisibility(View.VISIBLE);
            }
        } else {
        	// Empty text sets the label to "取消", so SearchInputClickListener then closes the screen.
        	// Local counts are refreshed here too.
        	MutiSearch_SubInput_Main.getSearchButton(activity).setText("取消");
            MutiSearch_SubInput_Main.getSearchIcon(activity).setVisibility(View.GONE);
            MutiSearch_SubInput_page1.showSuggestions(false);

            // Counts here use s1, the untrimmed text, so whitespace-only input is still searched.
            int i1 = activity.searchContacts(s1) + activity.searchApps(s1);
            MutiSearch_SubInput_Main.getInternetTabView(activity).setText((new StringBuilder("本地资源（")).append(i1).append("）").toString());
        }
    }

    final MutiSearch_SubInput_Main activity;
}
