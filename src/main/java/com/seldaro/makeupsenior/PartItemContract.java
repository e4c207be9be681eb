/*
 * Defines the callback for picking a part item or dismissing the part list.
 */
package com.seldaro.makeupsenior;

import com.seldaro.makeupsenior.bean.PartItemBean;

public class PartItemContract {
    public interface PartItemListener {
        void onPartItemSelected(PartItemBean itemBean);

        void onDismiss();
    }
}
