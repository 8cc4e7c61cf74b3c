/*
 * Turns the server's SDK settings response into a tree of per-feature config holders. parse keeps
 * a result only when status is 0 and a data object exists, then hands that same data object to
 * every holder. Each holder reads its own key and leaves its defaults in place when the key is
 * absent. Any throwable during parsing yields null, so callers see either a fully parsed option or
 * nothing. VideoShareConfig entries can also travel through a Parcel.
 */
package com.ss.union.game.sdk.core.base.init.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKOption {
    public VappConfig vappConfig;
    public RecordScreenSwitchConfig recordScreenSwitch;
    public MvSwitchConfig mvSwitch;
    public VideoEditConfig videoEditConfig;
    public ShareVideoConfig shareVideoConfig;
    public SplashAdConfig splashAdConfig;
    public AntiAddictionConfig antiAddictionConfig;
    public UpgradeConfig upgradeConfig;
    public AgeTipsConfig ageTipsConfig;
    public PanicConfig panicConfig;

    /**
     * Starts at -1; only objects whose response reported 0 are ever returned.
     */
    private int status = -1;
    private long serverTimestamp;


    /**
     * Every holder is created here so parse and callers reach each one without null checks, and an
     * absent key still leaves a usable default object.
     */
    private GameSDKOption() {
        recordScreenSwitch = new RecordScreenSwitchConfig();
        mvSwitch = new MvSwitchConfig();
        videoEditConfig = new VideoEditConfig();
        shareVideoConfig = new ShareVideoConfig();
        splashAdConfig = new SplashAdConfig();
        antiAddictionConfig = new AntiAddictionConfig();
        vappConfig = new VappConfig();
        upgradeConfig = new UpgradeConfig();
        ageTipsConfig = new AgeTipsConfig();
        panicConfig = new PanicConfig();

    }


    public static GameSDKOption parse(JSONObject json) {
        try {
            GameSDKOption option = new GameSDKOption();
            option.status = json.optInt("status", -1);
            // A missing status reads as -1, so {"status":1} and {} both give null.
            if (option.status != 0) {
                return null;
            }
            // Falls back to the local clock when the server omits its timestamp.
            option.serverTimestamp = json.optLong("server_timestamp", System.currentTimeMillis());
            JSONObject data = json.optJSONObject("data");
            // Status 0 without a data object is still rejected.
            if (data == null) {
                return null;
            }
            // Every holder receives the same data object and looks up its own key; an exception
            // escaping any one of them drops the whole option through the catch below.
            option.recordScreenSwitch.parse(data);
            option.mvSwitch.parse(data);
            option.videoEditConfig.parse(data);
            option.shareVideoConfig.parse(data);
            option.splashAdConfig.parse(data);
            option.antiAddictionConfig.parse(data);
            option.vappConfig.parse(data);
            option.upgradeConfig.parse(data);
            option.ageTipsConfig.parse(data);
            option.panicConfig.parse(data);
            return option;
        } catch (Throwable t) {
            // ignore
        }
        return null;
    }

    public static class RecordScreenSwitchConfig {

        private static final String RECORD_SCREEN_SWITCH_KEY = "record_screen_switch";
        private boolean status = false;
        private int code = 0;
        private String message = "";

        /**
         * Passes each current value as the default, so absent keys keep what was there;
         * {"record_screen_switch":{"code":3}} leaves status false and message empty but sets code
         * to 3.
         */
        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject sub = jsonObject.optJSONObject(RECORD_SCREEN_SWITCH_KEY);
                if (sub != null) {
                    status = sub.optBoolean("status", status);
                    code = sub.optInt("code", code);
                    message = sub.optString("message", message);
                }
            }
        }


        public boolean isStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class MvSwitchConfig {

        private static final String MV_SWITCH_KEY = "mv_switch";
        private boolean status = false;
        private int code = 0;
        private String message = "";

        /**
         * Same rule as the record-screen switch: missing keys keep the current values.
         */
        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject sub = jsonObject.optJSONObject(MV_SWITCH_KEY);
                if (sub != null) {
                    status = sub.optBoolean("status", status);
                    code = sub.optInt("code", code);
                    message = sub.optString("message", message);
                }
            }
        }

        public boolean isStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * One shareable video entry; parseList never sets flag, so parsed entries carry 0, yet the
     * flag is still written to and read from the Parcel.
     */
    public static class VideoShareConfig implements Parcelable {

        static final String VIDEO_ID_KEY = "video_id";
        static final String VIDEO_URL_KEY = "video_url";
        static final String COVER_IMAGE_KEY = "cover_image";

        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;

        public int videoId;
        public String videoUrl;
        public String coverImage;

        public int flag;

        static List<VideoShareConfig> parseList(JSONArray jsonArray) {
            // A missing array yields an immutable empty list; adding to it throws
            // UnsupportedOperationException.
            if (jsonArray == null) {
                return Collections.emptyList();
            }

            List<VideoShareConfig> ret = new ArrayList<>(jsonArray.length());

            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    VideoShareConfig config = new VideoShareConfig();
                    // An element that is not an object throws here and is skipped, so [{...}, 5,
                    // {...}] yields two entries; missing fields become 0 or an empty string.
                    JSONObject object = jsonArray.getJSONObject(i);
                    config.videoId = object.optInt(VIDEO_ID_KEY);
                    config.videoUrl = object.optString(VIDEO_URL_KEY);
                    config.coverImage = object.optString(COVER_IMAGE_KEY);
                    ret.add(config);
                } catch (JSONException e) {
                    // ignore
                }
            }

            return ret;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(videoId);
            dest.writeString(videoUrl);
            dest.writeString(coverImage);
            dest.writeInt(flag);
        }

        public VideoShareConfig() {
        }

        VideoShareConfig(Parcel source) {
            videoId = source.readInt();
            videoUrl = source.readString();
            coverImage = source.readString();
            flag = source.readInt();
        }

        /**
         * True only for 2; the default flag 0 matches neither TYPE_1 nor TYPE_2.
         */
        public static boolean isType2(int flag) {
            return flag == TYPE_2;
        }

        /**
         * Android's Parcelable contract requires this static CREATOR to rebuild entries from a
         * Parcel.
         */
        public static final Creator<VideoShareConfig> CREATOR = new Creator<VideoShareConfig>() {
            @Override
            public VideoShareConfig createFromParcel(Parcel source) {
                return new VideoShareConfig(source);
            }

            @Override
            public VideoShareConfig[] newArray(int size) {
                return new VideoShareConfig[size];
            }
        };
    }

    public static class ShareVideoConfig {

        private static final String SHARE_VIDEOS_KEY = "share_videos";
        private int shareCount;
        private List<VideoShareConfig> videos;

        /**
         * Without share_videos, shareCount stays 0 and videos stays null; with it but no
         * video_list, videos becomes an empty list.
         */
        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject shareVideos = jsonObject.optJSONObject(SHARE_VIDEOS_KEY);
                if (shareVideos != null) {
                    shareCount = shareVideos.optInt("share_count");
                    videos = VideoShareConfig.parseList(shareVideos.optJSONArray("video_list"));
                }
            }
        }

        public int getShareCount() {
            return shareCount;
        }

        /**
         * May return null when parse found no share_videos object.
         */
        public List<VideoShareConfig> getVideos() {
            return videos;
        }
    }

    /**
     * Groups the popup settings for account and device checks and the trade switch, each parsed
     * from its own sub-object of anti_addiction_config.
     */
    public static class AntiAddictionConfig {

        private static final String ANTI_ADDICTION_CONFIG_KEY = "anti_addiction_config";
        public IdentifyValidateConfig accountConfig;
        public IdentifyValidateConfig deviceConfig;
        public AntiAddictionTradeConfig tradeConfig;

        public AntiAddictionConfig() {
            accountConfig = new IdentifyValidateConfig();
            deviceConfig = new IdentifyValidateConfig();
            tradeConfig = new AntiAddictionTradeConfig();
        }

        public void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject antiAddictionConfig = jsonObject.optJSONObject(ANTI_ADDICTION_CONFIG_KEY);
                if (antiAddictionConfig != null) {
                    // A missing sub-object passes null, which each sub-parser ignores, leaving its
                    // defaults.
                    accountConfig.parse(antiAddictionConfig.optJSONObject("account_config"));
                    deviceConfig.parse(antiAddictionConfig.optJSONObject("device_config"));
                    tradeConfig.parse(antiAddictionConfig.optJSONObject("trade_config"));
                }
            }
        }
    }

    public static class SplashAdConfig {

        private static final String SPLASH_AD_KEY = "splash_ad";
        private static final String GROUP_KEY = "group";
        private static final String ENABLE_KEY = "enable";
        private static final String FREQUENCY_KEY = "frequency";

        /**
         * Constant names equal their values, which lets getGroup call valueOf on the raw group
         * string.
         */
        public static enum SplashGroup {
            A("A"), B1("B1"), B2("B2"), B3("B3");

            String value;

            SplashGroup(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        public String group;
        public int enable;
        public int frequency;

        private JSONObject rawJson;
        private boolean inTestGroup;

        /**
         * Created in the constructor, so getVappConf never returns null.
         */
        private FreeCountConfig vappConf;

        public SplashAdConfig() {
            vappConf = new FreeCountConfig();
        }

        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    JSONObject sub = jsonObject.optJSONObject(SPLASH_AD_KEY);
                    if (sub != null) {
                        // Kept so getRawJson can hand back the splash section as received.
                        rawJson = sub;
                        // Missing fields give an empty group and 0 for enable and frequency.
                        group = sub.optString(GROUP_KEY);
                        enable = sub.optInt(ENABLE_KEY);
                        frequency = sub.optInt(FREQUENCY_KEY);
                        // Only ever set to true, never reset, and only for the four enum values;
                        // any other group leaves the holder outside the test group.
                        if ("A".equals(group) || "B1".equals(group) || "B2".equals(group) || "B3".equals(group)) {
                            inTestGroup = true;
                        }

                        // A missing vapp_conf leaves freeCount at its default of 1.
                        vappConf.parse(sub.optJSONObject("vapp_conf"));
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        String getRawJson() {
            // Returns an empty string when no splash section was parsed.
            return rawJson != null ? rawJson.toString() : "";
        }

        public boolean isEnabled() {
            // Only exactly 1 counts; 0, 2 or a missing value all read as disabled.
            return enable == 1;
        }

        public boolean isInTestGroup() {
            return inTestGroup;
        }

        public FreeCountConfig getVappConf() {
            return vappConf;
        }

        /**
         * Falls back to A for empty or unknown groups, so "C" gives A while "B2" gives B2;
         * isInTestGroup is what tells a real A from the fallback.
         */
        public SplashGroup getGroup() {
            if (!TextUtils.isEmpty(group)) {
                if (group.equals("A") || group.equals("B1") || group.equals("B2") || group.equals("B3")) {
                    return SplashGroup.valueOf(group);
                }
            }
            return SplashGroup.A;
        }

        public static final class FreeCountConfig {
            private JSONObject rawJson;

            private int freeCount = 1;

            void parse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        rawJson = jsonObject;
                        // Also 1 when the object exists but lacks free_count.
                        freeCount = jsonObject.optInt("free_count", 1);
                    } catch (Throwable ignored) {
                    }
                }
            }

            public int getFreeCount() {
                return freeCount;
            }
        }

    }

    public static class VideoEditConfig {

        private static final String VIDEO_CONFIG_KEY = "video_config";
        private static final String EDITING_CONFIG_KEY = "editing_config";
        private static final String EFFECT_KEY = "effect";
        private static final String BGM_KEY = "bgm";
        private static final String USE_HUAWEI_ENCODING_KEY = "use_huawei_encoding";
        private static final String SHARING_TOPIC_KEY = "sharing_topic";
        private static final String DOWNLOAD_URL_KEY = "download_url";
        private static final String CHECKSUM_KEY = "checksum";

        public String sharingTopic;
        /**
         * Stays true unless an editing_config section is present and sets it otherwise.
         */
        public boolean useHuaweiEncoding = true;

        public String effectDownloadUrl;
        public String effectChecksum;

        public String bgmDownloadUrl;
        public String bgmChecksum;

        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject videoConfig = jsonObject.optJSONObject(VIDEO_CONFIG_KEY);
                if (videoConfig != null) {
                    // These fields stay null when their section is absent and become empty strings
                    // when the section exists but the key does not.
                    sharingTopic = videoConfig.optString(SHARING_TOPIC_KEY);
                    JSONObject editingConfig = videoConfig.optJSONObject(EDITING_CONFIG_KEY);
                    if (editingConfig != null) {
                        useHuaweiEncoding = editingConfig.optBoolean(USE_HUAWEI_ENCODING_KEY, true);
                        JSONObject effect = editingConfig.optJSONObject(EFFECT_KEY);
                        if (effect != null) {
                            effectDownloadUrl = effect.optString(DOWNLOAD_URL_KEY);
                            effectChecksum = effect.optString(CHECKSUM_KEY);
                        }
                        JSONObject bgm = editingConfig.optJSONObject(BGM_KEY);
                        if (bgm != null) {
                            bgmDownloadUrl = bgm.optString(DOWNLOAD_URL_KEY);
                            bgmChecksum = bgm.optString(CHECKSUM_KEY);
                        }
                    }

                }
            }
        }

        /**
         * Builds the inner shape that parse reads under video_config, without that wrapper key.
         * Null string fields are dropped because org.json put with a null value removes the key,
         * so an unparsed config yields only use_huawei_encoding and empty effect and bgm objects.
         */
        JSONObject toJson() {
            /**
                 {"sharing_topic":"","editing_config": {"use_huawei_encoding":true, "effect": {"download_url": "", "checksum":""}, "bgm": {"download_url": "", "checksum":""}}}
             */
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(SHARING_TOPIC_KEY, sharingTopic);

                JSONObject editingConfig = new JSONObject();
                editingConfig.put(USE_HUAWEI_ENCODING_KEY, useHuaweiEncoding);

                JSONObject effect = new JSONObject();
                effect.put(DOWNLOAD_URL_KEY, effectDownloadUrl);
                effect.put(CHECKSUM_KEY, effectChecksum);
                JSONObject bgm = new JSONObject();
                bgm.put(DOWNLOAD_URL_KEY, bgmDownloadUrl);
                bgm.put(CHECKSUM_KEY, bgmChecksum);
                editingConfig.put(EFFECT_KEY, effect);
                editingConfig.put(BGM_KEY, bgm);

                jsonObject.put(EDITING_CONFIG_KEY, editingConfig);

            } catch (JSONException e) {
                // ignore
            }
            return jsonObject;
        }
    }

    public static class VappConfig {
        private static final String VAPP_CONFIG_KEY = "vapp_config";

        public boolean show;
        public String clickUrl;
        public String icon;

        /**
         * Without a vapp_config section the fields keep false and null; with it, missing keys give
         * false and empty strings.
         */
        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject vappConfig = jsonObject.optJSONObject(VAPP_CONFIG_KEY);
                if (vappConfig != null) {
                    show = vappConfig.optBoolean("show");
                    clickUrl = vappConfig.optString("click_url");
                    icon = vappConfig.optString("icon");
                }
            }
        }
    }

    public static class AgeTipsConfig {

        public String ageTips;

        /**
         * Reads age_tips directly from the data object rather than a nested section; absent gives
         * an empty string.
         */
        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                ageTips = jsonObject.optString("age_tips", "");
            }
        }

    }

    /**
     * Fields stay null and false until an upgrade_config section exists; then missing keys become
     * empty strings and false.
     */
    public static class UpgradeConfig {
        private static final String UPGRADE_CONFIG_KEY = "upgrade_config";
        public String info;
        public String version;
        public String upgradeType;
        public String url;
        public boolean isForced;
        public static final String LANDING_PAGE = "LandingPage";
        public static final String APK_URL = "ApkUrl";

        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject upgradeConfig = jsonObject.optJSONObject(UPGRADE_CONFIG_KEY);
                if (upgradeConfig != null) {
                    info = upgradeConfig.optString("info", "");
                    version = upgradeConfig.optString("version", "");
                    // Copied as given; nothing here compares it with LANDING_PAGE or APK_URL.
                    upgradeType = upgradeConfig.optString("upgrade_type", "");
                    url = upgradeConfig.optString("url", "");
                    isForced = upgradeConfig.optBoolean("is_forced", false);
                }
            }
        }
    }

    public static class PanicConfig {
        private static final String OTHER_CONFIG_KEY = "OtherConfig";

        public boolean shouldPanic;

        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                // The key is OtherConfig in upper camel case, unlike the snake_case keys elsewhere
                // in this response.
                JSONObject otherConfig = jsonObject.optJSONObject(OTHER_CONFIG_KEY);
                if (otherConfig != null) {
                    shouldPanic = otherConfig.optBoolean("should_panic", false);
                }
            }
        }
    }


    /**
     * Shared by the account and device settings, each parsed from its own object's
     * identify_validate_popup_config section; missing keys reset to show true and closable false
     * rather than keeping earlier values.
     */
    public static class IdentifyValidateConfig {
        public boolean show = true;
        public boolean closable = false;

        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject identifyValidateConfig = jsonObject.optJSONObject("identify_validate_popup_config");
                if (identifyValidateConfig != null) {
                    show = identifyValidateConfig.optBoolean("show", true);
                    closable = identifyValidateConfig.optBoolean("closable", false);
                }
            }
        }
    }

    public static class AntiAddictionTradeConfig {
        public boolean antiAddictionEnable = false;

        /**
         * Receives the trade_config object itself and reads anti_addiction_enable from it, keeping
         * the current value when the key is absent.
         */
        void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                antiAddictionEnable = jsonObject.optBoolean("anti_addiction_enable", antiAddictionEnable);
            }
        }
    }
}
