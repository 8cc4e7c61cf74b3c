/*
 * Checks GameSDKOption.parse on server replies. A full reply fills each sub-config. A nonzero or
 * missing status, missing data or a null reply gives null. An empty data object leaves the
 * defaults. An unrecognised splash group maps to A. VideoShareConfig survives a Parcel round trip.
 */
package com.ss.union.game.sdk.core.base.init.bean;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameSDKOptionTest {

    private static GameSDKOption parse(String data) throws Exception {
        // Wraps the data in the {"status":0,"data":...} envelope, the form parse accepts, per the
        // null cases below.
        return GameSDKOption.parse(new JSONObject("{\"status\":0,\"data\":" + data + "}"));
    }

    @Test
    public void parseFillsEachSubConfig() throws Exception {
        // video_list holds one object and one bare string "x". The size check below shows that the
        // non-object entry is skipped. "OtherConfig" is the key that fills panicConfig.
        GameSDKOption option = parse("{"
                + "\"record_screen_switch\":{\"status\":true,\"code\":3,\"message\":\"m\"},"
                + "\"share_videos\":{\"share_count\":2,\"video_list\":[{\"video_id\":5,\"video_url\":\"u\"},\"x\"]},"
                + "\"splash_ad\":{\"group\":\"B2\",\"enable\":1,\"vapp_conf\":{\"free_count\":3}},"
                + "\"anti_addiction_config\":{\"device_config\":{\"identify_validate_popup_config\":{\"show\":false}},"
                + "\"trade_config\":{\"anti_addiction_enable\":true}},"
                + "\"video_config\":{\"editing_config\":{\"use_huawei_encoding\":false}},"
                + "\"upgrade_config\":{\"version\":\"2\",\"is_forced\":true},"
                + "\"age_tips\":\"12+\",\"OtherConfig\":{\"should_panic\":true}}");

        assertTrue(option.recordScreenSwitch.isStatus());
        assertEquals(3, option.recordScreenSwitch.getCode());
        assertEquals(2, option.shareVideoConfig.getShareCount());
        // Only the object entry with video_id 5 is kept, giving a size of 1.
        assertEquals(1, option.shareVideoConfig.getVideos().size());
        assertEquals("u", option.shareVideoConfig.getVideos().get(0).videoUrl);
        assertTrue(option.splashAdConfig.isEnabled());
        assertEquals(3, option.splashAdConfig.getVappConf().getFreeCount());
        // The show flag under device_config's identify_validate_popup_config lands in
        // deviceConfig.show.
        assertFalse(option.antiAddictionConfig.deviceConfig.show);
        assertTrue(option.antiAddictionConfig.tradeConfig.antiAddictionEnable);
        assertFalse(option.videoEditConfig.useHuaweiEncoding);
        assertEquals("2", option.upgradeConfig.version);
        assertTrue(option.upgradeConfig.isForced);
        assertEquals("12+", option.ageTipsConfig.ageTips);
        assertTrue(option.panicConfig.shouldPanic);
    }

    @Test
    public void parseGivesNullForANonZeroStatusOrNoData() throws Exception {
        assertNull(GameSDKOption.parse(new JSONObject("{\"status\":1,\"data\":{}}")));
        // A missing status fails just as status 1 does; it is not read as 0.
        assertNull(GameSDKOption.parse(new JSONObject("{\"data\":{}}")));
        assertNull(GameSDKOption.parse(new JSONObject("{\"status\":0}")));
        // A null reply gives null rather than throwing.
        assertNull(GameSDKOption.parse(null));
    }

    @Test
    public void absentSectionsKeepTheirDefaults() throws Exception {
        GameSDKOption option = parse("{}");

        assertFalse(option.recordScreenSwitch.isStatus());
        // With share_videos absent, videos is null, not an empty list.
        assertNull(option.shareVideoConfig.getVideos());
        // The free count defaults to 1, not 0.
        assertEquals(1, option.splashAdConfig.getVappConf().getFreeCount());
        // With no account_config in the reply, show defaults to true and closable to false.
        assertTrue(option.antiAddictionConfig.accountConfig.show);
        assertFalse(option.antiAddictionConfig.accountConfig.closable);
        assertTrue(option.videoEditConfig.useHuaweiEncoding);
        assertNull(option.upgradeConfig.version);
        // ageTips defaults to "" while upgradeConfig.version defaults to null, so callers must
        // handle each differently.
        assertEquals("", option.ageTipsConfig.ageTips);
    }

    @Test
    public void onlyTheFourExactGroupsAreTestGroupsAndOthersMapToA() throws Exception {
        // "B3", spelled exactly, is a known group and counts as a test group.
        GameSDKOption.SplashAdConfig known = parse("{\"splash_ad\":{\"group\":\"B3\"}}").splashAdConfig;
        assertEquals(GameSDKOption.SplashAdConfig.SplashGroup.B3, known.getGroup());
        assertTrue(known.isInTestGroup());

        // Lowercase "b1" is not recognised and maps to A, so group matching is case-sensitive.
        GameSDKOption.SplashAdConfig unknown = parse("{\"splash_ad\":{\"group\":\"b1\"}}").splashAdConfig;
        assertEquals(GameSDKOption.SplashAdConfig.SplashGroup.A, unknown.getGroup());
        assertFalse(unknown.isInTestGroup());
    }

    @Test
    public void videoShareConfigSurvivesAParcel() {
        GameSDKOption.VideoShareConfig config = new GameSDKOption.VideoShareConfig();
        config.videoId = 5;
        config.videoUrl = "u";
        config.coverImage = "c";
        config.flag = GameSDKOption.VideoShareConfig.TYPE_2;
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinds to the start, or createFromParcel would read from the end of the written data.
        parcel.setDataPosition(0);

        GameSDKOption.VideoShareConfig copy = GameSDKOption.VideoShareConfig.CREATOR.createFromParcel(parcel);

        assertEquals(5, copy.videoId);
        assertEquals("u", copy.videoUrl);
        assertEquals("c", copy.coverImage);
        assertEquals(GameSDKOption.VideoShareConfig.TYPE_2, copy.flag);
        // Returns the Parcel to its pool once the copy has been checked.
        parcel.recycle();
    }
}
