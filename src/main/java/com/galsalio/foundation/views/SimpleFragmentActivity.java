/*
 * Base activity that shows one BasePresenterFragment, made by the subclass's createFragment,
 * inside R.id.activity_simple_root. It passes activity results, new intents and back presses on to
 * that fragment. onCreate must set the fragment before any other callback reaches getFragment,
 * which throws while it is unset. Back navigates to a declared parent activity, rebuilding the
 * task stack when needed; otherwise the fragment may consume it before the activity finishes.
 */
package com.galsalio.foundation.views;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.alarm.AlarmActivityImpl;

import kotlin.jvm.internal.Intrinsics;
import unnamed.BasePresenterFragment;

/**
 * An activity that hosts a single {@link BasePresenterFragment}.
 */
public abstract class SimpleFragmentActivity extends AppCompatActivity {
    /**
     * Set in onCreate, either restored or freshly created, and read through getFragment.
     */
    public BasePresenterFragment fragment;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;

    public final BasePresenterFragment getFragment() {
        BasePresenterFragment current = fragment;
        if (current == null) {
            // Throws UninitializedPropertyAccessException, so the throw null after it is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("fragment");
            throw null;
        }
        return current;
    }

    /**
     * Subclasses may override this; the layout must contain R.id.activity_simple_root, which
     * onCreate fills with the fragment.
     */
    public int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Intent intent = NavUtils.getParentActivityIntent(this);
        if (intent != null) {
            // Navigate up, rebuilding the task stack when the parent is not in it.
            if (shouldUpRecreateTask(intent) || isTaskRoot()) {
                TaskStackBuilder builder = TaskStackBuilder.create(this);
                ComponentName component = intent.getComponent();
                if (component == null) {
                    component = intent.resolveActivity(getPackageManager());
                }
                if (component != null) {
                    builder.addParentStack(component);
                }
                builder.addNextIntent(intent);
                builder.startActivities();
                return;
            }
            // The parent is already in this task, so the fragment gets the first chance at the
            // back press and the activity finishes only when it declines.
            if (!getFragment().handleBack()) {
                finishAfterTransition();
            }
        } else if (!getFragment().handleBack()) {
            finishAfterTransition();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // AlarmActivityImpl always gets a new fragment, even after a state restore. Other restored
        // activities assume the fragment manager holds at least one fragment, with theirs first in
        // the list.
        if (savedInstanceState != null && !(this instanceof AlarmActivityImpl)) {
            // Reuse the fragment restored by the fragment manager.
            fragment = (BasePresenterFragment) getSupportFragmentManager().getFragments().get(0);
            return;
        }
        Bundle extras = getIntent().getExtras();
        fragment = createFragment();
        // Extras are merged into any arguments the new fragment already has; putAll overwrites
        // keys present in both, so the extras win.
        Bundle arguments = getFragment().getArguments();
        boolean created = false;
        if (arguments == null) {
            arguments = new Bundle();
            created = true;
        }
        if (extras != null) {
            arguments.putAll(extras);
        }
        // Only a newly made bundle needs attaching, because an existing one was filled in place.
        if (created) {
            getFragment().setArguments(arguments);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.activity_simple_root, getFragment(), null);
        // Commit immediately; commitNow refuses a transaction headed for the back stack.
        transaction.commitNow();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getFragment().onIntentReceived(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button is sent through onBackPressed, so it follows the same
        // parent-or-fragment logic.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Called by onCreate whenever it does not reuse a restored fragment.
     */
    public abstract BasePresenterFragment createFragment();
}
