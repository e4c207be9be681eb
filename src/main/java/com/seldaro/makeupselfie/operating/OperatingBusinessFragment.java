/*
 * Camera-screen control overlay driven by an H5Param from its arguments. It shows the param's type
 * name as the title, wires the back, switch-camera and shutter buttons, and hosts a theme list
 * child fragment loaded with the same param. Back finishes the host activity here; switching,
 * shooting and theme picks are only passed on to an OperatingBusinessListener, so they do nothing
 * until the owner calls setListener.
 */
package com.seldaro.makeupselfie.operating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.bean.H5Param;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.seldaro.makeupselfie.operating.theme.OperatingThemeListFragment;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class OperatingBusinessFragment extends BaseFragment implements View.OnClickListener {
    private OperatingThemeListFragment themeListFragment;
    private H5Param param;
    private TextView titleView;
    private OperatingBusinessListener listener;

    /**
     * Static accessor used by the anonymous select listener; it returns null until setListener has
     * been called.
     */
    public static OperatingBusinessListener getListener(OperatingBusinessFragment fragment) {
        return fragment.listener;
    }

    public static OperatingBusinessFragment newInstance(H5Param param) {
        Bundle args = new Bundle();
        // The param is stored under the H5Param simple class name, the same key onViewCreated
        // reads it back with.
        args.putSerializable(H5Param.class.getSimpleName(), param);
        OperatingBusinessFragment fragment = new OperatingBusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(final View view) {
        titleView = (TextView) view.findViewById(IdRes.operating_camera_title_tv);
        titleView.setText(param.getTypeName());
        view.findViewById(IdRes.operating_camera_back_ibtn).setOnClickListener(this);
        view.findViewById(IdRes.operating_camera_switch_camera_ibtn).setOnClickListener(this);
        view.findViewById(IdRes.operating_camera_take_photo_ibtn).setOnClickListener(this);
        View groupView = view.findViewById(IdRes.operating_camera_top_rl);
        ActivityUtils.applyNotchPadding(groupView);
        // The theme list is looked up in the child fragment manager by its container id rather
        // than created here, so it must come with the inflated layout; it gets the same param
        // before the select listener is attached.
        themeListFragment = (OperatingThemeListFragment) getChildFragmentManager().findFragmentById(
                        IdRes.operating_camera_material_list_frag);
        themeListFragment.loadParam(param);
        themeListFragment.setSelectListener(new OperatingThemeListFragment.ConcreteSelectListener() {
            @Override
            public void onConcreteSelected(ThemeMakeupConcrete concrete) {
                // The listener is read when a pick happens, so one set after the views are built
                // still receives it.
                if (getListener(OperatingBusinessFragment.this) != null) {
                    getListener(OperatingBusinessFragment.this).onThemeSelected(concrete);
                }
            }
        });
    }



    /**
     * Passes the concrete to the theme list's clearSelection; the camera fragment calls this when
     * a loaded theme reports lost materials.
     */
    public void selectTheme(ThemeMakeupConcrete concrete) {
        themeListFragment.clearSelection(concrete);
    }

    public void setListener(OperatingBusinessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back closes the activity directly; the other two buttons act only when a listener is
        // present.
        if (id == IdRes.operating_camera_back_ibtn) {
            getActivity().finish();
        } else if (id == IdRes.operating_camera_switch_camera_ibtn) {
            if (listener != null) {
                listener.onSwitchCamera();
            }
        } else if (id == IdRes.operating_camera_take_photo_ibtn) {
            if (listener != null) {
                listener.onTakePhoto();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.operating_camera_business_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments may be missing or hold a null param (newInstance accepts null), so an empty
        // H5Param is put in before initViews, which calls getTypeName on it.
        if (getArguments() != null) {
            param = (H5Param) getArguments().getSerializable(H5Param.class.getSimpleName());
        }
        if (param == null) {
            param = new H5Param();
        }
        initViews(view);
    }

    public interface OperatingBusinessListener{
        void onSwitchCamera();
        void onTakePhoto();
        void onThemeSelected(ThemeMakeupConcrete concrete);
    }
}
