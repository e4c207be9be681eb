/*
 * Stores at most one plist data item per ARPlistDataType, keyed by the type the item reports.
 * Adding a second item of the same type replaces the first. getLayer and removeLayer return null
 * when nothing is stored.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.layer;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.HashMap;

public class LayerMap {

    /**
     * Capacity is sized to the number of enum constants, the most keys the map can hold.
     */
    private HashMap<ARPlistDataType, PlistDataBase> layers =
            new HashMap<>(ARPlistDataType.values().length);

    public PlistDataBase removeLayer(ARPlistDataType key) {
        return layers.remove(key);
    }

    public void addLayer(PlistDataBase data) {
        ARPlistDataType key = data.getPlistDataType();
        layers.put(key, data);
    }

    public PlistDataBase getLayer(ARPlistDataType key) {
        return layers.get(key);
    }

}
