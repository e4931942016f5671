/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, created on that thread's first get(),
 * since one SimpleDateFormat must not be shared across threads.
 */
package unnamed;

import java.text.SimpleDateFormat;

class DateFormatLocal extends ThreadLocal { 
    @Override protected Object initialValue() {  
        return createFormat();  
    }  
    protected SimpleDateFormat createFormat() {  
        return new SimpleDateFormat("yyyy-MM-dd");  
    }  
}
