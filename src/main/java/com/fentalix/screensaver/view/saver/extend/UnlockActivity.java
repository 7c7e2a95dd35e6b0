/*
 * Activity that builds and shows an UnlockViewHelper for the entry list PushUtils returns for key
 * "1077".
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.os.Bundle;

import com.lf.mm.control.money.PushUtils;

import java.util.List;

public class UnlockActivity extends Activity {
    private UnlockViewHelper helper;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // The list is queried again here; the launch intent carries none.
	    List entries = PushUtils.queryEntries(getApplicationContext(), "1077");
	    helper = new UnlockViewHelper(this, entries);
	    helper.show();
	}
}
