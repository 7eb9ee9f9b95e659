/*
 * Immutable pair of a name and a boolean value; equality and hashing compare both fields.
 */
package com.facebook.internal.gatekeeper

internal data class GateKeeper(val name: String, val value: Boolean)
