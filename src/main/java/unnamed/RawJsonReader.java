/*
 * Reads one raw JSON resource, chosen by a type code, into a single String for callers to parse.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawJsonReader
{
    public RawJsonReader()
    {
        
    }

    /**
     * Types 2, 3 and 4 select urljson, gamejson and customurl. Any other type returns "" because
     * the buffer stays empty, and null is returned only when reading throws an IOException.
     */
    public static String readRawJson(Context context, int type)
    {
        StringBuffer buf;
        InputStream bufferedInputStream;
        String code = null;
        buf = new StringBuffer();
        
        try
        {
            bufferedInputStream = null;
            switch (type) {
                case 2:
                    bufferedInputStream = context.getResources().openRawResource(R.raw.urljson);
                    break;
                case 3:
                    bufferedInputStream = context.getResources().openRawResource(R.raw.gamejson);
                    break;
                case 4:
                    bufferedInputStream = context.getResources().openRawResource(R.raw.customurl);
                    break;
                default:
                    break;
            }
            if (bufferedInputStream != null) {
                String line;
                // InputStreamReader decodes with the platform default charset.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                while (true) {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    
                    // readLine strips line terminators, so the lines are joined with no newline
                    // between them.
                    buf.append(line);
                }
                bufferedInputStream.close();

            }
            code=buf.toString();
            
        } 
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return code;
    }
}
