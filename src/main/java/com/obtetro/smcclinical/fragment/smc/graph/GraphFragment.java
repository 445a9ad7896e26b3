/*
 * Hosts the graph screen. It inflates the layout, places a GraphContentFragment into
 * graphContentLayout through the child fragment manager, and finishes the activity when the close
 * image is tapped.
 */
package com.obtetro.smcclinical.fragment.smc.graph;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtetro.smcclinical.R;

public class GraphFragment extends Fragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "GraphFragment";

    ImageView graphCloseBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_graph, container, false);

        // replace, rather than add, swaps out any existing content fragment, so recreating the
        // view does not stack a second one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.graphContentLayout, new GraphContentFragment(), GraphContentFragment.FRAGMENT_TAG)
                .commit();

        graphCloseBtn = (ImageView) v.findViewById(R.id.graphCloseBtn);

        graphCloseBtn.setOnClickListener(this);

        return v;

    }

    @Override
    public void onClick(View view) {
        // Only the close button is registered, and the id check limits finishing the activity to
        // that button.
        if (view.getId() == graphCloseBtn.getId()) {
            getActivity().finish();
        }
    }
}
