/*
 * Runs an interactive hearing test one frequency at a time. start checks the type, stops any
 * earlier test, registers modelCallback and asks the device for the first ear's volume speaker
 * response, and that reply starts a HearingTestThread. The thread raises or lowers a tone's volume
 * through HearingAidModelClient every volumeChangeRate ms, steered by hearingYes and hearingNo
 * from the UI. It records a threshold once No has been pressed hearingThresholdResponseTime times
 * at one volume. Callback events are posted to a private HandlerThread that stop clears and quits,
 * and the final thresholds for each ear are converted through HearingAidUtil and reported together
 * with a loss value per ear.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseIntArray;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelCallback;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidUtil;
import com.realsil.sdk.core.logger.ZLogger;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 听力测试的核心类。<br>
 * <p>
 * 使用步骤：<br>
 * 1. 调用 {@link #setTestCallback(HearingTestCallback)} 设置用于回调通知的接口
 * <p>
 * 2. 调用 {@link #start(int)} 启动听力测试，通过接口回调获取执行情况和结果<p>
 * 3. 测试时可能需要做一些人机交互，通过调用方法 {@link #hearingYes} 或 {@link #hearingNo} 通知测试线程继续执行
 * <p>
 * 4. 测试过程中可通过调用 {@link #stop()} 终止听力测试。
 * <p>
 * Util Class used for hearing test. Default test options are used unless custom options are set.
 * </p>
 *
 */
public class HearingTestExecutor {

    public static final String TAG = "HearingTest";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile HearingTestExecutor instance = null;

    /**
     * Created lazily in startTestThread and torn down in stop; every event posted by the test
     * thread runs on this looper, not on the caller's thread.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * The current run; start replaces it, and stop sets it to null only when it was still running.
     */
    private HearingTestThread testThread;
    private HearingTestCallback callback;
    /**
     * The test thread reads this only once, when its run begins, so options changed with
     * setHearingTestOptions during a run apply to the next test.
     */
    private HearingTestOptions options;

    /**
     * The only values start accepts; any other value is logged and ignored.
     */
    public static final int TEST_LEFT_ONLY = 0;
    public static final int TEST_RIGHT_ONLY = 1;
    public static final int TEST_BOTH_EAR = 2;

    /**
     * Ear identifiers that are sent to the model client as a byte and passed to the callback's
     * channel arguments; they equal TEST_LEFT_ONLY and TEST_RIGHT_ONLY numerically.
     */
    public static final int LEFT_EAR = 0;
    public static final int RIGHT_EAR = 1;

    private int testType = TEST_LEFT_ONLY;
    /**
     * Set when the test thread is created, not when start is called, so it marks the moment the
     * device's reply arrived.
     */
    private String lastTestDate;
    /**
     * Cleared at the beginning of each run and set only when a run completes, so it stays null
     * after a canceled or interrupted test.
     */
    private String lastTestDuration;
    public static boolean DEBUG = true;

