// Stand-in for the Estimote Proximity SDK (a beacon device SDK, not served and not rebuilt here):
// it keeps the zones the app observes, and a beacon that comes into or leaves the range of a tag is
// reported through ProximityObserver.enter / exit, as the radio would report it.
package com.estimote.proximity_sdk.api

import android.content.Context

class EstimoteCloudCredentials(val appId: String, val appToken: String)

/**
 * What the SDK tells about the zone a beacon is in.
 */
class ProximityZoneContext(val tag: String)

class ProximityZone internal constructor(
    val tag: String,
    val range: Double,
    internal val onEnter: (ProximityZoneContext) -> Unit,
    internal val onExit: (ProximityZoneContext) -> Unit
)

class ProximityZoneBuilder {
    private var tag = ""
    private var range = 0.0
    private var onEnter: (ProximityZoneContext) -> Unit = {}
    private var onExit: (ProximityZoneContext) -> Unit = {}

    fun forTag(tag: String) = apply { this.tag = tag }
    fun inCustomRange(range: Double) = apply { this.range = range }
    fun onEnter(action: (ProximityZoneContext) -> Unit) = apply { onEnter = action }
    fun onExit(action: (ProximityZoneContext) -> Unit) = apply { onExit = action }
    fun onContextChange(action: (Set<ProximityZoneContext>) -> Unit) = this
    fun build() = ProximityZone(tag, range, onEnter, onExit)
}

class ProximityObserver internal constructor(val credentials: EstimoteCloudCredentials) {

    interface Handler {
        fun stop()
    }

    fun startObserving(zones: List<ProximityZone>): Handler {
        val observed = ArrayList(zones)
        synchronized(OBSERVED) { OBSERVED.addAll(observed) }
        return object : Handler {
            override fun stop() {
                synchronized(OBSERVED) { OBSERVED.removeAll(observed.toSet()) }
            }
        }
    }

    companion object {
        private val OBSERVED = ArrayList<ProximityZone>()

        /** A beacon with the tag comes within the given distance (in metres) of the device. */
        @JvmStatic
        fun enter(tag: String, distance: Double) {
            zonesFor(tag).filter { distance <= it.range }.forEach { it.onEnter(ProximityZoneContext(tag)) }
        }

        /** A beacon with the tag goes out of range. */
        @JvmStatic
        fun exit(tag: String) {
            zonesFor(tag).forEach { it.onExit(ProximityZoneContext(tag)) }
        }

        private fun zonesFor(tag: String) = synchronized(OBSERVED) { OBSERVED.filter { it.tag == tag } }
    }
}

class ProximityObserverBuilder(context: Context, private val credentials: EstimoteCloudCredentials) {
    fun withBalancedPowerMode() = this
    fun withTelemetryReportingDisabled() = this
    fun withEstimoteSecureMonitoringDisabled() = this
    fun onError(action: (Throwable) -> Unit) = this
    fun build() = ProximityObserver(credentials)
}
