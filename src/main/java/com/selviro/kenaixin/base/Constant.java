package com.selviro.kenaixin.base;

/**
 * App-wide settings and the state the screens share.
 */
public class Constant {
    /** Demo mode: the screens run without a hearing aid. */
    public static boolean IS_DEMO = false;
    /** Left and right volume move together. */
    public static boolean SYNVHRONIZ_STATE = true;
    /** Ear-tip type: 4 closed, 3 open. */
    public static int EARMUFFS_TYPE = 4;
    /** Current scene (program) 0..3. */
    public static int CURRENT_SCENE_MODE = 0;
    /** Ear under test: 0 left, 1 right, 2 both. */
    public static int LISTEN_TEST_TYPE = 2;
    /** Whether each ear is in listening (worn) mode. */
    public static boolean IS_LISTENINGMODE_ON_LEFT = false;
    public static boolean IS_LISTENINGMODE_ON_RIGHT = false;
    /** Hearing grade 1..4 of the last test, per ear. */
    public static int LEFT_LEVEL = 1;
    public static int RIGHT_LEVEL = 1;

    /** Agreement pages; the caller appends the language code. */
    public static final String USER_ARGEEMENT = "https://www.vendor.example/agreement?lang=";
    public static final String PRIVACY_POLICY = "https://www.vendor.example/privacy?lang=";

    /**
     * Default graphic-EQ bands (8) per scene: flat, the middle of the 0..100 level range that the
     * EQ param generator accepts (the sliders move them by up to 3 steps of 5 either way).
     */
    public static final int[] EQ_MODE1_DEFAULT = {50, 50, 50, 50, 50, 50, 50, 50};
    public static final int[] EQ_MODE2_DEFAULT = {50, 50, 50, 50, 50, 50, 50, 50};
    public static final int[] EQ_MODE3_DEFAULT = {50, 50, 50, 50, 50, 50, 50, 50};
    public static final int[] EQ_MODE4_DEFAULT = {50, 50, 50, 50, 50, 50, 50, 50};

    /** Intent extra keys. */
    public static class SpConstant {
        public static final String NAME = "name";
        public static final String PHONE = "phone";
    }

    /** operateType codes of the saved-operation request. */
    public static class OPERATE_TYPE {
        public static final String SYNC = "sync";
        public static final String EARMUFFS = "earmuffs";
        public static final String NOISE = "noise";
        public static final String VOICE = "voice";
        public static final String ORIENTATIONS = "orientations";
        public static final String MODE = "mode";
        public static final String LEVEL = "level";
        public static final String EQ = "eq";
    }

    /**
     * Pure-tone test: frequencies, the dB HL of each volume step and, per frequency, the tone
     * level (dBFS) of each step. Placeholder calibration: 0 dB HL is the given dBFS and each
     * 5 dB HL step adds 5 dB.
     */
    public static class PURE_TONE {
        public static final int[] PT_HZ = {250, 500, 1000, 2000, 4000, 6000};
        public static final int[] PT_DBHL = {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90};
        public static final int[] PT_DBFS_250 = steps(-100);
        public static final int[] PT_DBFS_500 = steps(-106);
        public static final int[] PT_DBFS_1000 = steps(-110);
        public static final int[] PT_DBFS_2000 = steps(-110);
        public static final int[] PT_DBFS_4000 = steps(-108);
        public static final int[] PT_DBFS_6000 = steps(-104);

        private static int[] steps(int zeroDbhl) {
            int[] dbfs = new int[PT_DBHL.length];
            for (int i = 0; i < dbfs.length; i++) {
                dbfs[i] = zeroDbhl + PT_DBHL[i];
            }
            return dbfs;
        }
    }
}
