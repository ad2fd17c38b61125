/*
 * Supplies the rows of the overflow popup: row 0 is a back and forward button pair, and the
 * remaining rows are text entries. History checks and actions are abstract, so the owner supplies
 * them; CustomWebView binds them to its WebView and popup. The button pair's enabled state is
 * refreshed when the row is built and after each button press.
 */
package com.lorvetro.mini.app.ui.customView.webview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.StateListDrawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ItemMenuBackForwardBinding;
import com.lorvetro.mini.app.databinding.ItemMenuOverflowBinding;

abstract class OverflowMenuAdapter extends BaseAdapter {
    /**
     * Text rows are shown at positions 1 and 2, each taking the entry at position minus one.
     */
    private final String[] menuItems = {"Copy link", "Open in browser"};
    private final Context context;

    public OverflowMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra row for the back and forward pair ahead of the text entries.
        return menuItems.length + 1;
    }

    @Override
    public Object getItem(int position) {
        return menuItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The button row is inflated afresh every time; a recycled text row is not reused here.
        if (position == 0) {
            ItemMenuBackForwardBinding menuBinding = (ItemMenuBackForwardBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_menu_back_forward, null, false);
            convertView = menuBinding.getRoot();
            menuBinding.backButton.setImageDrawable(createIconSelector(R.drawable.ic_arrow_back, R.drawable.ic_arrow_back_selected));
            menuBinding.forwardButton.setImageDrawable(createIconSelector(R.drawable.ic_arrow_forward, R.drawable.ic_arrow_forward_selected));
            updateButtonStates(menuBinding.backButton, menuBinding.forwardButton);
            // A press only closes the popup and navigates when history allows it, then refreshes
            // both buttons.
            menuBinding.backButton.setOnClickListener(v -> {
                if (canGoBack()) {
                    closePopup();
                    goBack();
                }
                updateButtonStates(menuBinding.backButton, menuBinding.forwardButton);
            });
            menuBinding.forwardButton.setOnClickListener(v -> {
                if (canGoForward()) {
                    closePopup();
                    goForward();
                }
                updateButtonStates(menuBinding.backButton, menuBinding.forwardButton);
            });
        } else {
            MenuItemHolder viewHolder;
            // Only views tagged with a holder are reused, which keeps the untagged button row from
            // being treated as a text row.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (MenuItemHolder) convertView.getTag();
            } else {
                viewHolder = new MenuItemHolder();
                ItemMenuOverflowBinding menuBinding = (ItemMenuOverflowBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_menu_overflow, null, false);
                convertView = menuBinding.getRoot();
                viewHolder.textView = ((TextView) menuBinding.getRoot());
                convertView.setTag(viewHolder);
            }
            if (viewHolder.textView != null) {
                viewHolder.textView.setText(menuItems[position - 1]);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Disabled buttons pick up the alternate icon through the selector built below.
     */
    void updateButtonStates(View backButton, View forwardButton) {
        backButton.setEnabled(canGoBack());
        forwardButton.setEnabled(canGoForward());
    }

    abstract boolean canGoBack();

    abstract boolean canGoForward();

    abstract void goBack();

    abstract void goForward();

    abstract void closePopup();

    private StateListDrawable createIconSelector(int normalIcon, int selectedIcon) {
        VectorDrawableCompat normal = VectorDrawableCompat.create(context.getResources(), normalIcon, context.getTheme());
        VectorDrawableCompat selected = VectorDrawableCompat.create(context.getResources(), selectedIcon, context.getTheme());
        StateListDrawable stateListDrawable = new StateListDrawable();
        // States are checked in order, so the enabled icon must come first and the empty state set
        // catches everything else, the disabled case.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        stateListDrawable.addState(new int[]{}, selected);
        return stateListDrawable;
    }


    private static class MenuItemHolder {
        TextView textView;
    }

}
