/*
 * Binds the activity's annotated fields to views from the layout and routes clicks on the
 * all_check and clean_button views to onViewClicked. The constructor finds each view by id in
 * source, checks its type, stores it on the activity, and keeps the two clickable views so unbind
 * can detach their listeners. unbind clears every bound field and listener, and it may be called
 * only once.
 */
package com.net.SuperGreen.ui.home.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.net.SuperGreen.R;

public class RepeatFileActivity_ViewBinding implements Unbinder {
    public RepeatFileActivity target;

    public View allCheckView;
    public View cleanButtonView;

    @UiThread
    public RepeatFileActivity_ViewBinding(RepeatFileActivity target) {
        // Uses the window's decor view as source, so the layout must already be set on the
        // activity or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepeatFileActivity_ViewBinding(final RepeatFileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.filePath = Utils.findRequiredViewAsType(source, R.id.file_path, "field 'filePath'", TextView.class);
        target.fileCount = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'fileCount'", TextView.class);
        // The raw view is kept in a field so unbind can remove its click listener later.
        allCheckView = Utils.findRequiredView(source, R.id.all_check, "field 'allCheck' and method 'onViewClicked'");
        target.allCheck = Utils.castView(allCheckView, R.id.all_check, "field 'allCheck'", TextView.class);
        // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
        allCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        cleanButtonView = Utils.findRequiredView(source, R.id.clean_button, "field 'cleanButton' and method 'onViewClicked'");
        target.cleanButton = Utils.castView(cleanButtonView, R.id.clean_button, "field 'cleanButton'", TextView.class);
        cleanButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.repeat_file_list, "field 'rec'", RecyclerView.class);
        target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
        target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
        target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
        target.cons = Utils.findRequiredViewAsType(source, R.id.cons, "field 'cons'", ConstraintLayout.class);
        target.clean_progress = Utils.findRequiredViewAsType(source, R.id.clean_progress, "field 'clean_progress'", ProgressBar.class);
        target.lottie_animationView = Utils.findRequiredViewAsType(source, R.id.lottie_animationView, "field 'lottie_animationView'", LottieAnimationView.class);
        target.lottie_animationView2 = Utils.findRequiredViewAsType(source, R.id.lottie_animationView2, "field 'lottie_animationView2'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepeatFileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any second unbind call hits the IllegalStateException above.
        this.target = null;

        // Nulled fields are what the activity's null checks in the scan callback and
        // animateProgress look for.
        target.filePath = null;
        target.fileCount = null;
        target.allCheck = null;
        target.cleanButton = null;
        target.toolbar = null;
        target.rec = null;
        target.textView12 = null;
        target.textView13 = null;
        target.textView14 = null;
        target.cons = null;
        target.clean_progress = null;
        target.lottie_animationView = null;
        target.lottie_animationView2 = null;

        // Removing the listeners drops their reference to the activity.
        allCheckView.setOnClickListener(null);
        allCheckView = null;
        cleanButtonView.setOnClickListener(null);
        cleanButtonView = null;
    }
}
