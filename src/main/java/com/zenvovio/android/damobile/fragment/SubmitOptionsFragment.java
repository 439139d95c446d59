/*
 * Shows and edits the options of the shared Submission. onCreateView binds the views, takes the
 * SubmitOptions object from the Submission singleton, marks the submission as a draft and seeds
 * each switch from the stored values. Every switch handler writes straight back into that same
 * SubmitOptions object. Watermark and free download exclude each other. The license is chosen on a
 * separate fragment, so onResume refreshes its label whenever this screen comes back.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.submit.Submission;
import com.zenvovio.android.damobile.util.submit.SubmitOptions;
import com.zenvovio.android.damobile.util.submit.SubmitType;

public class SubmitOptionsFragment extends DABaseFragment {

    @Bind(R.id.addWatermark)
    SwitchCompat addWatermarkSwitch;

    @Bind(R.id.allowComments)
    SwitchCompat allowCommentsSwitch;

    @Bind(R.id.allowFreeDownload)
    SwitchCompat allowFreeDownloadSwitch;

    @Bind(R.id.rememberSettings)
    SwitchCompat rememberSettingsSwitch;

    @Bind(R.id.licenseValue)
    TextView licenseValue;

    private SubmitOptions submitOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView view = (ScrollView) inflater.inflate(R.layout.submit_options, container, false);
        // Binding attaches the change listeners before the setChecked calls below, so any switch
        // that changes while being seeded runs its handler and writes back to submitOptions.
        ButterKnife.bind(this, view);
        Submission submission = Submission.getInstance();
        submitOptions = submission.getOptions();

        submission.setDraft(true);

        // Only photos offer watermarking and free download; for other types both switches are
        // hidden, but free download is still seeded at the next step.
        if (SubmitType.PHOTO.equals(Submission.getInstance().getType())) {
            addWatermarkSwitch.setVisibility(View.VISIBLE);
            addWatermarkSwitch.setChecked(submitOptions.getWatermark());
        } else {
            addWatermarkSwitch.setVisibility(View.GONE);
            allowFreeDownloadSwitch.setVisibility(View.GONE);
        }

        allowCommentsSwitch.setChecked(submitOptions.getAllowComments());
        // If both flags were stored as true, the watermark is set first, then checking free
        // download unchecks it, so the watermark option ends up false.
        allowFreeDownloadSwitch.setChecked(submitOptions.getAllowFreeDownloads());

        rememberSettingsSwitch.setChecked(submitOptions.getMature());

        ((SubmitActivity)getActivity()).getSupportActionBar().setTitle(R.string.submit_options_title);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the license fragment, so the label
        // always matches the current Creative Commons flag.
        if (submitOptions.getLicenseOptions().getCreativeCommons())
            licenseValue.setText(getString(R.string.submit_options_license_cc_short));
        else
            licenseValue.setText(getString(R.string.submit_options_license_none));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the bound view fields.
        ButterKnife.unbind(this);
    }

    @OnCheckedChanged(R.id.rememberSettings)
    public void onRememberSettingsCheckedChanged(boolean ischecked) {
        submitOptions.setMature(ischecked);
    }

    @OnCheckedChanged(R.id.allowFreeDownload)
    public void onAllowFreeDownloadCheckedChanged(boolean ischecked) {
        // Turning free download on clears the watermark switch, and that change runs its own
        // handler and stores false. Turning it off leaves the watermark as it is.
        if (ischecked) {
            addWatermarkSwitch.setChecked(false);
        }
        submitOptions.setAllowFreeDownloads(ischecked);
    }

    @OnCheckedChanged(R.id.addWatermark)
    public void onAddWatermarkCheckedChanged(boolean ischecked) {
        // The mirror rule applies: checking watermark unchecks free download and stores false for
        // it.
        if (ischecked) {
            allowFreeDownloadSwitch.setChecked(false);
        }
        submitOptions.setWatermark(ischecked);
    }

    @OnCheckedChanged(R.id.allowComments)
    public void onAllowCommentsCheckedChanged(boolean ischecked) {
        submitOptions.setAllowComments(ischecked);
    }

    @OnClick(R.id.licenseBlock)
    public void onClickLicenseBlock(){
        // Swaps in the license screen under a tag. When the user comes back, onResume shows the
        // new choice.
        ScreenFlowManager.replaceFragment(getActivity(), new SubmitOptionsLicenseFragment(), "licenseOptions fragment");
    }
}
