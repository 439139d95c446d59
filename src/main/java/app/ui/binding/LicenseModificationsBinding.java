/*
 * Binds the license modifications screen: a RadioGroup with yes, no and share-alike
 * AppCompatRadioButtons, and a toolbar bound through ActionBarBinding, under a ConstraintLayout
 * root. inflate builds the tree from fragment_license_modifications and hands its root to bind.
 * bind finds the group, the three buttons and the toolbar by ID in that order, builds the nested
 * toolbar binding, and throws a NullPointerException naming the first missing ID. Each button is
 * found by its own ID from the root, so the binding does not depend on the buttons being direct
 * children of the group.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvovio.android.damobile.R;

import androidx.viewbinding.ViewBindings;

public final class LicenseModificationsBinding {
    private final ConstraintLayout rootView;

    public final RadioGroup group;

    public final AppCompatRadioButton licenseModificationsNo;

    public final AppCompatRadioButton licenseModificationsShareAlike;

    public final AppCompatRadioButton licenseModificationsYes;

    public final ActionBarBinding toolbar;

    private LicenseModificationsBinding(ConstraintLayout rootView, RadioGroup group,
            AppCompatRadioButton licenseModificationsNo,
            AppCompatRadioButton licenseModificationsShareAlike,
            AppCompatRadioButton licenseModificationsYes, ActionBarBinding toolbar) {
        this.rootView = rootView;
        this.group = group;
        this.licenseModificationsNo = licenseModificationsNo;
        this.licenseModificationsShareAlike = licenseModificationsShareAlike;
        this.licenseModificationsYes = licenseModificationsYes;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LicenseModificationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_license_modifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LicenseModificationsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.group;
            RadioGroup group = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.license_modifications_no;
            // The buttons are checked in the order no, share-alike, yes, and that order decides
            // which ID the exception names when several are missing.
            AppCompatRadioButton licenseModificationsNo = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (licenseModificationsNo == null) {
                break missingId;
            }

            id = R.id.license_modifications_share_alike;
            AppCompatRadioButton licenseModificationsShareAlike = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (licenseModificationsShareAlike == null) {
                break missingId;
            }

            id = R.id.license_modifications_yes;
            AppCompatRadioButton licenseModificationsYes = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (licenseModificationsYes == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Only the presence of a view with the toolbar ID is checked here; its own children
            // are resolved by ActionBarBinding.bind below.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ActionBarBinding binding_toolbar = ActionBarBinding.bind(toolbar);

            // Constructor arguments follow field order rather than lookup order; swapping two
            // radio button arguments would still compile and bind the wrong buttons to the fields.
            return new LicenseModificationsBinding((ConstraintLayout) rootView, group,
                    licenseModificationsNo, licenseModificationsShareAlike, licenseModificationsYes, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
