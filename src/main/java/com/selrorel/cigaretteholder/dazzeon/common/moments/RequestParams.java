package com.selrorel.cigaretteholder.dazzeon.common.moments;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.ProfileRecord;
import com.c.a.a.u;

public class RequestParams {

    protected static com.c.a.a.u params;


    public static byte setBit(byte by, int position, boolean value) {
        return value ? (byte) (by | (1 << position)) : (byte) (by & ~(1 << position));
    }

    public static u buildCommonParams() {
        // Parameters sent with every request; the shared instance is replaced each time
        params = new u();
        params.a("device", SmokingData.getUserInfo().getAlias());
        params.a("version", "1.0.3");
        params.a("d_type", SmokingData.getUserInfo().getMinLevel());
        params.a("safe_code", SmokingData.getUserInfo().getSalt());
        params.a("uuid", SmokingData.getUserInfo().getUserName());
        params.a("token", SmokingData.getUserInfo().getToken());
        params.a("igetui_cid", SmokingData.getUserInfo().getSecret());

        return params;
    }

    public static u buildVersionParams(int version) {
        buildCommonParams();
        params.a("versionCode", version);     //客户端的版本号。
        return params;
    }

    public static u buildPagedParams(int start, int pageSize) {
        buildCommonParams();
        params.a("start", start);
        params.a("pageSize", pageSize);
        return params;
    }

    public static u buildPagedParams2(int start, int pageSize) {
        buildCommonParams();
        params.a("start", start);
        params.a("pageSize", pageSize);
        return params;
    }

    public static u buildListParams(int start, int pageSize) {
        buildCommonParams();
        params.a("start", start);
        params.a("pageSize", pageSize);
        return params;
    }

    public static u buildPageRangeParams(int start, int pageSize) {
        buildCommonParams();
        params.a("start", start);
        params.a("pageSize", pageSize);
        return params;
    }

    public static u buildOffsetPageParams(int start, int pageSize) {
        buildCommonParams();
        params.a("start", start);
        params.a("pageSize", pageSize);
        return params;
    }

    public static u buildSmokeRecordParams(ProfileRecord smokeRecord) {
        buildCommonParams();
        if (smokeRecord != null) {
            params.a("rawData", smokeRecord.getTitle());
            params.a("smokeDate", smokeRecord.getTimestamp());
            params.a("smokeTimes", smokeRecord.getStep());
            params.a("smokeTime", smokeRecord.getPhase());
            params.a("localPressure", smokeRecord.getIndex());
            params.a("smokePressure", smokeRecord.getSlot());
            params.a("smokeTemperature", smokeRecord.getTier());
            params.a("smokeAmount", smokeRecord.getRank());
            params.a("settingAmount", smokeRecord.getStage());
            params.a("filterRate", smokeRecord.getMode());
            params.a("cost", smokeRecord.getCount());
            params.a("lat", smokeRecord.getRatio());
            params.a("lng", smokeRecord.getWeight());
        }
        return params;
    }

    public static u buildBarcodeParams(String barcodeStr, int type) {
        buildCommonParams();
        params.a("barcode", barcodeStr);
        params.a("isLike", type);
        return params;
    }


    public static u buildArticlePageParams(String articleUid, int start, int pageSize) {
        buildCommonParams();
        params.a("articleUid", articleUid);
        params.a("start", start);
        params.a("pageSize", pageSize);
        return params;
    }

    public static u buildArticleParams(String articleUid) {
        buildCommonParams();
        params.a("articleUid", articleUid);
        return params;
    }

    public static u buildCommentLikeParams(String commentUid, int isLike) {
        buildCommonParams();
        params.a("commentUid", commentUid);
        params.a("isLike", isLike);
        return params;
    }

    public static u buildCommentParams(String articleUid, String comment) {
        buildCommonParams();
        params.a("articleUid", articleUid);
        params.a("comment", comment);
        return params;
    }

    public static u buildProductParams(String cigaProductUid) {
        buildCommonParams();
        params.a("cigaProductUid", cigaProductUid);
        return params;
    }

    public static u buildLoginParams(String account, String pwd) {
        buildCommonParams();
        params.a("account", account);
        params.a("pwd", pwd);
        return params;
    }

    public static u buildThirdPartyLoginParams(String id, String token, int expires, String name, String avatar) {
        buildCommonParams();
        params.a("openid", id);
        params.a("accessToken", token);
        params.a("expires", expires);
        params.a("nickName", name);
        params.a("headImg", avatar);
        return params;
    }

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
            int high = (buf[i] >> 4) & 15;
            sb.append((char) ('a' + high));
            int low = buf[i] & 15;
            sb.append((char) ('a' + low));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] buf = new byte[hex.length() / 2];
        int j = 0;
        for (int i = 0; i < hex.length(); i = i + 2) {
            char v0 = hex.charAt(i);
            buf[j] = (byte) ((v0 - 'a') << 4);
            char v1 = hex.charAt(i + 1);
            buf[j] += (byte) (v1 - 'a');
            j++;
        }
        return buf;
    }

    public static String buildImageUrl(String filename) {
        return "http://service.example/ch/cigaimg/" + filename + ".png";
    }

    public static boolean getBit(byte by, int position) {
        return (by & (1 << position)) != 0;
    }
}
