/*
 * Shows one level of the brand directory in a RecyclerView, with items built by
 * BrandInfoItemFactory and given to BrandInfoAdapter. At the root, where directoryFolder is null,
 * each resume asks BrandManager for the directory, and the items are built with the application
 * info and the current user. A deeper level builds its items from the folder it was given and
 * sends no request. A tapped item's type decides the next step: push a new BrandInfoFragment for a
 * folder, start the hotels activity, open the imprint page or show the node's details.
 */
package de.zenvevan.presentation.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.zenvevan.R
import de.zenvevan.data.BaseObjects
import de.zenvevan.data.directory.DirectoryFolder
import de.zenvevan.managers.ApplicationInfoManager
import de.zenvevan.managers.BrandManager
import de.zenvevan.managers.UserManager
import de.zenvevan.presentation.ParticipatingHotels
import de.zenvevan.presentation.SlidingPaneActivity
import de.zenvevan.presentation.components.adapters.BrandInfoAdapter
import de.zenvevan.presentation.components.adapters.BrandInfoItem
import de.zenvevan.presentation.components.model.brandInfo.BrandInfoImprint
import de.zenvevan.presentation.components.model.brandInfo.BrandInfoItemFactory
import de.zenvevan.presentation.components.model.brandInfo.BrandInfoItemNode
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.webservice.response.DirectoryRestResponse
import de.zenvevan.utils.Utils

/**
 * The brand's start screen: its header image, the user's next stay, the nodes of the brand
 * directory and the imprint. A folder shows its nodes in the place of the list, the hotels'
 * folder the list of the hotels, any other node its details.
 */
class BrandInfoFragment : BaseFragment() {

    /** The folder this level shows; null at the root, which loads the brand directory. */
    private var directoryFolder: DirectoryFolder? = null
    /**
     * Its click callback runs onItemSelected for every item tapped.
     */
    private val adapter = BrandInfoAdapter { onItemSelected(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The instance is kept across configuration changes. This lets directoryFolder survive
        // them, since it lives only in a field and not in the arguments.
        retainInstance = true
        val view = createFragmentView(R.layout.brand_info_fragment, inflater, container)
        val list = view.findViewById<RecyclerView>(R.id.brand_info_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // A subfolder uses its own title. The root uses the brand name, or no title when no
        // application info is loaded.
        mActionBarConfigurator.setActionBarTitle(directoryFolder?.title ?: ApplicationInfoManager.loadApplicationInfo()?.brandName)
        return view
    }

    override fun onResume() {
        super.onResume()
        val folder = directoryFolder
        if (folder != null) {
            // A subfolder's items are rebuilt from the same folder object on each resume, with no
            // network call.
            adapter.updateDataSet(BrandInfoItemFactory().create(folder))
        } else {
            showLoadingProgressBar()
            BrandManager.requestDirectoryBrandInfo(BrandInfoResponseHandler())
        }
    }

    private fun onItemSelected(item: BrandInfoItem) {
        val activity = lifecycleActivity as SlidingPaneActivity
        when {
            item is BrandInfoImprint -> Utils.browseWebPage(activity, ApplicationInfoManager.loadApplicationInfo()?.imprintUrl)
            // An item that is neither the imprint nor a node is ignored. After this branch the
            // compiler treats item as a node, so the later branches can read item.content.
            item !is BrandInfoItemNode -> {}
            item.content.objectType == BaseObjects.OBJECT_TYPE.FOLDER ->
                activity.changeScreenContent(BrandInfoFragment().apply { directoryFolder = item.content as DirectoryFolder }, true)
            item.content.objectType == BaseObjects.OBJECT_TYPE.VENUES_FOLDER_NODE ->
                startActivity(Intent(activity, ParticipatingHotels::class.java)
                    .putExtra(ParticipatingHotels.SCREEN_TYPE_KEY, ParticipatingHotels.SCREEN_TYPE.ALL_HOTELS_UP_NAVIGATION.name)
                    .putExtra(ParticipatingHotels.SCREEN_TITLE_KEY, item.title))
            else -> Utils.showDirectoryNodeDetails(activity, item.content, null, "Brand Info", activity)
        }
    }

    private inner class BrandInfoResponseHandler : BaseResponseHandler<DirectoryRestResponse>(CallbackType.BRAND_DIRECTORY_INFO) {
        override fun handleSuccess(response: DirectoryRestResponse): Boolean {
            // If the response has no folder, the list keeps what it already had.
            val folder = response.directoryFolder ?: return false
            adapter.updateDataSet(BrandInfoItemFactory().createRootBrandFolder(folder, ApplicationInfoManager.loadApplicationInfo(), UserManager.instance().user))
            return false
        }
    }
}
