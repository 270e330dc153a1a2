package com.realsil.sdk.bbpro.internal;

/**
 * Stand-in for the device SDK's user task: a step of work that ModelClient runs on its task
 * thread. A step arms a sub-task with startSubTask before it sends, and waitTaskComplete blocks
 * until the client releases the sub-task with the reply status, or until the timeout, which
 * leaves a non-zero status.
 */
public class UserTask implements Runnable {

    public static final long SUB_TASK_TIMEOUT_MS = 3000;
    public static final int STATUS_TIMEOUT = 0xFF;

    private final int mode;
    private final int taskType;
    private final Object lock = new Object();
    private boolean armed;
    private boolean released;
    private int taskStatus;

    public UserTask(int mode, int taskType) {
        this.mode = mode;
        this.taskType = taskType;
    }

    @Override
    public void run() {
    }

    /**
     * Arms the sub-task. A reply that arrives while the command is still being sent is kept.
     */
    public void startSubTask(boolean keepStatus) {
        synchronized (lock) {
            armed = true;
            released = false;
            if (!keepStatus) {
                taskStatus = 0;
            }
        }
    }

    public void stopSubTask() {
        synchronized (lock) {
            armed = false;
        }
    }

    /**
     * Called by the client for each reply; the last reply's status is kept.
     */
    void release(int status) {
        synchronized (lock) {
            if (armed) {
                taskStatus = status;
                released = true;
                lock.notifyAll();
            }
        }
    }

    public void waitTaskComplete() {
        synchronized (lock) {
            long end = System.currentTimeMillis() + SUB_TASK_TIMEOUT_MS;
            long left;
            while (armed && !released && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (armed && !released) {
                taskStatus = STATUS_TIMEOUT;
            }
            armed = false;
        }
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    @Override
    public String toString() {
        return "UserTask{mode=" + mode + ", type=" + taskType + "}";
    }
}
