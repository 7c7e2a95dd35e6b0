/*
 * Dialog button handler whose click does nothing, leaving any dismissal to the dialog itself.
 */
package com.lf.view.tools.activity;

import android.content.DialogInterface;

final class NoopClickListener
    implements DialogInterface.OnClickListener
{
    NoopClickListener(WebActivity webActivity)
    {
        super();
    }
    
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
