/*
 * Static helpers for the app's screens and network code. They show and close a shared waiting
 * dialog and tip dialogs, and build bottom-anchored confirm and warn dialogs at full screen width.
 * Other helpers format dates, durations, masked phone numbers and star ratings, check ID-card and
 * mobile-number strings, parse JSON with Gson or org.json, read and write one private preferences
 * file, read a picked contact, and pull image sources from HTML. The waiting dialog lives in a
 * static field, so showWaitingDialog and dismissWaitingDialog work as a pair: a second show reuses
 * the same instance, and dismiss clears it so the next show builds a new one for the context then
 * passed. The dialog helpers cast their context to Activity, so they need an Activity context.
 */
package com.garnerix.passenger.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.garnerix.passenger.R;
import com.garnerix.passenger.view.BugDialog;
import com.garnerix.passenger.view.IconFontTextView;
import com.garnerix.passenger.view.WaitingDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app工具类
 *
 */
public class AppUtil {

    /**
     * Single shared waiting dialog. It stays bound to the context it was built with until
     * dismissWaitingDialog sets the field back to null.
     */
    private static WaitingDialog waitingDialog = null;

    /**
     * Set on every showTipDialog call to the newly built dialog.
     */
    private static BugDialog tipDialog = null;

    /**
     * Posts to the UI thread, so it can be called from a background thread such as an HTTP
     * callback. The context must still be an Activity, or the cast throws ClassCastException.
     */
    public static void showTipDialog(final Context context, final String message) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                tipDialog = BugDialog.newInstance(context, message);
                tipDialog.show();
            }
        });
    }

    /**
     * 展示等待弹窗
     *
     * @param context
     */
    public static void showWaitingDialog(Context context) {
        // Repeated calls before a dismiss show the same instance rather than building another
        // dialog.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog.newInstance(context);
        }
        waitingDialog.show();
    }

    /**
     * 关闭等待弹窗
     */
    public static void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            // Clearing the field lets the next show build a fresh dialog for whatever context is
            // then passed. Calling this with nothing shown does nothing.
            waitingDialog = null;
        }
    }

    /**
     * 验证身份证是否合法
     *
     * @param str
     * @return
     */
    public static boolean isIdCard(String str) {
        // Accepts exactly 15 digits, or 17 digits followed by a digit or X. Uppercasing first lets
        // a lowercase x pass. Only length and characters are checked. A null string throws
        // NullPointerException.
        return str.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
    }

    /**
     * Stirng格式化带星期
     *
     * @return
     */
    public static String formatDateWithWeek(Calendar calendar) {
        // Calendar.MONTH is zero-based, hence the +1. For example, a Calendar set to the 5th of
        // March gives "3月5日周" followed by the weekday character.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DATE));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the chain below maps each to its
        // Chinese weekday character. So a Sunday yields 日 and a Monday yields 一.
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = "日";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        return month + "月" + day + "日周" + week;
    }

    /**
     * 秒数格式化为 时:分:秒，满一天时为 天:时:分:秒:
     */
    public static String formatDuration(long duration) {
        // A negative duration skips the whole block and returns this empty string.
        String returnDate = "";
        if (duration >= 0) {
            // Splits the seconds into parts. For example, 3725 gives seconds 5, minutes
            // (3720/60)%60 = 2 and hours (3720-120)/3600 = 1, so the result is "01:02:05".
            long seconds = duration % 60;
            long minutes = (duration - seconds) / 60 % 60;
            long hours = (duration - seconds - minutes * 60) / 60 / 60;
            String second = String.valueOf(seconds);
            String minute = String.valueOf(minutes);
            String hour = String.valueOf(hours);
            // Pads single-digit values with a leading zero. Values of two or more digits are left
            // as they are.
            if (String.valueOf(seconds).length() == 1) {
                second = "0" + seconds;
            }
            if (String.valueOf(minutes).length() == 1) {
                minute = "0" + minutes;
            }
            if (String.valueOf(hours).length() == 1) {
                hour = "0" + hours;
            }

            // Under a day the result is h:m:s. From 24 hours on it becomes day:hour:minute:second
            // with a trailing colon, and the hour there is not zero-padded. For example, 90061
            // seconds gives hours 25, day 1 and hour 1, so the result is "1:1:01:01:".
            if (hours < 24) {
                return hour + ":" + minute + ":" + second;
            } else {
                if (hours >= 24) {
                    long day = hours / 24;
                    long hourOfDay = hours % 24;
                    returnDate = String.valueOf(day) + ":" + hourOfDay + ":" + minute + ":" + second + ":";
                }
            }
        }
        return returnDate;
    }

    /**
     * 脱敏手机号
     */
    public static String maskPhone(String phone) {
        // Only an 11-character string is masked, keeping its first three and last four characters,
        // so 13812345678 becomes 138****5678. Null, empty or any other length gives "".
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        } else return "";
    }

    /**
     * 格式化名字为 X师傅
     */
    public static String formatSurnameTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Takes just the first char of the string and appends the 师傅 title. Null or empty
            // gives "".
            return str.charAt(0) + "师傅";
        } else return "";
    }

    /**
     * 格式化日期
     */
    public static String formatDateTime(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The pattern puts two spaces between date and time, and the default time zone
        // applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(date);
    }


    /**
     * 格式化日期
     */
    public static String formatTime(long timeInMillis,String pattern) {
        Date date = new Date(timeInMillis);
        // pattern may be any SimpleDateFormat pattern. An invalid one throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * 格式化日期
     */
    public static String formatDateMinute(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // Same output as formatDateTime but without the seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * double精度丢失问题解决
     */
    public static double roundDecimal(double decimal, int scale) {
        // scale is the number of decimal places kept, with halves rounded up, e.g. 3.14159 with
        // scale 2 gives 3.14.
        BigDecimal bigDecimal = BigDecimal.valueOf(decimal);
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 with scale
        // 2 gives 2.68 rather than 2.67. HALF_UP rounds away from zero for negatives, so -2.5 at
        // scale 0 gives -3.
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * 使用gson 解析json
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T parseJson(String gsonString, Class<T> cls) {
        // A new Gson on each call. Malformed JSON throws JsonSyntaxException to the caller.
        Gson gson = new Gson();
        return gson.fromJson(gsonString, cls);
    }

    /**
     * Parses a JSON array element by element into cls. Any failure is caught and logged, whether
     * the input is not an array, the text is malformed or an element does not fit cls. The list
     * built so far is then returned, so errors give a partial or empty list, never an exception.
     */
    public static <T> List<T> parseJsonList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 校验手机号
     *
     * @param phone
     * @return
     */
    public static boolean isMobileNumber(String phone) {
        // Accepts any 11-digit string whose first digit is 1, because the first alternative allows
        // any two digits after the 1; for example, 10012345678 matches. A null phone throws
        // NullPointerException in matcher.
        String regex = "^((1[0-9][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }


    /**
     * 保存sharedPreferences
     *
     * @param field
     * @param value
     */
    public static void saveString(String field, String value, Context context) {
        SharedPreferences.Editor editor;
        // All preferences live in the private file "garnerix". saveString writes with apply, which
        // is asynchronous. saveBoolean uses commit, which is synchronous.
        SharedPreferences perferences = context.getSharedPreferences("garnerix",
                Context.MODE_PRIVATE);
        // The preferences apply updates are visible to readString in this process at once, before
        // the disk write finishes.
        editor = perferences.edit();
        editor.putString(field, value);
        editor.apply();
    }


    /**
     * 读取紧急联系人关系
     *
     * @param index
     * @return
     */
    public static String relationName(int index) {
        // Codes 1 to 3 map to a relation label. Every other value, including 0 and 4, yields 朋友,
        // which relationCode maps back to 4.
        switch (index) {
            case 1:
                return "父子";
            case 2:
                return "母子";
            case 3:
                return "同事";
            default:
                return "朋友";

        }
    }

    /**
     * 读取紧急联系人关系code
     *
     * @return
     */
    public static int relationCode(String relation) {
        // Equality is checked on the literal, so a null relation returns 4 rather than throwing.
        if ("父子".equals(relation)) {
            return 1;
        } else if ("母子".equals(relation)) {
            return 2;
        } else if ("同事".equals(relation)) {
            return 3;
        } else {
            return 4;
        }

    }

    /**
     * 读取shardPreference
     *
     * @param filed
     * @return
     */
    public static String readString(String filed, Context context) {
        // A missing key gives "", the same value HttpUtil stores when it clears login data.
        SharedPreferences perferences = context.getSharedPreferences("garnerix",
                Context.MODE_PRIVATE);
        return perferences.getString(filed, "");
    }

    /**
     * 保存sharedPreferences
     *
     * @param field
     * @param value
     */
    public static void saveBoolean(String field, Boolean value, Context context) {
        SharedPreferences.Editor editor;
        SharedPreferences perferences = context.getSharedPreferences("garnerix",
                Context.MODE_PRIVATE);
        editor = perferences.edit();
        editor.putBoolean(field, value);
        // commit writes to disk on the calling thread before returning. Its boolean result is not
        // used here.
        editor.commit();
    }

    /**
     * 读取shardPreference
     *
     * @param filed
     * @return
     */
    public static Boolean readBoolean(String filed, Context context) {
        SharedPreferences perferences = context.getSharedPreferences("garnerix",
                Context.MODE_PRIVATE);
        // A missing key reads as false.
        return perferences.getBoolean(filed, false);

    }

    /**
     * 获取json字段值
     *
     * @param jsonObject json对象
     * @param field      字段
     * @return
     */
    public static String optString(JSONObject jsonObject, String field) {
        // Returns "" when the field is absent, holds a JSON null, or holds the text "null" or
        // "<null>". Booleans, whether JSON values or the strings true and false, come back as "1"
        // or "0", and numbers come back as their string form. A null jsonObject throws
        // NullPointerException.
        String result = "";
        if (jsonObject.has(field)) {
            try {
                result = jsonObject.getString(field);
                if (result.equals("null") || result.equals("<null>")) {
                    result = "";
                }

                if (result.equals("true")) {
                    result = "1";
                } else if (result.equals("false")) {
                    result = "0";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 读取联系人的姓名和号码
     */
    public static String[] readContact(Uri contactData, Context context) {
        // Returns null when the contact query gives no cursor. Otherwise returns [display name,
        // first phone number]; the phone is null if the phone query gives no cursor or no row.
        String[] result = null;
        String[] contact = new String[2];
        // 获取ContentResolver
        ContentResolver contentResolver = context.getContentResolver();
        // 查询contactData
        Cursor cursor = contentResolver.query(contactData, null, null, null, null);
        if (cursor != null) {
            // Columns are looked up by name with getColumnIndex, and only the first row of the
            // contact cursor is read.
            cursor.moveToFirst();
            // 获取联系人姓名
            String username = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contact[0] = username;
            // 获取联系人的ID
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // 获取联系人的电话号码
            Cursor phoneCursor = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phoneCursor != null) {
                // 获取联系人电话号码
                String phone = phoneCursor.moveToFirst() ? phoneCursor.getString(phoneCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) : null;
                contact[1] = phone;
                phoneCursor.close();
            }
            cursor.close();
            result = contact;
        }
        return result;
    }

    /**
     * 设置Dialog大小
     *
     * @param activity
     * @param dialog
     * @param widthProportion
     * @param heightProportion
     */
    public static void setDialogSize(Activity activity, Dialog dialog, double widthProportion, double heightProportion) {
        // The proportions are fractions of the Activity display's pixel size, and a proportion of
        // exactly 0 leaves that dimension as the window already has it. For example, a
        // 1080-pixel-wide screen with widthProportion 0.9 gives p.width 972, and 1.0 gives full
        // width.
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取信息

        int screenWidth, screenHeight;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (widthProportion != 0) {
            p.width = (int) (screenWidth * widthProportion);
        }
        if (heightProportion != 0) {
            p.height = (int) (screenHeight * heightProportion);
        }
        window.setAttributes(p);
    }

    /**
     * onConfirm runs on the confirm button. onCancel runs once when the dialog is cancelled (Back),
     * or on the second button of the warn dialog.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * 弹窗 一个按钮
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showConfirmDialog(Context context, String title, String content, int iconCode, String iconColor, final ConfirmListener listener) {
        // Shows the single-button dialog with its label fixed to 确认.
        showConfirmDialogWithButton(context, title, content, "确认", iconCode, iconColor, listener);
    }

    /**
     * 弹窗 一个按钮
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showConfirmDialogWithButton(Context context, String title, String content, String buttonTitle, int iconCode,
                                                   String iconColor, final ConfirmListener listener) {
        View dialogView = null;
        // iconCode is a string resource id whose text is drawn as the icon glyph. iconColor, if
        // not empty, must be a colour string Color.parseColor accepts, such as "#FF0000", or it
        // throws IllegalArgumentException.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.dialog_waiting_and_success, null);

        TextView tvBtnConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        IconFontTextView ivIcon = (IconFontTextView) dialogView.findViewById(R.id.icon_dialog);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_dialog_msg);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvBtnConfirm.setText(buttonTitle);
        ivIcon.setText(context.getString(iconCode));
        if(!TextUtils.isEmpty(iconColor)){
            ivIcon.setTextColor(Color.parseColor(iconColor));
        }
        // dismiss does not fire the cancel listener, so a confirm click reports only onConfirm,
        // after the dialog is closed.
        tvBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });

        // A null listener makes either this path or the confirm click throw NullPointerException.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });

        // Anchors the dialog at the bottom of the screen at full screen width. A height proportion
        // of 0 leaves the height to the layout.
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setDialogSize((Activity) context, dialog, 1d, 0);
        dialog.show();
    }


    /**
     * 弹窗 两个按钮
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showWarnDialog(Context context, String title, String content, String buttonTitle, int iconCode, String iconColor, final ConfirmListener listener) {
        // btn_1 confirms and shows buttonTitle. btn_2 keeps its layout text and calls onCancel.
        // No cancel listener is set, so closing with Back reports nothing to the listener.
        View dialogView = null;
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Uses the dialog_warn_and_fail layout. The icon and iconColor rules are the same as in
        // showConfirmDialogWithButton.
        dialogView = inflater.inflate(R.layout.dialog_warn_and_fail, null);

        TextView tvBtn1 = (TextView) dialogView.findViewById(R.id.btn_1);
        TextView tvBtn2 = (TextView) dialogView.findViewById(R.id.btn_2);
        IconFontTextView ivIcon = (IconFontTextView) dialogView.findViewById(R.id.icon_dialog);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_dialog_msg);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvBtn1.setText(buttonTitle);
        ivIcon.setText(context.getString(iconCode));
        if(!TextUtils.isEmpty(iconColor)){
            ivIcon.setTextColor(Color.parseColor(iconColor));
        }

        // Both buttons dismiss the dialog first and then call the listener.
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });

        tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });


        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setDialogSize((Activity) context, dialog, 1d, 0);
        dialog.show();
    }

    /**
     * 设置星星评级数目，最多5颗
     * @param context
     * @param stars
     * @param rating
     */
    public static void setStarRating(Context context,List<IconFontTextView> stars,int rating){

        // Resets every star to hollow first, so a lower rating after a higher one clears the extra
        // filled stars.
        for(int i = 0;i<stars.size();i++){
            stars.get(i).setText(context.getString(R.string.iconfont_star_hollow));
        }
        // The cap is 5, but stars must still hold at least that many views, or get throws
        // IndexOutOfBoundsException. A rating of 0 or below leaves all stars hollow. With five
        // stars and rating 3, indices 0 to 2 are filled and 3 to 4 stay hollow.
        if(rating>5) rating = 5;
        for(int j=0;j<rating;j++){
            stars.get(j).setText(context.getString(R.string.iconfont_star_fill));
        }

    }

    /**
     * Returns the telephony device ID. If the call throws, for example a SecurityException without
     * the phone-state permission, it falls back to the current time in milliseconds as a string. A
     * null from getDeviceId is passed through unchanged.
     */
    public static String getImei(Context context){
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            imei = String.valueOf(new Date().getTime());
        }
        return imei;
    }


    /**
     * Collects src values from img tags; null or empty html gives an empty list.
     */
    public static ArrayList<String> extractImageSrcs(String html) {
        ArrayList<String> imgs = new ArrayList<String>();
        if (!TextUtils.isEmpty(html)) {
            // This tag pattern is case-insensitive and greedy between <img and src. Several tags
            // on one line can therefore form a single match, and the inner loop then collects
            // every src found inside it.
            String IMAGE_TAG_REGEX = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
            // Captures the value with or without double quotes, ending at the next quote, > or
            // whitespace; for example, <img src="a.png" alt=x> yields a.png. Unlike the tag
            // pattern, this one is case-sensitive.
            String IMAGE_SRC_REGEX = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";

            Pattern imgTagP = Pattern.compile(IMAGE_TAG_REGEX,
                    Pattern.CASE_INSENSITIVE);
            Matcher imgTagM = imgTagP.matcher(html);
            while (imgTagM.find()) {
                String value = imgTagM.group();
                Pattern imgSrcP = Pattern.compile(IMAGE_SRC_REGEX);
                Matcher imgSrcM = imgSrcP.matcher(value);
                while (imgSrcM.find()) {
                    imgs.add(imgSrcM.group(1));//获取src值
                }
            }
        }
        return imgs;
    }

}
