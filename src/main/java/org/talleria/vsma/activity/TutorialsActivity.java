/*
 * A single tutorial screen whose continue button opens the reader and finishes this screen, so
 * Back from the reader does not return to it.
 */
package org.talleria.vsma.activity;

import android.os.Bundle;

import com.library.ui.base.BaseActivity;

import org.talleria.swaminivatostudy.R;

/**
 * Shown once after the first language choice; its continue button opens the reader.
 */
public class TutorialsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        findViewById(R.id.btn_tutorial_continue).setOnClickListener(view -> {
            // A tap while isClickDisabled() reports true does nothing.
            if (isClickDisabled()) return;
            launchActivity(this, ReaderActivity.class);
            finish();
        });
    }
}
