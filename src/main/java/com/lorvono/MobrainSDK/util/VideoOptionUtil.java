/*
 * Builds the video option for full-screen video ads, which start playback muted.
 */
package com.lorvono.MobrainSDK.util;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * 全屏视频广告的视频设置
 */
public class VideoOptionUtil {

    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .build();
    }
}
