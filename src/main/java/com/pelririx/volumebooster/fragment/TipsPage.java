/*
 * Inflates a fixed tips layout and keeps ToolPage's empty onSelected, since nothing on this page
 * changes.
 */
package com.pelririx.volumebooster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelririx.volumebooster.R;

/** Page 0: tips on using the app. */
public class TipsPage extends ToolPage {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tips, container, false);
    }
}
