/*
 * Drives SdkInfoParams.buildParams through the static answers of a and through AccountHolder's
 * uid. Without channel answers, the built-in platform, version, running env and server env values
 * appear, and the uid key is absent until a uid is set. With channel answers, the channel's
 * platform and version replace the built-in ones, and its params overwrite a built-in key.
 */
package com.ss.union.game.sdk.core.base.env;

import com.ss.union.game.sdk.common.platform.a;
import com.ss.union.game.sdk.core.base.account.data.AccountHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SdkInfoParamsTest {

    @Test
    public void withoutAChannelTheBuiltInValuesStandAndTheUidComesOnlyWhenSignedIn() {
        // These static fields outlive a single test, so the test sets every one it depends on.
        a.channelPlatform = null;
        a.channelVersion = null;
        a.channelParams = null;
        AccountHolder.setUid(null);

        Map<String, String> params = SdkInfoParams.buildParams();

        assertEquals("V_SDK", params.get("lg_sdk_real_platform"));
        assertEquals("1451", params.get("lg_sdk_real_platform_version"));
        assertEquals("DEVICE", params.get("lg_sdk_platform_running_env"));
        assertEquals("online", params.get("lg_sdk_platform_server_env"));
        assertFalse(params.containsKey(SdkInfoParams.platformUidKey));

        AccountHolder.setUid(42L);
        // The Long uid 42 appears in the params as the string "42".
        assertEquals("42", SdkInfoParams.buildParams().get(SdkInfoParams.platformUidKey));
    }

    @Test
    public void aChannelNamesThePlatformAndItsParamsReplaceBuiltInOnes() {
        a.channelPlatform = "channel";
        a.channelVersion = "9";
        // Putting engineKey in the channel params checks that they overwrite the engine value
        // buildParams would otherwise put there.
        a.channelParams = Collections.singletonMap(SdkInfoParams.engineKey, "channel-engine");

        Map<String, String> params = SdkInfoParams.buildParams();

        assertEquals("channel", params.get("lg_sdk_real_platform"));
        assertEquals("9", params.get("lg_sdk_real_platform_version"));
        assertEquals("channel-engine", params.get(SdkInfoParams.engineKey));
    }
}
