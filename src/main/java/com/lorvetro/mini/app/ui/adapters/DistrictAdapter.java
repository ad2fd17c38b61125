/*
 * Shows districts in a RecyclerView, each as a name with a rounded, cropped image, followed by one
 * trailing row that asks for more districts. Both setDistricts and loadSampleDistricts build a
 * fresh list of DistrictSelection entries that ends with a SELECT_MORE entry, replace the whole
 * list, and notify. The view type from getItemViewType decides which holder onCreateViewHolder
 * builds and which cast onBindViewHolder makes. onItemClick sends a district's network form to the
 * listener, and the trailing row's click calls onDistrictsStart.
 */
package com.lorvetro.mini.app.ui.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.callbacks.DistrictListener;
import com.lorvetro.mini.app.feed.DistrictSelection;
import com.lorvetro.mini.app.network.models.districts.MajorDistrict;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.customView.recycler.BindingViewHolder;
import com.lorvetro.mini.app.ui.customView.recycler.ClickableViewHolder;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

import java.util.ArrayList;
import java.util.List;

public class DistrictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Starts empty so getItemCount gives 0 before any data arrives, and each setter replaces this
   * reference rather than editing it.
   */
  List<DistrictSelection> districts = new ArrayList<>();
  DistrictListener listener;
  private final int viewTypeDistrict = 0;
  private final int viewTypeSelectMore = 1;

  public DistrictAdapter(DistrictListener listener) {
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // Type 1 gets a plain BindingViewHolder for the add-more layout, and every other type gets a
    // ClickableViewHolder that is handed this adapter.
    return viewType == viewTypeSelectMore ?
        new BindingViewHolder(
            DataBindingUtil.inflate(layoutInflater, R.layout.item_district_add_more, parent, false)) :

        new ClickableViewHolder(
            DataBindingUtil.inflate(layoutInflater, R.layout.item_district_select, parent, false), this);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    DistrictSelection district = districts.get(position);
    // A null type binds nothing here, even though getItemViewType gave it the add-more layout.
    if (district.getType() != null) {
      if (district.getType() == DistrictSelection.SelectionType.DISTRICT) {
        // The cast holds because getItemViewType maps DISTRICT to type 0, which onCreateViewHolder
        // builds as a ClickableViewHolder.
        ClickableViewHolder districtViewHolder = (ClickableViewHolder) viewHolder;
        int cornerRadius = Utilities.dpToPx(8.0F, districtViewHolder.binding.getRoot().getContext().getResources().getDisplayMetrics());
        districtViewHolder.binding.districtName.setText(district.getDisplayName());
        // The image comes from the entry's subtitle. Integer.MIN_VALUE for both sides is Glide's
        // SIZE_ORIGINAL value, so the source is decoded at its own size before the center crop and
        // the 8 dp rounded corners.
        GlideHelper.with(districtViewHolder.binding.getRoot().getContext())
            .load(district.getSubtitle())
            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
            .centerCrop()
            .transform(new RoundedCorners(cornerRadius))
            .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
            .into(districtViewHolder.binding.image);
      } else if (district.getType() == DistrictSelection.SelectionType.SELECT_MORE) {
        BindingViewHolder selectMoreViewHolder = (BindingViewHolder) viewHolder;
        // The click listener is replaced on every bind, and 300L is passed to
        // ThrottledClickListener as its throttle interval.
        selectMoreViewHolder.binding.mRoot.setOnClickListener(new ThrottledClickListener(300L, () -> {
          listener.onDistrictsStart();
        }));
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    DistrictSelection district = districts.get(position);
    return district.getType() != null ?
        (district.getType() == DistrictSelection.SelectionType.DISTRICT ? viewTypeDistrict : viewTypeSelectMore)
        : viewTypeSelectMore;
  }

  @Override
  public int getItemCount() {
    return districts == null ? 0 : districts.size();
  }

  public void setDistricts(List<MajorDistrict> districts) {
    List<DistrictSelection> selections = new ArrayList<>();
    for (MajorDistrict district : districts) {
      selections.add(district.convert());
    }
    // The trailing SELECT_MORE entry makes the list one longer than the input, so an empty input
    // still shows the add-more row, while a null input throws in the loop above.
    selections.add(new DistrictSelection("", DistrictSelection.SelectionType.SELECT_MORE, "", "", "", null));
    this.districts = selections;
    notifyDataSetChanged();
  }

  public void onItemClick(int position) {
    final DistrictSelection district = districts.get(position);
    // The entry is converted back with toNetwork before it reaches the listener.
    listener.onDistrictLoaded(district.toNetwork());
  }

  /**
   * Replaces the list with two fixed DISTRICT entries and the trailing add-more entry, without
   * going through MajorDistrict.convert.
   */
  public void loadSampleDistricts() {
    List<DistrictSelection> selections = new ArrayList<>();
    selections.add(new DistrictSelection("BR_PA", DistrictSelection.SelectionType.DISTRICT, "Patna", "पटना", "https://assets.news-app.example/media/images/v1/variants/jpg/m/2019/03_mar/4_mon/img_1551713742377_609.jpg", 1));
    selections.add(new DistrictSelection("BR_KT", DistrictSelection.SelectionType.DISTRICT, "Katihar", "कटिहार", "https://assets.news-app.example/media/images/v1/variants/jpg/m/2019/03_mar/14_thu/img_1552558024200_641.jpg", 2));
    selections.add(new DistrictSelection("", DistrictSelection.SelectionType.SELECT_MORE, "", "", "", null));
    this.districts = selections;
    notifyDataSetChanged();
  }
}
