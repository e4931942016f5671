/*
 * Fetches search suggestions for one keyword on a background thread and reports the outcome to the
 * activity's handler. run reads the whole HTTP response as text. It parses the data array into
 * SearchRecommendItem objects held in the activity's suggestion list. It then sends message 1 if
 * that list has entries and 0 if it is empty. Network and parse errors are only printed, and they
 * leave the list empty, so those cases send 0.
 */
package unnamed;

import android.os.Message;

import com.jalvaza.store.game.hall.Game_SearchActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRecommendTask extends Thread {

	final Game_SearchActivity activity;
	private final String keyword;
	
	public SearchRecommendTask(Game_SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		String result = null;
		InputStream is = null;
		InputStreamReader reade = null;
		HttpURLConnection conn = null;
		try {
			// The keyword is URL-encoded as UTF-8, and the response is decoded with the same
			// charset.
			String encode = "utf-8";
			String url = "http://games.example/client/v2/searchrecommend?k="
					+ URLEncoder.encode(keyword, encode);
			conn = (HttpURLConnection) new URL(url).openConnection();

			is = conn.getInputStream();
			reade = new InputStreamReader(is, encode);
			int c;
			StringBuffer sb = new StringBuffer();
			// Reads one char at a time until read returns -1 at the end of the stream.
			while ((c = reade.read()) != -1) {
				sb.append((char) c);
			}
			result = sb.toString();
		}catch (MalformedURLException e1) {
			e1.printStackTrace();
		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reade != null) {
				try {
					reade.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			conn.disconnect();
		}
		
		

		// An empty array and a count of zero mean a missing or unparsable response skips the loop
		// below and leaves the list empty.
		JSONArray suggests = new JSONArray();
		int totalCount = 0;

		if (result!=null) {
			try {
				JSONObject jsonData = new JSONObject(result);
				suggests = jsonData.getJSONArray("data");
				totalCount = suggests.length();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The list is cleared before refilling, so suggestions from the previous run do not
		// remain.
		Game_SearchActivity.getSuggestItems(activity).clear();
		for (int i = 0; i < totalCount; ++i) {
			try {
				SearchRecommendItem s = new SearchRecommendItem();
				JSONObject item = suggests.getJSONObject(i);
				s.name = item.getString("name");
				s.gameId = item.getString("id");
				Game_SearchActivity.getSuggestItems(activity).add(s);
			} catch (JSONException e) {
				// A malformed entry empties the list and ends the loop, which the check below
				// reports as no results.
				Game_SearchActivity.getSuggestItems(activity).clear();
				e.printStackTrace();
				break;
			}
		}
		if (Game_SearchActivity.getSuggestItems(activity)!=null && Game_SearchActivity.getSuggestItems(activity).size()>0) {
			Message msg = Message.obtain();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}else{
			Message msg = Message.obtain();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		}
		
		
	}

}
