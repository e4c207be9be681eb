/*
 * A process-wide singleton that supplies the custom list's entries. It makes one default entry on
 * first use, meaning no custom makeup, and puts it ahead of whatever the custom store loads.
 * getConcreteList reads the store on every call, so the list reflects the latest saves, while the
 * default stays the same object.
 */
package com.seldaro.makeupselfie.camera.customconcrete;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupselfie.customdata.CustomMakeupStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's saved custom makeups ("concretes") as the custom part lists them: the default entry
 * (no custom makeup) first, then the saved ones, newest first.
 */
public class ConcreteHolder {
    public static final String DEFAULT_MATERIAL_ID = "custom_concrete_default";

    private static final ConcreteHolder INSTANCE = new ConcreteHolder();

    private CustomMakeupConcrete defaultConcrete;

    public static ConcreteHolder getInstance() {
        return INSTANCE;
    }

    public synchronized CustomMakeupConcrete getOrCreateDefault() {
        if (defaultConcrete == null) {
            // The placeholder uses Long.MAX_VALUE as its time and an empty config list. Its
            // concrete id and material id are both the fixed default id.
            defaultConcrete = new CustomMakeupConcrete(DEFAULT_MATERIAL_ID, DEFAULT_MATERIAL_ID, "", Long.MAX_VALUE,
                    Collections.emptyList());
        }
        return defaultConcrete;
    }

    public boolean isDefault(CustomMakeupConcrete concrete) {
        // A match by material id as well as by identity means that a different object carrying the
        // default id still counts as the default.
        return concrete != null && (concrete == defaultConcrete || DEFAULT_MATERIAL_ID.equals(concrete.getMaterialId()));
    }

    /** The default entry followed by the saved concretes; reads the database. */
    public List<CustomMakeupConcrete> getConcreteList() {
        List<CustomMakeupConcrete> saved = CustomMakeupStore.loadAll();
        // The capacity is the saved count plus one for the default. A null load gives a list
        // holding only the default.
        List<CustomMakeupConcrete> list = new ArrayList<>(saved == null ? 1 : saved.size() + 1);
        list.add(getOrCreateDefault());
        if (saved != null) {
            list.addAll(saved);
        }
        return list;
    }
}
