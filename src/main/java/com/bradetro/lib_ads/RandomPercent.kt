package com.bradetro.lib_ads

import java.util.Random

object RandomPercent {
    /**
     * 概率: returns true with a chance of [percent] in 100.
     */
    fun rollPercent(percent: Int): Boolean {
        // hit is 1..100, so 30 succeeds 30 times in 100; 0 never succeeds, 100 always does.
        val hit = Random().nextInt(100) + 1
        return hit <= percent
    }
}
