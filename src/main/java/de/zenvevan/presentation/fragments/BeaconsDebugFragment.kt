/*
 * Inflates its layout with view binding, then asks BeaconDataManager for the zones once the view
 * exists. BaseResponseHandler drops the answer if the fragment is no longer attached; otherwise
 * showZones turns each zone into a two-line list row.
 */
package de.zenvevan.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleAdapter

import de.zenvevan.data.beacons.BeaconZone
import de.zenvevan.databinding.BeaconsDebugFragmentBinding
import de.zenvevan.managers.BeaconDataManager
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.BeaconZonesRestResponse

/**
 * The beacons' debug screen: the checked hotel's beacon zones, each with its tag, its trigger
 * distance in metres and the link it opens.
 */
class BeaconsDebugFragment : BaseFragment() {

    private lateinit var binding: BeaconsDebugFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BeaconsDebugFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requested on every view creation, so coming back to the screen loads the zones again;
        // BaseResponseHandler shows errors and failures.
        BeaconDataManager().getBeaconZones(object : BaseResponseHandler<BeaconZonesRestResponse>(CallbackType.BEACONS_GET_ZONES) {
            override fun handleSuccess(response: BeaconZonesRestResponse): Boolean {
                showZones(response.beacons)
                // True skips dismissAllLoadingDialogs in onSuccess.
                return true
            }
        })
    }

    private fun showZones(zones: List<BeaconZone>) {
        // A zone with tag T, distance 2.5 and resource R becomes the row "T · 2.5 m · R". A null
        // title shows as an empty first line.
        val rows = zones.map { mapOf(TITLE to (it.title ?: ""), DETAILS to "${it.tag} · ${it.desiredMeanTriggerDistance} m · ${it.resource}") }
        binding.beaconsDebugList.adapter = SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
            arrayOf(TITLE, DETAILS), intArrayOf(android.R.id.text1, android.R.id.text2))
    }

    companion object {
        private const val TITLE = "title"
        private const val DETAILS = "details"
    }
}
