/*
 * Wires a data binding and its view model into the AppCompatActivity lifecycle, forwarding each
 * callback in a fixed order. The view model hears onResume after the activity's super call, but
 * hears onPause, onStop and onDestroy before it. The viewModelStarted flag pairs each onStart of
 * the view model with one onStop, even though onResume and onPause may repeat between them.
 */
package com.lorvetro.mini.app.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base for the app's data-bound activities. onCreate sets the layout as content view through data
 * binding, sets the view model on it as variable 1 and then forwards the activity lifecycle to the
 * view model. The view model starts on the first onResume after each start, so after onPostCreate,
 * where a subclass may still hand it what its intent carries.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends LifecycleViewModel>
        extends AppCompatActivity {

    protected B binding;

    protected VM viewModel;

    /**
     * Whether the view model has had onStart since the activity last stopped.
     */
    private boolean viewModelStarted;

    public abstract LifecycleViewModel createViewModel();

    public abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBinding();

        // A view model assigned before onCreate is kept. createViewModel is called only when none
        // exists.
        this.viewModel = this.viewModel == null ? (VM) createViewModel() : this.viewModel;
        binding.setVariable(1, viewModel);
        // Applies the new variable to the views immediately, so bound values are in place before
        // the view model's onCreate runs.
        binding.executePendingBindings();

        viewModel.onCreate();
    }

    /**
     * Creates the binding and makes its root the content view. Subclasses that place the layout
     * in a container of their own override this.
     */
    protected void initBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!viewModelStarted) {
            viewModelStarted = true;
            viewModel.onStart();
        }
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        viewModel.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The view model only gets onStart in onResume, so an activity stopped without having
        // resumed would otherwise send an unpaired onStop.
        if (viewModelStarted) {
            viewModelStarted = false;
            viewModel.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        viewModel.onDestroy();
        super.onDestroy();
    }

    public B getBinding() {
        return binding;
    }

    /**
     * Declared with the bound type, so subclasses may narrow it and callers cast to the concrete
     * view model.
     */
    public LifecycleViewModel getViewModel() {
        return viewModel;
    }
}
