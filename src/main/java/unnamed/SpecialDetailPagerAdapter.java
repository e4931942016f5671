package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.List;

	/**
	 * A fragment pager adapter for a topic's detail pages. Its constructor puts the item list,
	 * context and image loader into static fields, and VideoPageFragment reads them directly.
	 * Creating a new adapter therefore replaces the data seen by every page fragment.
	 */
	public class SpecialDetailPagerAdapter extends FragmentPagerStateAdapter{
	
		/** 缓存的items数据 */
		static  List items;
		/** 上下文 */
		static  Context context;
	
		/** 图片加载器 */
		static ImageViewLoader imageLoader ;
		
		static String logTag = "MyViewPagerAdapter";
		
		/**
		 * Assigning static fields through this means the most recently built adapter's list wins
		 * for all instances.
		 */
		public SpecialDetailPagerAdapter(FragmentManager manager, List items, Context context) {
			super(manager);
			this.items = items;
			this.context = context;
			imageLoader = new ImageViewLoader(context);
		}
		
		//获取Pager的个数
		@Override
		public int getCount() {
			return items.size();
		}
		//获取每个Fragment对象
		@Override
		public Fragment createFragment(int position) {
			Log.i(logTag , "getItem():" + position);
			// Passes only the index; the fragment looks up its GameSubject in the static items
			// list when it builds its view.
			return VideoPageFragment.newInstance(position);
		}
}
