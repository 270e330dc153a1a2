/*
 * Sends error messages to Android's log and, while the debug flag is on, appends each one with a
 * timestamp to log/LogUtil.txt under the app's external cache directory. e forwards to writerlog,
 * which opens the file in append mode, writes one line and closes it on every call; getTime
 * supplies the "yyyy-MM-dd HH:mm:ss" stamp placed before the message.
 */
package com.selviro.kenaixin.util;

import android.util.Log;

import com.selviro.kenaixin.DemoApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {

    /**
     * Nothing in this class changes the flag, so file logging stays on; both e and writerlog check
     * it.
     */
    private static boolean isDebug = true;
    public static void e(String tag,String msg){
        Log.e(tag,msg);
        if (isDebug)
        //将log写入文件保存
            writerlog(tag+" "+msg);
    }

    //将一条日志追加写入文件
    public static void writerlog(String info) {
        if (isDebug) {
            String log = info ;
            String path = DemoApplication.getAppContext().getExternalCacheDir().getPath();
            BufferedWriter writer = null;
            try {
                File dir = new File(path, "log");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File fil = new File(dir, "LogUtil.txt");
                if (!fil.exists()) {
                    fil.createNewFile();
                }
                FileWriter fileWriter = new FileWriter(fil, true);
                // true,则追加写入,
                // false，则覆盖原文件的内容，并从头开始写入。
                writer = new BufferedWriter(fileWriter);
                writer.write(getTime(System.currentTimeMillis()) + "   " + log + "\n");
            } catch (Exception e) {
                // Any failure inside the try, such as a directory mkdir could not create, is
                // printed and that log line is dropped rather than thrown to the caller.
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //日志记录时间
    public static String getTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }
}
