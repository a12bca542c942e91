/*
 * Click listener that closes the given BeamActivity through closeWithTransition, using the same
 * stay and slide-right-out animations as the back key.
 */
package com.selrorel.cigaretteholder.dazzeon.nfc;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class CloseClickListener implements View.OnClickListener
{
	private BeamActivity beamActivity;

    CloseClickListener(BeamActivity beamActivity)
    {
        super();
        this.beamActivity = beamActivity;
    }

	public final void onClick(View view)
	{
		BeamActivity.closeWithTransition(beamActivity, R.anim.common_stay, R.anim.slide_right_out);
	}
}
