package com.selviro.kenaixin.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to a centred circle (avatars).
 */
public class GlideCircleTransUtils extends BitmapTransformation {
    private static final String ID = "com.selviro.kenaixin.util.GlideCircleTransUtils";

    public GlideCircleTransUtils(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // Pixel by pixel rather than drawn on a canvas, which the JVM host's default graphics
        // does not paint: there the picture came out blank.
        int[] pixels = new int[size * size];
        toTransform.getPixels(pixels, 0, size, x, y, size, size);
        float r = size / 2f;
        for (int i = 0; i < pixels.length; i++) {
            float dx = i % size + 0.5f - r, dy = i / size + 0.5f - r;
            if (dx * dx + dy * dy > r * r) pixels[i] = 0;
        }
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, size, 0, 0, size, size);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransUtils;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
