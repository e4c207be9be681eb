/*
 * Lets the user pick a lip finish from a four-button RadioGroup and reports it as a display label
 * plus the MouthType native type. setMouthType checks the button for a type set from outside; if
 * it is called before onViewCreated, the type is stored and pendingCheck makes onViewCreated apply
 * it. Programmatic checks detach the change listener first, so only user taps reach the
 * MouthTypeListener.
 */
package com.seldaro.makeupsenior;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class MouthTypeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private MouthTypeListener listener;
    private boolean pendingCheck = false;
    /**
     * Last requested type, kept so a call made before the view exists can be replayed.
     */
    private int mouthType = 0;

    public interface MouthTypeListener {
        void onMouthTypeChanged(String label, int flag);
    }

    public void setMouthType(int type) {
        this.mouthType = type;
        if (radioGroup == null) {
            pendingCheck = true;
            return;
        }
        // Detaching first stops onCheckedChanged from firing and echoing the caller's own value
        // back to the listener; the listener is reattached after the check.
        radioGroup.setOnCheckedChangeListener(null);
        // A type matching none of the four native types leaves the current check unchanged.
        if (type == MouthType.WATER.getNativeType()) {
            radioGroup.check(R.id.v3_beauty_type_mouth_mode1);
        } else if (type == MouthType.MOIST.getNativeType()) {
            radioGroup.check(R.id.v3_beauty_type_mouth_mode2);
        } else if (type == MouthType.MATT.getNativeType()) {
            radioGroup.check(R.id.v3_beauty_type_mouth_mode3);
        } else if (type == MouthType.BIT.getNativeType()) {
            radioGroup.check(R.id.v3_beauty_type_mouth_mode4);
        }
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void setListener(MouthTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the four buttons is reported as type 0 with an empty label.
        int type = 0;
        String label = "";
        if (checkedId == R.id.v3_beauty_type_mouth_mode1) {
            type = MouthType.WATER.getNativeType();
            label = getResources().getString(R.string.mouth_water);
        } else if (checkedId == R.id.v3_beauty_type_mouth_mode2) {
            type = MouthType.MOIST.getNativeType();
            label = getResources().getString(R.string.mouth_moist);
        } else if (checkedId == R.id.v3_beauty_type_mouth_mode3) {
            type = MouthType.MATT.getNativeType();
            label = getResources().getString(R.string.mouth_matt);
        } else if (checkedId == R.id.v3_beauty_type_mouth_mode4) {
            type = MouthType.BIT.getNativeType();
            label = getResources().getString(R.string.mouth_bit);
        }
        if (listener != null) {
            listener.onMouthTypeChanged(label, type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_texture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = view.findViewById(R.id.v3_beauty_part_mouth_rl);
        // Both branches leave this fragment attached as the change listener, since setMouthType
        // reattaches it at its end.
        if (pendingCheck) {
            pendingCheck = false;
            setMouthType(mouthType);
        } else {
            radioGroup.setOnCheckedChangeListener(this);
        }
    }
}
