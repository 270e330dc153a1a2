// Stand-in for the AndroidAutoSize library's settings (me.jessyan.autosize), not served by a registry.
package me.jessyan.autosize;

/**
 * Screen width in pixels and the design width in dp that each activity is adapted to.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig instance = new AutoSizeConfig();
    private onAdaptListener onAdaptListener;
    private int screenWidth;
    private int designWidthInDp = 360;

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        onAdaptListener = listener;
        return this;
    }

    onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** Not needed: the adaptation follows the width. */
    public void setScreenHeight(int screenHeight) {
    }

    int getScreenWidth() {
        return screenWidth;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    /** Not needed: the adaptation follows the width. */
    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        return this;
    }

    int getDesignWidthInDp() {
        return designWidthInDp;
    }
}
