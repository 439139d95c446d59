/*
 * Lets the user pick a license for the current submission: the default license or Creative
 * Commons, and for Creative Commons a modification option (YES, NO or SHARE) and commercial use.
 * The fragment reads the license options from the Submission singleton when its view is created
 * and writes each choice straight into that object from its handlers. updateLicenseViews then
 * makes the widgets match the stored options. Only the two license-type handlers refresh the
 * views, because only they change which section is visible.
 */
package com.zenvovio.android.damobile.fragment;

import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.SubmitActivity;
import com.zenvovio.android.damobile.util.submit.Submission;
import com.zenvovio.android.damobile.util.submit.SubmitLicenseOptions;
import com.zenvovio.android.sdk.api.model.DVNTPublishOptions;

public class SubmitOptionsLicenseFragment extends DABaseFragment {

    /**
     * Assigned in onCreateView, so no handler can run before the view exists, and every handler
     * writes to it directly.
     */
    private SubmitLicenseOptions licenseOptions;

    @Bind(R.id.submit_options_license_default_button)
    RadioButton defaultLicenseButton;
    @Bind(R.id.submit_options_license_cc_button)
    RadioButton ccLicenseButton;
    @Bind(R.id.submit_options_license_cc_section)
    LinearLayout ccLicenseSectionLayout;
    @Bind(R.id.submit_options_license_cc_modify_yes)
    RadioButton ccModifyYesButton;
    @Bind(R.id.submit_options_license_cc_modify_share)
    RadioButton ccModifyShareButton;
    @Bind(R.id.submit_options_license_cc_modify_no)
    RadioButton ccModifyNoButton;
    @Bind(R.id.submit_options_license_cc_commercial)
    SwitchCompat ccLicenseCommercial;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_submit_options_license, container, false);
        ButterKnife.bind(this, view);

        ( (SubmitActivity) getActivity() ).getSupportActionBar().setTitle( R.string.submit_options_title );

        licenseOptions = Submission.getInstance().getOptions().getLicenseOptions();

        // Runs after bind, so the fields are set, and after licenseOptions is assigned. The switch
        // listener is already attached, so restoring its state here can call onCheckCCCommercial,
        // which writes back the same value.
        updateLicenseViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.submit_options_license_default_button)
    public void onSelectDefaultLicense(){
        licenseOptions.setCreativeCommons(false);
        updateLicenseViews();
    }

    @OnClick(R.id.submit_options_license_cc_button)
    public void onSelectCCLicense(){
        licenseOptions.setCreativeCommons(true);
        updateLicenseViews();
    }

    /**
     * The modification handlers skip updateLicenseViews, since the tapped radio button already
     * shows the choice and no visibility changes.
     */
    @OnClick(R.id.submit_options_license_cc_modify_yes)
    public void onSelectCCModifyYes(){
        licenseOptions.setModification(DVNTPublishOptions.DVNTLicenseModificationOption.YES);
    }

    @OnClick(R.id.submit_options_license_cc_modify_no)
    public void onSelectCCModifyNo(){
        licenseOptions.setModification(DVNTPublishOptions.DVNTLicenseModificationOption.NO);
    }

    @OnClick(R.id.submit_options_license_cc_modify_share)
    public void onSelectCCModifyShare(){
        licenseOptions.setModification(DVNTPublishOptions.DVNTLicenseModificationOption.SHARE);
    }

    @OnCheckedChanged(R.id.submit_options_license_cc_commercial)
    public void onCheckCCCommercial(boolean checked){
        licenseOptions.setCommercialUse(checked);
    }


    private void updateLicenseViews(){
        // Uses GONE, not INVISIBLE, for the default license, so the CC section takes no space. Its
        // stored modification and commercial values are still applied to the hidden widgets below.
        ccLicenseSectionLayout.setVisibility(licenseOptions.getCreativeCommons() ? View.VISIBLE : View.GONE);

        if (licenseOptions.getCreativeCommons()){
            ccLicenseButton.setChecked(true);
        }else{
            defaultLicenseButton.setChecked(true);
        }

        ccLicenseCommercial.setChecked( licenseOptions.getCommercialUse() );

        // There is one case per modification value. For example, a stored NO checks
        // ccModifyNoButton.
        switch (licenseOptions.getModification()){
            case YES:
                ccModifyYesButton.setChecked(true);
                break;
            case NO:
                ccModifyNoButton.setChecked(true);
                break;
            case SHARE:
                ccModifyShareButton.setChecked(true);
                break;
        }

    }

}
