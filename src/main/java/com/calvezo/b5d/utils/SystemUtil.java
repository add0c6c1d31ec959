/*
 * Static helpers for common UI chores: toasts closed by a timer with an optional callback,
 * progress dialogs, alert and list dialogs, quantity counters kept in TextViews, small JSON
 * reshaping, hiding the keyboard and reading the app version. Overloads that take resource ids
 * turn each id above 0 into a string and each id of 0 or less into null, then call the String
 * form. The String form leaves out any null part and gives a dismiss-only listener to any button
 * that has text but no listener. Every dialog helper calls create() and show() before returning,
 * so callers get a dialog that is already visible.
 */
package com.calvezo.b5d.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvezo.b5d.R;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtil {
    private static int count = 0;

    /**
     * Called by ToastDismissTask on the Timer's own background thread, not on the main thread, so
     * UI work done in it must be handed back to the main thread.
     */
    public static interface ToastCallback {
        public void onToastDismiss();
    }

    /**
     * Masks the application flags with FLAG_DEBUGGABLE, so the result is true only when that bit
     * is set for the installed app.
     */
    public static boolean isDebugMode(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Returns a new centred placeholder TextView that fills its parent on each call; it uses
     * AbsListView layout params, so it fits as a child of a list-type view.
     */
    public static TextView showNullText(Context context) {
        TextView nullTv = new TextView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
        nullTv.setLayoutParams(layoutParams);
        nullTv.setGravity(Gravity.CENTER);
        nullTv.setText(context.getString(R.string.null_data));
        nullTv.setTextSize(20);
        nullTv.setBackgroundColor(Color.WHITE);
        nullTv.setTextColor(context.getResources().getColor(R.color.ant_buy_red));
        return nullTv;
    }

    /**
     * The duration only sets the system's display time, because a per-call Timer cancels the toast
     * after 1200 ms whatever its length. ToastDismissTask also cancels that Timer so its thread
     * ends.
     */
    public static void showToast(Context context, String string, int duration, ToastCallback callback) {
        Toast toast = Toast.makeText(context, string, duration);
        // prepareToast does nothing, so the toast keeps the default system look.
        prepareToast(context, toast);
        toast.show();
        Timer timer = new Timer();
        TimerTask toastDismissTask = new ToastDismissTask(toast, callback, timer);
        timer.schedule(toastDismissTask, 1200);
    }

    public static void showToast(Context context, String string, ToastCallback callback) {
        SystemUtil.showToast(context, string, Toast.LENGTH_SHORT, callback);
    }

    public static void showToast(Context context, int stringId, ToastCallback callback) {
        showToast(context, context.getString(stringId), Toast.LENGTH_SHORT, callback);
    }

    /**
     * Unlike the other overloads, this one asks for LENGTH_LONG and takes no callback, yet the
     * timer still cancels it at 1200 ms.
     */
    public static void showToast(Context context, int stringId) {
        showToast(context, context.getString(stringId), Toast.LENGTH_LONG, null);
    }

    private static void prepareToast(Context context, Toast toast) {
        // Do nothing
    }

    /**
     * ProgressDialog.show's fourth argument is its indeterminate flag, so this dialog shows a
     * spinner with no title or text.
     */
    public static ProgressDialog showHUD(Context context) {
        return ProgressDialog.show(context, null, null, true);
    }

    public static ProgressDialog showHUD(Context context, String title, String msg) {
        return ProgressDialog.show(context, title, msg, true);
    }

    public static ProgressDialog showHUD(Context context, String title, String msg, boolean cancelable) {
        return ProgressDialog.show(context, title, msg, cancelable);
    }

    /**
     * Each id of 0 or less becomes null, so showHUD(ctx, 0, someId, ...) shows only a message.
     */
    public static ProgressDialog showHUD(Context context, int titleId, int msgId, boolean cancelable) {
        Resources rs = context.getResources();
        String title = (titleId > 0) ? rs.getString(titleId) : null;
        String msg = (msgId > 0) ? rs.getString(msgId) : null;
        return ProgressDialog.show(context, title, msg, cancelable);
    }

    /**
     * The negative text is null, so the String form adds no negative button and only the positive
     * one appears.
     */
    public static AlertDialog showAlert(Context context, String title, String message, String positive, DialogInterface.OnClickListener positiveListener) {
        return showAlert(context, title, message, null, null, positive, positiveListener);
    }

    /**
     * negativeStringId 0 resolves to null, which leaves the negative button out.
     */
    public static AlertDialog showAlert(Context context, int titleId, int messageId, int positiveStringId, DialogInterface.OnClickListener positiveListener) {
        return showAlert(context, titleId, messageId, 0, null, positiveStringId, positiveListener);
    }

    public static AlertDialog showAlert(Context context, int titleId, int messageId, int negativeStringId, DialogInterface.OnClickListener negativeListener, int positiveStringId, DialogInterface.OnClickListener positiveListener) {
        Resources rs = context.getResources();
        String title = (titleId > 0) ? rs.getString(titleId) : null;
        String message = (messageId > 0) ? rs.getString(messageId) : null;
        String negative = (negativeStringId > 0) ? rs.getString(negativeStringId) : null;
        String positive = (positiveStringId > 0) ? rs.getString(positiveStringId) : null;
        return showAlert(context, title, message, negative, negativeListener, positive, positiveListener);
    }

    /**
     * A button whose text is null is left out even if a listener was passed, so passing null for
     * both texts gives a dialog with no buttons.
     */
    public static AlertDialog showAlert(Context context, String title, String message, String negative, DialogInterface.OnClickListener negativeListener, String positive, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null) {
            builder.setTitle(title);
        }

        if (message != null) {
            builder.setMessage(message);
        }

        if (negative != null) {
            if (negativeListener == null) {
                builder.setNegativeButton(negative, new NegativeDismissListener());
            } else {
                builder.setNegativeButton(negative, negativeListener);
            }
        }

        if (positive != null) {
            if (positiveListener == null) {
                builder.setPositiveButton(positive, new PositiveDismissListener());
            } else {
                builder.setPositiveButton(positive, positiveListener);
            }
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Follows the same null rules as showAlert but builds a list dialog and takes no message; an
     * item tap with no listener only dismisses the dialog.
     */
    public static AlertDialog showItemAlert(Context context, String title, String[] items, DialogInterface.OnClickListener itemListener, String negative, DialogInterface.OnClickListener negativeListener, String positive, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }

        if (items != null) {
            if (itemListener == null) {
                builder.setItems(items, new ItemDismissListener());
            } else {
                builder.setItems(items, itemListener);
            }
        }

        if (negative != null) {
            if (negativeListener == null) {
                builder.setNegativeButton(negative, new ItemNegativeDismissListener());
            } else {
                builder.setNegativeButton(negative, negativeListener);
            }
        }

        if (positive != null) {
            if (positiveListener == null) {
                builder.setPositiveButton(positive, new ItemPositiveDismissListener());
            } else {
                builder.setPositiveButton(positive, positiveListener);
            }
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Resolves ids the same way as the other resource overloads, then builds the one-button form.
     */
    public static AlertDialog showAlert(Context context, int titleId, int messageId) {
        String title = (titleId > 0) ? context.getString(titleId) : null;
        String message = (messageId > 0) ? context.getString(messageId) : null;
        return showAlert(context, title, message);
    }

    /**
     * Always adds a single negative button labelled with R.string.button_confirm that only
     * dismisses; title and message are optional.
     */
    public static AlertDialog showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setNegativeButton(context.getString(R.string.button_confirm), new ConfirmDismissListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * json must be a JSONObject or the cast throws ClassCastException; a missing "detail" key
     * makes optString return "", so the toast shows no text.
     */
    public static void showOnFailureData(Context context, Object json) {
        JSONObject jsonObject = (JSONObject) json;
        String text = jsonObject.optString("detail");
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Null or the empty string gets a fixed fallback text; any other value must be a JSONObject,
     * and its "detail" field is shown in a one-button alert that only dismisses.
     */
    public static void showFailureDialog(Context context, Object json) {
        String text;
        if (json == null || "".equals(json)) {
            text = "暂无数据！";
        } else {
            JSONObject jsonObject = (JSONObject) json;
            text = jsonObject.optString("detail");
        }
        SystemUtil.showAlert(context, null, text, "确定", null);
    }

    public static void showDialog(Context context, String message) {
        SystemUtil.showAlert(context, null, message, "确定", null);
    }

    /**
     * Parses the TextView text as an int, so non-numeric text throws NumberFormatException. The
     * lower bound is 1 and there is no upper bound: "2" down becomes "1", and "1" down stays "1"
     * because the method returns before setText.
     */
    public static void numSizeChange(boolean increase, TextView textView) {
        int num = Integer.valueOf(textView.getText().toString());
        if (increase) {
            num++;
        } else {
            if (num == 1) {
                return;
            }
            num--;
        }

        textView.setText(String.valueOf(num));
    }

    /**
     * 返回数量调整后的值（0 到 20 之间）
     */
    public static int marketNumSizeChange(boolean increase, TextView textView) {
        // Keeps the count within 0 to 20: 19 up writes and returns 20, while 20 up returns 20
        // without touching the text. Text that is already outside the range is not pulled back, so
        // 25 down gives 24.
        int num = Integer.valueOf(textView.getText().toString());
        if (increase) {
            if (num == 20) {
                return 20;
            }
            num++;
        } else {
            if (num == 0) {
                return 0;
            }
            num--;
        }

        textView.setText(String.valueOf(num));
        return num;
    }

    /**
     * Uses R.string.dataLoading as the message and shows no title.
     */
    public static ProgressDialog showProgress(Context context) {
        return SystemUtil.showHUD(context, null, context.getString(R.string.dataLoading));
    }

    public static ProgressDialog showProgress(Context context, String message) {
        return SystemUtil.showHUD(context, null, message);
    }

    /**
     * Builds a new array that holds every element except the one at position and leaves the input
     * unchanged. For example, [a,b,c] with position 1 gives [a,c], and a position outside
     * 0..length-1 gives a full copy.
     */
    public static JSONArray removeIndex(int position, JSONArray array) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != position) {
                try {
                    result.put(array.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns a new object whose keys have every "pic" substring removed and whose values become
     * strings through optString, so {"pic1": 5} becomes {"1": "5"}. Keys that end up with the same
     * name overwrite each other, and the later one in key iteration wins.
     */
    public static JSONObject splitPic(JSONObject json) {
        Iterator<String> keys = json.keys();
        JSONObject result = new JSONObject();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.optString(key);
                result.put(key.replace("pic", ""), value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Ends the pull-to-refresh animation only if a refresh is running.
     */
    public static void hidRefresh(PullToRefreshListView listView) {
        if (listView.isRefreshing())
            listView.onRefreshComplete();
    }

    /**
     * context must be an Activity with a focused view; otherwise the cast or the missing focus
     * throws, the empty catch swallows it, and the call does nothing.
     */
    public static void hideKeyboard(Context context) {
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context).getCurrentFocus() .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Reads versionName from this app's own PackageInfo and returns "" if the package lookup
     * throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return version;
    }

}
