// Stand-in for Google Play services Tasks (OnCanceledListener). Stand-in tasks are never cancelled.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
