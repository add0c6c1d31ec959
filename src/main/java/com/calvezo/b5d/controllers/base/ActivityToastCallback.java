/*
 * Clears the owning activity's toast field once its toast is dismissed, so the activity no longer
 * holds that toast.
 */
package com.calvezo.b5d.controllers.base;

import com.calvezo.b5d.utils.SystemUtil;

class ActivityToastCallback implements SystemUtil.ToastCallback
{
    final YCBaseFragmentActivity activity;

    ActivityToastCallback(YCBaseFragmentActivity activity)
    {
        this.activity = activity;
    }

    public void onToastDismiss()
    {
        activity.toast = null;
    }
}
