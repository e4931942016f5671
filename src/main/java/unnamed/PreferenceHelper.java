/*
 * Reads and writes SharedPreferences entries in a named private file, choosing the typed getter or
 * setter from the runtime type of the value or default. A single String key handles one entry; a
 * String[] key handles parallel arrays of keys and values. Both methods are static synchronized,
 * so they share one lock on the class and never interleave.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static synchronized void putPreference(Context context, String fileName, Object key, Object value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Value types other than Boolean, Float, Integer and Long, including null, fall to
        // putString via String.valueOf, so null is stored as the text "null".
        if (key instanceof String) {
            if (value instanceof Boolean) {
                editor.putBoolean(String.valueOf(key), ((Boolean) value));
            } else if (value instanceof Float) {
                editor.putFloat(String.valueOf(key), ((Float) value));
            } else if (value instanceof Integer) {
                editor.putInt(String.valueOf(key), ((Integer) value));
            } else if (value instanceof Long) {
                editor.putLong(String.valueOf(key), ((Long) value));
            } else {
                editor.putString(String.valueOf(key), String.valueOf(value));
            }
        } else if (key instanceof String[]) {
            String[] keys = (String[]) key;
            if (value instanceof Boolean[]) {
                Boolean[] values = (Boolean[]) value;
                // Values are indexed by the key array, so a value array shorter than the keys
                // throws ArrayIndexOutOfBoundsException; extra values are ignored.
                for (int i = 0; i < keys.length; i++) {
                    editor.putBoolean(keys[i], values[i]);
                }
            } else if (value instanceof Float[]) {
                Float[] values = (Float[]) value;
                for (int i = 0; i < keys.length; i++) {
                    editor.putFloat(keys[i], values[i]);
                }
            } else if (value instanceof Integer[]) {
                Integer[] values = (Integer[]) value;
                for (int i = 0; i < keys.length; i++) {
                    editor.putInt(keys[i], values[i]);
                }
            } else if (value instanceof Long[]) {
                Long[] values = (Long[]) value;
                for (int i = 0; i < keys.length; i++) {
                    editor.putLong(keys[i], values[i]);
                }
            } else {
                // Any other value type is cast to String[], so a mismatched array type throws
                // ClassCastException.
                String[] values = (String[]) value;
                for (int i = 0; i < keys.length; i++) {
                    editor.putString(keys[i], values[i]);
                }
            }
        }

        // commit writes synchronously before returning; its success flag is discarded.
        editor.commit();
    }

    public static synchronized Object getPreference(Context context, String fileName, Object key, Object defaultValue) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Object result = null;
        // The default's type picks the getter; reading a key stored under a different type makes
        // SharedPreferences throw ClassCastException.
        if (key instanceof String) {
            if (defaultValue instanceof Boolean) {
                Boolean defValue = ((Boolean) defaultValue).booleanValue();
                result = pref.getBoolean(String.valueOf(key), defValue);
            } else if (defaultValue instanceof Float) {
                Float defValue = ((Float) defaultValue).floatValue();
                result = pref.getFloat(String.valueOf(key), defValue);
            } else if (defaultValue instanceof Integer) {
                Integer defValue = ((Integer) defaultValue).intValue();
                result = pref.getInt(String.valueOf(key), defValue);
            } else if (defaultValue instanceof Long) {
                Long defValue = ((Long) defaultValue).longValue();
                result = pref.getLong(String.valueOf(key), defValue);
            } else {
                // A default of some other non-String type throws ClassCastException at this cast,
                // and with a null default an absent key returns null.
                result = pref.getString(String.valueOf(key), (String) defaultValue);
            }
        } else {
            // Any non-String key is treated as a String[]; other key types throw
            // ClassCastException here.
            String[] keys = (String[]) key;
            if (defaultValue instanceof Boolean[]) {
                Boolean[] defValues = (Boolean[]) defaultValue;
                // The result array takes the defaults' length while the loop runs over the keys:
                // extra defaults leave null slots, fewer defaults than keys throw.
                Boolean[] values = new Boolean[defValues.length];
                for (int i = 0; i < keys.length; i++) {
                    // Each default element is unboxed, so a null element throws
                    // NullPointerException.
                    values[i] = new Boolean(pref.getBoolean(keys[i],
                            defValues[i].booleanValue()));
                }
                result = values;
            } else if (defaultValue instanceof Float[]) {
                Float[] defValues = (Float[]) defaultValue;
                Float[] values = new Float[defValues.length];
                for (int i = 0; i < keys.length; i++) {
                    values[i] = new Float(pref.getFloat(keys[i],
                            defValues[i].floatValue()));
                }
                result = values;
            } else if (defaultValue instanceof Integer[]) {
                Integer[] defValues = (Integer[]) defaultValue;
                Integer[] values = new Integer[defValues.length];
                for (int i = 0; i < keys.length; i++) {
                    values[i] = new Integer(pref.getInt(keys[i],
                            defValues[i].intValue()));
                }
                result = values;
            } else if (defaultValue instanceof Long[]) {
                Long[] defValues = (Long[]) defaultValue;
                Long[] values = new Long[defValues.length];
                for (int i = 0; i < keys.length; i++) {
                    values[i] = new Long(pref.getLong(keys[i],
                            defValues[i].longValue()));
                }
                result = values;
            } else {
                String[] defValues = (String[]) defaultValue;
                String[] values = new String[defValues.length];
                for (int i = 0; i < keys.length; i++) {
                    // new String needs a non-null source, so an absent key with a null default
                    // throws NullPointerException.
                    values[i] = new String(pref.getString(keys[i],
                            defValues[i]));
                }
                result = values;
            }
        }

        return result;
    }

}
