/*
 * Keeps request parameters as two parallel lists, so insertion order is preserved and a key may
 * appear more than once. Put methods append a key with its value as a string, lookups by index or
 * key read them back, encode joins every pair into a URL-encoded query string, and toMap folds
 * them into a HashMap.
 */
package com.seldaro.makeupcore.net;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class UrlParams {

    private ArrayList<String> keys;
    private ArrayList<String> values;

    public UrlParams(){

        keys = new ArrayList<>();
        values = new ArrayList<>();

    }

    public int size(){
        return keys.size();
    }

    /**
     * Returns the first position of the key, so getValue sees the earliest of duplicate entries.
     */
    private int indexOfKey(String key) {
        if(keys.contains(key)){
            return keys.indexOf(key);
        }
        return -1;
    }

    public String getKeyAt(int index) {
        if (index < 0 || index >= keys.size()) {
            return "";
        }
        return keys.get(index);
    }

    public String getValue(String key) {
        int index = indexOfKey(key);
        if (index < 0 || index >= keys.size()) {
            return null;
        }
        return values.get(index);
    }

    public String getValueAt(int index) {
        if (index < 0 || index >= keys.size()) {
            return null;
        }
        return values.get(index);
    }

    /**
     * Later duplicates overwrite earlier ones: after putInt("page", 1) and putInt("page", 2) the
     * map holds page=2.
     */
    public HashMap<String, String> toMap(){

        HashMap<String, String> map = new HashMap<>(keys.size());

        for (int i = 0; i < keys.size(); i++) {
            if(i >= values.size())
                break;
            map.put(keys.get(i), values.get(i));
        }

        return map;
    }

    public void putDouble(String key, double value){

        keys.add(key);
        values.add(String.valueOf(value));
    }

    public void putInt(String key, int value){
        keys.add(key);
        values.add(String.valueOf(value));
    }

    public void putLong(String key, long value){
        keys.add(key);
        values.add(String.valueOf(value));
    }

    /**
     * Empty or null keys are dropped silently, unlike the numeric puts; a null value is stored and
     * later left out by encode.
     */
    public void putString(String key, String value){

        if(TextUtils.isEmpty(key))
            return;

        keys.add(key);
        values.add(value);
    }

    /**
     * Keys and values go through URLEncoder.encode, so putString("q", "a b") is written as q=a+b.
     */
    public String encode(){

        StringBuilder buf = new StringBuilder();
        boolean first = true;

        for (int i = 0; i < size(); i++) {

            if (first)
                first = false;
            else
                buf.append("&");

            String key = getKeyAt(i);

            // Checks the value by index, so a null entry is skipped even when its key repeats.
            if (getValueAt(i) == null) {
                Log.e("encodeUrl", "key:" + key + " " + "'s" + " value is null");
                continue;
            }

            buf.append(URLEncoder.encode(getKeyAt(i)) + "=" + URLEncoder.encode(getValueAt(i)));
        }

        return buf.toString();
    }
}
