/*
 * Shows glyphs from a bundled icon font and swaps its string resource as the view's pressed,
 * selected, focused and enabled states change. Each drawable-state refresh rebuilds currentStates
 * from four flags, and updateText then picks a resource. It looks first in a caller-supplied
 * StateTextMap, whose entries can require several states, and then in single-state entries read
 * from XML attributes. In either map the earliest matching entry wins, so insertion order sets
 * priority. If neither map gives an id above zero, the text stays as it was.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WidgetStyleable;

public class IconFontView extends TextView {
    public enum State {
        PRESSED, UNPRESSED,
        SELECTED, UNSELECTED,
        FOCUSED, UNFOCUSED,
        ENABLED, DISABLED
    }

    private void updateText() {
        if (applyStateText()) {
            return;
        }
        int existId = 0;
        // Scans attribute entries in the order they were read and stops at the first whose one
        // state is among the current ones.
        for (StateEntry entry : attrStateMap.entries) {
            // Entries read from attributes hold exactly one state each
            State state1 = entry.getStates()[0];
            for (State state2 : currentStates) {
                if (state1 == state2) {
                    existId = entry.getResourceId();
                    break;
                }
            }
            // An entry whose attribute was not a resource holds id 0, so it never ends the scan
            // and the next entry is tried.
            if (existId > 0) {
                break;
            }
        }
        if (existId > 0) {
            setText(existId);
        }
    }

    /**
     * Pairs a state set with a string resource id and keeps the array it is given.
     */
    public static class StateEntry {
        public final StateTextMap owner;
        private State[] states;
        private int resourceId;

        private StateEntry(StateTextMap owner, State[] states, int resourceId) {
            this.owner = owner;
            this.states = states;
            this.resourceId = resourceId;
        }

        private State[] getStates() {
            return states;
        }

        private int getResourceId() {
            return resourceId;
        }
    }

    public static class StateTextMap {
        private final List<StateEntry> entries = new ArrayList<>();

        /**
         * Returns the id of the first entry whose states all appear in the list, or 0 when none
         * does; an entry with no states matches anything. For entry {PRESSED, SELECTED} and states
         * [PRESSED, SELECTED, UNFOCUSED, ENABLED], PRESSED is found and i goes from 0 to 1, then
         * SELECTED is found with i at 1, which equals length-1, so that entry's id is returned.
         */
        private int matchText(List<State> states) {
            for (StateEntry entry : entries) {
                State[] attrStates = entry.getStates();
                if (attrStates.length == 0) {
                    return entry.getResourceId();
                }
                int i = 0;
                for (State attrState : attrStates) {
                    boolean exist = false;
                    for (State state : states) {
                        if (attrState == state) {
                            exist = true;
                            break;
                        }
                    }
                    // One missing state rejects the entry and moves the scan to the next one.
                    if (!exist) {
                        break;
                    }
                    if (i++ == attrStates.length - 1) {
                        return entry.getResourceId();
                    }
                }
            }
            return 0;
        }

        public StateTextMap() {

        }

        /**
         * Entries are appended, so combinations that should win must be added first.
         */
        public void addEntry(State[] states, int resourceId) {
            entries.add(new StateEntry(this, states, resourceId));
        }
    }

    private StateTextMap stateTextMap;
    private final StateTextMap attrStateMap = new StateTextMap();
    /**
     * Rebuilt on each drawable-state refresh and empty until the first one, so before then only
     * state-less caller entries can match.
     */
    private final List<State> currentStates = new ArrayList<>();

    public IconFontView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.setIncludeFontPadding(false);
        // The font is loaded from assets in every constructor.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        setTypeface(typeface);
        TypedArray internal = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.gravity});
        // Uses android:gravity when it is set and centres the glyph otherwise.
        setGravity(internal.getInt(0, Gravity.CENTER));
        internal.recycle();
        TypedArray a = context.obtainStyledAttributes(attrs, WidgetStyleable.iconFontView);
        // Only attributes present in XML are visited. Styleable indices 0 to 7 each map to one
        // state, and any other index adds no entry.
        for (int i = 0; i < a.getIndexCount(); ++i) {
            int index = a.getIndex(i);
            int resId = a.getResourceId(index, 0);
            State extractedState = null;
            int[] match = WidgetStyleable.commonAttrs;

            if (index == 3) {
                extractedState = State.PRESSED;
            }

            if (index == 6) {
                extractedState = State.UNPRESSED;
            }

            if (index == 4) {
                extractedState = State.SELECTED;
            }

            if (index == 7) {
                extractedState = State.UNSELECTED;
            }

            if (index == 2) {
                extractedState = State.FOCUSED;
            }

            if (index == 5) {
                extractedState = State.UNFOCUSED;
            }

            if (index == 1) {
                extractedState = State.ENABLED;
            }

            if (index == 0) {
                extractedState = State.DISABLED;
            }

            if (extractedState != null) {
                attrStateMap.addEntry(new State[] {extractedState}, resId);
            }
        }
        a.recycle();
    }

    private boolean applyStateText() {
        if (stateTextMap == null) {
            return false;
        }
        int existId = stateTextMap.matchText(currentStates);
        if (existId <= 0) {
            return false;
        }
        setText(existId);
        return true;
    }

    /**
     * Holds one state from each of the four pairs, always in this order.
     */
    private void refreshCurrentStates() {
        currentStates.clear();
        currentStates.add(isPressed() ? State.PRESSED : State.UNPRESSED);
        currentStates.add(isSelected() ? State.SELECTED : State.UNSELECTED);
        currentStates.add(isFocused() ? State.FOCUSED : State.UNFOCUSED);
        currentStates.add(isEnabled() ? State.ENABLED : State.DISABLED);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        refreshCurrentStates();
        updateText();
    }

    /**
     * Applies at once against the states from the last refresh; null falls back to the attribute
     * map.
     */
    public void setStateListText(StateTextMap stateTextMap) {
        this.stateTextMap = stateTextMap;
        updateText();
    }
}
