package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalvaza.store.model.AppResource;

import java.util.List;

/**
 * Builds the home widget's category icons: the icons of up to four installed apps of a category,
 * drawn two by two into one bitmap that the image cache keeps under the slot number ("0".."11").
 */
public class WidgetAdapter {

	private Context context;
	private ImageCache imageCache;
	private int iconSize;

	public WidgetAdapter(Context context, ImageCache imageCache) {
		this.context = context;
		this.imageCache = imageCache;
		iconSize = ConvertUtil.dpToPx(context, 48f);
	}

	public void setApps(List apps, int slot) {
		// The cache never replaces an entry, so each refresh draws anew into the slot's bitmap.
		Bitmap bitmap = imageCache.getBitmapFromMemory(String.valueOf(slot));
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
			imageCache.putBitmapToMemory(String.valueOf(slot), bitmap);
		}
		bitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(bitmap);
		int cell = iconSize / 2;
		PackageManager pm = context.getPackageManager();
		for (int i = 0; i < apps.size() && i < 4; i++) {
			AppResource app = (AppResource) apps.get(i);
			try {
				Drawable icon = pm.getApplicationIcon(app.appPackName);
				int left = (i % 2) * cell;
				int top = (i / 2) * cell;
				icon.setBounds(left + 1, top + 1, left + cell - 1, top + cell - 1);
				icon.draw(canvas);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/** Like setApps, and shows the new icon in the given view too. */
	public void refreshIcon(ImageView view, List apps, int slot) {
		setApps(apps, slot);
		view.setImageBitmap(imageCache.getBitmapFromMemory(String.valueOf(slot)));
	}
}
