package com.realsil.sdk.dfu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.FakeHearingAid;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.ImageVersionInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the device SDK's firmware update adapter, updating the stand-in's hearing aid.
 * States and progress reach the callback on the main thread: initialize reports STATE_INIT_OK,
 * connectDevice STATE_READY. An update sends the image to each connected bud in turn (one
 * "file" each, progress 0-100 per bud every PROGRESS_STEP_MS), then the buds run the version
 * that the image names: the first "a.b.c.d" in its first KB.
 */
public abstract class DfuAdapter {

    public static final int STATE_INIT_OK = 258;
    public static final int STATE_READY = 527;
    public static final int PROCESS_STATE_SENDING = 521;
    public static final int PROCESS_STATE_PENDING_ACTIVE = 523;
    public static final int PROCESS_STATE_SUCCESS = 258;
    public static final int PROCESS_STATE_ABORTED = 261;
    public static final int ERROR_TYPE_CONNECT = 1;
    public static final int ERROR_CONNECT_FAILED = 0x0100;
    public static final long PROGRESS_STEP_MS = 100;
    public static final int IMAGE_COUNT = 8;

    private static final Pattern VERSION = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DfuHelperCallback callback;
    private boolean connected;

    protected DfuAdapter(Context context) {
        this.context = context;
    }

    public abstract static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onProcessStateChanged(int processState, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }

        public void onError(int type, int code) {
        }
    }

    private FakeHearingAid device() {
        return BeeProManager.getInstance(context).getDevice();
    }

    public boolean initialize(DfuHelperCallback callback) {
        this.callback = callback;
        post(() -> callback.onStateChanged(STATE_INIT_OK));
        return true;
    }

    public boolean connectDevice(ConnectParams params) {
        BeeProManager manager = BeeProManager.getInstance(context);
        connected = manager.isConnected() && params.getAddress() != null
                && params.getAddress().equals(manager.getCurDevice().getAddress());
        if (!connected) {
            post(() -> callback.onError(ERROR_TYPE_CONNECT, ERROR_CONNECT_FAILED));
            return false;
        }
        post(() -> callback.onStateChanged(STATE_READY));
        return true;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        if (!connected) {
            return null;
        }
        int version = pack(device().leftVersion);
        List<ImageVersionInfo> images = new ArrayList<>();
        for (int id = 0; id < IMAGE_COUNT; id++) {
            images.add(new ImageVersionInfo(id, version, 32));
        }
        return new OtaDeviceInfo(images, 0);
    }

    public List<OtaModeInfo> getSupportedModes() {
        return connected ? Collections.singletonList(new OtaModeInfo(0)) : null;
    }

    /**
     * @return false when no device is connected or the image cannot be read or names no version
     */
    public boolean startOtaProcedure(DfuConfig config, OtaDeviceInfo otaDeviceInfo, boolean active) {
        if (!connected || config.getFilePath() == null) {
            return false;
        }
        byte[] head = new byte[1024];
        int length;
        try (InputStream in = new FileInputStream(new File(config.getFilePath()))) {
            length = Math.max(0, in.read(head));
        } catch (IOException e) {
            return false;
        }
        Matcher matcher = VERSION.matcher(new String(head, 0, length, StandardCharsets.ISO_8859_1));
        if (!matcher.find()) {
            return false;
        }
        String newVersion = matcher.group();
        FakeHearingAid device = device();
        List<Integer> buds = new ArrayList<>();
        if (device.deviceInfo.leftConnected) buds.add(0);
        if (device.deviceInfo.rightConnected) buds.add(1);
        Throughput throughput = new Throughput((int) (new File(config.getFilePath()).length() * 1000 / (10 * PROGRESS_STEP_MS)));
        post(() -> callback.onProcessStateChanged(PROCESS_STATE_SENDING, throughput));
        long delay = 0;
        for (int file = 0; file < buds.size(); file++) {
            for (int progress = 0; progress <= 100; progress += 10) {
                DfuProgressInfo info = new DfuProgressInfo(file, buds.size(), progress);
                handler.postDelayed(() -> callback.onProgressChanged(info), delay += PROGRESS_STEP_MS);
            }
        }
        handler.postDelayed(() -> callback.onProcessStateChanged(PROCESS_STATE_PENDING_ACTIVE, throughput), delay += PROGRESS_STEP_MS);
        handler.postDelayed(() -> {
            synchronized (device) {
                if (buds.contains(0)) device.leftVersion = newVersion;
                if (buds.contains(1)) device.rightVersion = newVersion;
            }
            callback.onProcessStateChanged(PROCESS_STATE_SUCCESS, throughput);
        }, delay + PROGRESS_STEP_MS);
        return true;
    }

    public void abort() {
        handler.removeCallbacksAndMessages(null);
        if (callback != null) {
            post(() -> callback.onProcessStateChanged(PROCESS_STATE_ABORTED, null));
        }
    }

    public void removeDfuHelperCallback(DfuHelperCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        connected = false;
        callback = null;
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            if (callback != null) {
                runnable.run();
            }
        });
    }

    private static int pack(String version) {
        Matcher matcher = VERSION.matcher(version);
        if (!matcher.find()) {
            return 0;
        }
        int packed = 0;
        for (int i = 1; i <= 4; i++) {
            packed = packed << 8 | Integer.parseInt(matcher.group(i)) & 0xFF;
        }
        return packed;
    }
}
