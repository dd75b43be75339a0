/*
 * Shows a RecyclerView list of languages, marking the row at the shared static selectedPosition
 * and hiding the divider view under the last row. A tap on a row sends its position and the
 * language id as a string to the click listener, if one was given. The listener is dropped once
 * the adapter is detached.
 */
package org.talleria.vsma.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.db.table.content.Languages;
import com.library.ui.callbacks.ItemClickListener;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import java.util.List;

import org.talleria.swaminivatostudy.R;

/**
 * Language list adapter for display
 */
public class SelectLanguageAdapter extends RecyclerView.Adapter<SelectLanguageAdapter.ViewHolder> {
    private Context context;
    /**
     * Static and public, so one value is shared by every instance and may be set from outside; the
     * row whose position equals it gets the mark. Its default of 0 marks the first row until set
     * otherwise.
     */
    public static int selectedPosition;
    private List<Languages> languages;
    private ItemClickListener<String> clickListener;

    /**
     * @param context       Context for application
     * @param languages     List of language
     * @param clickListener Instance of callback class for item click
     */
    public SelectLanguageAdapter(Context context, List<Languages> languages, ItemClickListener<String> clickListener) {
        this.context = context;
        this.languages = languages;
        this.clickListener = clickListener;
    }

    @Override
    public SelectLanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_select_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectLanguageAdapter.ViewHolder holder, int position) {
        holder.tvLanguage.setText(languages.get(position).langName);
        // Both branches set visibility so a recycled holder does not keep the mark of its previous
        // row.
        if (selectedPosition == position) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }

        // Example: with 3 languages only position 2 hides the divider; an empty list binds no
        // rows, so size minus 1 is never compared.
        if (position == languages.size() - 1) {
            holder.viewSelectLang.setVisibility(View.GONE);
        } else {
            holder.viewSelectLang.setVisibility(View.VISIBLE);
        }

        // A null listener leaves the click handler unset for this bind.
        if (this.clickListener != null) {
            // The id is sent as text, e.g. langID 5 becomes "5".
            holder.llParentLanguage.setOnClickListener(v -> clickListener.onItemClicked(position, String.valueOf(languages.get(position).langID)));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        clickListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_language)
        CustomTextView tvLanguage;
        @BindView(R.id.iv_selected)
        CustomTextView ivSelected;
        @BindView(R.id.view_select_lang)
        CustomView viewSelectLang;
        @BindView(R.id.ll_parent_language)
        CustomLinearLayout llParentLanguage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
