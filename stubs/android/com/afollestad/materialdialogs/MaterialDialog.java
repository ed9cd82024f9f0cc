// A small working replacement of Material Dialogs (0.8-style API) over android.app.AlertDialog:
// title, content, two buttons reported to a ButtonCallback, or a list reported to a ListCallback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MaterialDialog extends AlertDialog {

    private final Builder mBuilder;

    protected MaterialDialog(final Builder builder) {
        super(builder.context);
        mBuilder = builder;
        setTitle(builder.title);
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
                if (builder.callback != null) {
                    builder.callback.onPositive(MaterialDialog.this);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (dialog, which) -> {
                if (builder.callback != null) {
                    builder.callback.onNegative(MaterialDialog.this);
                }
            });
        }
        if (builder.adapter != null) {
            ListView list = new ListView(builder.context);
            list.setAdapter(builder.adapter);
            // A tap leaves the dialog open, while Material Dialogs closes it by default when an
            // item is chosen.
            list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                if (builder.listCallback != null) {
                    Object item = builder.adapter.getItem(position);
                    builder.listCallback.onSelection(MaterialDialog.this, view, position, item == null ? null : item.toString());
                }
            });
            setView(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBuilder.positiveColor != 0 && getButton(BUTTON_POSITIVE) != null) {
            getButton(BUTTON_POSITIVE).setTextColor(mBuilder.positiveColor);
        }
        if (mBuilder.negativeColor != 0 && getButton(BUTTON_NEGATIVE) != null) {
            getButton(BUTTON_NEGATIVE).setTextColor(mBuilder.negativeColor);
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor;
        protected int negativeColor;
        protected ButtonCallback callback;
        protected ListAdapter adapter;
        protected ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** A list of the adapter's rows; a tap reports the row's position and getItem(position).toString(). */
        public Builder adapter(ListAdapter adapter, ListCallback callback) {
            this.adapter = adapter;
            this.listCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /** Button clicks; the dialog closes after either one. */
    public static abstract class ButtonCallback {
        /**
         * No neutral button or onAny call exists here, unlike Material Dialogs' ButtonCallback.
         */
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }
}
