// Stand-in for the ad SDK (an ad service can't be had here): it has no video to show, so a reward
// video reports an error, unless a test's own call sets rewardForTest.
package com.lanlatra.ad

import android.content.Context

class AdError(val message: String)

class RewardVideoAd {

    interface Callback {
        fun onError(error: AdError)
        fun onReward()
        fun onAdClose()
        fun onAdLoaded()
        fun onVideoComplete()
    }

    fun load(context: Context, slot: String, callback: Callback) {
        if (!AdManager.rewardForTest) {
            callback.onError(AdError("no video for $slot"))
            return
        }
        callback.onAdLoaded()
        callback.onVideoComplete()
        callback.onReward()
        callback.onAdClose()
    }
}

object AdManager {
    /** Set only by tests: the video "plays" and rewards. */
    var rewardForTest = false

    @JvmStatic
    fun get(platform: String) = this

    fun rewardVideo() = RewardVideoAd()
}
