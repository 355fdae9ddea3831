/*
 * Fragment that shows the create-kit menu as a vertical scrolling list. onCreateView inflates the
 * layout and binds the RecyclerView with ButterKnife. onViewCreated, which the framework calls
 * afterwards, gives the bound list a linear layout manager and an adapter over the static
 * CreateKitMenuContent.ITEMS. onDestroyView releases the binding, so the cycle repeats cleanly
 * each time the view is rebuilt.
 */
package com.syvevia.pads.createkit.fragments.createkitmenu;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvevia.pads.R;

public class CreateKitMenuFragment extends Fragment {
	/**
	 * Holds the binding made in onCreateView. onDestroyView relies on it having been set for the
	 * current view.
	 */
	private Unbinder unbinder;

	/**
	 * Stays null until ButterKnife.bind runs in onCreateView, so it must not be touched before
	 * then or after unbinding.
	 */
	@BindView(R.id.rv_menu__create_kit_menu)
	RecyclerView recyclerView;

	// ================================================================================
	// Life Cycle
	// ================================================================================

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Get our layout
		View view = inflater.inflate(R.layout.fragment_create_kit_menu_list, container, false);

		// Bind views with ButterKnife
		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Set the adapter
		Context context = view.getContext();
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// A new adapter is built every time the view is recreated, but all of them share the same
		// ITEMS list.
		recyclerView.setAdapter(new CreateKitMenuAdapter(CreateKitMenuContent.ITEMS));
	}

	@Override public void onDetach() {
		super.onDetach();

	}

	@Override public void onDestroyView() {
		super.onDestroyView();

		// Unbind views
		unbinder.unbind();
	}
}
