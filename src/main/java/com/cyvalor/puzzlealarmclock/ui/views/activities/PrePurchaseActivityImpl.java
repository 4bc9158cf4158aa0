/*
 * Gives the base activity a newly constructed PrePurchaseFragment as the content it hosts.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.PrePurchaseFragment;

public class PrePurchaseActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return new PrePurchaseFragment();
    }
}
