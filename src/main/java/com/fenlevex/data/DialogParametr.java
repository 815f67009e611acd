/*
 * Carries the settings for one alert dialog, copied field by field from an AlertDialogBuilder. It
 * also implements Parcelable, but only the seven text fields are written to and read from the
 * Parcel. After a DialogParametr is rebuilt from a Parcel, its context, view and both click
 * listeners are null. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.fenlevex.data;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

public class DialogParametr implements Parcelable {

    /**
     * The context is not parceled, so it is null in an instance rebuilt by CREATOR.
     */
    private Context context;
    private CharSequence title, subtitle, positiveButtonText, negativeButtonText;
    private CharSequence text;
    private CharSequence neutralButtonText;
    private CharSequence thirdButtonText;
    /**
     * Neither listener is parceled. An instance restored from a Parcel has no click handlers until
     * new ones are supplied elsewhere.
     */
    private DialogInterface.OnClickListener positiveListener, negativeListener;
    private View view;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setView(View view) {
        this.view = view;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public CharSequence getPositiveButtonText() {
        return positiveButtonText;
    }

    public void setPositiveButtonText(CharSequence positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Returns the same field as getText. getPositiveText and getNegativeText below are likewise
     * second names for the button text getters.
     */
    public CharSequence getMessage() {
        return text;
    }

    public CharSequence getPositiveText() {
        return positiveButtonText;
    }

    public CharSequence getNegativeText() {
        return negativeButtonText;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Context getContext() {
        return context;
    }

    public CharSequence getNeutralButtonText() {
        return neutralButtonText;
    }

    public CharSequence getThirdButtonText() {
        return thirdButtonText;
    }

    public DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public DialogInterface.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    @Override
    public String toString() {
        String result = "";

        result = result + " text=" + text;
        result = result + " title=" + title;

        return result;
    }

    public View getView() {
        return view;
    }

    public void setNeutralButtonText(CharSequence neutralButtonText) {
        this.neutralButtonText = neutralButtonText;
    }

    public void setThirdButtonText(CharSequence thirdButtonText) {
        this.thirdButtonText = thirdButtonText;
    }

    /**
     * Package-private, so instances come only from AlertDialogBuilder code in this package, which
     * exposes its fields directly to this constructor.
     */
    DialogParametr(AlertDialogBuilder alertDialogBuilder) {
        context = alertDialogBuilder.context;
        title = alertDialogBuilder.title;
        text = alertDialogBuilder.text;
        view = alertDialogBuilder.view;

        neutralButtonText = alertDialogBuilder.neutralButtonText;
        thirdButtonText = alertDialogBuilder.thirdButtonText;
        negativeListener = alertDialogBuilder.negativeListener;
        positiveListener = alertDialogBuilder.positiveListener;
        subtitle = alertDialogBuilder.subtitle;
        positiveButtonText = alertDialogBuilder.positiveButtonText;
        negativeButtonText = alertDialogBuilder.negativeButtonText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(title,dest,0);
        TextUtils.writeToParcel(subtitle,dest,0);
        TextUtils.writeToParcel(positiveButtonText,dest,0);
        TextUtils.writeToParcel(negativeButtonText,dest,0);
        TextUtils.writeToParcel(text,dest,0);
        TextUtils.writeToParcel(neutralButtonText,dest,0);
        TextUtils.writeToParcel(thirdButtonText,dest,0);
    }

    /**
     * Android requires this static CREATOR to rebuild the object. Each entry delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<DialogParametr> CREATOR = new Creator<DialogParametr>() {
        @Override
        public DialogParametr createFromParcel(Parcel in) {
            return new DialogParametr(in);
        }

        @Override
        public DialogParametr[] newArray(int size) {
            return new DialogParametr[size];
        }
    };

    /**
     * Reads the seven texts in the order writeToParcel wrote them. Context, view and the listeners
     * keep their default null.
     */
    protected DialogParametr(Parcel in) {
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        subtitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        positiveButtonText =TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        negativeButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        neutralButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        thirdButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }
}
