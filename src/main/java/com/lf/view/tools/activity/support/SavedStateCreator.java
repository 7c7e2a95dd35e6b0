/*
 * Creator callbacks that rebuild VerticalViewPager.SavedState from a Parcel and allocate typed
 * arrays of it. The class loader is passed on so that nested parcelable state can be restored.
 */
package com.lf.view.tools.activity.support;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {

    SavedStateCreator() {
    }

    public final Object createFromParcel(Parcel p1, ClassLoader p2) {
        return new VerticalViewPager.SavedState(p1, p2);
    }

    public final Object[] newArray(int p1) {
        return new VerticalViewPager.SavedState[p1];
    }
}
