/*
 * Looks up an app row's widgets and fills them from an AppResource, then restyles the download
 * button and its label whenever the resource's state changes. The constructor hands the context,
 * view and resource to BaseResourceHolder first and only then calls initViews, because initViews
 * finds widgets through findView and reads the resource the base class holds. onStateChanged takes
 * its branch from the resource's current appStatus rather than from its argument.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.text.DecimalFormat;

/**
 * 应用资源项视图持有者，绑定指定布局的视图并显示
 * 大小、分类、评分等信息
 *
 */
public class AppItemViewHolder extends BaseResourceHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;
    public TextView downloadText;
    public Button downloadButton;
    public RatingBar ratingBar;
    public TextView classifyView;
    public LinearLayout downloadLayout;
    public RelativeLayout resLayout;

    public AppItemViewHolder(Context context, View view, AppResource resource) {
        super(context, view, resource);
        this.initViews();
    }

    /**
     * 绑定控件与视图并设置内容
     */
    public void initViews() {
        iconView = (ImageView) findView(R.id.res_icon);
        nameView = (TextView) findView(R.id.res_name);
        downloadButton = (Button) findView(R.id.btn);
        sizeView = (TextView) findView(R.id.text_size);
        downloadText = (TextView) findView(R.id.down_text);
        ratingBar = (RatingBar) findView(R.id.ratingbar);
        classifyView = (TextView) findView(R.id.text_classify);
        downloadLayout = (LinearLayout) findView(R.id.down_layout);
        resLayout = (RelativeLayout) findView(R.id.res_layout);

        // appFileSize is parsed as a number, divided by 1024 and formatted with one decimal, and
        // the pattern's trailing space comes before the appended "M". For example, "2560" gives
        // 2.5 and shows "2.5 M". A null or non-numeric size makes parseDouble throw, which fails
        // the constructor.
        double appfilesizetodb = Double
                .parseDouble(((AppResource) resource).appFileSize);
        appfilesizetodb = appfilesizetodb / 1024;
        DecimalFormat df = new DecimalFormat("###0.0 ");
        String aa = df.format(appfilesizetodb);
        sizeView.setText(aa + "M");
        // The classify text shows appVersionName and the rating bar shows retryLimit, taken from
        // those fields as they stand.
        classifyView.setText(((AppResource) resource).appVersionName);
        ratingBar.setRating(((AppResource) resource).retryLimit);
    }

    @Override
    public void onStateChanged(int newState) {
        // Statuses 1, 3 and 4 all show the in-progress icon and label, 5 offers install and 6
        // offers open. Any other value leaves the button and label as they were.
        switch (((AppResource) resource).appStatus) {
            case 0: {// 未下载
                downloadButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_xiazai));
                downloadText
                        .setText(context.getResources().getString(
                                R.string.down_download));
                break;
            }
            case 1: {// 下载中
                downloadButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_xiazaizhong));
                downloadText.setText(context.getResources().getString(
                        R.string.down_downloading));
                break;
            }
            case 3: {// 下载中
                downloadButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_xiazaizhong));
                downloadText.setText(context.getResources().getString(
                        R.string.down_downloading));
                break;
            }
            case 4: {// 下载中
                downloadButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_xiazaizhong));
                downloadText.setText(context.getResources().getString(
                        R.string.down_downloading));
                break;
            }
            case 5: {// 已下载
                downloadButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_anzhuang));
                downloadText.setText(context.getResources().getString(
                        R.string.down_anzhuang));
                break;
            }
            case 6: {// 已安装
                downloadButton.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_dakai));
                downloadText.setText(context.getResources().getString(
                        R.string.down_dakai));
            }
        }
    }

    /**
     * Progress and max updates leave the row unchanged; only state changes restyle it.
     */
    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public boolean trackMax() {
        return true;
    }

    @Override
    public void onMaxChanged(int newProgress) {

    }

    @Override
    public boolean trackProgress() {
        return true;
    }

    @Override
    public boolean trackState() {
        return true;
    }
}
