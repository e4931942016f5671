/*
 * Shows a dialog built from the floating_direction_dialog layout, sized 40 pixels narrower than
 * the screen width held in ScreenInfo. Clicks on its download_confirm view go to the listener
 * passed at construction, which is bound only once onCreate has set the content view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvaza.store.R;

public class DirectionDialog extends Dialog {

    private Context context;

    private View.OnClickListener listener;

    public DirectionDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must run after setContentView, because before that the window holds no download_confirm view
     * for the lookup to find.
     */
    private void bindConfirmButton() {
        TextView confirm = (TextView) this.getWindow().findViewById(R.id.download_confirm);
        confirm.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floating_direction_dialog);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // For example, with a ScreenInfo.screenWidth of 1080 the dialog is 1040 pixels wide; the
        // height is left as the theme sets it.
        params.width = ScreenInfo.screenWidth - 40;
        window.setAttributes(params);
        bindConfirmButton();
    }

}
