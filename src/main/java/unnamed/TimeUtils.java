/*
 * Converts loose values to int and formats epoch-millisecond timestamps for display: as relative
 * minutes or hours when recent, and as MM-dd HH:mm otherwise. Date formatting goes through
 * per-thread SimpleDateFormat instances, so the formatters are never shared between threads.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final ThreadLocal dateFormat = new DateFormatLocal(); 
    
    private static final ThreadLocal dateTimeFormat = new DateTimeFormatLocal();  

    /**
     * Null gives 0; otherwise the toString form is parsed, so "12" gives 12 and "1.5" gives 0.
     */
    public static int toInt(final Object object) {  
        return object != null ? toIntOrDefault(object.toString(), 0) : 0;  
    }
    
   
    /**
     * Any parse failure, including a null value, returns defaultValue.
     */
    public static int toIntOrDefault(final String value, final int defaultValue) {  
        try {  
            return Integer.parseInt(value);  
        } catch (Exception e) {  
            // Use default value if any error occurs  
            return defaultValue;  
        }  
    }  

    /**
     * noamlTimeStr must be epoch milliseconds as text; anything unparsable gives Unknown.
     */
    public static String toRelativeTime(final String noamlTimeStr){
        String result="Unknown";
        Date noamlTime=null;
		try {
			noamlTime = new Date(Long.parseLong(noamlTimeStr));
		} catch (Exception e) {
			return result;
		}
       
        
        Calendar cale=Calendar.getInstance(Locale.CHINA); 
        String dateString=((SimpleDateFormat) dateFormat.get()).format(cale.getTime());
        String currDateStr=((SimpleDateFormat) dateFormat.get()).format(noamlTime);
        // On the same local calendar day, under an hour shows minutes, at least 1, so 30 seconds
        // ago shows 1 minute and 90 minutes ago shows 1 hour.
        if(dateString.equals(currDateStr)){
            long hour=(cale.getTimeInMillis()-noamlTime.getTime())/3600000;
            if(hour==0){
                long minute=(cale.getTimeInMillis()-noamlTime.getTime())/60000;
                minute=Math.max(minute,1);
                result=minute+"分钟前";
            }else{
                result=hour+"小时前";
            }
            return result;
        }else{
            // Different local dates can still count as one day here, since this compares UTC day
            // numbers. In a UTC+8 zone, 23:00 yesterday seen at 01:00 today falls on the same UTC
            // day and shows 2 hours.
            long diffDay=noamlTime.getTime()/86400000;
            diffDay=cale.getTimeInMillis()/86400000 - diffDay;
            if((int)diffDay==0){
                long hour=(cale.getTimeInMillis()-noamlTime.getTime())/3600000;
                if(hour==0){
                    long minute=(cale.getTimeInMillis()-noamlTime.getTime())/60000;
                    minute=Math.max(minute,1);
                    result=minute+"分钟前";
                }else{
                    result=hour+"小时前";
                }
                return result;
            }else{
                // Older times show month, day and time without the year.
                result=((SimpleDateFormat)dateTimeFormat.get()).format(noamlTime);
                return result;
            }
          
        }
    }
    public static String formatDate(Date date){
    	return ((SimpleDateFormat)dateTimeFormat.get()).format(date);
    }
}
