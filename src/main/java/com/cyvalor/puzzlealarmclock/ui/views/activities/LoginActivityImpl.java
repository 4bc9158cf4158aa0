/*
 * Gives the base activity a LoginFragment, built by its newInstance factory, as the content to
 * host.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.LoginFragment;

public class LoginActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return LoginFragment.newInstance();
    }
}
