/*
 * Connects a VerifyEmailDialogFragment's three TextView fields and two click handlers to views
 * found in the given root through ButterKnife's Finder. unbind clears the same fields.
 */
package com.zenvovio.android.damobile.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class VerifyEmailDialogFragment$$ViewBinder<T extends VerifyEmailDialogFragment>
    implements ButterKnife.ViewBinder<T>
{

    public VerifyEmailDialogFragment$$ViewBinder()
    {
    }

    @Override
    public void bind( ButterKnife.Finder finder, final T fragment, Object obj )
    {
        fragment.messageLine2 = (TextView)finder.castView((View)finder.findRequiredView(obj, 0x7f0f00da, "field 'messageLine2'"), 0x7f0f00da, "field 'messageLine2'");
        // One lookup serves both the field and the click listener, so the view is found once, then
        // cast and assigned.
        View changeEmailView = (View)finder.findRequiredView(obj, R.id.change_email_address, "field 'changeEmailAddress' and method 'goToSettings'");
        fragment.changeEmailAddress = (TextView)finder.castView(changeEmailView, R.id.change_email_address, "field 'changeEmailAddress'");
        // The listener captures the final fragment parameter and forwards each tap to
        // goToSettings; DebouncingOnClickListener guards against rapid repeated taps firing the
        // handler twice.
        changeEmailView.setOnClickListener(new DebouncingOnClickListener() {

        	@Override
            public void doClick(View view) {
                fragment.goToSettings();
            }
            
        });
        
        View resendEmailView = (View)finder.findRequiredView(obj, 0x7f0f00de, "field 'resendEmail' and method 'resendEmail'");
        fragment.resendEmail = (TextView)finder.castView(resendEmailView, 0x7f0f00de, "field 'resendEmail'");
        resendEmailView.setOnClickListener(new DebouncingOnClickListener() {

        	@Override
            public void doClick(View view) {
                fragment.resendEmail();
            }
        });
    }

    @Override
    public void unbind( T verifyemaildialogfragment )
    {
        verifyemaildialogfragment.messageLine2 = null;
        verifyemaildialogfragment.changeEmailAddress = null;
        verifyemaildialogfragment.resendEmail = null;
    }
}
