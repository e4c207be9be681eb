/*
 * Shows the color materials for one makeup part in a PartColorRecyclerView and passes the user's
 * pick to a registered listener. loadMaterials gets the list from MaterialRepository and the
 * selected id from MakeupState, then hands both to applyMaterials. If the view does not exist yet,
 * the data is held in fields and pendingApply makes onViewCreated apply it, so loadMaterials may
 * be called before or after inflation.
 */
package com.seldaro.makeupsenior;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.makeupsenior.model.MaterialRepository;
import com.seldaro.makeupsenior.widget.PartColorRecyclerView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

public class BeautyColorFragment extends BaseFragment {

    private PartColorRecyclerView colorRecyclerView;
    private OnMaterialSelectedListener listener;
    private List<ThemeMakeupMaterial> materials;
    private long materialId;
    /**
     * Set only when data arrives before the recycler view exists; cleared as soon as the held data
     * is applied.
     */
    private boolean pendingApply = false;

    public interface OnMaterialSelectedListener {
        void onMaterialSelected(ThemeMakeupMaterial material);
    }

    public void loadMaterials(int type) {
        // Some part types are mapped to a sub type before lookup
        int actualType = type;
        if (type == 4) {
            actualType = 401;
        } else if (type == 10) {
            actualType = 1001;
        } else if (type == 11) {
            actualType = 1101;
        }
        List<ThemeMakeupMaterial> materials = MaterialRepository.getInstance().getMaterials(actualType);
        // The id passed on as the selected material comes from MakeupState.getIntensity for the
        // mapped type, not from the list itself.
        long materialId = MakeupState.getInstance().getIntensity(actualType);
        applyMaterials(materials, materialId);
    }

    /**
     * Repeated calls before the view exists overwrite the held list and id, so only the most
     * recent load is shown.
     */
    private void applyMaterials(List<ThemeMakeupMaterial> mats, long id) {
        if (colorRecyclerView != null) {
            colorRecyclerView.setMaterials(mats, id);
        } else {
            pendingApply = true;
            materials = mats;
            materialId = id;
        }
    }

    public void setListener(OnMaterialSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beauty_color, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorRecyclerView = view.findViewById(R.id.beauty_color_v);
        // Picks are passed on only while a listener is set; a pick made with no listener is
        // dropped.
        colorRecyclerView.setOnColorSelectListener(new PartColorRecyclerView.OnColorSelectListener() {
            @Override
            public void onColorSelected(ThemeMakeupMaterial colorModel) {
                if (listener != null) {
                    listener.onMaterialSelected(colorModel);
                }
            }
        });
        // The flag is cleared before the retry, and applyMaterials now finds colorRecyclerView
        // non-null and takes the direct branch.
        if (pendingApply) {
            pendingApply = false;
            applyMaterials(materials, materialId);
        }
    }
}
