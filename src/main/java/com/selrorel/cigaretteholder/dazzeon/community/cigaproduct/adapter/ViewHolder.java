/*
 * Holds a row's icon and name views so getView finds them once.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	TextView name;

	ViewHolder(ProductAdapter productAdapter) {
	}
}
