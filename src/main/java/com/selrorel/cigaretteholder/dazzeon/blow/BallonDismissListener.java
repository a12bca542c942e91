/*
 * Dialog dismiss listener that ignores both the activity it is given and every dismiss event.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.content.DialogInterface;

final class BallonDismissListener implements DialogInterface.OnDismissListener{

	BallonDismissListener(BlowBallonActivity activity){
	}
    
	@Override
	public final void onDismiss(DialogInterface dialog){
	}
	
}
