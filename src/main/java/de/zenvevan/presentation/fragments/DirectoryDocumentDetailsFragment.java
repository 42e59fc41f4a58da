/*
 * Shows the details of the document that is currently selected in the DirectoryManager singleton,
 * with a download button and a favorite toggle. updateUI sets the title from that document and
 * adds both buttons. The favorite callback first stores the new state through DirectoryManager and
 * then calls shouldDelegateFavoriteChanges. A single DownloadDocumentPresenter is configured in
 * onCreateView with the activity, the saved state and the activity's permissions requester, and it
 * writes its state into the bundle in onSaveInstanceState.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.data.directory.Document;
import de.zenvevan.data.favorite.FavoriteDirectoryDocument;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.presentation.BaseActivity;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonDownload;
import de.zenvevan.presentation.components.views.detailsButtons.actions.DetailsButtonFavorite;
import de.zenvevan.utils.DownloadDocumentPresenter;

public class DirectoryDocumentDetailsFragment extends BaseDetailsFragment<Document> {

	/**
	 * One presenter per fragment instance; the download button from updateUI and both lifecycle
	 * hooks share it.
	 */
	DownloadDocumentPresenter downloadDocumentPresenter = new DownloadDocumentPresenter();

	@Override
	public Document getSelectedObject() {
		// The cast assumes the selected content is a Document; any other type throws
		// ClassCastException.
		return (Document) DirectoryManager.instance().getSelectedBaseContent();
	}

	@Override
	public void updateUI(final Document selectedObject) {
		if (selectedObject == null) return;

		setTitle(selectedObject.getTitle());

		mDetailsButtonsView.addButton(new DetailsButtonDownload(selectedObject, downloadDocumentPresenter));
		mDetailsButtonsView.addButton(new DetailsButtonFavorite(selectedObject, new DetailsButtonFavorite.FavoriteButtonActionListener() {
			@Override
			public void updateObjectForFavoriteState(boolean isFavorite) {
				// A new FavoriteDirectoryDocument is passed on each toggle, and the manager is
				// updated before the change is delegated.
				DirectoryManager.instance().updateFavoriteStateForDirectoryContent(isFavorite, selectedObject, new FavoriteDirectoryDocument());
				shouldDelegateFavoriteChanges(isFavorite, selectedObject);
			}
		}));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		downloadDocumentPresenter.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		setRetainInstance(true);

		// The cast requires the host activity to be a BaseActivity, and the presenter receives the
		// same saved state that its onSaveInstanceState filled.
		downloadDocumentPresenter.configure(getLifecycleActivity(), savedInstanceState, ((BaseActivity)getLifecycleActivity()).getPermissionsRequester());

		return view;
	}

}
