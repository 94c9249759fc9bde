/*
 * Works out subscription expiry from the saved login token. OpenTime reads the user_token
 * preference and takes two parallel claims from it: the purchased package names and the purchase
 * times. It extends each purchase date by its package term through addData and compares the final
 * expiry with today. It saves the result to preferences, under post_purchase_time while still
 * valid and under pre_purchase_time once lapsed, and returns it as a Boolean. The singleton is
 * created lazily and holds no state beyond its instance.
 */
package com.fenritec.account.Util;

import android.util.Log;

import com.auth0.android.jwt.JWT;
import com.fenritec.common.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期处理单例模式 工具类
 */
public class DateController {
    private static DateController instance;

    private DateController() {
    }

    /**
     * Creates the instance on the first call, with no locking.
     */
    public static DateController getInstance() {
        if (instance == null) {
            instance = new DateController();
        }
        return instance;
    }

    /**
     * 引用方式 getInstance().addData("2011-02-01", "yyyy-MM-dd", "yyyy-MM-dd", 1.5);
     * yyyy-MM-dd HH:ss:mm
     * (Double year)<0::加六个月 >0::年数
     *
     * @return 加完后的日期，解析失败返回空串
     */
    public String addData(String dateStr, String sdf1, String sdf2, double Term) {
        //年 月 日 的 格式
        SimpleDateFormat sdf = new SimpleDateFormat(sdf1);
        //日期格式初始
        Date date = null;
        // A dateStr that does not match the sdf1 format returns an empty string instead of
        // throwing.
        try {
            //将String 类型的日期转为 Date
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Any negative Term adds exactly six months, whatever its size; OpenTime passes -2 for the
        // half-year package.
        if (Term < 0) {
            calendar.add(Calendar.MONTH, 6); //日期加六个月
            SimpleDateFormat sdfs = new SimpleDateFormat(sdf2);
            return sdfs.format(calendar.getTime());
        }
        // The cast drops the fraction, so Term 1.5 adds one year, and 0.5 adds none and returns
        // the input date reformatted with sdf2.
        calendar.add(Calendar.YEAR, (int) Term);      //日期加
        SimpleDateFormat sdfe = new SimpleDateFormat(sdf2);
        return sdfe.format(calendar.getTime());     //加完后日期
    }

    /**
     * dateStr 格式如 yyyy-MM-dd HH:ss:mm
     *
     * @return 按格式输出的日期
     */
    public String StringDate(String dateStr, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateStr);
        return dateFormat.format(date);
    }

    /**
     * 判断购买套餐数组中各个套餐对应套餐时间数组中的日期的购买时间，
     * 对每个套餐及其对应时间进行筛选，找出最后到期时间（如果有）。
     * 如果到期时间不早于当前日期，则将到期时间保存到 SharedPreferences 中并返回 true，
     * 表示用户有权限使用；否则保存为已过期时间并返回 false。
     */
    public Boolean OpenTime() {
        // Any exception, such as a token that cannot be decoded, is logged and yields false.
        try {
            // 获取用户令牌
            String token = SPUtils.getInstance().getString("user_token", "null");
            // The default "null" means no token was saved; "exit" is also treated as logged out.
            if ("null".equals(token) || "exit".equals(token)) {
                return false;
            }
            // 创建 JWT 对象
            JWT jwt = new JWT(token);
            // 获取购买的产品ID和时间
            String[] buyarryproductids = jwt.getClaim("buyarryproductid").asArray(String.class);
            String[] buyarryproductid_bytimes = jwt.getClaim("buyarryproductid_bytime").asArray(String.class);
            // 判断是否有购买记录
            if (buyarryproductids == null || buyarryproductid_bytimes == null) {
                return false;
            }

            // 设置日期格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // 当前日期
            Date data2 = null;
            // 到期日期
            Date expireDate = null;
            // 记录选中的套餐和时间
            String d = null;

            // Purchase times and product names are matched by position in the two arrays.
            List<String> times = Arrays.asList(buyarryproductid_bytimes);
            // One "no buy" entry anywhere returns false before anything is saved.
            if (times.contains("no buy")) {
                return false;
            }
            Log.i("ContentValues", times + "TimesDate");
            Log.i("ContentValues", Arrays.asList(buyarryproductids) + "TimesDate");
            // 遍历购买记录，找到每个套餐的最后到期时间
            int index = 0;
            for (String date : buyarryproductid_bytimes) {
                // Keeps the part before the T of a timestamp so it parses with the yyyy-MM-dd
                // format.
                String date1 = date.split("T")[0];
                // d holds the expiry computed for the previous purchase. If that is later than
                // this purchase date, the new term starts from it. So a one-year package bought
                // with three months still left runs fifteen months from its purchase date.
                if (d != null) {
                    try {
                        Date date2 = sdf.parse(d);
                        Date date3 = sdf.parse(date1);
                        if (date2.after(date3)) {
                            date1 = d;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // 获取对应套餐的时间
                if (index >= buyarryproductids.length) {
                    continue;
                }

                String date_temp = null;
                // 根据套餐类型添加不同的到期时间
                switch (buyarryproductids[index]) {
                    case "半年套餐":
                        date_temp = getInstance().addData(date1, "yyyy-MM-dd", "yyyy-MM-dd", -2);
                        break;
                    case "一年套餐":
                        date_temp = getInstance().addData(date1, "yyyy-MM-dd", "yyyy-MM-dd", 1);
                        break;
                    case "两年套餐":
                        date_temp = getInstance().addData(date1, "yyyy-MM-dd", "yyyy-MM-dd", 2);
                        break;
                    case "三年套餐":
                        date_temp = getInstance().addData(date1, "yyyy-MM-dd", "yyyy-MM-dd", 3);
                        break;
                    case "四年套餐":
                        date_temp = getInstance().addData(date1, "yyyy-MM-dd", "yyyy-MM-dd", 4);
                        break;
                    default:
                        Log.i("ContentValues", "Open: 当前没有该套餐: " + buyarryproductids[index]);
                }
                // 更新d
                if (date_temp != null) {
                    try {
                        // Formatting and then reparsing today drops the time of day, so the final
                        // check compares whole days.
                        data2 = sdf.parse(StringDate("yyyy-MM-dd", new Date()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        expireDate = sdf.parse(date_temp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (expireDate != null) {
                        d = sdf.format(expireDate);
                    }
                }
                index++;
            }
            // 到期时间不早于当前日期，则用户有权限使用
            if (expireDate != null && data2 != null && (expireDate.after(data2) || expireDate.equals(data2))) {
                SPUtils.getInstance().put("post_purchase_time", String.valueOf(StringDate("yyyy-MM-dd", expireDate)));
                return true;
            }
            // A lapsed expiry is saved under pre_purchase_time and leaves post_purchase_time
            // unchanged; if no package name matched, nothing is saved.
            if (expireDate != null) {
                SPUtils.getInstance().put("pre_purchase_time", String.valueOf(StringDate("yyyy-MM-dd", expireDate)));
            }
            return false;
        } catch (Exception e) {
            Log.e("ContentValues", "OpenTime error: " + e.getMessage());
            return false;
        }
    }

}
