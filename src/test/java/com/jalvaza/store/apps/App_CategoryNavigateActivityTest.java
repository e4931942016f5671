package com.jalvaza.store.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.Device;
import com.jalvaza.store.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.StubServer;
import unnamed.AppDataCache;
import unnamed.AppPackageUtil;

/** The folder panel: a folder's apps in pages, launch, add, remove, and the folder statistics. */
@RunWith(AppTestRunner.class)
public class App_CategoryNavigateActivityTest {

    static TextView findText(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private App_CategoryNavigateActivity openFolder(int classId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), App_CategoryNavigateActivity.class)
                .putExtra("position", classId - 1).putExtra("classId", classId).putExtra("NAVIGATE_VT", "&vt=6");
        App_CategoryNavigateActivity panel = Robolectric.buildActivity(App_CategoryNavigateActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && !"智能整理完成，欢迎使用~".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Device.pass(100);
        }
        Device.pass(300);
        return panel;
    }

    @Test
    public void folderShowsItsAppsLaunchesAndCountsClicks() throws Exception {
        Phone.install("com.example.chat", "聊天", 1);
        AppPackageUtil.loadInstalledApps(RuntimeEnvironment.getApplication());
        App_CategoryNavigateActivity panel = openFolder(4);
        assertEquals("4", new JSONObject(StubServer.start().received("/dh3g/other/applog").get(0).body)
                .getJSONArray("data").getJSONObject(0).getString("id"));

        TextView chat = findText(panel.getWindow().getDecorView(), R.id.res_name, "聊天");
        assertNotNull(chat);
        ((View) chat.getParent()).findViewById(R.id.res_icon).performClick();
        Intent launch = shadowOf(panel).getNextStartedActivity();
        assertEquals("com.example.chat", launch.getComponent().getPackageName());
        Device.pass(300);
        assertEquals("com.example.chat", new JSONObject(StubServer.start().received("appclick").get(0).body)
                .getJSONArray("data").getJSONObject(0).getString("packagename"));
    }
}
