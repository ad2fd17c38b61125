/*
 * Holds a CustomErrorView as a list row and keeps it in a typed field, so binding code can
 * configure it directly.
 */
package com.lorvetro.mini.app.ui.customView.search.viewholders;

import android.support.v7.widget.RecyclerView;

import com.lorvetro.mini.app.ui.customView.CustomErrorView;

public class ErrorViewHolder extends RecyclerView.ViewHolder {
    public final CustomErrorView errorView;

    public ErrorViewHolder(CustomErrorView itemView) {
        super(itemView);
        errorView = itemView;
    }
}
