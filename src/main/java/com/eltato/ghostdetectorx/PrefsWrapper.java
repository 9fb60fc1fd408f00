/*
 * A static facade over one private SharedPreferences file named after MainActivity. The
 * constructor sets the shared sp, so an instance must be created before any static call; otherwise
 * sp is null. Each put opens an editor and applies it, which updates memory at once and writes to
 * disk in the background, so a following get already sees the new value.
 */
package com.eltato.ghostdetectorx;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsWrapper
{
    static SharedPreferences sp;

    /**
     * Creating another instance only replaces sp with a handle to the same file.
     */
    public PrefsWrapper(Activity activity)
    {
        sp = activity.getSharedPreferences(MainActivity.class.getName(), Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getString(String key, String defValue)
    {
        return sp.getString(key, defValue);
    }

    public static void putInt(String key, int value)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * Returns defValue when the key is absent. A key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getInt(String key, int defValue)
    {
        return sp.getInt(key, defValue);
    }


    public static void putFloat(String key, float value)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static float getFloat(String key, float defValue)
    {
        return sp.getFloat(key, defValue);
    }

    public static void putBoolean(String key, boolean value)
    {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getBoolean(String key, boolean defValue)
    {
        return sp.getBoolean(key, defValue);
    }

    public static boolean contains(String key)
    {
        return sp.contains(key);
    }
}
