/*
 * Shows one page of a two-up banner. The page at pairIndex shows ad 2*pairIndex of adList on the
 * left and ad 2*pairIndex+1 on the right. onCreate stores the activity as context, which
 * onCreateView then passes to ImageCache and DrawableLoader. A drawable returned at once becomes
 * the container background; otherwise a placeholder colour and image stay until the matching image
 * callback replaces them. The click listeners and callbacks read this fragment's package-visible
 * fields, and clicks go through openDetail.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.hall.Game_DetailActivity;

import java.util.List;

public class BannerFragment extends Fragment {
	FrameLayout leftContainer;

	FrameLayout rightContainer;

	ImageView leftImage;

	ImageView rightImage;

	Context context;

	int pairIndex = -1;

	List adList;

	/**
	 * This constructor leaves adList null and pairIndex -1, so onCreateView attaches no listeners
	 * and loads no images. The framework uses it when it re-creates the fragment.
	 */
	public BannerFragment() {
	}

	public BannerFragment(int paramInt, List paramList) {
		this.pairIndex = paramInt;
		this.adList = paramList;
	}

	/**
	 * Returns a copy of the bitmap with its corners rounded to a radius of paramInt pixels. A
	 * rounded rectangle is painted on a transparent ARGB_8888 canvas, and SRC_IN then draws the
	 * source only where that rectangle lies, so pixels outside the corners stay transparent.
	 */
	public static Bitmap roundBitmap(Bitmap paramBitmap, int paramInt)
	{
		Bitmap localBitmap = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas localCanvas = new Canvas(localBitmap);
		Paint localPaint = new Paint();
		Rect localRect = new Rect(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());
		RectF localRectF = new RectF(localRect);
		float f = paramInt;
		localPaint.setAntiAlias(true);
		localCanvas.drawARGB(0, 0, 0, 0);
		localPaint.setColor(-12434878);
		localCanvas.drawRoundRect(localRectF, f, f, localPaint);
		localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		localCanvas.drawBitmap(paramBitmap, localRect, localRect, localPaint);
		return localBitmap;
	}

	public static BannerFragment newInstance(int paramInt, List paramList)
	{
		return new BannerFragment(paramInt, paramList);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
		View localView = paramLayoutInflater.inflate(R.layout.game_ad_item, paramViewGroup, false);
		this.leftContainer = ((FrameLayout)localView.findViewById(R.id.game_ad_image1));
		this.leftImage = ((ImageView)localView.findViewById(R.id.game_ad_image1_img));
		this.rightContainer = ((FrameLayout)localView.findViewById(R.id.game_ad_image2));
		this.rightImage = ((ImageView)localView.findViewById(R.id.game_ad_image2_img));
		// The left ad of the pair must exist; on a last page with one ad the right half keeps its
		// placeholder.
		if ((this.adList != null) && (this.adList.size() > 0) && (this.adList.size() > this.pairIndex * 2))
		{
			this.leftContainer.setOnClickListener(new LeftBannerClickListener(this));

			// The callback is handed over before the result is known. A non-null return is used at
			// once, while null keeps the placeholder until LeftBannerImageCallback sets the
			// rounded image.
			Drawable localDrawable = DrawableLoader.loadDrawable(ImageCache.getInstance(this.context), ((AdInfo)this.adList.get(this.pairIndex * 2)).picUrl, new LeftBannerImageCallback(this), this.context);
			if (localDrawable != null)
			{
				this.leftContainer.setBackgroundDrawable(localDrawable);
				this.leftImage.setVisibility(View.GONE);
			}
			else
			{
				this.leftContainer.setBackgroundResource(R.color.game_ad_select);
				this.leftImage.setVisibility(View.VISIBLE);
			}
			// With an odd count, the last page has no right ad. For 3 ads, page 1 puts index 2 on
			// the left; the size 3 equals 1+2, so the method returns before the right listener is
			// attached.
			if (this.adList.size() == 1 + this.pairIndex * 2) return localView;
			this.rightContainer.setOnClickListener(new RightBannerClickListener(this));
			localDrawable = DrawableLoader.loadDrawable(ImageCache.getInstance(this.context), ((AdInfo)this.adList.get(1 + this.pairIndex * 2)).picUrl, new RightBannerImageCallback(this), this.context);
			if (localDrawable != null)
			{
				this.rightContainer.setBackgroundDrawable(localDrawable);
				this.rightImage.setVisibility(View.GONE);
			}
			else
			{
				this.rightContainer.setBackgroundResource(R.color.game_ad_select);
				this.rightImage.setVisibility(View.VISIBLE);
			}
		}
		return localView;
	}

	/**
	 * id, from and append go in as string extras, and the AdInfo itself goes in as an extra. Both
	 * banner listeners pass "homebanner" and a null append.
	 */
	public void openDetail(String paramString1, String paramString2, AdInfo paramAdInfo, String paramString3)
	{
		Intent localIntent = new Intent(this.context, Game_DetailActivity.class);
		localIntent.putExtra("id", paramString1);
		localIntent.putExtra("from", paramString2);
		localIntent.putExtra("append", paramString3);
		localIntent.putExtra("adInfo", paramAdInfo);
		startActivity(localIntent);
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// This must run before onCreateView, which uses context for the cache and the loader; the
		// image callbacks read it as well.
		this.context = getActivity();
	}
}
