/*
 * Scans codes in the capture activity by feeding the camera a single preview frame drawn from a
 * zxing bit matrix. The scan helper fires the preview surface's callbacks so the activity opens
 * its camera, then reads that camera from the private field. It sets the preview size to the
 * matrix size and passes the frame to the preview callback. It returns whatever activity the scan
 * started. The test checks that a QR url is opened, that an EAN-13 code becomes a search url, and
 * that both scans are counted.
 */
package com.jalvaza.store.model.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvaza.store.AppTestRunner;
import com.jalvaza.store.R;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import unnamed.AppDataCache;

/** The scan screen: a frame from the camera holding a code, and what the code opens. */
@RunWith(AppTestRunner.class)
public class CaptureActivityTest {

    /** Opens the scan screen, starts its preview and hands the camera one frame of the code. */
    public static Intent scan(CaptureActivity screen, BitMatrix code) throws Exception {
        SurfaceView preview = screen.findViewById(R.id.capture_preview);
        // Calls surfaceCreated on each registered callback, as the surface appearing would, before
        // the camera field is read.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(screen);
        int w = code.getWidth(), h = code.getHeight();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the matrix so the frame's width and height line up with the
        // pixels written below.
        parameters.setPreviewSize(w, h);
        camera.setParameters(parameters);
        // An NV21 frame holds w*h luminance bytes followed by w*h/2 bytes of interleaved chroma;
        // for 240 by 240 that is 57600 plus 28800, 86400 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            // Set modules become black luminance 0 and the rest white 255, one byte per pixel, row
            // by row.
            for (int x = 0; x < w; x++) nv21[y * w + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        // Fills the chroma part with 128, the neutral value, so the frame carries no colour.
        java.util.Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        shadowOf(camera).invokePreviewCallback(nv21);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void qrCodeUrlOpensAndProductCodeIsSearched() throws Exception {
        CaptureActivity screen = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("isSecond", "true")).setup().get();
        // typing a code by hand is for a courier's waybill alone
        assertFalse(screen.findViewById(R.id.capture_input).isShown());
        // A 240 by 240 QR code of a url is opened as a view intent for that url, and the scan
        // screen finishes.
        Intent open = scan(screen, new QRCodeWriter().encode("http://m.jd.com/product/1.html", BarcodeFormat.QR_CODE, 240, 240));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://m.jd.com/product/1.html", open.getDataString());
        assertTrue(screen.isFinishing());

        CaptureActivity again = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The last digit is the check digit the writer requires: 6+0+2+4+6+8=26 plus three times
        // 9+1+3+5+7+9=34 gives 128, and 2 more makes it a multiple of ten.
        Intent search = scan(again, new EAN13Writer().encode("6901234567892", BarcodeFormat.EAN_13, 300, 120));
        // The product code is not opened as it is but turned into a search url that ends with it
        // as the k parameter.
        assertTrue(search.getDataString(), search.getDataString().startsWith("http://api.portal.example/dh3g/default/searchapi?"));
        assertTrue(search.getDataString(), search.getDataString().endsWith("&k=6901234567892"));
        assertTrue(search.getDataString(), search.getDataString().contains("&version=1.0&"));

        // every scan is counted for the statistics upload
        AppDataCache cache = AppDataCache.getInstance(screen);
        Cursor c = cache.getDatabase(1).rawQuery("select * from towcode_click_record", null);
        assertTrue(c.moveToFirst());
        // The first record's count is 2, one for each scan.
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow("clickCount")));
        c.close();
    }
}
