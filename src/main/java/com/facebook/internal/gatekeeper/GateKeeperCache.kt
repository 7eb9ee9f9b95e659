package com.facebook.internal.gatekeeper

import java.util.concurrent.ConcurrentHashMap

internal class GateKeeperCache {
    /* The outer map's key is the application ID and the inner map's key is the gate keeper name */
    private val cache: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>

    init {
        cache = ConcurrentHashMap()
    }

    /**
     * Replaces the whole set for appId, so names missing from the new list are dropped. For
     * duplicate names, the last entry wins.
     */
    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepers = ConcurrentHashMap<String, GateKeeper>()
        for (gk in gateKeeperList) {
            gateKeepers[gk.name] = gk
        }
        cache[appId] = gateKeepers
    }

    /**
     * Returns null for an unknown appId. Otherwise it returns a fresh list that the caller may
     * modify.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return cache[appId]?.values?.let { ArrayList(it) }
    }
}
