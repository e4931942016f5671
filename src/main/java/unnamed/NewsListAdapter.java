/*
 * Adapter for a news list with an optional header row at position 0. It is backed by a LinkedList
 * that setNews replaces and that appendNews and prependNews extend, each followed by
 * notifyDataSetChanged. Row images come from ImageLoader's cache; until they arrive, a gray
 * background and a placeholder view show. Header images arrive through NewsImageCallback, which
 * reads listView and imageCache from this adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.LinkedList;

public class NewsListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private LinkedList newsList;

		/**
		 * Inflated once in the constructor when the header is enabled and returned for position 0.
		 * It is null otherwise, so bindFirstItem needs showHeader to be true.
		 */
		private View                firstView;
		private boolean             hasFirstItem  = true;

		/**
		 * Package-visible because NewsImageCallback caches finished bitmaps in it.
		 */
		ImageLoader              imageCache;

        ListView                 listView;

		public NewsListAdapter(Context context, LinkedList newsPageInfos, boolean showHeader){
			inflater = LayoutInflater.from(context);
			newsList = newsPageInfos;
			hasFirstItem = showHeader;
			imageCache = new ImageLoader(context);

			if(hasFirstItem){
				firstView = inflater.inflate(R.layout.todaynews_listview_first_item, null);
			}
		}

		private View inflateItemView(NewsItemHolder holder) {
			View view = null;

			//加载
			view = inflater.inflate(R.layout.todaynews_listview_item, null);

			holder.titleView = (TextView)view.findViewById(R.id.news_listitem_title);
			holder.siteView = (TextView) view.findViewById(R.id.news_listitem_site);
			holder.timeView = (TextView) view.findViewById(R.id.news_listitem_ts);
			holder.imageRoot = (RelativeLayout)view.findViewById(R.id.news_listitem_image_root);
			holder.imageView = (ImageView)view.findViewById(R.id.news_listitem_image);
			holder.secondImageView = (ImageView)view.findViewById(R.id.news_listitem_image2);
			// The image block starts hidden; getView shows it only for items with an image URL.
			holder.imageRoot.setVisibility(View.GONE);
			view.setTag(holder);
			return view;
		}


		/**
		 * Draws an opaque rounded rectangle of radius r, then draws source over it with SRC_IN, so
		 * only pixels inside the rectangle survive and the corners become transparent. Only the
		 * paint's alpha matters. source is recycled, so callers must use only the returned bitmap.
		 */
		public Bitmap toRoundedBitmap(Bitmap source, int r){
			Bitmap displayBitmap = Bitmap.createBitmap( source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888 );
		    Canvas canvas = new Canvas(displayBitmap);

		    final int color = 0xff424242;
		    final Paint paint = new Paint();
		    final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		    final RectF rectF = new RectF(rect);
		    final float roundPx = r;

		    paint.setAntiAlias(true);
		    canvas.drawARGB(0, 0, 0, 0);
		    paint.setColor(color);
		    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		    canvas.drawBitmap(source, rect, rect, paint);

		    if( null != source && !source.isRecycled()){
				source.recycle();
		    }

		    return displayBitmap;
		}


		/**
		 * Empties the backing list in place without notifying observers.
		 */
		public void  clear(){
			if(!newsList.isEmpty()){
				newsList.clear();
			}
		}

		/**
		 * Acts only when the header item has an image. The image view's tag, the news id, is what
		 * NewsImageCallback later looks up.
		 */
		public void bindFirstItem(final NewsItem headerItem ){

			if(headerItem.image != null){
				TextView textView = (TextView)firstView.findViewById(R.id.news_listitem_first_text);
				textView.setText(headerItem.title);
				textView.setTag(headerItem);

				String url = headerItem.image.url;

				ImageView image = (ImageView)firstView.findViewById(R.id.news_listitem_first_image);
				image.setTag(headerItem.nid);

				ImageView imageC = (ImageView)firstView.findViewById(R.id.news_listitem_first_image_c);
				imageC.setTag(headerItem.nid+"c");


				// A cached bitmap shows at once and hides the placeholder. Otherwise wane_shape
				// and the placeholder stay until NewsImageCallback delivers the loaded bitmap.
				Bitmap cachedBitmap = imageCache.loadBitmapCached(headerItem.nid, url, new NewsImageCallback(this));
				if(cachedBitmap != null && !cachedBitmap.isRecycled()){
					imageC.setVisibility(View.GONE);
					image.setImageBitmap(cachedBitmap);
				}else{
					imageC.setVisibility(View.VISIBLE);
					image.setImageResource(R.drawable.wane_shape);
				}
			}
		}

		/**
		 * Clears the old list in place, so any other holder of that list also sees it emptied. It
		 * then adopts newsPageInfo.items itself, which must be a LinkedList, and later appends
		 * change that same list.
		 */
		public void setNews(NewsPageData newsPageInfo){

			if(!newsList.isEmpty()){
				newsList.clear();
			}

			newsList = (LinkedList)newsPageInfo.items;

			notifyDataSetChanged();
		}


		public void  setListView(ListView listview){
			this.listView = listview;
		}

		/**
		 * Adds items at the end in their given order, and notifies even when the input is empty.
		 */
		public void appendNews(LinkedList _newsPageList){

			if(_newsPageList.size() > 0){
				for(int i=0; i< _newsPageList.size(); i++){
					newsList.addLast(_newsPageList.get(i));
				}
			}

			notifyDataSetChanged();
		}

		/**
		 * Walks the new items backwards with addFirst so they keep their order at the front: list
		 * [x] with items [a, b] becomes [b, x] and then [a, b, x]. Returns the adapter's live
		 * list.
		 */
		public LinkedList prependNews(NewsPageData newsPageInfo){

			if(newsPageInfo.items.size() > 0){
				for(int i=newsPageInfo.items.size() - 1;  i>=0; i-- ){
					newsList.addFirst(newsPageInfo.items.get(i));
				}
			}

			notifyDataSetChanged();

			return newsList;
		}
		@Override
		public int getCount() {
			// With a header, position 0 is the header view, so the rows need one more position.
			int count = hasFirstItem ? newsList.size() + 1 : newsList.size();

			return count;
		}

		@Override
		public Object getItem(int index) {
			// With a header, position 0 has no news item and the list index is the position minus one.
			if(hasFirstItem){
				return index == 0 ? null : newsList.get(index - 1);
			}
			return  newsList.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			View view = convertView;


			if(hasFirstItem && position == 0){

				firstView.setTag("firstView");
				view = firstView;
			}else{

				//有条件的缓存
				NewsItemHolder holder = new NewsItemHolder();

				if(convertView == null){
					view = inflateItemView(holder);
				}else{
					Object tag = convertView.getTag();

					// A recycled view with a String tag is the header, so a fresh row is inflated
					// instead of reusing it.
					if( hasFirstItem && (tag instanceof String)){
						view = inflateItemView(holder);
					}else{
						if(tag instanceof NewsItemHolder){
							holder = (NewsItemHolder)  convertView.getTag();
							view = convertView;
							// Reused rows hide the image block again, so an image from the
							// previous item does not stay visible for an item without one.
							holder.imageRoot.setVisibility(View.GONE);
						}
					}
				}

				NewsItem item = null;

				if(position < getCount()){

					if(hasFirstItem){
						// With a header, row position p maps to list index p - 1; for example,
						// position 1 is the first news item.
						item = (NewsItem)newsList.get(position - 1);
					}else{
						item = (NewsItem)newsList.get(position);
					}

					holder.titleView.setText(item.title);
					holder.titleView.setTag(item);
					holder.siteView.setText(item.site);
					holder.timeView.setText(TimeUtils.toRelativeTime(item.ts));

					if((item.image != null) && (item.image.url != null)){

						String url =  item.image.url;
                        holder.imageRoot.setVisibility(View.VISIBLE);


						holder.imageView.setTag(item.nid);
						holder.secondImageView.setTag(item.nid+"2");

                        // A cached bitmap is shown directly. A miss leaves the image empty on a
                        // gray background with the placeholder visible.
                        Bitmap cachedBitmap = imageCache.loadBitmapIntoList(item.nid, url, this.listView);
						if(cachedBitmap != null && !cachedBitmap.isRecycled()){

							holder.secondImageView.setVisibility(View.GONE);
							holder.imageView.setImageBitmap(cachedBitmap);
						}else{
							holder.secondImageView.setVisibility(View.VISIBLE);
							holder.imageView.setImageBitmap(null);
							holder.imageView.setBackgroundColor(Color.parseColor("#ececee"));
						}
					}
				}
			}

			return view;
		}
	}
