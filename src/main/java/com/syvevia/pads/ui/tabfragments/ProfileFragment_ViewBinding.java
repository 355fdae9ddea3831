/*
 * Connects a ProfileFragment to its inflated layout by assigning the pager and tab fields and
 * attaching click listeners that call back() and openMyRecordings(). Both clickable views are
 * stored so unbind can detach their listeners later. unbind clears the fragment's fields and this
 * object's references, and it may run only once: target becomes null, and a second call throws.
 */
package com.syvevia.pads.ui.tabfragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;
    private View backView;
    private View userRecordsView;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        // The same local variable is reused for both clickable views.
        view = Utils.findRequiredView(source, R.id.ib_back__profile, "method 'back'");


        // Kept only so unbind can remove the listener.
        this.backView = view;
        // The debouncing listener filters rapid repeated clicks before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_user_records, "method 'openMyRecordings'");
        this.userRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.openMyRecordings();
            }
        });
    }

    @Override
    public final void unbind() {
        ProfileFragment profileFragment = this.target;
        // A null target means unbind already ran.
        if (profileFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so any later unbind call hits the exception branch.
            this.target = null;
            profileFragment.mViewPager = null;
            profileFragment.tabLayout = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.userRecordsView.setOnClickListener(null);
            this.userRecordsView = null;
        }
    }
}
