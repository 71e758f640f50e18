package com.quarinor.smartplug.modules.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarinor.smartplug.utils.HexUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Set;

/**
 * This class is responsible for shared preferences.
 */
public class PreferenceStore {

    private Context mContext;

    /**
     * Constructor.
     *
     * @param context - The application context.
     */
    public PreferenceStore(Context context) {
        mContext = context;
    }

    /**
     * This method used to store key-value in shared preferences.
     *
     * @param prefsName - preferences name.
     * @param key       - key.
     * @param value     - value.
     */
    public void put(String prefsName, String key, Object value) {
        // Writes open the file with MODE_MULTI_PROCESS; the readers below open the same file by
        // name with MODE_PRIVATE.
        SharedPreferences prefs = mContext.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor ed = prefs.edit();
        // The value's runtime type picks the typed setter. Any other type is stored as its
        // toString(), so it must be read back with a String default. A null value throws at
        // toString().
        if (value instanceof String) {
            ed.putString(key, (String) value);
        } else if (value instanceof Integer) {
            ed.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            ed.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            ed.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            ed.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            ed.putStringSet(key, (Set) value);
        } else {
            ed.putString(key, value.toString());
        }
        // commit() writes synchronously before returning.
        ed.commit();
    }

    /**
     * This method used to get key-value from shared preferences.
     *
     * @param prefsName    - preferences name.
     * @param key          - key.
     * @param defaultValue - default value.
     * @return the stored value.
     */
    public Object get(String prefsName, String key, Object defaultValue) {
        // The default's runtime type selects the getter. A null default, or one of any other type,
        // returns null without reading. A stored value of a different type makes SharedPreferences
        // throw ClassCastException.
        SharedPreferences prefs = mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }else if(defaultValue instanceof Set){
            return prefs.getStringSet(key, (Set)defaultValue);
        }
        return null;
    }

    /**
     * This method used to store the object in shared preferences.
     *
     * @param prefsName - preferences name.
     * @param key       - key.
     * @param data      - value.
     * @return write success or not.
     */
    public boolean putObject(String prefsName, String key, Object data) {
        // data and everything it references must be Serializable. On IOException the method
        // returns false and the key keeps its previous value.
        boolean writeSuccess = false;
        SharedPreferences preferences = mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor edit = preferences.edit();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(data);
            // The serialized bytes are stored as a hex string, because SharedPreferences holds no
            // raw byte arrays.
            String valueInHex = HexUtils.bytesToHexString(byteArrayOutputStream.toByteArray());
            edit.putString(key, valueInHex);
            edit.commit();
            writeSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writeSuccess;
    }

    /**
     * This method used to get the object from shared preferences.
     *
     * @param prefsName - preferences name.
     * @param key       - key.
     * @return the object stored in shared preferences.
     */
    public Object getObject(String prefsName, String key) {
        // Returns null when the key is absent, the stored string is empty, or reading fails. The
        // stored class must still exist to be read back.
        Object readObject = null;
        SharedPreferences preferences = mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            if (preferences.contains(key)) {
                String valueInHex = preferences.getString(key, "");
                if (!TextUtils.isEmpty(valueInHex)) {
                    byte[] byteArray = HexUtils.hexStringToBytes(valueInHex);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
                    ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                    readObject = objectInputStream.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return readObject;
    }
}
