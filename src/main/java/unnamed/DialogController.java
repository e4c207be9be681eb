/*
 * The Builder stores a content view in a Params object, and create hands that object to the
 * dialog. The constructor applies cancelable; onCreate sets no title, the view, a transparent
 * background and a full-width layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A plain dialog that shows one content view; built through its Builder.
 */
public class DialogController extends AppCompatDialog {
    public final Params params;

    public DialogController(Context context, Params params) {
        super(context);
        this.params = params;
        setCancelable(params.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because requesting window
        // features after content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // A null view leaves the dialog with no content.
        if (params.view != null) {
            setContentView(params.view);
        }
        Window window = getWindow();
        if (window != null) {
            // A transparent background removes the default dialog frame, so only the content
            // view's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set after the content, so the window spans the full width and wraps its height to
            // the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static final class Params {
        public View view;
        /**
         * Defaults to true; the Builder has no setter for it, so it changes only through a direct
         * write to params.
         */
        public boolean cancelable = true;
    }

    public static final class Builder {
        public final Context context;
        public final Params params = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            params.view = view;
            return this;
        }

        public DialogController create() {
            return new DialogController(context, params);
        }
    }
}
