package com.lanlatra.repository.bean

/** The app's settings: whether saving a comic for offline reading asks for a reward video first, and from which ad platform. */
class AppConfig(private val cacheNeedRewardVideo: Boolean = true, private val rewardVideoPlatform: String = "default") {

    fun isCacheNeedRewardVideo() = cacheNeedRewardVideo

    fun getRewardVideoPlatform() = rewardVideoPlatform

    companion object {
        /**
         * Replaced as a whole by setAppConfig. Until then, a reward video is needed and the
         * platform is "default".
         */
        private var config = AppConfig()

        @JvmStatic
        fun getAppConfig() = config

        @JvmStatic
        fun setAppConfig(value: AppConfig) {
            config = value
        }
    }
}
