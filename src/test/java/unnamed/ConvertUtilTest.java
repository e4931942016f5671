/*
 * Checks that ConvertUtil's int/byte conversions are big-endian and round-trip, and that dpToPx
 * rounds to the nearest pixel at the test display's density.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jalvaza.store.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The byte order of the classification file's package hashes, and dp rounding. */
@RunWith(AppTestRunner.class)
public class ConvertUtilTest {

    @Test
    public void packageHashesRoundTripBigEndian() {
        // Big-endian: the bytes 0, 0, 1, 2 give 1 × 256 + 2 = 258.
        assertEquals(258, ConvertUtil.bytesToInt(new byte[] {0, 0, 1, 2}));
        int hash = "com.example.game".hashCode();
        byte[] bytes = ConvertUtil.intToBytes(hash);
        // The hash's top byte comes first in the array.
        assertEquals((byte) (hash >>> 24), bytes[0]);
        assertEquals(hash, ConvertUtil.bytesToInt(bytes));
        // -2 is 0xFFFFFFFE, which as signed bytes is three -1 values followed by -2.
        assertArrayEquals(new byte[] {-1, -1, -1, -2}, ConvertUtil.intToBytes(-2));
    }

    @Test
    public void dpRoundsToNearestPixel() {
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // At a density of 1.5, for example, 10.3 dp is 15.45 px and rounds to 15. Computing the
        // expected value with Math.round keeps the check valid at any density.
        assertEquals(Math.round(10.3f * density), ConvertUtil.dpToPx(RuntimeEnvironment.getApplication(), 10.3f));
    }
}
