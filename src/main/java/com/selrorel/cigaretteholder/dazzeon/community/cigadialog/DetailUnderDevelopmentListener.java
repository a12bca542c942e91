/*
 * Click handler for detail-page features that are not available yet; it only shows a short 功能正在开发中
 * toast.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.view.View;
import android.widget.Toast;

/**
*功能正在开发中
*/
final class DetailUnderDevelopmentListener implements View.OnClickListener {
    private CigaDialogDetailActivity activity;

    DetailUnderDevelopmentListener(CigaDialogDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Toast.makeText(this.activity, "功能正在开发中", Toast.LENGTH_SHORT).show();
    }
}
