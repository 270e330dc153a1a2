/*
 * Turns a range of raw bytes into uppercase two-digit hex strings and joins such parts as a
 * reversed colon-separated string or a dot-separated decimal version.
 */
package com.selviro.kenaixin.util;

public class EarphoneMacUtil {
    public static String[] sliceByteArray(byte[] arr, int startIndex, int endIndex) {
        // 检查参数
        if (startIndex < 0 || endIndex >= arr.length || startIndex > endIndex) {
            throw new IllegalArgumentException("Invalid start or end index");
        }

        // endIndex is inclusive: start 1 and end 3 give three strings, and masking with 0xFF turns
        // byte -1 into "FF".
        String[] slicedArray = new String[endIndex - startIndex + 1];
        for (int i = 0; i < slicedArray.length; i++) {

            slicedArray[i] = String.format("%02X", arr[startIndex + i] & 0xFF);
        }

        return slicedArray;
    }


    // Joins the parts with ':' in reverse order
    public static String mergeString(String[] stringArray) {
        int length=stringArray.length;
        String s="";
        for (int i = 0; i <length ; i++) {
            // Each part is prepended, so {"AA","BB","CC"} builds "CC:BB:AA:" and the substring
            // drops the last ':'; the array needs at least one part.
            s=stringArray[i]+":"+s;
        }
        s=s.substring(0,s.length()-1);
        return  s;
    }

    // Converts hex parts to decimal and joins them with '.'
    public static String transformVersion(String[] stringArray) {
        int length=stringArray.length;
        String s="";
        for (int i = 0; i <length ; i++) {
            // Each part is read as hex: {"01","0A"} gives "1.10." before the trailing '.' is cut.
            s=s+Integer.parseInt(stringArray[i],16)+".";
        }
        s=s.substring(0,s.length()-1);
        return  s;
    }

}
