/*
 * A plain AlertDialog.Builder subclass; SelteNixAdPush builds its dialog with it.
 */
package com.seltenix.tool;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The game's dialog builder.
 */
public class Builder extends AlertDialog.Builder {
	
	public Builder(Context context) {
		super(context);
	}
}
