// Stand-in for HMS Tasks (OnCanceledListener). Stand-in tasks are never cancelled.
package com.huawei.hmf.tasks;
public interface OnCanceledListener {
    void onCanceled();
}
