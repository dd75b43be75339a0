/*
 * Butter Knife Unbinder for SelectLanguageActivity. The constructor looks up each bound view in
 * source, stores it in the matching activity field and wires the Continue button to onViewClicked;
 * unbind undoes all of that. It has to run after the layout is set, because each required lookup
 * throws when its id is missing, and unbind may run only once.
 */
package org.talleria.vsma.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomButton;
import com.library.ui.widget.CustomTextView;

import org.talleria.swaminivatostudy.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
    private SelectLanguageActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View btnContinueView;

    public SelectLanguageActivity_ViewBinding(final SelectLanguageActivity target, View source) {
        this.target = target;

        View view;
        target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rvLanguage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", CustomButton.class);
        btnContinueView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvChangeLanguageInfo = Utils.findRequiredViewAsType(source, R.id.tv_change_language_info, "field 'tvChangeLanguageInfo'", CustomTextView.class);
        target.tvSelectLanguageContinue = Utils.findRequiredViewAsType(source, R.id.tv_select_language_to_continue, "field 'tvSelectLanguageContinue'", CustomTextView.class);
        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        SelectLanguageActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLanguage = null;
        target.btnContinue = null;
        target.tvChangeLanguageInfo = null;
        target.tvSelectLanguageContinue = null;
        target.tvWelcome = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
    }
}
