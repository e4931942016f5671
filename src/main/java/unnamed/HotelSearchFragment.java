/*
 * Hotel search form. It inflates the layout and wires the city button, the date row and three
 * search buttons to their listeners. On every resume it redraws the city, the check-in and
 * check-out labels and the night count from SearchState. The city and date listeners change
 * SearchState and open other screens, so the values shown here are refreshed by onResume when the
 * user returns. countNights supplies the night figure.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.Calendar;
import java.util.Date;

public class HotelSearchFragment extends Fragment {

    /**
     * Looked up once in bindViews; onResume reads cityButton and the three date TextViews, so
     * onCreateView must have run first.
     */
    private Button cityButton, xiechengButton, qunaerButton, taobaoButton;
    private LinearLayout dateRow;
    private TextView startDayView, leaveDayView;
    private TextView totalDayView;

	private void bindViews(View view) {
		cityButton = (Button) view.findViewById(R.id.button_city);
		startDayView = (TextView) view.findViewById(R.id.Button_startday);
		leaveDayView = (TextView) view.findViewById(R.id.Button_leaveday);
		qunaerButton = (Button) view.findViewById(R.id.Button_qunaer);
		taobaoButton = (Button) view.findViewById(R.id.button_taobao);
		xiechengButton = (Button) view.findViewById(R.id.button_xiecheng);
		dateRow = (LinearLayout) view.findViewById(R.id.rq);
		totalDayView = (TextView) view.findViewById(R.id.Button_totalday);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the layout file's root are not
		// resolved against container.
		View contentView = inflater.inflate(R.layout.mutisearch_hotel, null);
		bindViews(contentView);

		cityButton.setOnClickListener(new HotelCityClickListener(this));

		dateRow.setOnClickListener(new HotelDateClickListener(this));
		
		// Each search button gets a listener that holds this fragment.
		qunaerButton.setOnClickListener(new QunarSearchListener(this));
		taobaoButton.setOnClickListener(new ElongSearchListener(this));
		xiechengButton.setOnClickListener(new CtripSearchListener(this));
		return contentView;
	}
	
	/**
	 * Returns the whole days between the two dates as text: the millisecond difference is divided
	 * by 3,600,000 and then by 24, truncating. Dates 48 hours apart give 48, then 2; 47 hours
	 * apart give 1; an end before the start gives a negative count.
	 */
	public String countNights(Date startDate, Date endDate) {

        String tot = "";

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.clear();
        start.setTime(startDate);
        end.clear();
        end.setTime(endDate);
        long startTime = start.getTimeInMillis();
        long endTime = end.getTime().getTime();

        long diff = endTime - startTime;
        tot = String.valueOf(diff / 3600000 / 24);

        return tot;
    }
	
	   @Override
	    public void onResume() {
	        super.onResume();
	        // Current time, used below as today for the relative day labels.
	        Calendar calendar = Calendar.getInstance();
            // 获取所在城市
            cityButton.setText(SearchState.hotelCity);
            // 获取入住时间
            String startM = SearchState.checkInDate.getMonth() + 1 < 10 
                    ? "0" + (SearchState.checkInDate.getMonth()+ 1) : Integer.toString(SearchState.checkInDate.getMonth()+ 1);
            // Date.getMonth is zero-based, so startM adds 1. Month and day are both padded to two
            // digits, so March 5 gives "03" and "05".
            String startD = SearchState.checkInDate.getDate() < 10 
                    ? "0"+ SearchState.checkInDate.getDate() : Integer.toString(SearchState.checkInDate.getDate());
            // The label reads month, 月, day, 日, for example "03月05日".
            String startDate = startM + "月" + startD + "日";
            
            String startDateWeek = "";
            Calendar c = Calendar.getInstance();
            c.setTime(SearchState.checkInDate);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, each mapped to the
            // character placed after 周.
            if (c.get(Calendar.DAY_OF_WEEK) == 1) {
                startDateWeek = "日";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 2) {
                startDateWeek = "一";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 3) {
                startDateWeek = "二";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 4) {
                startDateWeek = "三";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 5) {
                startDateWeek = "四";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 6) {
                startDateWeek = "五";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 7) {
                startDateWeek = "六";
            }
            // Today's year, month and day, compared against the stored dates.
            int toYear = calendar.get(Calendar.YEAR);
            int toMonth = calendar.get(Calendar.MONTH);
            int toDay = calendar.get(Calendar.DAY_OF_MONTH);

            String startDay = "";
            // Date.getYear counts from 1900. The 今天, 明天 and 后天 labels need the same year and month
            // as today, so a date across a month end, such as the 1st when today is the 30th, gets
            // the weekday label instead.
            if(SearchState.checkInDate.getYear() + 1900 == toYear && SearchState.checkInDate.getMonth() == toMonth){
                // A day-of-month difference of 0, 1 or 2 picks 今天, 明天 or 后天; any other day,
                // including past days, falls through to the weekday.
                if(SearchState.checkInDate.getDate() == toDay){
                    startDay = startDate + " 今天";
                }else if(SearchState.checkInDate.getDate() - toDay == 1){
                    startDay = startDate + " 明天";
                }else if(SearchState.checkInDate.getDate() - toDay == 2){
                    startDay = startDate + " 后天";
                }else{
                    startDay = startDate + " 周" + startDateWeek;
                }
            }else{
                startDay = startDate + " 周" + startDateWeek;
            }
            
            // 获取离店时间
            String leaveM = SearchState.checkOutDate.getMonth() + 1 < 10 
                    ? "0" + (SearchState.checkOutDate.getMonth()+ 1) : Integer.toString(SearchState.checkOutDate.getMonth()+ 1);
            String leaveD = SearchState.checkOutDate.getDate() < 10 
                    ? "0"+ SearchState.checkOutDate.getDate() : Integer.toString(SearchState.checkOutDate.getDate());
            String leaveDate = leaveM + "月" + leaveD + "日";
            String leaveDateWeek = "";
            // Calendar c is reused here for the check-out weekday.
            c.setTime(SearchState.checkOutDate);
            if (c.get(Calendar.DAY_OF_WEEK) == 1) {
                leaveDateWeek = "日";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 2) {
                leaveDateWeek = "一";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 3) {
                leaveDateWeek = "二";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 4) {
                leaveDateWeek = "三";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 5) {
                leaveDateWeek = "四";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 6) {
                leaveDateWeek = "五";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == 7) {
                leaveDateWeek = "六";
            }

            String leaveDay = "";
            if(SearchState.checkOutDate.getYear() + 1900 == toYear && SearchState.checkOutDate.getMonth() == toMonth){
                if(SearchState.checkOutDate.getDate() == toDay){
                    leaveDay = leaveDate + " 今天";
                }else if(SearchState.checkOutDate.getDate() - toDay == 1){
                    leaveDay = leaveDate + " 明天";
                }else if(SearchState.checkOutDate.getDate() - toDay == 2){
                    leaveDay = leaveDate + " 后天";
                }else{
                    leaveDay = leaveDate + " 周" + leaveDateWeek;
                }
            }else{
                leaveDay = leaveDate + " 周" + leaveDateWeek;
            }
            
            // 获取住晚
            String night = countNights(SearchState.checkInDate, SearchState.checkOutDate) + "晚";
            startDayView.setText(startDay);
            leaveDayView.setText(leaveDay);
            totalDayView.setText(night);
	    }

}
