/*
 * An empty Android Fragment with no views or behaviour of its own.
 */
package com.zenvovio.android.damobile.activity;

import android.app.Fragment;

public class SubmitGalleriesFragment extends Fragment {
}
