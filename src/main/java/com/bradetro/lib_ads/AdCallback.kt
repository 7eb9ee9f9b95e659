package com.bradetro.lib_ads

/**
 * 广告加载回调
 */
interface AdCallback {
    /**
     * 广告加载成功
     */
    fun onAdLoaded();
    /**
     * 广告加载失败
     */
    fun onAdFailed();
    /**
     * 广告关闭时回调
     */
    fun onAdClosed();
    /**
     * 点击
     */
    fun onAdClicked();

}
