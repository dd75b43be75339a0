/*
 * Shows the languages passed in by the caller, lets the user pick one, and on Continue saves it as
 * the content language, sends a language-changed broadcast and moves on to the tutorials. The
 * current pick is held in the adapter's static selectedPosition. onLanguageSelected writes it and
 * onViewClicked reads it, so the adapter and this screen share one selection. When started with
 * push-notification data, the screen also passes that data on to PushNotificationReceiverActivity
 * right after building its views.
 */
package org.talleria.vsma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.db.table.content.Languages;
import com.library.ui.base.BaseActivity;
import com.library.ui.widget.CustomButton;
import com.library.ui.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.adapter.SelectLanguageAdapter;
import org.talleria.vsma.broadcastreceiver.ApplicationLanguageChangeReceiver;
import org.talleria.vsma.model.notification.PushNotificationModel;

public class SelectLanguageActivity extends BaseActivity {

    private SelectLanguageAdapter languageAdapter;
    private List<Languages> languages;

    @BindView(R.id.rv_language)
    RecyclerView rvLanguage;
    @BindView(R.id.btn_continue)
    CustomButton btnContinue;
    @BindView(R.id.tv_change_language_info)
    CustomTextView tvChangeLanguageInfo;
    @BindView(R.id.tv_select_language_to_continue)
    CustomTextView tvSelectLanguageContinue;
    @BindView(R.id.tv_welcome)
    CustomTextView tvWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        // Fills the @BindView fields; initViews must come after this, because setUiTexts and the
        // list setup use those views.
        ButterKnife.bind(this);
        initViews();
        // Starting the notification screen without finishing this one leaves the language list
        // under it in the back stack.
        if (getIntent() != null && getIntent().hasExtra("push_notification_data")) {
            PushNotificationModel pushNotificationModel = getIntent().getParcelableExtra("push_notification_data");
            if (pushNotificationModel != null) {
                Intent mIntent = new Intent(this, PushNotificationReceiverActivity.class);
                mIntent.putExtra("push_notification_data", pushNotificationModel);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mIntent);
            }
        }

    }

    @OnClick(R.id.btn_continue)
    public void onViewClicked() {
        // When isClickDisabled returns true the tap is dropped and nothing is saved.
        if (isClickDisabled()) return;
        // Uses whatever index selectedPosition holds; for example, after the third row is tapped
        // it is 2, and the langID of the third list entry is saved.
        languageManager.setContentLanguageInAppSettings(languages.get(SelectLanguageAdapter.selectedPosition).langID, true);

        // An explicit intent to ApplicationLanguageChangeReceiver with the language-changed
        // action, the same broadcast the settings screen sends.
        Intent intent = new Intent(this, ApplicationLanguageChangeReceiver.class);
        intent.setAction("org.talleria.swaminivatostudy.APPLICATION_LANGUAGE_CHANGED");
        sendBroadcast(intent);

        launchActivity(this, TutorialsActivity.class);
        // finish removes this screen, so Back from the tutorials does not return to language
        // selection.
        finish();
    }

    public void initViews() {
        setUiTexts();
        languages = new ArrayList<>();
        if (getIntent() != null) {
            // Replaces the empty list with the caller's LANGUAGE_LIST extra; both the adapter and
            // onViewClicked index into this list.
            languages = getIntent().getParcelableArrayListExtra("LANGUAGE_LIST");
        }
        rvLanguage.setHasFixedSize(true);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        // Row taps call back into onLanguageSelected with the row's position and name.
        languageAdapter = new SelectLanguageAdapter(this, languages, this::onLanguageSelected);
        rvLanguage.setAdapter(languageAdapter);
    }

    private void setUiTexts() {
        btnContinue.setText(translationHelper.getUiText().getSelectLanguageContinue());
        tvChangeLanguageInfo.setText(translationHelper.getUiText().getSelectLanguageNote());
        tvSelectLanguageContinue.setText(translationHelper.getUiText().getSelectLanguageSubtitle());
        tvWelcome.setText(translationHelper.getUiText().getSelectLanguageTitle());
    }

    public void onLanguageSelected(int position, String name) {
        // The field is static, so the selection is shared by every SelectLanguageAdapter instance;
        // notifyDataSetChanged makes all rows redraw against the new position.
        SelectLanguageAdapter.selectedPosition = position;
        if (languageAdapter != null) {
            languageAdapter.notifyDataSetChanged();
        }
    }
}
