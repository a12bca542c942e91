/*
 * Has no fields of its own: the parcel carries only the state that View.BaseSavedState keeps.
 */
package com.selrorel.cigaretteholder.dazzeon.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * View state restored from a parcel through SavedStateCreator.
 */
final class SavedState extends View.BaseSavedState {

	/**
	 * Parcelable lookup requires a public static CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new SavedStateCreator();

	SavedState(Parcel parcel, byte unused) {
		super(parcel);
	}
}
