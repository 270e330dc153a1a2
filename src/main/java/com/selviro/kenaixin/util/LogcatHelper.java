/*
 * Captures this process's logcat output into log-app.log in the app's external cache directory.
 * getInstance creates one helper whose constructor makes sure the directory exists and records the
 * process id. start launches a LogDumper thread that runs a logcat command, reads its output line
 * by line and writes lines containing the pid to the file. stop sets a flag that ends the read
 * loop, after which the thread destroys the process and closes the reader and file.
 */
package com.selviro.kenaixin.util;

import com.selviro.kenaixin.DemoApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatHelper {

    private static LogcatHelper INSTANCE = null;
    /**
     * Resolved once when the class is first loaded, so the application context must already be
     * available by then.
     */
    private static String PATH_LOGCAT = DemoApplication.getAppContext().getExternalCacheDir().getPath();
    private LogDumper mLogDumper = null;
    private int mPId;

    /**
     * 初始化目录
     */
    public void init(){

        File file = new File(PATH_LOGCAT);
        if (!file.exists()){
            file.mkdirs();
        }
    }

    public static LogcatHelper getInstance(){
        if (INSTANCE == null){
            INSTANCE = new LogcatHelper();
        }
        return INSTANCE;
    }

    private LogcatHelper(){

        init();
        mPId = android.os.Process.myPid();
    }

    /**
     * 开始记录日志
     */
    public void start(){

        if (mLogDumper == null){
            mLogDumper = new LogDumper(String.valueOf(mPId),PATH_LOGCAT);
        }
        // A Thread can be started only once, so stop must come between two start calls; stop
        // clears mLogDumper, so the next start builds a fresh dumper and output stream.
        mLogDumper.start();
    }

    /**
     * 结束记录
     */
    public void stop(){
        if (mLogDumper != null){
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    public String getFileName(){
        return "app";
    }
    private class LogDumper extends Thread{

        private Process logcatProc;
        private BufferedReader mReader = null;
        /**
         * volatile so that stopLogs, called from another thread, is seen by the loop in run.
         */
        private volatile boolean mRunning = true;
        String cmds = null;
        private String mPID;
        private FileOutputStream out = null;

        public LogDumper(String pid, String dirPath){

            mPID = pid;
            try {
                // Opened without append, so each new dumper truncates the previous log-app.log; if
                // opening fails, out stays null and run writes nothing.
                out = new FileOutputStream(new File(dirPath, "log-" + getFileName() + ".log"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            cmds = "logcat  | grep \"(" + mPID + ")\"";
        }

        public void stopLogs(){
            mRunning = false;
        }

        @Override
        public void run() {

            try {
                logcatProc = Runtime.getRuntime().exec(cmds);
                mReader = new BufferedReader(new InputStreamReader(
                        logcatProc.getInputStream()), 1024);

                String line = null;
                // The flag is checked only between lines, so after stopLogs the loop stays blocked
                // in readLine until logcat emits another line or its stream ends.
                while (mRunning && (line = mReader.readLine()) != null) {
                    if (!mRunning) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Keeps only lines containing the pid text; with pid 1234, any line with
                    // "1234" anywhere in it is written.
                    if (out != null && line.contains(mPID)) {
                        out.write((line + "\n").getBytes());
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                // Cleanup destroys the logcat process, then closes the reader and then the output
                // stream, each in its own guard so one failure does not skip the rest.
                if (logcatProc != null) {
                    logcatProc.destroy();
                    logcatProc = null;
                }

                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (out != null) {

                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    out = null;
                }

            }

        }

    }
}
