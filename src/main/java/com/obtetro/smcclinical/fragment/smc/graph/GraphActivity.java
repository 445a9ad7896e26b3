package com.obtetro.smcclinical.fragment.smc.graph;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obtetro.smcclinical.R;

/**
 * Hosts GraphFragment on its own, so the graph's close button finishes only this activity and
 * returns to the home screen below.
 */
public class GraphActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);

        // Runs on every create, also after recreation; replace swaps out any restored
        // GraphFragment, so the container holds one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.graphActivityLayout, new GraphFragment(), GraphFragment.FRAGMENT_TAG)
                .commit();
    }
}
