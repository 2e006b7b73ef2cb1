/*
 * Shared date and time helpers for the UI. They build localized "time ago" and notification
 * labels, count days left until an expiry against server or device time, and parse the daily
 * report send time into minutes. formatDate can also rewrite years into the Buddhist era.
 * getLastSyncLabel builds on getRelativeTimeLabel, and formatNotificationTime builds on isSameDay.
 * The static SimpleDateFormat instances are shared by every caller.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.ixtefen.android.ocha.commonui.BuildConfig;
import com.ixtefen.android.ocha.commonui.R;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The TH, EN and VN variants use the same pattern; formatNotificationTime picks one by
     * language prefix.
     */
    public static final SimpleDateFormat TIME_FORMAT_EN = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
    public static final SimpleDateFormat TIME_FORMAT_TH = new SimpleDateFormat("hh:mm aa", new Locale("th"));
    public static final SimpleDateFormat TIME_FORMAT_VN = new SimpleDateFormat("hh:mm aa", new Locale("vn"));
    public static final SimpleDateFormat DATE_FORMAT_EN = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_FORMAT_TH = new SimpleDateFormat("EEE, dd MMM yyyy", new Locale("th"));
    public static final SimpleDateFormat DATE_FORMAT_VN = new SimpleDateFormat("EEE, dd MMM yyyy", new Locale("vn"));
    public static final SimpleDateFormat DATE_TIME_FORMAT_EN = new SimpleDateFormat("EEE, dd MMM, hh:mm aa", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_TIME_FORMAT_TH = new SimpleDateFormat("EEE, dd MMM, hh:mm aa", new Locale("th"));
    public static final SimpleDateFormat DATE_TIME_FORMAT_VN = new SimpleDateFormat("EEE, dd MMM, hh:mm aa", new Locale("vn"));
    public static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat DAY_MONTH_TIME_FORMAT = new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH);

    // Localized label of how long ago the date was, measured against server time
    public static String getRelativeTimeLabel(Context context, Date dateTimestamp) {
        String label;
        // A date later than server time gives a negative difference; its minutes are then below
        // one, so it takes the seconds branch.
        long diffMillis = TimeUtils.getServerTimeMillis() - dateTimestamp.getTime();

        // Example: 90,000 ms gives 1 minute (singular minute label), 7,200,000 ms gives 2 hours
        // (plural hour label), and 172,800,000 ms gives 2 days.
        if (diffMillis < 3600000) {
            long minutes = diffMillis / 60000;
            if (minutes < 1) {
                long time = diffMillis / 1000;
                label = context.getString(R.string.oc_label_x_second_plural_last_time, time);
            } else if (minutes == 1) {
                label = context.getString(R.string.oc_label_x_min_singular_last_time, minutes);
            } else {
                label = context.getString(R.string.oc_label_x_min_plural_last_time, minutes);
            }
        } else if (diffMillis < 86400000) {
            long hours = diffMillis / 3600000;
            if (hours <= 1) {
                label = context.getString(R.string.oc_label_x_hour_singular_last_time, hours);
            } else {
                label = context.getString(R.string.oc_label_x_hour_plural_last_time, hours);
            }
        } else {
            long days = diffMillis / 86400000;
            if (days <= 1) {
                label = context.getString(R.string.oc_label_x_day_singular_last_time, days);
            } else {
                label = context.getString(R.string.oc_label_x_day_plural_last_time, days);
            }
        }

        return label;
    }

    public static long getDaysFromServerTime(long expiryTimeInSeconds) {
        long diffSeconds = expiryTimeInSeconds - TimeUtils.getServerTimeSeconds();
        // A partial day counts as a whole day. 86,400 s gives 1, and 90,000 s gives 1 + 1 = 2. At
        // -90,000 s, integer division truncates to -1, so the result is 0.
        if (diffSeconds % 86400L == 0L) {
            return diffSeconds / 86400L;
        }

        return diffSeconds / 86400L + 1L;
    }

    public static long getDaysFromNow(long expiryTimeInSeconds) {
        // This is the same rounding as getDaysFromServerTime, measured against the device clock
        // through the framework TimeUtils.
        long diffSeconds = expiryTimeInSeconds - com.ixtefen.android.ocha.framework.utils.TimeUtils.INSTANCE.getNowSeconds();
        if (diffSeconds % 86400L == 0L) {
            return diffSeconds / 86400L;
        }

        return diffSeconds / 86400L + 1L;
    }

    public static long getNowSeconds() {
        return com.ixtefen.android.ocha.framework.utils.TimeUtils.INSTANCE.getNowSeconds();
    }

    public static boolean isSameDay(long dateTimeMillis1, long dateTimeMillis2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(dateTimeMillis1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(dateTimeMillis2);
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR, read in the default time
        // zone.
        return cal1.get(5) == cal2.get(5) &&
                cal1.get(2) == cal2.get(2) &&
                cal1.get(1) == cal2.get(1);
    }

    public static String formatDate(SimpleDateFormat sdf, long dateTimeMillis) {
        String formattedDate = sdf.format(new Date(dateTimeMillis));
        // The result is converted only when BuildConfig.IS_THAI equals 66. Otherwise the plain
        // formatted text is returned.
        if (BuildConfig.IS_THAI.intValue() != 66) {
            return formattedDate;
        }

        // Buddhist era year: Gregorian year + 543
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateTimeMillis);
        // Adding 543 years to 29 February lands on a non-leap year and rolls the date to 28
        // February, and the shift also changes the weekday, so leap days and patterns with a
        // weekday instead get only the year digits rewritten in the already formatted text.
        if (!isLeapDay(c) && sdf.toPattern().indexOf('E') == -1) {
            // Example: with pattern "dd/MM/yyyy", a date in 2024 is formatted as 2567.
            c.add(Calendar.YEAR, 543);
            return sdf.format(c.getTime());
        }

        int indx_yyyy = sdf.toPattern().indexOf("yyyy");
        // With no four-digit year in the pattern, the date is returned without
        // conversion.
        if (indx_yyyy == -1) {
            return formattedDate;
        }

        int year = c.get(Calendar.YEAR);
        // String.replace rewrites every occurrence of the year's digits in the formatted text, not
        // only the year field.
        return formattedDate.replace(String.valueOf(year), String.valueOf(year + 543));
    }

    private static boolean isLeapDay(Calendar c) {
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        return dayOfMonth == 29 && month == Calendar.FEBRUARY;
    }

    public static long getDailyReportSendMinutes(ShopSettings shopSettings) {
        long hour = 0;
        long minute = 0;
        // Null settings, or an empty send time, leave hour and minute at zero, so the result is 0.
        if (shopSettings != null && !StringUtils.isEmpty(shopSettings.getMiscSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME))) {
            try {
                String sendTime = shopSettings.getMiscSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME);
                // "00:00" returns 0 early, the same value as an unset time.
                boolean skipDailyReport = sendTime.contentEquals("00:00");
                if (skipDailyReport) {
                    return 0;
                }
                String[] sendTimeArr = sendTime.split(":");
                hour = Integer.parseInt(sendTimeArr[0]);
                minute = Integer.parseInt(sendTimeArr[1]);
            } catch (Exception e) {
                // keep the values parsed before the failure
            }
        }
        // Example: "08:30" gives 8 * 60 + 30 = 510. "9", which has no colon, parses hour 9 and
        // then fails on the missing index, giving 540.
        return hour * 60 + minute;
    }

    public static SpannableStringBuilder getLastSyncLabel(Context context, Date lastModified) {
        String timeAgo = getRelativeTimeLabel(context, lastModified);
        String str = String.format(context.getString(R.string.oc_last_sync_time), timeAgo);
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // Only the first occurrence of timeAgo in the formatted string is made bold.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(timeAgo), str.indexOf(timeAgo) + timeAgo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static String formatNotificationTime(Context context, long timeMillis, String prefixLanguage) {
        String time;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        Calendar today = Calendar.getInstance();

        String dateTime;

        // prefixLanguage must be non-null. Any value other than "th" or "en" uses the VN formats.
        if (prefixLanguage.equals("th")) {
            time = TIME_FORMAT_TH.format(timeMillis);
            dateTime = DATE_TIME_FORMAT_TH.format(timeMillis);
        } else if (prefixLanguage.equals("en")) {
            time = TIME_FORMAT_EN.format(timeMillis);
            dateTime = DATE_TIME_FORMAT_EN.format(timeMillis);
        } else {
            time = TIME_FORMAT_VN.format(timeMillis);
            dateTime = DATE_TIME_FORMAT_VN.format(timeMillis);
        }

        // Day, month and year are compared in the default time zone.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Today wins over yesterday, and anything older falls back to the full date and time text.
        if (isSameDay(today.getTimeInMillis(), calendar.getTimeInMillis())) {
            return String.format(context.getString(R.string.oc_label_today_notification), time);
        } else if (isSameDay(yesterday.getTimeInMillis(), calendar.getTimeInMillis())) {
            return String.format(context.getString(R.string.oc_label_yesterday_notification), time);
        } else {
            return dateTime;
        }
    }

}
