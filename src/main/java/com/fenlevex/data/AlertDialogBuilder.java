/*
 * Collects a dialog's texts, optional view and two click listeners in package-private fields, then
 * hands the builder itself to a new DialogParametr on build. Many setters are aliases that write
 * the same field, so when several are called the last one wins. setImage shares the negative text
 * field.
 */
package com.fenlevex.data;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builder of {@link DialogParametr}. Popup messages (PopupMessageActivity) show the positive text as the place
 * title and load the negative text as the place avatar, so setImage sets that text.
 */
public class AlertDialogBuilder {

	/**
	 * The fields are package-private, and build passes the whole builder to DialogParametr, which
	 * receives every value in one step.
	 */
	Context context;
	CharSequence title;
	CharSequence header;
	CharSequence subtitle;
	CharSequence text;
	View view;
	CharSequence positiveButtonText;
	CharSequence negativeButtonText;
	CharSequence neutralButtonText;
	/**
	 * This is written only by setSecondaryText and is kept apart from neutralButtonText.
	 */
	CharSequence thirdButtonText;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Every setter returns this so that calls can be chained.
	 */
	public AlertDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public AlertDialogBuilder setTitleText(CharSequence title) {
		return setTitle(title);
	}

	public AlertDialogBuilder setHeader(CharSequence header) {
		this.header = header;
		return this;
	}

	public AlertDialogBuilder setSubtitle(CharSequence subtitle) {
		this.subtitle = subtitle;
		return this;
	}

	public AlertDialogBuilder setMessage(CharSequence text) {
		this.text = text;
		return this;
	}

	public AlertDialogBuilder setMessageText(CharSequence text) {
		return setMessage(text);
	}

	public AlertDialogBuilder setView(View view) {
		this.view = view;
		return this;
	}

	public AlertDialogBuilder setPositiveText(CharSequence text) {
		this.positiveButtonText = text;
		return this;
	}

	/**
	 * setPositiveButton and setPositiveButtonText both only forward to setPositiveText.
	 */
	public AlertDialogBuilder setPositiveButton(CharSequence text) {
		return setPositiveText(text);
	}

	public AlertDialogBuilder setPositiveButtonText(CharSequence text) {
		return setPositiveText(text);
	}

	public AlertDialogBuilder setNegativeText(CharSequence text) {
		this.negativeButtonText = text;
		return this;
	}

	/**
	 * setNegativeButton and setNegativeButtonText both only forward to setNegativeText.
	 */
	public AlertDialogBuilder setNegativeButton(CharSequence text) {
		return setNegativeText(text);
	}

	public AlertDialogBuilder setNegativeButtonText(CharSequence text) {
		return setNegativeText(text);
	}

	public AlertDialogBuilder setNeutralText(CharSequence text) {
		this.neutralButtonText = text;
		return this;
	}

	/**
	 * This writes the third button text, not the neutral one.
	 */
	public AlertDialogBuilder setSecondaryText(CharSequence text) {
		this.thirdButtonText = text;
		return this;
	}

	/** The avatar url of a popup message. */
	public AlertDialogBuilder setImage(String url) {
		// Writes the same field as setNegativeText. For example, setNegativeText("No") followed by
		// setImage(url) leaves the url, and the reverse order leaves "No".
		this.negativeButtonText = url;
		return this;
	}

	public AlertDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
		return this;
	}

	/**
	 * setOnPositiveClickListener, setListener, setOnClickListener and setOnClick all store into
	 * positiveListener, so whichever of them is called last replaces the others.
	 */
	public AlertDialogBuilder setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
		return setPositiveListener(listener);
	}

	public AlertDialogBuilder setListener(DialogInterface.OnClickListener listener) {
		return setPositiveListener(listener);
	}

	public AlertDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
		return setPositiveListener(listener);
	}

	/** The action of a popup message (a click on it). */
	public AlertDialogBuilder setOnClick(DialogInterface.OnClickListener listener) {
		return setPositiveListener(listener);
	}

	public AlertDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
		return this;
	}

	public AlertDialogBuilder setNegativeButtonListener(DialogInterface.OnClickListener listener) {
		return setNegativeListener(listener);
	}

	/** What dismissing a popup message does. */
	public AlertDialogBuilder setOnDismiss(DialogInterface.OnClickListener listener) {
		// Shares negativeListener with setNegativeListener and setNegativeButtonListener, so the
		// last of these calls wins.
		return setNegativeListener(listener);
	}

	/**
	 * Each call creates a new DialogParametr from the fields as they are at that moment.
	 */
	public DialogParametr build() {
		return new DialogParametr(this);
	}

	/**
	 * Alias of build.
	 */
	public DialogParametr create() {
		return build();
	}

	/** setTitle */
	public AlertDialogBuilder a(CharSequence title) {
		return setTitle(title);
	}

	/** setMessage */
	public AlertDialogBuilder e(CharSequence text) {
		return setMessage(text);
	}

	/** setPositiveText */
	public AlertDialogBuilder f(CharSequence text) {
		return setPositiveText(text);
	}

	/** setNegativeText */
	public AlertDialogBuilder g(CharSequence text) {
		return setNegativeText(text);
	}

	/** setPositiveListener */
	public AlertDialogBuilder a(DialogInterface.OnClickListener listener) {
		return setPositiveListener(listener);
	}

	/** build */
	public DialogParametr a() {
		return build();
	}
}
