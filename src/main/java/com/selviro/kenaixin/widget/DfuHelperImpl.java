/*
 * Maps an integer DFU progress state to the string resource that describes it.
 */
package com.selviro.kenaixin.widget;

import com.selviro.kenaixin.R;

/**
 * The text of each DFU progress state that AboutUsActivity shows during a firmware upgrade.
 */
public class DfuHelperImpl {
    public static int getProgressStateResId(int processState) {
        // Only these eight codes have their own text. Each is matched exactly.
        switch (processState) {
            case 258:
                return R.string.rtk_dfu_state_upgrade_success;
            case 261:
                return R.string.rtk_dfu_state_aborted;
            case 515:
                return R.string.rtk_dfu_state_find_ota_remote;
            case 516:
                return R.string.rtk_dfu_state_connect_ota_remote;
            case 519:
                return R.string.rtk_dfu_state_remote_enter_ota;
            case 520:
                return R.string.rtk_dfu_state_scan_secondary_bud;
            case 521:
                return R.string.rtk_dfu_state_start_ota_processing;
            case 523:
                return R.string.rtk_dfu_state_pending_active_image;
            // Any other state, including ones not listed here, gets this single fallback string.
            default:
                return R.string.rtk_dfu_state_known;
        }
    }
}
