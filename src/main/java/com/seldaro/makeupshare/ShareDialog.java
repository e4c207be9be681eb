/*
 * A bottom sheet dialog that lists share platforms in a horizontal row. The Builder copies the
 * platform list and the listener into the dialog before it is shown. A shared adapter draws from
 * the dialog's own copy of the list. Tapping a platform closes the dialog first and then calls the
 * listener; Cancel only closes it.
 */
package com.seldaro.makeupshare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupshare.platform.SharePlatform;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog listing share platforms; tapping one tells the listener and closes the dialog.
 */
public class ShareDialog extends Dialog {
    /**
     * The dialog's own copy, so later changes to the caller's list do not change what is shown.
     */
    private final List<SharePlatform> platforms = new ArrayList<>();
    private ShareSelectListener listener;
    /**
     * Built with the dialog, so setPlatforms can notify it even before onCreate has run.
     */
    private final PlatformAdapter adapter = new PlatformAdapter();

    /**
     * Private, so dialogs are made only through Builder.
     */
    private ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_platforms);
        RecyclerView list = findViewById(R.id.share_platform_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        findViewById(R.id.share_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window is pinned to the bottom at full width and only as tall as its content.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPlatforms(List<SharePlatform> platforms) {
        // Replaces the contents, and a null list leaves the dialog empty rather than failing.
        this.platforms.clear();
        if (platforms != null) {
            this.platforms.addAll(platforms);
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(ShareSelectListener listener) {
        this.listener = listener;
    }

    private class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.share_platform_icon_iv);
                name = itemView.findViewById(R.id.share_platform_name_tv);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_platform, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Captured as final so each row's click handler keeps its own platform.
            final SharePlatform platform = platforms.get(position);
            holder.icon.setImageResource(platform.getTryShareIcon());
            holder.name.setText(platform.getPlatformName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another screen does not find this dialog still on top.
                    dismiss();
                    if (listener != null) {
                        listener.onPlatformSelected(platform);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return platforms.size();
        }
    }

    /** Builds a ShareDialog. */
    public static class Builder {
        private final Context context;
        private List<SharePlatform> platforms;
        private ShareSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPlatforms(List<SharePlatform> platforms) {
            this.platforms = platforms;
            return this;
        }

        public Builder setListener(ShareSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The list and listener are applied here, so calls to Builder setters after build() do not
         * reach the dialog.
         */
        public ShareDialog build() {
            ShareDialog dialog = new ShareDialog(context);
            dialog.setPlatforms(platforms);
            dialog.setListener(listener);
            return dialog;
        }
    }
}
