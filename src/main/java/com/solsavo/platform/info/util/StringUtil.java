/*
 * Gathers string helpers: emptiness and map lookups, date and relative-time formatting,
 * phone-number and numeric checks, URL domain and query parsing, and byte-size and float
 * formatting. formatIntervalTime builds localized text from app string resources through
 * getResourceText and a shared prefix, using fitForUnixPlatform on its input and millToDateTime
 * for its oldest case.
 */
package com.solsavo.platform.info.util;

import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作类
 */
public class StringUtil {
    public static boolean isEmpty(String str){
        // Only null and zero length count as empty; whitespace does not.
        return (str==null) || (str.length() == 0);
    }
    /**
     * 转换毫秒时间戳为yyyy-MM-dd HH:mm格式
     */
    public static String millToDateTime(Long l) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(l));
    }
    /**
     * 通过键获取value，若value为null，返回空串，若value值为“null”,返回空串，否则返回value
     */
    public static String getStringByKey(@SuppressWarnings("rawtypes") Map map,String key) {
        String value=null;
        Object obj=map.get(key);
        if (obj==null) {
            value="";
        }else if (obj.toString().equalsIgnoreCase("null")) {
            value="";
        }else {
            value=obj.toString();
        }
        return value;
    }
    /**
     * 转换秒时间戳为yyyy-MM-dd格式
     */
    public static String secondsToShortDate(Long l) {
        // Takes Unix seconds, unlike millToDateTime which takes milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(l*1000));
    }
    /**
     * 将unix的秒时间戳转为java的毫秒时间戳
     */
    public static Long fitForUnixPlatform(Long unixSecond){
        return unixSecond * 1000;
    }
    public static boolean isValidPhoneNumer(String phoneNumber){
        boolean isValidate=false;
        if (isEmpty(phoneNumber)) {
            return false;
        }
        if (phoneNumber.length()==11) {
            // Eleven characters must be 1, then 3 with any digit or 50-53, 55-59 or 80-89, then
            // eight digits: "13812345678" passes, "15412345678" fails and does not fall through to
            // the numeric rule.
            Pattern pattern=Pattern.compile("^[1]([3][0-9]{1}|50|51|52|53|55|56|57|58|59|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$");
            Matcher matcher=pattern.matcher(phoneNumber);
            return matcher.matches();
        }else if (phoneNumber.length()>=9 && isNumeric(phoneNumber)) {
            return true;
        }
        return isValidate;
    }
    public static boolean isNumeric(String phoneNumber){
        NumberFormat numberFormat=NumberFormat.getInstance();
        ParsePosition position=new ParsePosition(0);
        numberFormat.parse(phoneNumber, position);
        // True when the default-locale parser consumes every character, so grouping or decimal
        // separators and a leading minus are accepted.
        return phoneNumber.length()==position.getIndex();
    }
    public static String getDomain(String parameter){
        String domainStr=null;
        if (!isEmpty(parameter)) {
            try {
                int slashesIndex=parameter.indexOf("//");
                String subStr=parameter.substring(slashesIndex+2);
                int firstSprit=subStr.indexOf("/");
                // An address without a path ends at its host.
                if (firstSprit<0) {
                    firstSprit=subStr.length();
                }
                // Input that contains "http" without starting with "https" gets http; everything
                // else, including text with no scheme, gets https.
                if (parameter.indexOf("http")>=0 && !parameter.startsWith("https")) {
                    domainStr="http://"+subStr.substring(0, firstSprit);
                }else{
                    domainStr="https://"+subStr.substring(0, firstSprit);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }catch (Exception e) {
            }
        }
        return domainStr;
    }

    public static String formatIntervalTime(long timeStamp) {
        long timeMillis = fitForUnixPlatform(timeStamp);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        String returnTime = "";
        long elapsed = currentTime - timeMillis;
        // timeStamp is in Unix seconds; a future time gives the after-time text alone, without the
        // prefix.
        if (elapsed<0) {
            returnTime = getResourceText(R.string.afterTime);
        } else {
            try {
                // The text is parsed back below, so it is written with a point in every locale.
                DecimalFormat decimalFormat = new DecimalFormat("##.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                BigDecimal elapsedValue=BigDecimal.valueOf(elapsed);
                BigDecimal oneSecond=BigDecimal.valueOf(1000l);
                BigDecimal oneMinute=oneSecond.multiply(BigDecimal.valueOf(60l));
                BigDecimal oneHour=oneMinute.multiply(BigDecimal.valueOf(60l));
                BigDecimal oneDay=oneHour.multiply(BigDecimal.valueOf(24l));
                if (elapsedValue.compareTo(oneMinute)<0) {
                    Double value=Double.parseDouble(decimalFormat.format(elapsedValue.divide(oneSecond,12,BigDecimal.ROUND_CEILING)));
                    double re = Math.ceil(value);
                    int intV = (int) re;
                    // Seconds are rounded up, and zero elapsed still shows 1.
                    if (intV<=0) {
                        intV = 1;
                    }
                    returnTime = intV+getResourceText(R.string.secondTime);
                }else if (elapsedValue.compareTo(oneHour)<0) {
                    // The quotient is cut to one decimal before the ceiling, so 90,000 ms gives
                    // 1.5 and shows 2 minutes, while 3,601,000 ms later gives 1.0 and shows 1
                    // hour.
                    Double value=Double.parseDouble(decimalFormat.format(elapsedValue.divide(oneMinute,12,BigDecimal.ROUND_CEILING)));
                    double re = Math.ceil(value);
                    int intV = (int) re;
                    returnTime = intV+getResourceText(R.string.minuteTime);
                }else if (elapsedValue.compareTo(oneDay)>=0) {
                    // A day or more shows the absolute date and time of the timestamp, returned
                    // without the prefix.
                    returnTime = millToDateTime(Calendar.getInstance().getTimeInMillis() - elapsed);
                    return returnTime;
                }else {
                    Double value=Double.parseDouble(decimalFormat.format(elapsedValue.divide(oneHour,12,BigDecimal.ROUND_CEILING)));
                    double re = Math.ceil(value);
                    int intV = (int) re;
                    returnTime = intV+getResourceText(R.string.hourTime);
                }
            }catch (NumberFormatException e) {
                // A parse failure returns the text built so far, normally empty.
                return returnTime;
            }
            // 前缀文本资源
            returnTime = AppContent.getInstance().getResources().getString(R.string.time_interval_prefix)+returnTime;
        }
        return returnTime;
    }

    // 资源文本后接单位后缀文本资源
    private static String getResourceText(int id){
        String unit = AppContent.getInstance().getResources().getString(R.string.time_interval_suffix);
        String unitText = AppContent.getInstance().getResources().getString(id);
        return unitText+unit;
    }

    public static String formatSize(long size){
        DecimalFormat df = new DecimalFormat("0.00");
        String filesize = "";
        if(size >= 1024 * 1024 * 1024){
            // Binary units: 1536 gives "1.50KB", 500 gives "0.49KB", and zero or negative gives
            // "0KB"; the decimal mark follows the default locale.
            float f = size / 1073741824f;
            filesize = df.format(f);
            filesize += "GB";
        }else if(size >= 1024 * 1024){
            float f = size / 1048576f;
            filesize = df.format(f);
            filesize += "MB";
        }else if(size > 0){
            float f = size / 1024f;
            filesize = df.format(f);
            filesize += "KB";
        }else{
            filesize = "0KB";
        }
        return filesize; 
    }
    public static float formatFloat(float sourceValue){
        // The float's exact binary value is rounded half-up to two places, e.g. 3.14159f becomes
        // 3.14, then converted back to float.
        BigDecimal formatValue=new BigDecimal(sourceValue);
        formatValue=formatValue.setScale(2, RoundingMode.HALF_UP);
        return formatValue.floatValue();
    }
    public static Map<String,String> getParamsFromUrl(String url){
        Map<String,String> paramsMap=new HashMap<String, String>();
        // Only the text between the first and second '?' is read; "p?x=1&y&z=2=3" gives x=1, y
        // empty and z=2, later duplicates overwrite earlier ones, and values are not decoded.
        String[] params=url.split("\\?");
        if (params.length>1) {
            String query=params[1];
            String[] pairs=query.split("&");
            for (int i = 0; i < pairs.length; i++) {
                String pair=pairs[i];
                String[] paramValueArray=pair.split("=");
                if (paramValueArray.length>1) {
                    paramsMap.put(paramValueArray[0], paramValueArray[1]);
                }else {
                    paramsMap.put(paramValueArray[0],"");
                }
            }
            return paramsMap;
        }
        return paramsMap;
    }
}
