/*
 * Ad lifecycle callbacks added to BaseAdCallback: display with its AdInfo, exposure, full close,
 * video file cached and video completion.
 */
package com.melsaro.sdk;

public interface AdCallback extends BaseAdCallback {

    /**
     * 广告展示 接口
     */
    void onAdDisplay(AdInfo adInfo);

    /**
     * 广告曝光接口
     */
    void onAdExpose();

    /**
     * 广告完全关闭回调接口
     */
    void onAdClose();

    /**
     * 视频广告视频文件下载完成接口
     */
    void onVideoCached();

    /**
     * 视频广告播放完成接口
     */
    void onVideoComplete();

}
