/*
 * Loads agreement settings from a bundled JSON asset and builds the text pieces for an agreement
 * prompt. openAgreement reads the asset, stores the four agreement URLs and reports whether
 * open_agreement equals 1. getType then joins the titles of the agreements whose URL is set into
 * agree_url. getTipTest formats that result into a string resource, while getIndexTip and
 * getIndexDont set public static start and end offsets for the titles and return the numbers of
 * the agreements present. State lives in one lazily created instance and in those static fields.
 */
package com.calvevia.xieyi.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calvevia.sdk.utils.IOUtils;
import com.calvevia.sdk.utils.JsonUtils;
import com.calvevia.sdk.utils.ResourceUtils;

import java.io.IOException;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementUtil {
    private static AgreementUtil util;

    private String user_url = "";//用户注册协议
    private String privacy_url = "";//用户隐私协议
    private String children_url = "";//儿童隐私
    private String channel_url = "";//第三方信息共享清单

    /**
     * Titles of the configured agreements in order 1 to 4, joined by "、"; the index methods choose
     * their offsets from its length.
     */
    private String agree_url;//同意的协议汇总

    /**
     * Last config parsed by openAgreement; it keeps its previous value when reading fails.
     */
    public JSONObject jsonObject;

    private TreeMap<Integer, String> map;
    private StringBuilder agreeNumbers;
    /**
     * Offsets for up to three titles, set by getIndexTip from a base of 95, while getIndexDont
     * sets the underscored group from a base of 5. Fields that a case does not assign keep their
     * value from an earlier call.
     */
    public static int start1, end1, start2, end2, start3, end3;
    public static int start_1, end_1, start_2, end_2, start_3, end_3;

    public static AgreementUtil getInstance() {
        if (util == null) {
            util = new AgreementUtil();
        }
        return util;
    }

    /**
     * json数据
     */
    private void setJsonData(JSONObject jsonObject) {
        // A JSONException ends the reads at the failing key: URLs read before it hold new values,
        // and those after it keep what they had.
        try {
            user_url = JsonUtils.getString(jsonObject, "user_url");
            privacy_url = JsonUtils.getString(jsonObject, "privacy_url");
            children_url = JsonUtils.getString(jsonObject, "children_url");
            channel_url = JsonUtils.getString(jsonObject, "channel_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean openAgreement(Context context) {
        try {
            jsonObject = IOUtils.readAssetsJson(context, "assets/sh_agreement.json");
            setJsonData(jsonObject);
            int open_agreement = JsonUtils.getInt(jsonObject, "open_agreement", 0);
            // Only the value 1 opens the agreement; read or parse failures return false.
            return open_agreement == 1;
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /***
     根据已配置的协议地址汇总协议名称，返回协议数量
     */
    public int getType() {
        // Must run before getTipTest, getIndexTip and getIndexDont, which read agree_url and
        // agreeNumbers built here; both are rebuilt on each call.
        map = new TreeMap<>();
        agreeNumbers = new StringBuilder();
        if (!TextUtils.isEmpty(this.getUser_url())) {
            map.put(1, "《用户注册协议》");
            agreeNumbers.append("1.");
        }
        if (!TextUtils.isEmpty(this.getPrivacy_url())) {
            map.put(2, "《用户隐私协议》");
            agreeNumbers.append("2.");
        }
        if (!TextUtils.isEmpty(this.getChildren_url())) {
            map.put(3, "《儿童隐私保护指引》");
            agreeNumbers.append("3.");
        }
        if (!TextUtils.isEmpty(this.getChannel_url())) {
            map.put(4, "《第三方信息共享清单》");
            agreeNumbers.append("4.");
        }
        StringBuilder sBuilder = new StringBuilder();
        // TreeMap iterates keys in ascending order, so titles always appear in the order 1 to 4.
        for (int agree : map.keySet()) {
            sBuilder.append(map.get(agree)).append("、");
        }
        // Drops the trailing "、". With no URL configured the builder is empty and substring(0, -1)
        // throws StringIndexOutOfBoundsException, so at least one URL must be set.
        agree_url = sBuilder.substring(0, sBuilder.length() - 1);
        return map.size();
    }

    public String getTipTest(Activity activity, int type) {
        // type 1 selects protection_view_text and any other value selects agreeTip_title.
        // agree_url is the format argument, so getType must run first, or it is formatted as
        // "null".
        int stringRes = type == 1 ? ResourceUtils.getStringRes("protection_view_text") : ResourceUtils.getStringRes("agreeTip_title");
        return String.format(activity.getString(stringRes), agree_url);
    }

    //要点击协议的索引
    public String getIndexTip() {
        // Each length identifies which titles are present, since the titles are 8, 8, 10 and 11
        // characters long with one separator between them. end1 is start1 plus the first title's
        // length, each next start skips the separator, and each end adds that title's length.
        // Example: 19 is 8 + 1 + 10, user or privacy plus children, giving 95 to 103 and 104 to
        // 114.
        start1 = 95;
        if (agree_url.length() == 8) {
            end1 = 103;
        } else if (agree_url.length() == 10) {
            end1 = 105;
        } else if (agree_url.length() == 11) {
            end1 = 106;
        } else if (agree_url.length() == 17) {
            end1 = 103;
            start2 = 104;
            end2 = 112;
        } else if (agree_url.length() == 19) {
            end1 = 103;
            start2 = 104;
            end2 = 114;
        } else if (agree_url.length() == 20) {
            end1 = 103;
            start2 = 104;
            end2 = 115;
        } else if (agree_url.length() == 22) {
            end1 = 105;
            start2 = 106;
            end2 = 117;
        } else if (agree_url.length() == 28) {
            end1 = 103;
            start2 = 104;
            end2 = 112;
            start3 = 113;
            end3 = 123;
        } else if (agree_url.length() == 29) {
            end1 = 103;
            start2 = 104;
            end2 = 112;
            start3 = 113;
            end3 = 124;
        } else if (agree_url.length() == 31) {
            end1 = 103;
            start2 = 104;
            end2 = 114;
            start3 = 115;
            end3 = 126;
        } else {
            end1 = 103;
            start2 = 104;
            end2 = 112;
            start3 = 113;
            end3 = 123;
        }
        // Returns the agreement numbers, for example "1.2.4." when the user, privacy and channel
        // URLs are set.
        return agreeNumbers.toString();
    }

    public String getIndexDont() {
        // Same length table as getIndexTip with every offset 90 lower, from a base of 5; for
        // length 20 the spans are 5 to 13 and 14 to 25.
        start_1 = 5;
        if (agree_url.length() == 8) {
            end_1 = 13;
        } else if (agree_url.length() == 10) {
            end_1 = 15;
        } else if (agree_url.length() == 11) {
            end_1 = 16;
        } else if (agree_url.length() == 17) {
            end_1 = 13;
            start_2 = 14;
            end_2 = 22;
        } else if (agree_url.length() == 19) {
            end_1 = 13;
            start_2 = 14;
            end_2 = 24;
        } else if (agree_url.length() == 20) {
            end_1 = 13;
            start_2 = 14;
            end_2 = 25;
        } else if (agree_url.length() == 22) {
            end_1 = 15;
            start_2 = 16;
            end_2 = 27;
        } else if (agree_url.length() == 28) {
            end_1 = 13;
            start_2 = 14;
            end_2 = 22;
            start_3 = 23;
            end_3 = 33;
        } else if (agree_url.length() == 29) {
            end_1 = 13;
            start_2 = 14;
            end_2 = 22;
            start_3 = 23;
            end_3 = 34;
        } else if (agree_url.length() == 31) {
            end_1 = 13;
            start_2 = 14;
            end_2 = 24;
            start_3 = 25;
            end_3 = 36;
        } else {
            end_1 = 13;
            start_2 = 14;
            end_2 = 22;
            start_3 = 23;
            end_3 = 33;
        }
        return agreeNumbers.toString();
    }

    /**
     * getType reads the configured URLs through these getters.
     */
    public String getChannel_url() {
        return channel_url;
    }

    public String getChildren_url() {
        return children_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public String getUser_url() {
        return user_url;
    }
}
