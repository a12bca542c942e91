/*
 * Builds loopj request parameter sets for the server API and offers small bit, byte-text and
 * serialization helpers. Every build method first calls buildCommonParams, which points the static
 * params field at a fresh instance holding the device, version and session fields; the method then
 * adds its own fields to that field and returns it. Subclasses such as SyncApi write into the same
 * field, so any builder must run buildCommonParams before its puts. serialize and deserialize
 * round-trip Serializable objects through a letter-per-nibble text form.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.OneSmokeData;

public class RequestParams {

    /**
     * Slot for the set being built; each build call points it at a new instance, so a set already
     * returned is not altered by later builds.
     */
    protected static com.loopj.android.http.RequestParams params;


    /**
     * Sets or clears one bit of by; for example setBit(1, 2, true) gives 5 and setBit(5, 0, false)
     * gives 4. Positions 0 to 7 address the byte's bits.
     */
    public static byte setBit(byte by, int position, boolean value) {
        return value ? (byte) (by | (1 << position)) : (byte) (by & ~(1 << position));
    }

    public static com.loopj.android.http.RequestParams buildCommonParams() {
        // Parameters sent with every request; the shared instance is replaced each time
        params = new com.loopj.android.http.RequestParams();
        // The user info values are read from SmokingData at call time, so a login that stores a
        // new token changes later sets but not ones already built.
        params.put("device", SmokingData.getUserInfo().getDevice());
        // The version sent is a fixed string, independent of the versionCode given to
        // buildVersionParams.
        params.put("version", "1.0.3");
        params.put("d_type", SmokingData.getUserInfo().getDeviceType());
        params.put("safe_code", SmokingData.getUserInfo().getSafeCode());
        params.put("uuid", SmokingData.getUserInfo().getUuid());
        params.put("token", SmokingData.getUserInfo().getToken());
        params.put("igetui_cid", SmokingData.getUserInfo().getPushClientId());

        return params;
    }

    public static com.loopj.android.http.RequestParams buildVersionParams(int version) {
        buildCommonParams();
        params.put("versionCode", version);     //客户端的版本号。
        return params;
    }

    /**
     * start and pageSize are passed through unchanged; buildListParams, buildPageRangeParams and
     * buildOffsetPageParams put the same two fields.
     */
    public static com.loopj.android.http.RequestParams buildPagedParams(int start, int pageSize) {
        buildCommonParams();
        params.put("start", start);
        params.put("pageSize", pageSize);
        return params;
    }

    public static com.loopj.android.http.RequestParams buildListParams(int start, int pageSize) {
        buildCommonParams();
        params.put("start", start);
        params.put("pageSize", pageSize);
        return params;
    }

    public static com.loopj.android.http.RequestParams buildPageRangeParams(int start, int pageSize) {
        buildCommonParams();
        params.put("start", start);
        params.put("pageSize", pageSize);
        return params;
    }

    public static com.loopj.android.http.RequestParams buildOffsetPageParams(int start, int pageSize) {
        buildCommonParams();
        params.put("start", start);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * A null record yields only the common fields; otherwise every field of the record is copied
     * under its own key.
     */
    public static com.loopj.android.http.RequestParams buildSmokeRecordParams(OneSmokeData smokeRecord) {
        buildCommonParams();
        if (smokeRecord != null) {
            params.put("rawData", smokeRecord.getRawData());
            params.put("smokeDate", smokeRecord.getSmokeDate());
            params.put("smokeTimes", smokeRecord.getSmokeTimes());
            params.put("smokeTime", smokeRecord.getSmokeTime());
            params.put("localPressure", smokeRecord.getLocalPressure());
            params.put("smokePressure", smokeRecord.getSmokePressure());
            params.put("smokeTemperature", smokeRecord.getSmokeTemperature());
            params.put("smokeAmount", smokeRecord.getSmokeAmount());
            params.put("settingAmount", smokeRecord.getSettingAmount());
            params.put("filterRate", smokeRecord.getFilterRate());
            params.put("cost", smokeRecord.getCost());
            params.put("lat", smokeRecord.getLat());
            params.put("lng", smokeRecord.getLng());
        }
        return params;
    }

    /**
     * The type argument is sent under the isLike key.
     */
    public static com.loopj.android.http.RequestParams buildBarcodeParams(String barcodeStr, int type) {
        buildCommonParams();
        params.put("barcode", barcodeStr);
        params.put("isLike", type);
        return params;
    }


    public static com.loopj.android.http.RequestParams buildArticlePageParams(String articleUid, int start, int pageSize) {
        buildCommonParams();
        params.put("articleUid", articleUid);
        params.put("start", start);
        params.put("pageSize", pageSize);
        return params;
    }

    public static com.loopj.android.http.RequestParams buildArticleParams(String articleUid) {
        buildCommonParams();
        params.put("articleUid", articleUid);
        return params;
    }

    public static com.loopj.android.http.RequestParams buildCommentLikeParams(String commentUid, int isLike) {
        buildCommonParams();
        params.put("commentUid", commentUid);
        params.put("isLike", isLike);
        return params;
    }

    public static com.loopj.android.http.RequestParams buildCommentParams(String articleUid, String comment) {
        buildCommonParams();
        params.put("articleUid", articleUid);
        params.put("comment", comment);
        return params;
    }

    public static com.loopj.android.http.RequestParams buildProductParams(String cigaProductUid) {
        buildCommonParams();
        params.put("cigaProductUid", cigaProductUid);
        return params;
    }

    public static com.loopj.android.http.RequestParams buildLoginParams(String account, String pwd) {
        buildCommonParams();
        params.put("account", account);
        params.put("pwd", pwd);
        return params;
    }

    /**
     * Maps the third-party account values to the openid, accessToken, expires, nickName and
     * headImg keys.
     */
    public static com.loopj.android.http.RequestParams buildThirdPartyLoginParams(String id, String token, int expires, String name, String avatar) {
        buildCommonParams();
        params.put("openid", id);
        params.put("accessToken", token);
        params.put("expires", expires);
        params.put("nickName", name);
        params.put("headImg", avatar);
        return params;
    }

    /**
     * Returns an empty string for null input and null when writing fails, so callers can tell the
     * two apart; a written object becomes two letters per byte via bytesToHex.
     */
    public static String serialize(Serializable obj) {
        String serStr;
        if (obj == null) {
            serStr = "";
        } else {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                oos.close();
                serStr = bytesToHex(baos.toByteArray());
            } catch (Exception e) {
                serStr = null;
                e.printStackTrace();
            }
        }
        return serStr;
    }

    /**
     * Null or empty input gives null without reading; otherwise the text is turned back into bytes
     * and read as one object, and any failure also gives null.
     */
    public static Object deserialize(String serStr) {
        Object object = null;
        try {
            if (serStr != null && serStr.length() != 0) {
                byte[] buf = hexToBytes(serStr);
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(buf));
                object = ois.readObject();
            }
        } catch (Exception e) {
            // unreadable input yields null
        }
        return object;
    }

    // Encodes each nibble as a letter from 'a' to 'p'
    public static String bytesToHex(byte[] buf) {
        StringBuffer sb = new StringBuffer();
        int len = buf.length;
        for (int i = 0; i < len; i++) {
            // For example the byte 0x3C gives high 3 and low 12, written as d then m; a negative
            // byte works too because each nibble is masked with 15.
            int high = (buf[i] >> 4) & 15;
            sb.append((char) ('a' + high));
            int low = buf[i] & 15;
            sb.append((char) ('a' + low));
        }
        return sb.toString();
    }

    /**
     * Reverses bytesToHex: each pair of letters gives the high and low nibble, so d and m give 3
     * shifted left by 4 plus 12, which is 0x3C. An odd-length string fails with an exception at
     * the last charAt(i + 1).
     */
    public static byte[] hexToBytes(String hex) {
        byte[] buf = new byte[hex.length() / 2];
        int j = 0;
        for (int i = 0; i < hex.length(); i = i + 2) {
            char highChar = hex.charAt(i);
            // High nibbles 8 to 15 give 128 to 240, which the byte cast wraps to negative values;
            // adding the low nibble still yields the original bits.
            buf[j] = (byte) ((highChar - 'a') << 4);
            char lowChar = hex.charAt(i + 1);
            buf[j] += (byte) (lowChar - 'a');
            j++;
        }
        return buf;
    }

    /**
     * Adds a fixed prefix and a .png suffix to filename.
     */
    public static String buildImageUrl(String filename) {
        return "http://service.example/ch/cigaimg/" + filename + ".png";
    }

    /**
     * Tests one bit; getBit(5, 2) is true and getBit(5, 1) is false.
     */
    public static boolean getBit(byte by, int position) {
        return (by & (1 << position)) != 0;
    }
}
