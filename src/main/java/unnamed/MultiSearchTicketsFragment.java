/*
 * Everything except the trip type lives in static SearchState fields that the city list and
 * calendar screens change. The buttons are built in code, and their labels are read again in
 * onResume. onClick tells buttons apart by identity. Any button that is not one of the four
 * controls is a site button, with its key in its tag.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvaza.store.mutisearch.MutiSearch_CalendarAcitivity;
import com.jalvaza.store.mutisearch.MutiSearch_CityList;

import java.text.SimpleDateFormat;

/**
 * The flight tab: cities picked in MutiSearch_CityList, one-way or round trip, dates from the
 * calendar (one way: busStartDate; round trip: flightStartDate and returnDate), and one button
 * per booking site opening the query URL TravelDataFetcher builds.
 */
public class MultiSearchTicketsFragment extends Fragment implements View.OnClickListener {
    /**
     * Parallel to SITE_NAMES: index i pairs a site key, passed to buildFlightUrl through the
     * button tag, with its label. Both arrays must have the same length.
     */
    private static final String[] SITES = { "qunar", "ctrip", "elong" };
    private static final String[] SITE_NAMES = { "去哪儿", "携程", "艺龙" };
    private boolean roundTrip = false;
    private Button startButton;
    private Button arriveButton;
    private Button tripButton;
    private Button dateButton;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        startButton = addButton(root, SearchState.flightStartCity);
        arriveButton = addButton(root, SearchState.flightArriveCity);
        // The trip and date labels start empty and are filled by refresh on resume.
        tripButton = addButton(root, "");
        dateButton = addButton(root, "");
        for (int i = 0; i < SITES.length; i++) {
            addButton(root, SITE_NAMES[i]).setTag(SITES[i]);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        startButton.setText(SearchState.flightStartCity);
        arriveButton.setText(SearchState.flightArriveCity);
        tripButton.setText(roundTrip ? "往返" : "单程");
        dateButton.setText(roundTrip
                ? format.format(SearchState.flightStartDate) + " - " + format.format(SearchState.returnDate)
                : format.format(SearchState.busStartDate));
    }

    public void onClick(View v) {
        if (v == startButton || v == arriveButton) {
            // Exactly one of the two flags ends up true, marking which button opened the city
            // list.
            SearchState.flightStartSelectFlag = v == startButton;
            SearchState.flightArriveSelectFlag = v == arriveButton;
            startActivity(new Intent(getActivity(), MutiSearch_CityList.class));
        } else if (v == tripButton) {
            // Toggling keeps the stored dates and only changes which of them are shown and sent.
            roundTrip = !roundTrip;
            refresh();
        } else if (v == dateButton) {
            Intent intent = new Intent(getActivity(), MutiSearch_CalendarAcitivity.class);
            // The Type extra is "roundtrip" or "oneway", matching the current trip type.
            intent.putExtra("Type", roundTrip ? "roundtrip" : "oneway");
            startActivity(intent);
        } else {
            // One way passes an empty string as the return date. The tag cast assumes that only
            // site buttons reach this branch.
            String url = new TravelDataFetcher().buildFlightUrl(SearchState.flightStartCityCode,
                    SearchState.flightArriveCityCode,
                    format.format(roundTrip ? SearchState.flightStartDate : SearchState.busStartDate),
                    roundTrip ? format.format(SearchState.returnDate) : "", (String) v.getTag());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
