/*
 * Converts SparseIntArray data to and from text. saveArrayPref writes a hand-built list of
 * key/value objects and getArrayPref parses that shape with org.json. The second pair uses two
 * parallel comma-separated strings of keys and values; saveArrayPref2 wraps them with a time into
 * an AudiogramRecordBean serialized by Gson.
 */
package com.selviro.kenaixin.util;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.selviro.kenaixin.bean.AudiogramRecordBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SparseIntArrayToJsonUtil {

    public static String saveArrayPref(SparseIntArray array) {
        if (array == null) {
            // Null and empty arrays both return the text "null".
            return "null";
        }

        JSONArray jsonArray = new JSONArray();
        StringBuffer mJsonStringBuffer = new StringBuffer();
        mJsonStringBuffer.append("[");

        for (int i = 0; i < array.size(); i++) {
            // Each entry is followed by a comma, e.g. {250:20, 500:35} gives [{"key": 250,"value":
            // 20},{"key": 500,"value": 35},].
            mJsonStringBuffer.append("{\"key\": ")
                    .append(array.keyAt(i))
                    .append(",\"value\": ")
                    .append(array.valueAt(i))
                    .append("},");
            jsonArray.put(mJsonStringBuffer);
        }

        mJsonStringBuffer.append("]");

        if (array.size() == 0){
            return "null";
        } else {
            return mJsonStringBuffer.toString();
        }
    }

    public static String saveArrayPref2(String time,SparseIntArray array) {
        if (array == null) {
            return "null";
        }

        StringBuffer mJsonStringBufferX= new StringBuffer();
        StringBuffer mJsonStringBufferY= new StringBuffer();


        for (int i = 0; i < array.size(); i++) {
            // Keys and values each end with a comma, so {250:20, 500:35} gives "250,500," and
            // "20,35,"; split in getArrayPref2 drops the trailing empty field.
            mJsonStringBufferX.append(array.keyAt(i)).append(",");
            mJsonStringBufferY.append(array.valueAt(i)).append(",");
        }

        AudiogramRecordBean audiogramRecordBean = new AudiogramRecordBean(time, mJsonStringBufferX.toString(), mJsonStringBufferY.toString());
        return new Gson().toJson(audiogramRecordBean);

    }


    public static SparseIntArray getArrayPref(String stringSparseIntArray) {

        SparseIntArray HeartRateSDHV = new SparseIntArray();

        if (stringSparseIntArray != null) {
            try {
                // A JSON error is printed and the entries read so far are kept, so the result is
                // never null.
                JSONArray jsonArray = new JSONArray(stringSparseIntArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HeartRateSDHV.put(jsonObject.getInt("key"), jsonObject.getInt("value"));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return HeartRateSDHV;
    }

    // 小数值截去小数部分后再转为整数
    public static SparseIntArray getArrayPref2(String x ,String y) {

        SparseIntArray HeartRateSDHV = new SparseIntArray();


        // Null x or empty y gives an empty array; y needs at least as many fields as x, since
        // yList is read at xList's positions.
        if (x != null&&!TextUtils.isEmpty(y)) {

            String[] xList = x.split(",");
            String[] yList = y.split(",");

            for (int i = 0; i < xList.length; i++) {
                LogUtil.e("---value ", yList[i]);
                if (yList[i].contains(".")){
                    // Text from the first dot on is cut off, not rounded: "35.8" becomes 35 and
                    // "-2.5" becomes -2.
                    String substring = yList[i].substring(0, yList[i].indexOf("."));
                    LogUtil.e("---value ", substring);
                    HeartRateSDHV.put(Integer.parseInt(xList[i]),Integer.parseInt(substring)  );
                }else{
                    HeartRateSDHV.put(Integer.parseInt(xList[i]), Integer.parseInt(yList[i]));
                }
            }


        }

        return HeartRateSDHV;
    }
}
