package com.realsil.sdk.bbpro.internal;

import android.content.Context;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the device SDK's model client. Once set up with a manager it sends commands
 * through it and is handed every ack and event the device returns. Its UserTasks run one at a
 * time, in order, on its own task thread; replies release the running task's sub-task.
 */
public abstract class ModelClient<T extends ModelClientCallback> {

    public static boolean DBG = true;
    public static boolean VDBG = false;

    protected final Context mContext;
    protected final CopyOnWriteArrayList<T> mCallbacks = new CopyOnWriteArrayList<>();
    private BeeProManager manager;
    private final LinkedBlockingQueue<UserTask> taskQueue = new LinkedBlockingQueue<>();
    private volatile UserTask runningTask;
    /** Tasks queued or running. */
    private final AtomicInteger pending = new AtomicInteger();
    private Thread taskThread;

    public ModelClient(Context context) {
        mContext = context;
    }

    public abstract int getVendorCmd();

    public abstract int getVendorEvent();

    public abstract boolean processAckPacket(AckPacket ack);

    public abstract boolean processEventPacket(TransportLayerPacket packet);

    public void setup(BeeProManager manager) {
        this.manager = manager;
        manager.registerModelClient(this);
    }

    public void registerCallback(T callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(T callback) {
        mCallbacks.remove(callback);
    }

    public BeeError sendVendorData(Command command) {
        if (manager == null) {
            return new BeeError(32, "model client is not set up");
        }
        return manager.sendCommand(command);
    }

    public BeeProManager getVendorClient() {
        return manager;
    }

    public DeviceInfo getVendorDeviceInfo() {
        return manager != null ? manager.getDeviceInfo() : new DeviceInfo();
    }

    protected void notifyOperationComplete(int operation, byte status) {
        releaseRunningTask(status);
        for (T callback : mCallbacks) {
            callback.onOperationComplete(operation, status);
        }
    }

    /**
     * Releases the running task's sub-task; tasks are not bound to a uuid, so any uuid does.
     */
    protected void updateUserTasks(UUID uuid, byte status) {
        releaseRunningTask(status);
    }

    private void releaseRunningTask(int status) {
        UserTask task = runningTask;
        if (task != null) {
            task.release(status);
        }
    }

    protected synchronized BeeError execute(UserTask task) {
        pending.incrementAndGet();
        taskQueue.add(task);
        if (taskThread == null) {
            taskThread = new Thread(this::runTasks, getClass().getSimpleName() + "-tasks");
            taskThread.setDaemon(true);
            taskThread.start();
        }
        return new BeeError(0);
    }

    /**
     * Drops a task that has not started yet; a running task simply ends.
     */
    protected void removeTask(UserTask task) {
        if (taskQueue.remove(task)) {
            pending.decrementAndGet();
        }
    }

    /**
     * Waits until every task given so far has run, at most timeoutMs.
     *
     * @return whether there was a task to wait for
     */
    public boolean awaitIdle(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        boolean busy = false;
        while (pending.get() > 0 && System.currentTimeMillis() < end) {
            busy = true;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return busy;
    }

    private void runTasks() {
        while (true) {
            UserTask task;
            try {
                task = taskQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            runningTask = task;
            try {
                task.run();
            } catch (RuntimeException e) {
                ZLogger.e("task " + task + " failed: " + e);
            } finally {
                runningTask = null;
                pending.decrementAndGet();
            }
        }
    }
}
