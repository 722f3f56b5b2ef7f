package com.telnonix.android.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A screen that shows its content as fragments in one container.
 */
public abstract class FragmentHandlingActivity extends BaseActivity {

    /**
     * The id of the view that holds the fragments.
     */
    protected abstract int fragmentContainerId();

    /**
     * Shows the fragment in place of the current one, without a way back to it.
     */
    public void replaceFragment(Fragment fragment) {
        // commit() runs later, and throws IllegalStateException once the activity's state has been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainerId(), fragment)
                .commit();
    }

    /**
     * Shows the fragment over the current one; back returns to the current one.
     */
    public void replaceFragmentWithBackstack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainerId(), fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Returns to the previous fragment, or closes the screen when there is none.
     */
    public void actionBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Drops every fragment put on the back stack, back to the first one shown.
     */
    public void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public Fragment getCurrentFragment() {
        // Null while the container holds no fragment.
        return getSupportFragmentManager().findFragmentById(fragmentContainerId());
    }
}
