/*
 * Frame view that shows a native model in its binding's nativeView. bind stores the id and
 * language on the presenter and starts a load. onBindingReady wires the back action to the
 * presenter's close listener and the retry action to a new load. The presenter drives the
 * placeholder, content and loaded-model callbacks defined here.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ActivityNativeViewBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.native_object.NativeModel;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class NativeView extends BindingFrameLayout<ActivityNativeViewBinding, NativePresenter> implements NativeModelCallback {

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    public NativeView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_native_view;
    }

    public NativePresenter initBinding() {
        return new NativePresenter(this, getContext());
    }

    @Override
    protected void onBindingReady() {
        // The close listener is read when back is pressed, so one set later through
        // setCloseListener still works.
        binding.nativeView.setBackPressListener(() -> {
            if (viewModel.closeListener != null) {
                viewModel.closeListener.onDismiss();
            }
        });
        // A retry repeats the fetch with the id and language stored by the last bind.
        binding.nativeView.setRetryListener(() -> viewModel.loadNativeModel());
    }

    public void bind(String nativeId, Language nativeInfo) {
        viewModel.nativeId = nativeId;
        viewModel.nativeInfo = nativeInfo;
        viewModel.loadNativeModel();
    }


    public boolean hasContent() {
        return false;
    }

    public void setCloseListener(HandlerPresenter.DismissListener dismissListener) {
        viewModel.closeListener = dismissListener;
    }

    @Override
    public void showPlaceholder() {
        // showPlaceholder maps to nativeView's error state, and hidePlaceholder maps to its
        // content state.
        binding.nativeView.showError();
    }

    @Override
    public void hidePlaceholder() {
        binding.nativeView.showContent();
    }

    @Override
    public void onModelLoaded(NativeModel nativeModel, Language nativeInfo) {
        binding.nativeView.bindModel(nativeModel, nativeInfo);
    }
}
