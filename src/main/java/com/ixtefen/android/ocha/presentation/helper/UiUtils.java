/*
 * Gathers app-wide UI helpers: shared date formats, toasts, OK and confirm dialogs built with
 * ConfirmDialogBuilder, a language query parameter, Play Store links, a height animation and a
 * notification popup. Toasts use the context held by a lazily created singleton, which starts as
 * the application object and can be replaced through setContext. Dialogs take the caller's context
 * instead. The error variants pass a Throwable through ErrorMessageMapper into the same toast or
 * dialog path.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.widget.OcTextDialog;
import com.ochapos.manager.th.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UiUtils {
    /**
     * The fixed English locale keeps output independent of the device language. The DAY_DATE
     * variants below differ only in the locale used for the weekday name.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_TIME_SECOND_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_FORMAT_2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat DAY_DATE_FORMAT = new SimpleDateFormat("EEEE, dd/MM/yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat DAY_DATE_FORMAT_TH = new SimpleDateFormat("EEEE, dd/MM/yyyy", new Locale("th"));
    public static final SimpleDateFormat DAY_DATE_FORMAT_VI = new SimpleDateFormat("EEEE, dd/MM/yyyy", new Locale("vn"));
    public static final SimpleDateFormat COMPACT_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    private Context appContext;

    private UiUtils(Context context) {
        this.appContext = context;
    }

    private static UiUtils instance;

    /**
     * Created on the first call to any toast helper or setContext, with the application object
     * from OchaManagerApp as its starting context.
     */
    private static UiUtils getInstance() {
        if (instance == null) {
            synchronized (UiUtils.class) {
                if (instance == null) {
                    instance = new UiUtils(OchaManagerApp.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the context every later toast uses. It goes through getInstance, so it also creates
     * the singleton if needed.
     */
    public static void setContext(Context context) {
        UiUtils.getInstance().appContext = context;
    }

    /**
     * Null or empty text shows nothing, so showErrorToast is silent when the mapper yields no
     * text.
     */
    public static void showToast(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(UiUtils.getInstance().appContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The int is a string resource id resolved by Toast. Unlike the CharSequence overload, it has
     * no emptiness check.
     */
    public static void showToast(int text) {
        Toast.makeText(UiUtils.getInstance().appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Throwable throwable) {
        showToast(ErrorMessageMapper.getErrorMessage(throwable));
    }

    /**
     * A null context or message shows nothing. The dialog has only an OK button with no listener
     * and is non-cancelable.
     */
    public static void showDialog(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        new ConfirmDialogBuilder(context)
                .setInfo(message)
                .setYesTextRes(R.string.oc_button_ok)
                .setSmallLayout(true)
                .setCancelable(false)
                .build().show();
    }

    public static void showDialog(Context context, int messageId) {
        if (context == null) {
            return;
        }
        new ConfirmDialogBuilder(context)
                .setInfo(context.getString(messageId))
                .setYesTextRes(R.string.oc_button_ok)
                .setSmallLayout(true)
                .setCancelable(false)
                .build().show();
    }

    public static void showErrorDialog(Context context, Throwable throwable) {
        showDialog(context, ErrorMessageMapper.getErrorMessage(throwable));
    }

    public static void showErrorDialog(Context context, String message) {
        showDialog(context, message);
    }

    /**
     * Only the context is checked for null here, not the message.
     */
    public static void showConfirmDialog(Context context, String message, View.OnClickListener yesListener, View.OnClickListener noListener) {
        if (context == null) {
            return;
        }
        new ConfirmDialogBuilder(context)
                .setInfo(message)
                .setYesTextRes(R.string.oc_button_ok)
                .setNoTextRes(R.string.oc_button_cancel)
                .setYesListener(yesListener)
                .setNoListener(noListener)
                .setSmallLayout(true)
                .setCancelable(false)
                .build().show();
    }

    /**
     * Maps a language code to a query parameter: "th" gives "lang=th", "vi" gives "lang=vi", and
     * anything else, such as "en", gives "lang=en". A null language throws, because a switch on a
     * String dereferences it.
     */
    public static String getLanguageParam(String language) {
        switch (language) {
            case "th":
                return "lang=th";
            case "vi":
                return "lang=vi";
            default:
                return "lang=en";
        }
    }

    /**
     * When offline, it first loads a blank page so the previous content is cleared, then shows the
     * network error dialog in the WebView's own context. When online, it does nothing.
     */
    public static void showNetworkErrorIfOffline(WebView view) {
        if (!NetworkUtil.isConnected()) {
            view.loadUrl("about:blank");
            UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Exposes a view's height as an animatable property. get reads the current height; set writes
     * the layout params height and reapplies the params so the view lays out again.
     */
    static class HeightProperty extends Property<View, Integer> {
        public HeightProperty() {
            super(Integer.class, "height");
        }

        public Integer getViewHeight(View v) {
            return Integer.valueOf(v.getHeight());
        }

        public void setViewHeight(View v, Integer value) {
            // Assumes the view already has layout params; the value is in pixels.
            v.getLayoutParams().height = value.intValue();
            v.setLayoutParams(v.getLayoutParams());
        }

        @Override
        public Integer get(View object) {
            return getViewHeight(object);
        }

        @Override
        public void set(View object, Integer value) {
            setViewHeight(object, value);
        }
    }

    /**
     * Starts immediately and returns the running animator so the caller can keep or cancel it. For
     * example, start 0, end 300 and duration 250 grow the view from 0 to 300 pixels in 250 ms,
     * fast at first and then slowing.
     */
    public static ObjectAnimator animateHeight(View view, int start, int end, int duration, AnimatorListenerAdapter listenerAdapter) {
        ObjectAnimator animator = ObjectAnimator.ofInt(view, new HeightProperty(), start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }
        animator.start();
        return animator;
    }

    /**
     * Compares the language set in the app, not the device locale, with "en".
     */
    public static boolean isEnglish() {
        return "en".equals(OchaManagerApp.getInstance().getLanguage());
    }

    /**
     * The popup's primary-text mode follows isEnglish, so it is on only when the app language is
     * English.
     */
    public static void showPopupNotification(Context activity, int labelResId, PopNotification notification, View.OnClickListener onClickListener) {
        new OcTextDialog.Builder(activity)
                .setLabel(labelResId)
                .setTheme(R.style.OcPopupDialogTheme)
                .setModel(notification)
                .setAcceptListener(onClickListener)
                .setUsePrimaryText(isEnglish())
                .build().show();
    }
}
