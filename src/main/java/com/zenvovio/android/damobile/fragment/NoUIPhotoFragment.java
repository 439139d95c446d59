package com.zenvovio.android.damobile.fragment;

import android.content.Intent;

/**
 * A {@link PhotoFragment} without a UI of its own.
 *
 * @see com.zenvovio.android.damobile.fragment.PhotoFragment
 */
public class NoUIPhotoFragment extends PhotoFragment {

    /**
     * Only delegates to PhotoFragment, so activity results are handled exactly as there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
