package com.zenvovio.android.damobile.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.view.LoginMainLayout;
import com.zenvovio.android.damobile.view.LoginRecoverPasswordLayout;
import com.zenvovio.android.damobile.view.LoginRecoverUserNameLayout;

/**
 * The login dialog (tag "login_fragment"): the login form, whose name and password go to the host
 * activity when it is a LoginDialogListener, and the forms that recover a forgotten user name or
 * password, which come back to the login form when the user leaves them.
 */
public class LoginDialogFragment extends DialogFragment implements LoginDialogFragment$LoginDialogListener, LoginDialogFragment$OnCancelListener {

    private FrameLayout container;
    private LoginDialogFragment$LoginTab currentTab = LoginDialogFragment$LoginTab.LOGIN;

    public static LoginDialogFragment newInstance() {
        return new LoginDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        container = new FrameLayout(getActivity());
        showTab(currentTab);
        return new AlertDialog.Builder(getActivity()).setView(container).create();
    }

    /**
     * Replaces the dialog's content with the form of the given tab.
     */
    public void showTab(LoginDialogFragment$LoginTab tab) {
        currentTab = tab;
        if (container == null) {
            return;
        }
        View content;
        switch (tab) {
            case FORGOT_USERNAME:
                content = new LoginRecoverUserNameLayout(getActivity(), this);
                break;
            case FORGOT_PASSWORD:
                content = new LoginRecoverPasswordLayout(getActivity(), this);
                break;
            default:
                content = new LoginMainLayout(getActivity(), this);
                break;
        }
        container.removeAllViews();
        container.addView(content);
    }

    @Override
    public void onLogin(String username, String password) {
        Activity activity = getActivity();
        if (activity instanceof LoginDialogFragment$LoginDialogListener) {
            ((LoginDialogFragment$LoginDialogListener) activity).onLogin(username, password);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        showTab(LoginDialogFragment$LoginTab.LOGIN);
    }
}
