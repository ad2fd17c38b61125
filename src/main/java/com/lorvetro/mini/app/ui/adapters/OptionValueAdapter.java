/*
 * Lists string option values in a RecyclerView, showing the one equal to selectedValue in dark
 * blue with a check image and graying the rest. A tap on a row takes its displayed text as the new
 * selection and rebinds every row so the highlight moves. It then passes the value and position to
 * the subclass through onValueSelected.
 */
package com.lorvetro.mini.app.ui.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ItemOptionItemValueBinding;
import com.lorvetro.mini.app.share.UiUtils;

import java.util.List;

public abstract class OptionValueAdapter extends RecyclerView.Adapter {
  private List<String> values;
  private Context context;
  /**
   * Holds only the most recently inflated row binding, while each holder keeps its own.
   */
  private ItemOptionItemValueBinding binding;
  private String selectedValue;

  public OptionValueAdapter(Context context, String selectedValue) {
    this.context = context;
    // selectedValue must be non-null, since bindValue calls equals on it for every row.
    this.selectedValue = selectedValue;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createOptionViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindValue((OptionViewHolder) holder, position);
  }

  public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
    binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_option_item_value, parent, false);
    binding.executePendingBindings();
    return new OptionViewHolder(binding);
  }

  public void bindValue(OptionViewHolder holder, int position) {
    holder.itemBinding.optionValueText.setText(values.get(position));
    holder.value = values.get(position);
    // Comparison is by string equality, so duplicate values are all highlighted.
    if (selectedValue.equals(values.get(position))) {
      holder.itemBinding.optionValueText.setTextColor(UiUtils.getColor(context, R.color.darkBlue));
      holder.itemBinding.currentValueImage.setVisibility(View.VISIBLE);
    } else {
      holder.itemBinding.optionValueText.setTextColor(UiUtils.getColor(context, R.color.gray));
      holder.itemBinding.currentValueImage.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return values != null ? values.size() : 0;
  }

  public void setValues(List<String> values) {
    this.values = values;
    notifyDataSetChanged();
  }

  public abstract void onValueSelected(String value, int position);

  class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private String value;
    private final ItemOptionItemValueBinding itemBinding;

    OptionViewHolder(ItemOptionItemValueBinding binding) {
      super(binding.getRoot());
      itemBinding = binding;
      binding.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The selection is read from the row's text, which bindValue set to the same string as
      // value, and the full rebind happens before the subclass callback.
      selectedValue = itemBinding.optionValueText.getText().toString();
      // getLayoutPosition gives the row's position as currently laid out.
      int pos = getLayoutPosition();
      notifyDataSetChanged();
      onValueSelected(value, pos);
    }
  }

}
