/*
 * Builds the train-ticket form. onCreateView inflates the layout, finds the six buttons and
 * attaches one listener to each. onResume redraws the place buttons from SearchState. The
 * listeners call back into the fragment for startActivity, and the swap listener also uses the two
 * package-visible place buttons.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvaza.store.R;

public class TrainTicketFragment extends Fragment {
    /**
     * Package-visible so SwapPlaceClickListener can read and set the text of both place buttons.
     */
    Button startPlaceButton;
    Button arrivePlaceButton;
    private Button swapButton;
    private Button qunarButton;
    private Button tieyouButton;
    private Button button12306;

    private void initViews(View view) {
        startPlaceButton = (Button) view.findViewById(R.id.button_startplace);
        arrivePlaceButton = (Button) view.findViewById(R.id.button_arriveplace);
        swapButton = (Button) view.findViewById(R.id.button_change);
        qunarButton = (Button) view.findViewById(R.id.Button_qunaer);
        tieyouButton = (Button) view.findViewById(R.id.button_huochepiao);
        button12306 = (Button) view.findViewById(R.id.button_12306);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the layout's root are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.mutisearch_traintickets, null);
        // Must run before the listeners are attached; until it runs, the button fields are null.
        initViews(rootView);

        startPlaceButton.setOnClickListener(new StartPlaceClickListener(this));
        arrivePlaceButton.setOnClickListener(new ArrivePlaceClickListener(this));
        swapButton.setOnClickListener(new SwapPlaceClickListener(this));
        qunarButton.setOnClickListener(new QunarClickListener(this));
        tieyouButton.setOnClickListener(new TieyouClickListener(this));
        button12306.setOnClickListener(new Ticket12306ClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the place names back from SearchState, so any change to trainStartPlace or
        // trainArrivePlace made while another screen was on top shows on return.
        startPlaceButton.setText(SearchState.trainStartPlace);
        arrivePlaceButton.setText(SearchState.trainArrivePlace);
    }
}
