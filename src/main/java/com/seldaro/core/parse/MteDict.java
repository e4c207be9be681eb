/*
 * Holds one node of a parsed property list. Its key names the node kind, "array" or "dict" as in
 * MtePlistParser's tag constants, and its keyValue is normally a HashMap of children. Array
 * elements live under the keys "item0", "item1", and so on, so objectForIndex rebuilds those keys,
 * while index lookup on a dict walks the map's iteration order. The typed getters all go through
 * objectForKey or objectForIndex and convert the value, returning 0, false or null instead of
 * throwing when a value is missing or of the wrong kind. The setters write into the same map.
 */
package com.seldaro.core.parse;

import android.graphics.Color;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MteDict<T> {
	public enum DICT_TYPE{
		TYPE_ARRAY,
		TYPE_DICT,
		;
	};
	
	public String key;
	public T keyValue;
	
	public MteDict() {
		key = "";
		keyValue = null;
	}
	public MteDict(String k, T value) {
		key = k;
		keyValue = value;
	}
	
	/**
	 * Any key other than "dict", including "array" or the empty default, reports TYPE_ARRAY.
	 */
	public DICT_TYPE type(){
		DICT_TYPE type = DICT_TYPE.TYPE_ARRAY;
		if (key.equals(MtePlistParser.TAG_DICT)) {
			type = DICT_TYPE.TYPE_DICT;
		}
		return type;
	}
	
	/**
	 * A map counts its entries, a single non-map value counts as 1, and a null value counts as 0.
	 */
	public int size(){
		if (keyValue != null) {
			if (keyValue instanceof HashMap) {
				return ((HashMap<?, ?>)keyValue).size();
			}
			
			return 1;
		}
		return 0;
	}
	
	public MteDict dictForKey(String key){
		try {
			Object object = objectForKey(key);
			if (object instanceof MteDict) {
				return (MteDict) object;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public Object objectForKey(String key){
		try {
			if (keyValue != null && keyValue instanceof HashMap){
				HashMap map = (HashMap) keyValue;
				return map.get(key);
			}
			else{
				// This branch runs when keyValue is not a map. A scalar matches only when it
				// equals the requested key. A null keyValue throws here and falls to the catch,
				// which gives null.
				if (keyValue.equals(key)) {
					return keyValue;
				}
			}
		} catch (Exception e) {
			return null;
		}
		
		return null;
	}
	
	public Object objectForIndex(int index){
		if (this.key.equals(MtePlistParser.TAG_ARRAY)) {
			if (keyValue != null && keyValue instanceof HashMap && index < size()) {
				// Index 2 becomes the key "item2", which matches the keys MtePlistParser writes
				// for array elements. The index < size() check rejects indexes past the element
				// count.
				String key = new StringBuilder().append("item").append(index).toString();
				return ((HashMap<?, ?>)keyValue).get(key);
			}
		}	
		else if (this.key.equals(MtePlistParser.TAG_DICT)) {
			if (keyValue != null && keyValue instanceof HashMap && index < size()) {
				HashMap map = (HashMap) keyValue;
				@SuppressWarnings("rawtypes")
				Set set = map.entrySet();
				@SuppressWarnings("rawtypes")
				Iterator iterator = set.iterator();
				// Dict entries have no stored order, so the index follows HashMap iteration order,
				// which need not match the order of the keys in the source file.
				int ii =0;
				while (iterator.hasNext()){
					Map.Entry mm = (Map.Entry)iterator.next();
					Object objKey = mm.getKey();
					Object objValue = mm.getValue();
					if (index == ii) {
						return objValue;
					}
					ii++;
				}
			}
		}
		return null;
	}
	
	public String stringValueForKey(String key){
		try {
			Object object = objectForKey(key);
			return (String)object;
		} catch (Exception e) {
			return null;
		}
		
	}
	
	public String stringValueForIndex(int index){
		try {
			Object object = objectForIndex(index);
			return (String)object;
		} catch (Exception e) {
			return null;
		}
	}
	
	public void setStringValueForKey(String value, String key){
		setObjectForKey(value, key);
	}
	
	/**
	 * Plist real values arrive as Strings and integer values as Integers, so both are converted
	 * here. A non-numeric string or an unsupported type yields 0.0f.
	 */
	public float floatValueForKey(String key){
		float vv = 0.0f;
		try {
			Object object = objectForKey(key);
			if (object != null) {
				if (object instanceof Float) {
					vv = (Float) object;
				}
				else if (object instanceof Integer) {
					int tmp = (Integer) object;
					vv = tmp * 1.0f;
				}
				else if (object instanceof String) {
					vv = Float.parseFloat((String)object);
				}
			}
		} catch (Exception e) {
		}
		return vv;
	}
	public float floatValueForIndex(int index){
		float vv = 0.0f;
		try {
			Object object = objectForIndex(index);
			if (object != null) {
				if (object instanceof Float) {
					vv = (Float) object;
				}
				else if (object instanceof Integer) {
					int tmp = (Integer) object;
					vv = tmp * 1.0f;
				}
				else if (object instanceof String) {
					vv = Float.parseFloat((String)object);
				}
			}
		} catch (Exception e) {
		}
		return vv;
	}
	public void setFloatValueForKey(float value, String key){
		Float ii = new Float(value);
		setObjectForKey(ii, key);
	}
	
	/**
	 * The float is truncated toward zero, so a stored "3.9" gives 3 and "-2.5" gives -2.
	 */
	public int intValueForKey(String key){
		int vv = 0;
		try {
			float tmp = floatValueForKey(key);
			vv = (int) tmp;
		} catch (Exception e) {
		}
		return vv;
	}
	public int intValueForIndex(int index){
		int vv = 0;
		try {
			float tmp = floatValueForIndex(index);
			vv = (int) tmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vv;
	}
	public void setIntValueForKey(int value, String key){
		Integer ii = new Integer(value);
		setObjectForKey(ii, key);
	}
	
	/**
	 * A non-Boolean value counts as true only when its truncated int is positive: "2" is true,
	 * while "0.5" truncates to 0 and is false.
	 */
	public boolean booleanValueForKey(String key){
		try {
			Object object = objectForKey(key);
			if (object != null) {
				if (object instanceof Boolean) {
					return (Boolean)object;
				}
				else{
					int tmp = intValueForKey(key);
					if (tmp > 0) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	public boolean booleanValueForIndex(int index){
		try {
			Object object = objectForIndex(index);
			if (object != null) {
				if (object instanceof Boolean) {
					return (Boolean)object;
				}
				else{
					int tmp = intValueForIndex(index);
					if (tmp > 0) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	public void setBooleanValueForKey(boolean value, String key){
		Boolean ii = new Boolean(value);
		setObjectForKey(ii, key);
	}
	
	public Date dateValueForKey(String key){
		try {
			Object object = objectForKey(key);
			if (object != null && object instanceof Date) {
				return (Date) object;
			}
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * The value is read as a color string for Color.parseColor. A missing or unparseable value
	 * makes the call throw, and the method then returns 0.
	 */
	public int colorValueForKey(String key){
		String color = stringValueForKey(key);
		int tt = 0;
		try {
			tt = Color.parseColor(color);
		} catch (Exception e) {
		}
		return tt;
	}
	
	/**
	 * Writes only into an existing map. A null or scalar keyValue leaves the node unchanged, so
	 * setters on a node built by the no-argument constructor have no effect.
	 */
	public void setObjectForKey(Object value, String key) {
		if (keyValue != null) {
			try {
				if (keyValue instanceof HashMap) {
					HashMap map = (HashMap) keyValue;
					map.put(key, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