    public static HearingTestExecutor getInstance() {
        if (instance == null) {
            synchronized (HearingTestExecutor.class) {
                if (instance == null) {
                    instance = new HearingTestExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 返回本地用于测试所需的参数选项，用户可以根据此参数选项自定义一些公共测试参数，如最大音量，起始音量，测试频率等。
     * <p>
     * 如果用户从来未主动设置测试参数，将获取默认的测试参数选项。
     * <p>
     * Returns the hearing test options for test execute
     *
     * @return test options
     */
    public HearingTestOptions getHearingTestOptions() {
        // The default object is stored, so later calls and the next test run all use the same
        // instance.
        if (options == null) {
            Log.w(TAG, "local hearing test options is null, create default...");
            options = new HearingTestOptions.Builder().build();
        }
        return options;
    }

    public String getLastTestDate() {
        return lastTestDate;
    }

    public String getLastTestDuration() {
        return lastTestDuration;
    }

    /**
     * 用户手动触发听力测试No操作，此操作会通知测试线程增加当前测试频率下的音量，并记录一次当前音量的响应，从而寻找听到该频率对应的最小音量
     * <p>
     * user touch the "No" button when hearing test
     */
    public void hearingNo() {
        // The order matters: the direction flips to increasing, the activity time resets any
        // inactivity pause, and only then is the current volume counted toward the threshold. When
        // there is no test or it has finished, the call is ignored.
        if (null != testThread && !testThread.finished) {
            testThread.volumeIncreasing = true;
            testThread.recordUserActivity();
            testThread.handleVolumeResponse();
        }
    }

    /**
     * 用户手动触发听力测试Yes操作，此操作会通知测试线程减小当前测试频率下的音量，从而寻找听到该频率对应的最小音量
     * <p>
     * user touch the "Yes" button when hearing test
     */
    public void hearingYes() {
        // Reverses the ramp and marks activity but never counts a response, so Yes alone cannot
        // complete a frequency.
        if (null != testThread && !testThread.finished) {
            testThread.volumeIncreasing = false;
            testThread.recordUserActivity();
        }
    }

    /**
     * 判断是否处于听力测试中，如果是，返回true，否则返回 false
     * <p>
     * judging whether is in hearing test
     *
     * @return boolean
     */
    public synchronized boolean isTesting() {
        return null != testThread && !testThread.isFinished();
    }

    /**
     * 用户手动设置听力测试选项
     * <p>
     * set hearing test option manually
     *
     * @param options non-null test options
     */
    public synchronized void setHearingTestOptions(HearingTestOptions options) {
        if (options != null) {
            this.options = options;
        } else {
            Log.e(TAG, "hearing test options can not be null");
        }
    }

    /**
     * 设置听力测试接口回调
     * <p>
     * set callback interface
     *
     * @param callback 听力测试回调
     */
    public void setTestCallback(HearingTestCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始执行听力测试。<br>
     * 开始听力测试之前需要设置 {@link HearingTestCallback} 用于接收听力测试过程回调信息和最终听力测试结果。
     * <p>
     * <p>
     * 如果不使用应用手动设置的听力参数，将使用默认的参数选项进行测试，如果需要充分了解用户的听力情况，需要精准地执行听力测试，
     * 最好在开始听力测试之前手动设置听力参数选项，方法 {@link #setHearingTestOptions(HearingTestOptions)}
     * <p>
     * Start hearing test
     *
     * @param testType test type, support one of {@link #TEST_LEFT_ONLY} {@link #TEST_RIGHT_ONLY} {@link #TEST_BOTH_EAR}
     */
    public synchronized void start(int testType) {
        // Checked before stop, so an invalid type leaves any running test untouched.
        if (testType != TEST_LEFT_ONLY && testType != TEST_RIGHT_ONLY && testType != TEST_BOTH_EAR) {
            Log.e(TAG, "start failed, un-support test type: " + testType);
            return;
        }
        // Tears down the old thread and handler first; if a test was running, its cancel notice is
        // delivered synchronously on this caller's thread.
        stop();
        this.testType = testType;
        //register callback
        HearingAidModelClient.getInstance().registerCallback(modelCallback);
        // Only the first ear's response is requested: the right ear for TEST_RIGHT_ONLY, the left
        // ear for both other types.
        if (testType == TEST_RIGHT_ONLY) {
            requestVolumeSpeakResponse(RIGHT_EAR);
        } else {
            requestVolumeSpeakResponse(LEFT_EAR);
        }
    }

    /**
     * 停止执行当前的听力测试，并释放回调线程和注销模型回调
     * <p>
     * Stop current hearing test
     */
    public synchronized void stop() {
        if (null != testThread && !testThread.isFinished()) {
            Log.w(TAG, "cancel old hearing test thread, id: " + testThread.getId());
            testThread.cancel();
            testThread = null;
            // The handler goes below, so the cancel notice is given here, as the interruption's is.
            if (callback != null) {
                callback.onHearingTestCanceled();
            }
        }
        if (handlerThread != null) {
            // This drops callbacks that are queued but not yet delivered. After handler is set to
            // null, the thread's notify methods post nothing.
            handler.removeCallbacksAndMessages(null);
            handlerThread.quit();
            handlerThread = null;
            handler = null;
        }
        // This pairs with the registration in start; because start calls stop first, repeated
        // starts leave a single registration.
        HearingAidModelClient.getInstance().unregisterCallback(modelCallback);
    }

    /**
     * Marks the user active without changing direction or counting a response, which lets volume
     * stepping resume after it was paused by the inactivity check.
     */
    public void updateInteractionalState() {
        if (null != testThread && !testThread.finished) {
            testThread.recordUserActivity();
        }
    }

    private void requestVolumeSpeakResponse(int budType) {
        if (DEBUG) {
            Log.w(TAG, "getSpkResponse: " + budType);
        }
        HearingAidModelClient.getInstance().getVolumeSpeakResponse(budType);
    }

    private final HearingAidModelCallback modelCallback = new HearingAidModelCallback() {
        @Override
        public void onOperationComplete(int opCode, byte status) {
            super.onOperationComplete(opCode, status);
            // 34: get volume speaker response
            if (opCode == 34 && status != 0) {
                ZLogger.e("start hearing test fail, get spk response fail");
            }
        }

        @Override
        public void onHearingTestInterruptedReport(byte reason) {
            super.onHearingTestInterruptedReport(reason);
            ZLogger.e("hearing test was interrupted abnormally, code: " + reason);
            // stop runs before the callback is notified. If a test was running,
            // onHearingTestCanceled has therefore already been called on this thread before
            // onHearingTestInterrupted.
            stop();
            if (callback != null) {
                callback.onHearingTestInterrupted(reason);
            }
        }

        @Override
        public void onGetVolumeSpeakResponse(SparseIntArray spkResponses) {
            super.onGetVolumeSpeakResponse(spkResponses);
            // Each reply creates and starts a new test thread.
            startTestThread();
        }

    };

    private void startTestThread() {
        lastTestDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        // Reuses the handler thread if it still exists; otherwise it is created before the test
        // thread, so the thread's first notification has a handler to post to.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("HearingThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // testType is captured when the thread is built, so a later start cannot change which ears
        // this run covers.
        testThread = new HearingTestThread(testType);
        testThread.start();
    }

    // 开始播放音频
    private void startAudioTrack(int budType) {
        if (DEBUG) {
            Log.w(TAG, "startAudioTrack: " + budType);
        }
        HearingAidModelClient.getInstance().startAudioTrack((byte) budType);
    }

    // 停止播放音频
    private void stopAudioTrack(int budType) {
        if (DEBUG) {
            Log.w(TAG, "stopAudioTrack: " + budType);
        }
        HearingAidModelClient.getInstance().stopAudioTrack((byte) budType);
    }


    // 动态改变音量… …
    private void setAudioTrackParam(int budType, int frequency, int volume, int timeout) {
        if (DEBUG) {
            Log.w(TAG, "setAudioTrackParam: budType: " + budType + ", freq: " + frequency + ", gain: " + volume + ", timeout: " + timeout);
        }
        HearingAidModelClient.getInstance().setAudioTrackParam((byte) budType, frequency, volume, timeout);
    }

    // 创建音频音轨，只创建，不播放
    private void createAudioTrack(int budType) {
        if (DEBUG) {
            Log.w(TAG, "createAudioTrack: " + budType);
        }
        HearingAidModelClient.getInstance().createAudioTrack((byte) budType);
    }

    // 销毁播放音频
    private void destroyAudioTrack(int budType) {
        if (DEBUG) {
            Log.w(TAG, "destroyAudioTrack: " + budType);
        }
        HearingAidModelClient.getInstance().destroyAudioTrack((byte) budType);
    }

    /**
     * Example: 3725000 ms gives 3725 s, so hours 1, minutes 2 and seconds 5, formatted as "1 h 02
     * min 05 s"; 95000 ms gives "01 min 35 s".
     */
    private static String formatDuration(long durationMs) {
        long totalSeconds = durationMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d h %02d min %02d s", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d min %02d s", minutes, seconds);
        }
    }

    /**
     * Owns one test run. run walks through the ears and frequencies, runFrequencyTest steps the
     * volume in a sleep loop, and handleVolumeResponse, called on the UI caller's thread through
     * hearingNo, decides when a frequency is done. Fields shared between those threads are
     * volatile or written under lock.
     */
    public class HearingTestThread extends Thread {
        /**
         * The start volume for the next frequency. It is reset to startVolume for each ear and
         * then set to each threshold that is found, so frequency n+1 begins at the threshold of
         * frequency n.
         */
        private int currentThreshold;
        /**
         * How many No answers at the same volume complete a frequency.
         */
        private int hearingThresholdResponseTime;
        private boolean inActiveStateCheck;
        private SparseIntArray rightEarSpkResponse;
        private SparseIntArray leftEarSpkResponse;
        private SparseIntArray zeroLevel;
        private int[] testFrequencies;
        private int minVolume;
        private int maxVolume;
        private int maxMeasureHearingThreshold;
        private int volumeIncreaseAmplitude;
        private int volumeDecreaseAmplitude;
        private int rightCalibration;
        private int leftCalibration;
        /**
         * Passed unchanged as the timeout on every setAudioTrackParam call.
         */
        private int forceInterruptTime;
        private int ear;
        /**
         * Milliseconds the loop sleeps between volume steps.
         */
        private int volumeChangeRate;
        private final int testType;
        private int startVolume;
        private int inActiveStateCheckTime;
        private boolean thresholdFound = false;
        private boolean userActive;
        private int frequency;
        /**
         * The last level sent to the track; handleVolumeResponse reads it from the caller's
         * thread.
         */
        private int volume;
        private final Object lock = new Object();
        private volatile boolean volumeIncreasing;
        /**
         * Counts No answers per volume for the current frequency only; it is cleared at the start
         * of each frequency.
         */
        private final SparseIntArray volumeTimes;
        /**
         * Both maps are keyed by frequency and hold the raw threshold volume before conversion.
         */
        private final SparseIntArray leftThresholds;
        private final SparseIntArray rightThresholds;
        private volatile boolean finished = false;

        private long lastActiveTime;

        public HearingTestThread(int testType) {
            this.testType = testType;
            volumeTimes = new SparseIntArray();
            leftThresholds = new SparseIntArray();
            rightThresholds = new SparseIntArray();
        }

        /**
         * volume is read once so that the count and the threshold use the same level even if the
         * test thread steps it in between.
         */
        private void handleVolumeResponse() {
            if (finished) {
                return;
            }
            final int vol = volume;
            int volTime;
            synchronized (lock) {
                volTime = volumeTimes.get(vol) + 1;
                volumeTimes.put(vol, volTime);
            }
            if (DEBUG) {
                Log.i(TAG, String.format(Locale.getDefault(), "[%dHz]: volume = %d, times = %d", frequency, vol, volTime));
            }
            // Only the exact count triggers. Example: with a response time of 2 and an increase
            // amplitude of 5, pressing No twice while the volume is 30 stores a threshold of 35
            // for this frequency.
            if (volTime == hearingThresholdResponseTime) {
                final int volThreshold = vol + volumeIncreaseAmplitude;
                if (ear == LEFT_EAR) {
                    leftThresholds.put(frequency, volThreshold);
                } else {
                    rightThresholds.put(frequency, volThreshold);
                }
                // This becomes the start volume of the next frequency on the same ear.
                currentThreshold = volThreshold;
                synchronized (lock) {
                    // The test thread sees this on its next loop pass and returns from
                    // runFrequencyTest.
                    thresholdFound = true;
                }
                notifySingleFrequencyCompleted(frequency);
                if (DEBUG) {
                    Log.i(TAG, String.format(Locale.getDefault(), "[%dHz]: has found hearing threshold: %d", frequency, volThreshold));
                }
            }
        }

        /**
         * Both writes are made under lock so the loop's inactivity check and the userActive flag
         * change together.
         */
        private void recordUserActivity() {
            synchronized (lock) {
                lastActiveTime = System.currentTimeMillis();
                userActive = true;
            }
        }

        @Override
        public void run() {
            super.run();
            lastTestDuration = null;
            final long initTime = System.currentTimeMillis();
            Log.i(TAG, "start hearing test, th id: " + getId());
            // This covers a cancel that happens between thread creation and the start of run.
            if (finished) {
                return;
            }
            if (DEBUG) {
                Log.i(TAG, "hearing test has been start, test type: " + testType);
            }
            if (options == null) {
                Log.i(TAG, "use default test options");
                options = new HearingTestOptions.Builder().build();
            }
            if (DEBUG) {
                Log.d(TAG, "test options: " + options);
            }
            // The options are copied into fields once, so the loop works with fixed values for the
            // whole run.
            startVolume = options.getStartVolume();
            maxVolume = options.getMaxVolume();
            minVolume = options.getMinVolume();
            inActiveStateCheck = options.isInActiveStateCheck();
            inActiveStateCheckTime = options.getInActiveStateCheckTime();
            volumeIncreaseAmplitude = options.getVolumeIncreaseAmplitude();
            volumeDecreaseAmplitude = options.getVolumeDecreaseAmplitude();
            testFrequencies = options.getTestFrequency();
            hearingThresholdResponseTime = options.getHearingThresholdResponseTime();
            maxMeasureHearingThreshold = options.getMaxMeasureHearingThreshold();
            leftEarSpkResponse = options.getLeftEarSpkResponse();
            rightEarSpkResponse = options.getRightEarSpkResponse();
            zeroLevel = options.getHearingZeroLevel();
            leftCalibration = options.getLeftEarSignalCalibrationValue();
            rightCalibration = options.getRightEarSignalCalibrationValue();
            volumeChangeRate = options.getVolumeChangeRate();
            forceInterruptTime = options.getForceInterruptTime();
            notifyHearingTestStarted();

            // Number of ears to test: two for TEST_BOTH_EAR, otherwise one.
            int eyeCount = testType == TEST_BOTH_EAR ? 2 : 1;
            for (int i = 0; i < eyeCount; i++) {
                // When the test is canceled before the first ear, ear still holds its default 0,
                // so the left track is the one stopped and destroyed.
                if (finished) {
                    if (DEBUG) {
                        Log.w(TAG, "hearing test canceled in select test type. id: " + getId());
                    }
                    stopAudioTrack(ear);
                    destroyAudioTrack(ear);
                    notifyHearingTestCanceled();
                    return;
                }
                if (i == 0) {
                    if (testType == TEST_RIGHT_ONLY) {
                        if (DEBUG) {
                            Log.w(TAG, "prepare [Right Ear] testing ..."); //current ear:right ear
                        }
                        ear = RIGHT_EAR;
                    } else {
                        if (DEBUG) {
                            Log.w(TAG, "prepare [Left Ear] testing ...");
                        }
                        ear = LEFT_EAR;
                    }
                    createAudioTrack(ear);
                } else {
                    if (DEBUG) {
                        Log.w(TAG, "prepare [Right Ear] testing ...");
                    }
                    ear = RIGHT_EAR;
                    stopAudioTrack(LEFT_EAR);
                    destroyAudioTrack(LEFT_EAR);
                    createAudioTrack(RIGHT_EAR);
                }
                notifyOrientationChanged(ear);
                // Each ear restarts from the configured start volume instead of the last threshold
                // of the previous ear.
                currentThreshold = startVolume;
                for (int frequency : testFrequencies) {
                    // Set before the cancel check so that handleVolumeResponse stores its
                    // threshold under the frequency being played.
                    this.frequency = frequency;
                    if (finished) {
                        if (DEBUG) {
                            Log.w(TAG, "hearing test canceled in select freq. id: " + getId());
                        }
                        stopAudioTrack(ear);
                        destroyAudioTrack(ear);
                        notifyHearingTestCanceled();
                        return;
                    }
                    notifyFrequencyChanged(ear, frequency);
                    runFrequencyTest(ear, frequency, currentThreshold);
                }
            }
            // Releases the track of the last ear tested once every frequency is done.
            stopAudioTrack(ear);
            destroyAudioTrack(ear);
            if (DEBUG) {
                Log.i(TAG, "left ear threshold(dBFS): " + leftThresholds);
                Log.i(TAG, "right ear threshold(dBFS): " + rightThresholds);
            }
            // Frequencies with no stored threshold, such as a whole untested ear, are simply
            // absent from the input maps.
            SparseIntArray left = HearingAidUtil.calculatedAllFreqDBHL(leftThresholds, leftEarSpkResponse, zeroLevel);
            SparseIntArray right = HearingAidUtil.calculatedAllFreqDBHL(rightThresholds, rightEarSpkResponse, zeroLevel);
            long cost = System.currentTimeMillis() - initTime;
            lastTestDuration = formatDuration(cost);
            notifyHearingTestCompleted(HearingAidUtil.calculateHearingLoss(left), HearingAidUtil.calculateHearingLoss(right),
                    left, right);
            // Set only after the completion notice is posted, so isTesting stays true until then.
            finished = true;
            if (DEBUG) {
                Log.i(TAG, "hearing test has completed");
            }
        }

        private void runFrequencyTest(int budType, int frequency, int startVolume) {
            // Per-frequency state is reset together, so an activity time or threshold flag from
            // the previous frequency cannot carry over.
            synchronized (lock) {
                volumeTimes.clear();
                this.volumeIncreasing = true;
                this.lastActiveTime = System.currentTimeMillis();
                this.userActive = true;
                this.thresholdFound = false;
            }
            this.volume = startVolume;
            int currVol = startVolume;
            setAudioTrackParam(budType, frequency, startVolume, forceInterruptTime);
            // Playback is started only on the list's first frequency, in whatever order the list
            // is. Every later frequency only changes the parameters of the track that is already
            // playing.
            if (this.testFrequencies[0] == frequency) {
                if (DEBUG) {
                    Log.i(TAG, "start audio track on chal: " + budType + ", freq: " + frequency);
                }
                startAudioTrack(budType);
            }
            if (DEBUG) {
                Log.i(TAG, String.format(Locale.getDefault(), ">>>>> hearing test, type:%d, freq: %d, vol: %d <<<<<", budType, frequency, startVolume));
            }
            long lastUserEventTime;
            while (!finished) {
                if (this.thresholdFound) {
                    Log.i(TAG, "test next freq...");
                    return;
                }
                // Milliseconds since the last user action.
                lastUserEventTime = System.currentTimeMillis() - lastActiveTime;
                // Stepping continues when the check is off or the last action is within
                // inActiveStateCheckTime. For example, with a 10000 ms limit and a last press
                // 12000 ms ago, the else branch runs instead.
                if (!inActiveStateCheck || lastUserEventTime <= inActiveStateCheckTime) {
                    if (volumeIncreasing) {
                        // At the ceiling the maximum is sent again on each pass. Example: starting
                        // at 30 with step 5 and max 40, the sequence is 35, 40, 40 and so on.
                        if (currVol >= maxVolume) {
                            volume = maxVolume;
                            setAudioTrackParam(budType, frequency, maxVolume, forceInterruptTime);
                        } else {
                            currVol = Math.min(currVol + volumeIncreaseAmplitude, maxVolume);
                            volume = currVol;
                            setAudioTrackParam(budType, frequency, currVol, forceInterruptTime);
                        }
                    } else {
                        // Decreasing is clamped at minVolume, and the minimum is then sent again
                        // on each pass.
                        if (currVol > minVolume) {
                            currVol = Math.max(currVol - volumeDecreaseAmplitude, minVolume);
                            volume = currVol;
                            setAudioTrackParam(budType, frequency, currVol, forceInterruptTime);
                        } else {
                            volume = minVolume;
                            setAudioTrackParam(budType, frequency, minVolume, forceInterruptTime);
                        }
                    }
                    notifyVolumeChanged(volume);
                } else {
                    // The notice fires only once per inactive period, because userActive stays
                    // false until recordUserActivity sets it again.
                    if (userActive) {
                        if (DEBUG) {
                            Log.w(TAG, "user is inactive state");
                        }
                        synchronized (lock) {
                            userActive = false;
                        }
                        notifyUserInactive();
                    }
                    // While the user is inactive the current volume is sent again without
                    // stepping.
                    setAudioTrackParam(budType, frequency, volume, forceInterruptTime);
                }
                try {
                    Thread.sleep(this.volumeChangeRate);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            if (DEBUG) {
                Log.w(TAG, "hearing test will exit, th id: " + getId());
            }
        }

        private boolean isFinished() {
            return finished;
        }

        private void cancel() {
            finished = true;
            if (DEBUG) {
                Log.w(TAG, "cancel hearing test");
            }
        }

        private void postToHandler(Runnable r) {
            // The field is copied to a local first because stop can set it to null from another
            // thread between the check and the post.
            Handler h = handler;
            if (h != null) {
                h.post(r);
            }
        }

        /**
         * Each notify method posts to the handler thread, so the callback never runs on the test
         * thread; once stop has cleared the handler, nothing is posted.
         */
        private void notifyFrequencyChanged(final int channel, final int frequency) {
            if (callback != null && handler != null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTestFrequencyChanged(channel, frequency);
                    }
                });
            }
        }

        private void notifyOrientationChanged(final int channel) {
            if (callback != null && handler != null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTestOrientationChanged(channel);
                    }
                });
            }
        }

        private void notifyVolumeChanged(final int currentVolume) {
            if (callback != null && handler != null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTestVolumeChanged(currentVolume);
                    }
                });
            }
        }

        private void notifyHearingTestStarted() {
            if (callback != null && handler != null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHearingTestStarted();
                    }
                });
            }
        }

        private void notifyHearingTestCanceled() {
            if (callback != null && handler != null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHearingTestCanceled();
                    }
                });
            }
        }

        private void notifySingleFrequencyCompleted(final int frequency) {
            if (callback != null && handler != null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSingleFrequencyTestCompleted(frequency);
                    }
                });
            }
        }

        private void notifyHearingTestCompleted(final int leftLoss, final int rightLoss,
                                                final SparseIntArray leftDBHL,
                                                final SparseIntArray rightDBHL) {
            if (callback != null && handler != null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHearingTestCompleted(leftLoss, rightLoss, leftDBHL, rightDBHL);
                    }
                });
            }
        }

        private void notifyUserInactive() {
            if (callback != null && handler != null) {
                postToHandler(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDetectUserInActive();
                    }
                });
            }
        }
    }

    /**
     * Empty implementations of every HearingTestCallback method, so callers override only the
     * events they need.
     */
    public static class SimpleHearingTestCallback implements HearingTestCallback {

        @Override
        public void onHearingTestInterrupted(int reason) {

        }

        @Override
        public void onHearingTestCompleted(int leftLoss, int rightLoss, SparseIntArray leftDBHl, SparseIntArray rightDBHl) {

        }

        @Override
        public void onSingleFrequencyTestCompleted(int frequency) {

        }

        @Override
        public void onTestVolumeChanged(int currentVolume) {

        }

        @Override
        public void onHearingTestStarted() {

        }

        @Override
        public void onHearingTestCanceled() {

        }

        @Override
        public void onDetectUserInActive() {

        }

        @Override
        public void onTestOrientationChanged(int channel) {

        }

        @Override
        public void onTestFrequencyChanged(int channel, int frequency) {

        }
    }
}
