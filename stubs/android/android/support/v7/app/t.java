// Stand-in for the ProGuard name `t` of android.support.v7.app.AlertDialog.Builder (appcompat-v7):
// a(View,int,int,int,int) = setView with spacing, a(CharSequence,listener) = setPositiveButton,
// b(CharSequence,listener) = setNegativeButton, b() = create. Builds the dialog on android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class t {
    final Context mContext;
    CharSequence mTitle;
    CharSequence mMessage;
    View mView;
    int[] mViewSpacing;
    CharSequence mPositiveText, mNegativeText;
    DialogInterface.OnClickListener mPositiveListener, mNegativeListener;
    ListAdapter mAdapter;
    DialogInterface.OnClickListener mAdapterListener;
    boolean mCancelable = true;
    DialogInterface.OnCancelListener mOnCancelListener;
    DialogInterface.OnDismissListener mOnDismissListener;

    public t(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public t a(View view, int left, int top, int right, int bottom) {
        mView = view;
        mViewSpacing = new int[]{left, top, right, bottom};
        return this;
    }

    public t a(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public t b(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public s b() {
        return apply(new s(mContext));
    }

    <D extends s> D apply(final D dialog) {
        if (mTitle != null) {
            dialog.setTitle(mTitle);
        }
        if (mMessage != null) {
            dialog.setMessage(mMessage);
        }
        // An adapter becomes the dialog's only custom view, so a view set as well is dropped;
        // appcompat's dialog shows its list and a custom view in separate panels.
        if (mAdapter != null) {
            ListView list = new ListView(mContext);
            list.setAdapter(mAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setView(list);
        } else if (mView != null) {
            if (mViewSpacing != null) {
                dialog.setView(mView, mViewSpacing[0], mViewSpacing[1], mViewSpacing[2], mViewSpacing[3]);
            } else {
                dialog.setView(mView);
            }
        }
        if (mPositiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveText, mPositiveListener);
        }
        if (mNegativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
        }
        dialog.setCancelable(mCancelable);
        // A cancelable dialog is always made to close on an outside touch, where the framework
        // leaves that to the theme's setting.
        if (mCancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        if (mOnCancelListener != null) {
            dialog.setOnCancelListener(mOnCancelListener);
        }
        if (mOnDismissListener != null) {
            dialog.setOnDismissListener(mOnDismissListener);
        }
        return dialog;
    }
}
