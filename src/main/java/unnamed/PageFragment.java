/*
 * Shows one of two intro images, chosen by the "no" argument that IntroPagerAdapter sets, with
 * margins sized for the current screen. The screen is identified by its pixel area, width times
 * height, so any two resolutions with the same product, such as 480x800 and 800x480, share a case.
 * The small listed screens get fixed pixel margins; the others get dp margins converted to pixels.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;

public class PageFragment extends Fragment {
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/*设置自适应分辨率的支持*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = null;
		RelativeLayout.LayoutParams params;
		int pageNumber = getArguments().getInt("no");
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// For example, 320 * 480 = 153600 selects the first case, and any area not listed falls
		// through to the default dp margins.
		int wh = ScreenInfo.screenWidth*ScreenInfo.screenHeight;
		switch(wh){
		case 153600://320*480
			params.leftMargin = 15;
			params.rightMargin = 15;
			params.topMargin = 30;
			params.bottomMargin = 100;
			break;
		case 384000://480*800
			params.leftMargin = 15;
			params.rightMargin = 15;
			params.topMargin = 50;
			params.bottomMargin = 150;
			break;
		case 852480://768*1110
		case 921600://768*1200
			params.leftMargin = ConvertUtil.dpToPx(getActivity(), 10f);
			params.rightMargin = ConvertUtil.dpToPx(getActivity(), 10f);
			params.topMargin = ConvertUtil.dpToPx(getActivity(), 60f);
			params.bottomMargin = ConvertUtil.dpToPx(getActivity(), 130f);
			// ViewConfiguration.hasPermanentMenuKey exists only from API level 14, so it is
			// checked only there. Without a hardware menu key the bottom margin shrinks, here from
			// 130 dp to 70 dp.
			if(SdkInfo.sdkVersion>=14){
				ViewConfiguration vc = ViewConfiguration.get(getActivity());
				if (!vc.hasPermanentMenuKey()){
					params.bottomMargin = ConvertUtil.dpToPx(getActivity(), 70f);
				}
			}
			break;
		case 1024000://800*1280
			params.leftMargin = ConvertUtil.dpToPx(getActivity(), 10f);
			params.rightMargin = ConvertUtil.dpToPx(getActivity(), 10f);
			params.topMargin = ConvertUtil.dpToPx(getActivity(), 40f);
			params.bottomMargin = ConvertUtil.dpToPx(getActivity(), 120f);
			if(SdkInfo.sdkVersion>=14){
				ViewConfiguration vc = ViewConfiguration.get(getActivity());
				if (!vc.hasPermanentMenuKey()){
					params.bottomMargin = ConvertUtil.dpToPx(getActivity(), 50f);
				}else{
					// Even with a menu key, this one model string also gets the smaller 50 dp
					// bottom margin.
					if("M040".equals(ScreenInfo.model))
						params.bottomMargin = ConvertUtil.dpToPx(getActivity(), 50f);
				}
			}				
			break;
		case 614400://800*768
			params.leftMargin = 15;
			params.rightMargin = 15;
			params.topMargin = 40;
			params.bottomMargin = 140;
			break;
		default:
			params.leftMargin = ConvertUtil.dpToPx(getActivity(), 6f);
			params.rightMargin = ConvertUtil.dpToPx(getActivity(), 6f);
			params.topMargin = ConvertUtil.dpToPx(getActivity(), 50f);
			params.bottomMargin = ConvertUtil.dpToPx(getActivity(), 120f);
			if(SdkInfo.sdkVersion>=14){
				ViewConfiguration vc = ViewConfiguration.get(getActivity());
				if (!vc.hasPermanentMenuKey()){
					params.bottomMargin = ConvertUtil.dpToPx(getActivity(), 100f);
				}
			}			
			break;
		}
		// Page 0 uses page_item2 and page 1 uses page_item3; in each, the margins computed above
		// go onto the image view.
		if (pageNumber == 0) {
			view = inflater.inflate(R.layout.page_item2, null);
			ImageView imgPage = (ImageView) view.findViewById(R.id.imgPage);
			imgPage.setLayoutParams(params);
		 }else if(pageNumber == 1){
			view = inflater.inflate(R.layout.page_item3, null);
			ImageView imgPage = (ImageView) view.findViewById(R.id.imgPage);
			imgPage.setLayoutParams(params);
		}
		return view;
	}
}
