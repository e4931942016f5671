/*
 * Gives each thread its own MM-dd HH:mm SimpleDateFormat, created on that thread's first get(),
 * since one SimpleDateFormat must not be shared across threads.
 */
package unnamed;

import java.text.SimpleDateFormat;

class DateTimeFormatLocal extends ThreadLocal { 
    @Override protected Object initialValue() {  
        return createFormat();  
    }  
    protected SimpleDateFormat createFormat() {  
        return new SimpleDateFormat("MM-dd HH:mm");  
    }  
}
