/*
 * Supplies one tutorial page as a fragment whose view is only the inflated fragment_tuto_one
 * layout; passing false leaves attaching it to the container to the caller.
 */
package com.pelririx.volumebooster.activity.TutorialFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelririx.volumebooster.R;

public class TutorialOneFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tuto_one, container, false);
    }
}
