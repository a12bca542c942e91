/*
 * Rebuilds SavedState from a parcel when the framework restores view state.
 */
package com.selrorel.cigaretteholder.dazzeon.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SavedState. The arrays it returns start with null entries.
 */
final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// SavedState ignores the byte; 0 is passed only because its constructor takes one.
		return new SavedState(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SavedState[size];
	}

}
